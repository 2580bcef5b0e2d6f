/*
 * Shows a ranked list of schools of one kind, primary ("1") or middle ("2"), fetched from the
 * network and rendered with pull-to-refresh. The kind is passed in the arguments by newInstance
 * and read in initView, which wires the header, help dialog and list listeners.
 * onViewStateRestored, which runs after onCreateView, builds the adapter and RefreshInfo on first
 * use and starts the first load. Each refresh or load-more runs a new SchoolRankTask that shares
 * the list view, RefreshInfo, adapter and no-data view with the fragment. RankAdapter formats each
 * row according to the same kind string.
 */
package com.jalrarix.newhouse.ui.mapsearch;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.ui.MockActivity;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.RankSchool;

import java.io.IOException;
import java.util.List;

public class XQTop20Fragment extends BaseFragment {

    private static final String Middle_School = "2";
    private static final String Primary_School = "1";
    private TextView noDataText;

    /**
     * Rejects any kind other than "1" or "2" with a RuntimeException, so the rest of the class
     * only ever sees those two values in type.
     */
    public static XQTop20Fragment newInstance(String type) {
        if (!Primary_School.equals(type) && !Middle_School.equals(type)) {
            throw new RuntimeException("wrong type,type must be 1 or 2");
        }
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        XQTop20Fragment xqTop20Fragment = new XQTop20Fragment();
        xqTop20Fragment.setArguments(bundle);
        return xqTop20Fragment;
    }

    //1:小学； 2:中学
    private String type;
    private PullToRefreshListView listView;
    private View noDataView;
    private RankAdapter adapter;
    private RefreshInfo refreshInfo;
    private ImageButton helpBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xqdt_top20, container, false);
        initView(view);


        return view;
    }

    private void initView(View view) {
        // type must be set here, before the listeners and the adapter created later in
        // onViewStateRestored read it.
        type = getArguments().getString("type");
        final View middleSchool = view.findViewById(R.id.layout_middle_school);
        HeadNavigateView head_view = (HeadNavigateView) view.findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Only the primary list shows the middle-school entry, which opens this same fragment with
        // type "2" through MockActivity; the middle list hides that entry.
        if (Primary_School.equals(type)) {
            head_view.setTvTitleText("南京小学TOP20");
            middleSchool.setVisibility(View.VISIBLE);
            middleSchool.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsAgent.onCustomClick(XQTop20Fragment.class.getName(), "xqfdt-topczrk", null);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", Middle_School);
                    startActivity(MockActivity.genIntent(XQTop20Fragment.class, bundle));
                }
            });
        } else {
            head_view.setTvTitleText("南京初中TOP20");
            middleSchool.setVisibility(View.GONE);
        }
        helpBtn = (ImageButton) view.findViewById(R.id.help_btn);
        helpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog may come back null, so the content text size is set only when a
                // dialog was returned.
                Dialog show = null;
                if (Primary_School.equals(type)) {
                    show = CustomDialogUtil.showCustomerDialog(getActivity(), 0, R.string.xqdt_rank_primary_school, R.string.xqdt_know, 0, null);

                    if (show != null) {
                        ((TextView) show.findViewById(R.id.content)).setTextSize(14f);
                    }
                } else if (Middle_School.equals(type)) {
                    show = CustomDialogUtil.showCustomerDialog(getActivity(), 0, R.string.xqdt_rank_middle_school, R.string.xqdt_know, 0, null);

                    if (show != null) {
                        ((TextView) show.findViewById(R.id.content)).setTextSize(14f);
                    }
                }
            }
        });
        noDataView = view.findViewById(R.id.nodata_layout);
        noDataText = (TextView) view.findViewById(R.id.tv_nodata);
        noDataText.setText("暂无学校排名");
        ((ImageView) noDataView.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
        listView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        listView.getActureListView().setBackgroundColor(getResources().getColor(R.color.white));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                refresh();
            }

            @Override
            public void onFooterRefresh() {
                loadMore();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is passed straight to adapter.getItem, so the tapped row's RankSchool
                // and the current type are forwarded to XueQuMapSearchActivity.
                RankSchool rankSchool = adapter.getItem(position);
                if (type.equals(Primary_School)) {
                    AnalyticsAgent.onCustomClick(XQTop20Fragment.class.getName(), "xqfdt-xxtop", null);
                } else if (type.equals(Middle_School)) {
                    AnalyticsAgent.onCustomClick(XQTop20Fragment.class.getName(), "xqfdt-cztop", null);
                }
                Intent intent = new Intent(getActivity(), XueQuMapSearchActivity.class);
                intent.putExtra("RankSchool", rankSchool);
                intent.putExtra("type", type);
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // A null adapter means this is the first view for this fragment instance, so state is
        // built and data is fetched. A non-null adapter means the view was rebuilt while the
        // fragment kept its data, so the existing adapter is reattached without a network call.
        if (adapter == null) {
            refreshInfo = new RefreshInfo();
            // avgpage is set to Integer.MAX_VALUE before the first load and is never changed
            // anywhere else in this class.
            refreshInfo.setAvgpage(Integer.MAX_VALUE);
            adapter = new RankAdapter(getActivity(), type);
            listView.setAdapter(adapter);
            refresh();
        } else {
            listView.setAdapter(adapter);
            // Clears the pull-to-refresh header on the rebuilt view, and shows the no-data view
            // again if the kept adapter is empty, because the new view starts out without it.
            listView.getHeaderLayout().reset();
            if (adapter.getCount() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                if (Primary_School.equals(type)) {
                    noDataText.setText("暂无学校排名");
                } else if (Middle_School.equals(type)) {
                    noDataText.setText("暂无学校排名");
                }
            }
        }
    }

    private void refresh() {
        // The refresh flag on the shared RefreshInfo is the only thing that separates a header
        // refresh (true) from a footer load-more (false); the task reads it from the same object.
        refreshInfo.refresh = true;
        loadData();
    }


    private void loadMore() {
        refreshInfo.refresh = false;
        loadData();
    }

    private void loadData() {
        SchoolRankTask task;
        // A new task is built on every call, and it holds references to the fragment's views and
        // adapter so that it can update them once the request completes.
        task = new SchoolRankTask(getActivity(), listView, refreshInfo, adapter, noDataView, type);
        task.execute();
    }

    /**
     * Caches the row's TextViews in the row's tag, so recycled rows skip the findViewById lookups.
     */
    static class ViewHolder {
        TextView name;//学校名字
        TextView rank;//排名
        TextView address;//地址
        TextView score;//分数
        TextView info;//信息
    }


    static class RankAdapter extends BaseListAdapter<RankSchool> {
        private final LayoutInflater inflate;
        private String type;

        public RankAdapter(Context context, String type) {
            super(context);
            inflate = LayoutInflater.from(context);
            this.type = type;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means there is no recycled row, so one is inflated and its holder
            // is attached. Otherwise the holder is read back from the tag.
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.item_school_rank_list, parent, false);
                holder = new ViewHolder();

                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.rank = (TextView) convertView.findViewById(R.id.rank);
                holder.address = (TextView) convertView.findViewById(R.id.address);
                holder.info = (TextView) convertView.findViewById(R.id.info);
                holder.score = (TextView) convertView.findViewById(R.id.score);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            RankSchool item = getItem(position);
            holder.name.setText(item.getSchool_name());
            // The rank comes from list position, not from the data: position 0 shows "TOP1",
            // position 19 shows "TOP20".
            holder.rank.setText("TOP" + (position + 1));
            holder.address.setText("校址：" + item.getAddress());
            if (type.equals(Primary_School)) {//如果是南京小学类型
                // An empty nums value is written back into the item as "0" so that the span below
                // always covers at least one character.
                if (TextUtils.isEmpty(item.getNums())) {
                    item.setNums("0");
                }
                holder.info.setText("对应初中：" + item.getZhongxue());
                // This local variable hides the type field. That is harmless here because the
                // field was already compared on the line above.
                String type = "南外招收：";
                SpannableString spannableString = new SpannableString(type + item.getNums() + "人");
                // The coloured span covers just the count between the label and the suffix. If the
                // label is 5 characters and nums is "12", the span is [5, 7).
                spannableString.setSpan(new ForegroundColorSpan(0xffec6c00), type.length(), type.length() + item.getNums().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.score.setText(spannableString);
            } else if (type.equals(Middle_School)) {//如果是南京中学类型
                holder.info.setText("性质：" + item.getFeature());
                String type = "中考均分：";
                // A null score becomes "", so the text is built without "null".
                String scores = item.getScores() == null ? "" : item.getScores();
                SpannableString spannableString = new SpannableString(type + scores + "分");
                // A missing score is shown blank, and the span is set only when there is a score.
                if (!scores.isEmpty()) {
                    spannableString.setSpan(new ForegroundColorSpan(0xffec6c00), type.length(), type.length() + scores.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.score.setText(spannableString);
            }
            return convertView;
        }
    }


    /**
     * Shared no-data handling for rank tasks. After a refresh, an empty or null result clears the
     * adapter and calls the overridable showNoData; otherwise the no-data view is hidden.
     */
    static abstract class BaseRankTask<T> extends BaseListAsyncTask<T> {
        protected View noDataView;
        protected BaseListAdapter listAdapter;

        public BaseRankTask(Context context, PullToRefreshListView listView,
                            RefreshInfo listRefresh, BaseListAdapter listAdapter, View noDataView) {
            super(context, listView, listRefresh, listAdapter);
            this.listAdapter = listAdapter;
            this.noDataView = noDataView;
        }

        @Override
        protected void onAfterRefresh(List<T> result) {
            // A failed fetch that returns null is handled here the same way as an empty list.
            if (result == null || result.isEmpty()) {
                listAdapter.clear();
                listAdapter.notifyDataSetChanged();
                showNoData();
            } else {
                if (noDataView != null) {
                    noDataView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * The default shows the no-data view with its icon and the ranking message. Any step is
         * skipped when noDataView is null.
         */
        public void showNoData() {
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
                ((ImageView) noDataView.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
                ((TextView) noDataView.findViewById(R.id.tv_nodata)).setText("暂无学校排名");
            }
        }

    }


    private static class SchoolRankTask extends BaseRankTask<RankSchool> {

        private String type;

        public SchoolRankTask(Context context, PullToRefreshListView listView,
                              RefreshInfo listRefresh, BaseListAdapter listAdapter, View noDataView, String type) {
            super(context, listView, listRefresh, listAdapter, noDataView);
            this.type = type;
        }

        /**
         * Holds the last failure from the background call. It is assigned but not read in this
         * class.
         */
        private Exception exception;

        @Override
        public List<RankSchool> onDoInBackgroup() throws IOException {
            try {
                // The fetch is keyed by the type string "1" or "2", and only the data payload of
                // the response is returned.
                BaseRoot<List<RankSchool>> schoolRank = NewHouseApplication.getInstance().getOkHttpApi().getSchoolRank(type);
                if (schoolRank != null) {
                    return schoolRank.getData();
                }
            } catch (Exception e) {
                // All exceptions are caught, so this method does not throw in practice. On failure
                // it returns null and leaves the list empty.
                exception = e;
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void showNoData() {
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
                ((TextView) noDataView.findViewById(R.id.tv_nodata)).setText(R.string.text_newhouse_nofav_msg);
            }
        }
    }
}
