/*
 * Shows a ranked list of schools for one of two kinds, "1" for primary and "2" for middle, chosen
 * by the "type" argument. SchoolRankTask fetches the list through the rank service and hands it to
 * the pull-to-refresh list and RankAdapter. A header pull reloads and a footer pull loads more,
 * and both go through loadData. The adapter and RefreshInfo are made once in onViewStateRestored,
 * so a recreated view reuses rows that are already loaded. Tapping a row opens the map search
 * screen for that school, and the header's right button shows the description saved by the last
 * load.
 */
package com.jalrarix.library.ui.mapsearch;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.RankSchool;
import com.jalrarix.taofang.net.model.RankSchoolList;
import com.jalrarix.taofang.net.service.XQDTUrlService;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;

public class XQTop20Fragment extends BaseFragment {

    private String type;//1：小学 2：初中
    private static final String Primary_School = "1";//小学
    private static final String Middle_School = "2";//初中
    private RankAdapter adapter;
    private RefreshInfo refreshInfo;
    private PullToRefreshListView listView;
    private View noDataView;
    private TextView noDataText;
    /**
     * Filled from the last successful response and shown in the dialog behind the right header
     * button. It stays "" until a load succeeds.
     */
    private String describe = "";

    public static XQTop20Fragment newInstance(String type) {
        // Any other value, null included, throws here, so the fragment is never built with an
        // unknown type. XQTop20Activity rethrows this exception wrapped.
        if (!Primary_School.equals(type) && !Middle_School.equals(type)) {
            throw new RuntimeException("wrong type,type must be 1 or 2");
        } else {
            final Bundle args = new Bundle();
            args.putString("type", type);
            final XQTop20Fragment frgment = new XQTop20Fragment();
            frgment.setArguments(args);
            return frgment;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_xqdt_top20, container, false);
        StatusBarUtil.setStatusBarColorWithPaddingTop(getActivity(),Color.WHITE);
        initView(rootView);
        return rootView;
    }


    private void initView(View rootView) {
        // onCreateView runs before onViewStateRestored, so type is already set when the adapter is
        // built there.
        type = getArguments().getString("type");

        View middleSchoolLayout = rootView.findViewById(R.id.layout_middle_school);
        HeadNavigateViewNew headView = (HeadNavigateViewNew) rootView.findViewById(R.id.head_view);
        headView.getBtn_left().setOnClickListener((view1) -> {
            getActivity().finish();
        });
        headView.getBtn_right().setOnClickListener(v -> {
            // 弹出提示框
            final Dialog dialog = CustomDialogUtil.showCustomerDialog(getActivity(), 0, describe, R.string.xqdt_know, 0, null);
            // A null dialog is skipped. Otherwise its content text is set to 14 sp.
            if(null != dialog){
                TextView contentText = (TextView)dialog.findViewById(R.id.content);
                contentText.setTextSize(14);
            }
        });
        if (Primary_School.equals(type)) {//小学
            headView.setTvTitleText("南京小学TOP20");
            middleSchoolLayout.setVisibility(View.VISIBLE);
            // Only the primary list offers this entry. It builds an intent from this fragment
            // class with type "2" and starts it, and this screen stays underneath.
            middleSchoolLayout.setOnClickListener(new View.OnClickListener() {//查看初中
                @Override
                public void onClick(View v) {
                    AnalyticsAgent.onCustomClick(XQTop20Fragment.class.getName(), "xqfdt-topczrk", null);
                    final Bundle bundle = new Bundle();
                    bundle.putString("type", Middle_School);
                    final Intent intent = MockActivity.genIntent(XQTop20Fragment.class, bundle);
                    startActivity(intent);
                }
            });
        } else {
            // Any type other than "1" ends up here, and newInstance lets only "2" through.
            headView.setTvTitleText("南京初中TOP20");
            middleSchoolLayout.setVisibility(View.GONE);
        }
        noDataView = rootView.findViewById(R.id.nodata_layout);
        noDataText = (TextView) rootView.findViewById(R.id.tv_nodata);
        noDataText.setText("暂无学校排名");
        ((ImageView) noDataView.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);


        listView = (PullToRefreshListView) rootView.findViewById(R.id.list_view);
        listView.getActureListView().setBackgroundColor(getResources().getColor(R.color.white));
        // A header pull reloads from scratch and a footer pull asks for more rows. Each one only
        // sets refreshInfo.refresh before starting a new task.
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
                RankSchool rankSchool = adapter.getItem(position);
                if (type.equals(Primary_School)) {
                    AnalyticsAgent.onCustomClick(XQTop20Fragment.class.getName(), "xqfdt-xxtop", null);
                } else if (type.equals(Middle_School)) {
                    AnalyticsAgent.onCustomClick(XQTop20Fragment.class.getName(), "xqfdt-cztop", null);
                }
                // The chosen school and the list type both travel as extras, so RankSchool must be
                // a type that an Intent can carry.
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
        // The adapter is null only on the first restore for this fragment instance. In that case
        // RefreshInfo and the adapter are created and the first load starts. When the instance
        // outlives its view, its fields still hold the adapter, so the else branch reattaches it
        // and nothing is fetched again.
        if (adapter == null) {
            refreshInfo = new RefreshInfo();
            refreshInfo.setAvgpage(Integer.MAX_VALUE);
            adapter = new RankAdapter(getActivity(), type);
            listView.setAdapter(adapter);
            refresh();
        } else {
            listView.setAdapter(adapter);
            listView.getHeaderLayout().reset();
            // An empty adapter here means the earlier load found nothing, so the no-data view is
            // shown again on the new view.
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
        // loadData needs refreshInfo and adapter, and these exist only after onViewStateRestored
        // has run its first branch.
        refreshInfo.refresh = true;
        loadData();
    }

    private void loadMore() {
        refreshInfo.refresh = false;
        loadData();
    }

    private void loadData() {
        // A new task is built for every load from the current list view, adapter, no-data view and
        // type.
        new SchoolRankTask(getActivity(), listView, refreshInfo, adapter, noDataView, type).execute();
    }

    /**
     * Holds the result handling shared by rank lists. onAfterRefresh empties the adapter and shows
     * the no-data view when the data is null or empty, and hides that view for any other result.
     */
    abstract static class BaseRankTask<T> extends BaseListAsyncTask<T> {
        protected BaseListAdapter listAdapter;
        protected View noDataView;

        public BaseRankTask(Context context, PullToRefreshListView view, RefreshInfo refreshInfo, BaseListAdapter adapter, View noDataView) {
            super(context, view, refreshInfo, adapter);
            this.listAdapter = adapter;
            this.noDataView = noDataView;
        }

        @Override
        protected void onAfterRefresh(List<T> data) {
            // Failed requests also reach this branch, because SchoolRankTask returns null on any
            // exception.
            if (data == null || data.isEmpty()) {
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
         * Subclasses may override this. SchoolRankTask does, so on this screen the text comes from
         * its string resource instead.
         */
        public void showNoData() {
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
                ((ImageView) noDataView.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
                ((TextView) noDataView.findViewById(R.id.tv_nodata)).setText("暂无学校排名");
            }
        }
    }

    static class RankAdapter extends BaseListAdapter<RankSchool> {
        private final LayoutInflater inflater;
        private String type;

        public RankAdapter(Context context, String type) {
            super(context);
            this.inflater = LayoutInflater.from(context);
            this.type = type;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each recycled row is inflated only once, and its child views are cached in a
            // ViewHolder through the tag, so later binds skip findViewById.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_school_rank_list, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.name = convertView.findViewById(R.id.name);
                viewHolder.rank = convertView.findViewById(R.id.rank);
                viewHolder.address = convertView.findViewById(R.id.address);
                viewHolder.info = convertView.findViewById(R.id.info);
                viewHolder.score = convertView.findViewById(R.id.score);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            RankSchool rankSchool = getItem(position);
            viewHolder.name.setText(rankSchool.getSchool_name());
            // The rank comes from the row position, not from the data: position 0 shows "TOP1" and
            // position 19 shows "TOP20". The order the service returns is therefore the ranking.
            viewHolder.rank.setText("TOP" + (position + 1));
            viewHolder.address.setText("校址：" + rankSchool.getAddress());
            if (type.equals(Primary_School)) {
                // An empty count is written back to the item as "0", so the label and span below
                // always have text, and later binds of the same item also see "0".
                if (TextUtils.isEmpty(rankSchool.getNums())) {
                    rankSchool.setNums("0");
                }

                viewHolder.info.setText("对应初中：" + rankSchool.getZhongxue());
                String rawString = "南外招收：" + rankSchool.getNums() + "人";
                SpannableString spannableString = new SpannableString(rawString);
                // The span colours only the count. The prefix is 5 characters long, so for a count
                // of "12" the span covers characters 5 to 7.
                spannableString.setSpan(new ForegroundColorSpan(0xffec6c00),
                        "南外招收：".length(),
                        "南外招收：".length() + rankSchool.getNums().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.score.setText(spannableString);
            } else if (type.equals(Middle_School)) {
                viewHolder.info.setText("性质：" + rankSchool.getFeature());
                String scores = rankSchool.getScores() == null ? "" : rankSchool.getScores();
                String rawString = "中考均分：" + scores + "分";
                SpannableString spannableString = new SpannableString(rawString);
                // A missing score is shown blank, and the span is set only when there is a score.
                if (!scores.isEmpty()) {
                    // For a score of "85.5" the span runs from 5 to 9 and colours only the number.
                    spannableString.setSpan(new ForegroundColorSpan(0xffec6c00),
                            "中考均分：".length(),
                            "中考均分：".length() + scores.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                viewHolder.score.setText(spannableString);
            }
            return convertView;
        }
    }

    static class ViewHolder {
        TextView name;
        TextView rank;
        TextView address;
        TextView info;
        TextView score;
    }

    /**
     * The class is non-static so that the background step can store the response description in
     * the fragment's describe field for the header dialog.
     */
    private class SchoolRankTask extends BaseRankTask<RankSchool> {
        private String type;
        private Exception exception;

        public SchoolRankTask(Context context, PullToRefreshListView view, RefreshInfo refreshInfo, BaseListAdapter adapter, View noDataView, String type) {
            super(context, view, refreshInfo, adapter, noDataView);
            this.type = type;
        }

        @Override
        public List<RankSchool> onDoInBackgroup() throws IOException {
            try {
                Call<BaseRoot<RankSchoolList>> schoolRank = RetrofitSingleton.create(XQDTUrlService.class).getSchoolRank(type);
                BaseRoot<RankSchoolList> root = schoolRank.execute().body();
                if (root != null && root.getData() != null) {
                    describe = root.getData().getDescribe();
                    return root.getData().getList();
                }
            } catch (Exception e) {
                // Any failure is caught, kept in exception and followed by a null return, so an
                // error looks the same as an empty ranking. The declared IOException is never
                // thrown from here.
                exception = e;
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onAfterRefresh(List<RankSchool> data) {
            super.onAfterRefresh(data);
        }

        @Override
        public void showNoData() {
            // Only the text is replaced here, and the image stays as initView set it.
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
                ((TextView) noDataView.findViewById(R.id.tv_nodata)).setText(R.string.text_newhouse_nofav_msg);
            }
        }
    }
}
