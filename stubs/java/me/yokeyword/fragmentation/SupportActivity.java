// Stand-in for Fragmentation (me.yokeyword:fragmentationx, which no registry serves): the activity
// base of a fragment stack (see SupportFragment). A back press goes to the top fragment first
// (onBackPressedSupport), then pops the stack, and finishes the activity when the stack is empty.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    /** Shows {@code toFragment} in the container as the bottom of the stack. */
    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        FragmentStack.loadRoot(getSupportFragmentManager(), containerId, toFragment);
    }

    public void start(SupportFragment toFragment) {
        FragmentStack.start(getSupportFragmentManager(), getTopFragment(), toFragment);
    }

    public SupportFragment getTopFragment() {
        return FragmentStack.top(getSupportFragmentManager());
    }

    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return FragmentStack.find(getSupportFragmentManager(), fragmentClass);
    }

    /** Removes the top fragment of the stack. */
    public void pop() {
        FragmentStack.pop(getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        SupportFragment top = getTopFragment();
        if (top != null && top.dispatchBackPressed()) {
            return;
        }
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            pop();
        } else {
            super.onBackPressed();
        }
    }
}
