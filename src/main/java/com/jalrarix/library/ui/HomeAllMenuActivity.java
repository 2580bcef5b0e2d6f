/*
 * Shows every home menu module in a list, grouped into titled sections. The title comes from the
 * "function_name" extra when present. initData fetches the menu under a loading dialog. It turns
 * each entry of the returned LinkedHashMap into a HomeMenuLastList, whose title is the key and
 * whose items are that key's modules. It then hands the sections to the adapter and hides the
 * divider. onResume redraws the list for logged-in users once data is loaded.
 */
package com.jalrarix.library.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.adapter.HomeAllMenuAdapter;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.ModuleConfigNew;
import com.jalrarix.taofang.net.http.JavaUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.HomeMenuLastList;
import com.jalrarix.taofang.net.model.HomeMenuList;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 首页全部菜单页
 **/
public class HomeAllMenuActivity extends BaseCommonActivity {

    private static final int NET_REQUEST_CODE = 1010;

    private Button top_left_btn;
    private View divider;
    private TextView title_text;
    private ListView myListView;
    private List<HomeMenuLastList> lastLists;
    private BaseRoot<HomeMenuList> curMenuBean;
    /**
     * Insertion-ordered map from section title to its modules, so sections keep the order in which
     * the server sent them.
     */
    private LinkedHashMap<String, List<ModuleConfigNew.ModuleContent>> mHashMap;
    private HomeAllMenuAdapter mAdapter;
    private String title;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // Read before the layout is set so initView can apply it; an empty or missing extra keeps
        // the layout's own title.
        title = getIntent().getStringExtra("function_name");
        setContentView(R.layout.activity_home_all_menu);

        //沉浸式状态栏
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        title_text = findViewById(R.id.title);
        if (!TextUtils.isEmpty(title)) {
            title_text.setText(title);
        }
        divider = findViewById(R.id.divider);
        top_left_btn = findViewById(R.id.top_left_btn);
        top_left_btn.setOnClickListener(v -> HomeAllMenuActivity.this.finish());
        myListView = findViewById(R.id.my_list_view);
        mAdapter = new HomeAllMenuAdapter(this);
        myListView.setAdapter(mAdapter);

    }

    @Override
    protected void initData() {
        RetrofitSingleton.create(JavaUrlService.class)
                .getAllMenu()
                .compose(RxAndroidUtils.asyncAndDialog(this))
                .subscribe(retList -> {
            curMenuBean = retList;
            lastLists = new ArrayList<>();
            // Example: the map {"Tools":[a,b], "Services":[c]} yields two sections, Tools with two
            // items and then Services with one. A null root, data or map leaves lastLists empty.
            if (curMenuBean != null && curMenuBean.getData() != null && curMenuBean.getData().getHomeMenuMap() != null) {
                mHashMap = curMenuBean.getData().getHomeMenuMap();
                for (String key : mHashMap.keySet()) {
                    List<ModuleConfigNew.ModuleContent> subList = mHashMap.get(key);
                    HomeMenuLastList entity = new HomeMenuLastList();
                    entity.setTitle(key);
                    entity.setHomeMenuItems(subList);
                    lastLists.add(entity);
                }
            }
            // The divider is hidden and the adapter filled only when at least one section exists;
            // an empty reply leaves the screen as laid out.
            if (lastLists != null && lastLists.size() > 0) {
                divider.setVisibility(View.GONE);
                mAdapter.addAll(lastLists);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on return only when the user is logged in and items are loaded, so item views
        // are rebuilt under the current login state.
        if (UserProfile.instance().isLogin() && mAdapter != null &&
                mAdapter.getList() != null && mAdapter.getList().size() > 0) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
