/*
 * Lists the current user's post drafts and opens PostThreadNewActivity with the tapped draft so it
 * can be edited. On every onResume the list is emptied, refilled from the user's cached JSON with
 * the newest draft first, and the adapter is notified, while a loading dialog shows for the
 * duration. The dialog helpers share loadingresid and loadingDialog: the dialog is built once, a
 * resid of 0 keeps it from showing or being dismissed, and cancelling it closes the activity.
 */
package com.jalrarix.newhouse.ui.community;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jalrarix.core.util.PackageUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.DraftBoxBean;
import com.jalrarix.newhouse.profile.AppProfile;
import com.jalrarix.newhouse.ui.BaseCompatActivity;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.community.adapter.CommunityDraftBoxAdapter;
import com.jalrarix.newhouse.ui.views.CatchLinearLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CommunityDraftBoxActivity extends BaseCompatActivity {


    private RecyclerView recyclerView;
    private CommunityDraftBoxAdapter postAdapter;
    /**
     * Handed to the adapter at construction and refilled in onResume; item clicks index this list,
     * so its order must match the rows.
     */
    private List<DraftBoxBean> list=new ArrayList<>();
    private View noDataLayout;
    private TextView noDataText;
    private CustomProgressDialog loadingDialog;
    /**
     * Text resource for the loading dialog; initDialog and hideDialog act only while it is above
     * 0.
     */
    private int loadingresid;
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_community_draft_box);
    }


    @Override
    protected void initView() {
        HeadNavigateView headNavigateView = (HeadNavigateView) findViewById(R.id.head_view);
        headNavigateView.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initRecyclerView();
        noDataLayout = findViewById(R.id.no_data_layout);
        noDataText = (TextView) noDataLayout.findViewById(R.id.tv_nodata);
        noDataText.setText("您的草稿箱是空的");

    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.pull_to_refresh_content);
        CatchLinearLayoutManager catchLinearLayoutManager = new CatchLinearLayoutManager(this);
        catchLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(catchLinearLayoutManager);
        postAdapter = new CommunityDraftBoxAdapter(this,list);
        postAdapter.setOnItemClickListener(new CommunityDraftBoxAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                Intent intent = new Intent(CommunityDraftBoxActivity.this, PostThreadNewActivity.class);
                // The cast throws ClassCastException if a DraftBoxBean is not Serializable.
                intent.putExtra("extra_draft_bean",(Serializable) list.get(pos));
                intent.putExtra("extra_type",1);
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
        // Clearing first stops drafts from piling up on each resume.
        if (list!=null&&!list.isEmpty()){
            list.clear();
        }
        try {
            // The cache key is the user id followed by "key_draft_list", so each user sees only
            // their own drafts.
            List<DraftBoxBean> cacheList = (List<DraftBoxBean>) AppProfile.getCacheJson(application.userProfile.getUserId()+"key_draft_list", new TypeToken<List<DraftBoxBean>>() {
            }.getType());
            if (cacheList!=null&&!cacheList.isEmpty()){
                noDataLayout.setVisibility(View.GONE);
                // Sorts by getCurrentMillions in descending order, for example 2000 before 1000;
                // Collections.sort is stable, so equal values keep their cached order.
                Collections.sort(cacheList, new Comparator<DraftBoxBean>() {
                    @Override
                    public int compare(DraftBoxBean draftBoxBean, DraftBoxBean t1) {
                        if (draftBoxBean.getCurrentMillions() > t1.getCurrentMillions()) {
                            return -1;
                        } else if (draftBoxBean.getCurrentMillions() == t1.getCurrentMillions()) {
                            return 0;
                        } else {
                            return 1;
                        }
                    }
                });
            }else {
                noDataLayout.setVisibility(View.VISIBLE);
            }
            // The dialog is hidden before the list is filled.
            hideDialog();
            // A null cacheList makes addAll throw; the empty catch swallows it, so the list stays
            // empty and notifyDataSetChanged is skipped.
            list.addAll(cacheList);
            postAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }
    private void hideDialog() {
        // Dismisses only when the activity is not finishing, loadingresid is set and isAdaptDialog
        // passes.
        if (loadingDialog.isShowing()) {
            if (this instanceof Activity) {
                if (isFinishing()) {
                    return;
                }
            }
            if (loadingresid > 0 && isAdaptDialog()) {
                loadingDialog.dismiss();
            }
        }
    }

    private void initDialog() {
        initLoadingDialog();
        // Shown only with a text resource set and while the activity is not finishing and is on
        // top.
        if (loadingresid > 0 && loadingDialog != null && isAdaptDialog()) {
            loadingDialog.show();
        }
    }

    /**
     * @param resid dialog显示文字id，为0时不设置
     */
    private void initLoadDialog(int resid, CustomProgressDialog dialog) {
        // A finishing activity zeroes loadingresid, so the dialog is neither shown nor dismissed
        // afterwards.
        if (this instanceof Activity) {
            if (isFinishing()) {
                loadingresid = 0;
            }
        }
        // A resid of 0 leaves the dialog text unset.
        if (resid != 0) {
            dialog.setResId(resid);
        }
    }

    /**
     * activity finish ing时dialog不需要显示
     *
     * @return
     */
    private boolean isAdaptDialog() {
        // Requires PackageUtil.isTopActivy to report this activity as the top one.
        return this instanceof Activity && !isFinishing() && PackageUtil.isTopActivy(this);
    }

    /**
     * 初始化loadingdialog
     */
    private void initLoadingDialog() {
        // Built once; later resumes reuse the same dialog.
        if (loadingDialog == null) {
            loadingDialog = new CustomProgressDialog(this, R.style.dialog);
            loadingresid = R.string.loading;
            initLoadDialog(loadingresid, loadingDialog);
            loadingDialog.setCancelable(true);
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    // Cancelling the loading dialog closes the screen.
                    finish();
                }
            });
        }
    }

}
