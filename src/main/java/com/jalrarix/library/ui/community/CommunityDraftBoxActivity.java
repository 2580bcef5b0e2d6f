/*
 * Lists the current user's saved post drafts from the profile cache, newest first, and opens a
 * tapped draft in PostThreadNewActivity for further editing. The list is rebuilt in onResume
 * rather than initData, so returning from the editor shows the cache as it stands at that point.
 * The list object is handed to the adapter at construction and the click handler reads from it;
 * each reload clears and refills that same object rather than replacing it. A loading dialog wraps
 * the reload, gated on the activity not finishing and being on top.
 */
package com.jalrarix.library.ui.community;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.jalrarix.core.util.PackageUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.community.adapter.CommunityDraftBoxAdapter;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.newhouse.model.DraftBoxBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CommunityDraftBoxActivity extends BaseCompatActivity {

    private View noDataLayout;
    private TextView noDataText;
    private CustomProgressDialog loadingDialog;
    private int loadingresid;
    private RecyclerView recyclerView;
    private CommunityDraftBoxAdapter postAdapter;
    /**
     * Created together with the field so it is never null; reloads keep this object and change
     * only its contents.
     */
    private List<DraftBoxBean> list = new ArrayList<>();

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_community_draft_box);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        HeadNavigateViewNew headView = findViewById(R.id.head_view);
        headView.getBtn_left().setOnClickListener(v -> finish());
        initRecyclerView();
        noDataLayout = findViewById(R.id.no_data_layout);
        noDataText = noDataLayout.findViewById(R.id.tv_nodata);
        noDataText.setText("您的草稿箱是空的");
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.pull_to_refresh_content);
        CatchLinearLayoutManager mLayoutManager = new CatchLinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        postAdapter = new CommunityDraftBoxAdapter(this, list);
        postAdapter.setOnItemClickListener(new CommunityDraftBoxAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(CommunityDraftBoxActivity.this, PostThreadNewActivity.class);
                // The whole draft is passed under extra_draft_bean with extra_type 1, so the
                // editor opens with that draft's contents.
                intent.putExtra("extra_draft_bean", list.get(position));
                intent.putExtra("extra_type", 1);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(postAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        initDialog();
        // Clearing first keeps the drafts from being appended a second time on each resume.
        if (list != null && !list.isEmpty()) {
            list.clear();
        }
        try {
            // Drafts are cached per user, with the key formed from the user id followed by
            // key_draft_list, so each account reads its own cache entry.
            List<DraftBoxBean> listTemp = AppProfile.getCacheJson(UserProfile.instance().getUserId() + "key_draft_list", new TypeToken<List<DraftBoxBean>>() {}.getType());
            if (listTemp != null && !listTemp.isEmpty()) {
                noDataLayout.setVisibility(View.GONE);
                // newest drafts first
                Collections.sort(listTemp, new Comparator<DraftBoxBean>() {
                    @Override
                    public int compare(DraftBoxBean lhs, DraftBoxBean rhs) {
                        // Timestamps are compared directly rather than subtracted, so the int
                        // result cannot overflow; e.g. 200 against 100 returns -1 and puts the 200
                        // draft ahead.
                        if (lhs.getCurrentMillions() > rhs.getCurrentMillions()) {
                            return -1;
                        } else if (lhs.getCurrentMillions() == rhs.getCurrentMillions()) {
                            return 0;
                        } else {
                            return 1;
                        }
                    }
                });
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
            }
            hideDialog();
            // A null cache read adds nothing, which leaves the list empty and the empty-state view
            // visible.
            if(listTemp != null) {
                list.addAll(listTemp);
            }
            postAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    private void hideDialog() {
        // Dismisses only while the dialog is showing and under the same conditions initDialog
        // required to show it.
        if (loadingDialog.isShowing() && !isFinishing() && loadingresid > 0 && isAdaptDialog()) {
            loadingDialog.dismiss();
        }
    }

    private void initDialog() {
        initLoadingDialog();
        // loadingresid is 0 when the activity was already finishing at first setup, and in that
        // case the dialog is never shown.
        if (loadingresid > 0 && loadingDialog != null && isAdaptDialog()) {
            loadingDialog.show();
        }
    }

    private void initLoadDialog(int loadingResid, CustomProgressDialog loadingDialog) {
        // A finishing activity gets loadingresid 0, which both initDialog and hideDialog read as
        // meaning no dialog.
        if (isFinishing()) {
            loadingresid = 0;
        }
        if (loadingResid != 0) {
            loadingDialog.setResId(loadingResid);
        }
    }

    private boolean isAdaptDialog() {
        // The dialog is shown or dismissed only while this activity is on top and not finishing.
        return !isFinishing() && PackageUtil.isTopActivy(this);
    }

    private void initLoadingDialog() {
        // The dialog is built once on the first resume and reused afterwards, and cancelling it
        // closes the whole activity.
        if (null == loadingDialog) {
            loadingDialog = new CustomProgressDialog(CommunityDraftBoxActivity.this, R.style.dialog);
            loadingresid = R.string.loading;
            initLoadDialog(loadingresid, loadingDialog);
            loadingDialog.setCancelable(true);
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
        }
    }

}
