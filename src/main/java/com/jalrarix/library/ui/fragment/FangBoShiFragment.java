/*
 * Builds the two-page Q&A/wiki screen after loading each page's category list from the server. On
 * the first view creation, a GetTypesTask fetches both lists in the background as JSON strings.
 * When it finishes, it stores them in qaTypes and wikiTypes and calls showPages. showPages
 * installs a pager adapter that gives each child page its list and a copy of this fragment's
 * arguments. A later view creation reuses the stored strings and skips the fetch, so the lists
 * load once per fragment instance.
 */
package com.jalrarix.library.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.task.BaseAsyncTask;
import com.jalrarix.library.ui.fangboshi.QAFragment;
import com.jalrarix.library.ui.fangboshi.WikiFragment;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.TypesData;
import com.jalrarix.taofang.net.service.FangBoShiUrlService;
import com.jalrarix.newhouse.api.SoapService;

/**
 * 老版房博士首页：问答、百科两个标签页，各自的分类由 fbs.getTypes 取得（1 问答，2 百科）。
 * 参数 "type" 为 1 时打开问答并把 "tab_index" 交给问答页，为 2 时打开百科。
 */
public class FangBoShiFragment extends BaseFragment {
    private static final String TYPE_QA = "1";
    private static final String TYPE_WIKI = "2";

    private ViewPager pager;
    private TabLayout tabs;
    /**
     * JSON of each page's categories: null until the fetch finishes, and "{}" after a failed
     * fetch; qaTypes also serves as the loaded flag checked in onCreateView.
     */
    private String qaTypes;
    private String wikiTypes;

    public static FangBoShiFragment newInstance() {
        return new FangBoShiFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fbs_main, container, false);
        pager = view.findViewById(R.id.fbs_pager);
        tabs = view.findViewById(R.id.fbs_tabs);
        if (qaTypes == null) {
            new GetTypesTask(getActivity()).execute();
        } else {
            showPages();
        }
        return view;
    }

    private void showPages() {
        // The task can finish after the view is destroyed or the fragment is detached; then
        // nothing is set up, and the stored lists wait for the next onCreateView.
        if (pager == null || getActivity() == null) {
            return;
        }
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Each page gets its own copy of this fragment's arguments, so "type" and
                // "tab_index" reach the child along with its category JSON, and the children never
                // share one Bundle.
                Bundle args = getArguments() == null ? new Bundle() : new Bundle(getArguments());
                Fragment fragment;
                if (position == 0) {
                    args.putString(QAFragment.TYPES, qaTypes);
                    fragment = new QAFragment();
                } else {
                    args.putString(WikiFragment.TYPES, wikiTypes);
                    fragment = new WikiFragment();
                }
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.libuiam_fbs_tab_qa : R.string.libuiam_fbs_tab_wiki);
            }
        });
        tabs.setupWithViewPager(pager);
        // Only a type of 2 moves to the wiki page; 1, any other value, or a missing key (getInt
        // gives 0) leaves the pager on Q&A.
        if (getArguments() != null && getArguments().getInt("type") == 2) {
            pager.setCurrentItem(1);
        }
    }

    private class GetTypesTask extends BaseAsyncTask<String[]> {
        GetTypesTask(Context context) {
            super(context);
        }

        @Override
        public String[] onDoInBackground() throws Exception {
            FangBoShiUrlService service = RetrofitSingleton.create(FangBoShiUrlService.class);
            // The two calls run one after the other on the background thread, and an exception
            // from either propagates out of onDoInBackground; the null checks below treat an empty
            // body or missing data as no list.
            return new String[]{typesJson(service, TYPE_QA), typesJson(service, TYPE_WIKI)};
        }

        private String typesJson(FangBoShiUrlService service, String type) throws Exception {
            BaseRoot<TypesData> root = service.getTypes(type).execute().body();
            if (root == null || root.getData() == null || root.getData().getTypes() == null) {
                return null;
            }
            // The type list is serialized again with the shared Gson, so the child pages receive
            // it as a plain string argument.
            return SoapService.getGson().toJson(root.getData().getTypes());
        }

        @Override
        public void onAfterDoInBackground(String[] types) {
            // On a failure both pages still open, each with no category tabs.
            qaTypes = types == null || types[0] == null ? "{}" : types[0];
            wikiTypes = types == null || types[1] == null ? "{}" : types[1];
            showPages();
        }
    }
}
