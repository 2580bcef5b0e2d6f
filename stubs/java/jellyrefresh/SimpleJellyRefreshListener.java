// Stand-in for the jellyrefresh pull-to-refresh layout (which no registry serves): a listener with
// empty bodies, to override only what is needed.
package jellyrefresh;

public abstract class SimpleJellyRefreshListener implements JellyRefreshLayout.JellyRefreshListener {
    @Override
    public void onRefresh(JellyRefreshLayout jellyRefreshLayout) {
    }

    @Override
    public void onRefresh(JellyRefreshLayout jellyRefreshLayout, boolean flag) {
    }
}
