/*
 * Pages through the chosen pictures full-screen so the user can uncheck or recheck each one. It
 * takes the shared list from AlbumInitHelper, drops a trailing add tile and marks every item
 * selected. It then keeps two lists: prePicList, a separate list of every item shown, and picList,
 * the list from AlbumInitHelper that the check box adds to and removes from. btn_hand returns
 * picList as the "data" extra. Back refills the shared list with every shown item, each carrying
 * its updated selection flag.
 */
package com.jalrarix.newhouse.ui.publish.selloffer.image;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;

import com.jalrarix.newhouse.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.taptwo.android.widget.ViewFlow;

public class ImageEditViewFlowActivity extends FragmentActivity {
    // 滑动图片
    private ViewFlow vf_list;
    private ImageFlowAdapter adapter;
    /**
     * IS_NOT_EDIT makes the page view-only; POSITION picks the first page shown.
     */
    public static final String IS_NOT_EDIT = "is_not_edit";
    public static final String POSITION = "postion";
    public static final String IMAGE_ITEM_LIST = "image_item_list";
    private Button btn_hand;
    private boolean notEdit;
    private static final String TAG = "ImageEditViewFlow";
    private static final boolean DEBUG = true;
    private Topbar topbar;
    private List<ImageItem> picList; // 保存修改后的图片
    private List<ImageItem> prePicList;// 保存上一次的选中图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_edit_image_viewflow);
        topbar=(Topbar) findViewById(R.id.topbar);
        initView();
    }

    protected void initView() {

        // The listeners below use this check bar, not the topbar field set in onCreate.
        TopCheckbar topbar=(TopCheckbar) findViewById(R.id.top_check_bar);
        prePicList = new ArrayList<>();
        // With no chosen pictures the activity finishes and the code below is skipped.
        if (AlbumInitHelper.getChoosedPicList() != null && AlbumInitHelper.getChoosedPicList().size() > 0) {

            // 如果 + 图标在最后面就删除
            if (AlbumInitHelper.getChoosedPicList().get(AlbumInitHelper.getChoosedPicList().size() - 1).isAdd()) {
                AlbumInitHelper.getChoosedPicList().remove(AlbumInitHelper.getChoosedPicList().size() - 1);
            }
            for (ImageItem bean : AlbumInitHelper.getChoosedPicList()) {
                bean.setSelected(true);
            }
        } else {
            finish();
            return;
        }
        // prePicList is fixed and drives the page count, titles and check states; picList changes
        // with the check box.
        prePicList.addAll(AlbumInitHelper.getChoosedPicList());
        picList = AlbumInitHelper.getChoosedPicList();

        btn_hand = (Button) findViewById(R.id.btn_hand);
        vf_list = (ViewFlow) findViewById(R.id.vf_list);
        vf_list.setmSideBuffer(3);
        vf_list.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        adapter = new ImageFlowAdapter(this);
        adapter.setList(prePicList);
        vf_list.setAdapter(adapter);
        // The title shows the one-based page over the total, for example 1/4 at start and 3/4
        // after switching to position 2.
        topbar.setTitle("1" + "/" + prePicList.size());
        vf_list.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {

            @Override
            public void onSwitched(View view, int position) {
                topbar.setTitle((position + 1) + "/" + prePicList.size());
                // The check box reflects the stored flag of the page just shown.
                topbar.getRightCheckBox().setChecked(prePicList.get(position).isSelected());
            }
        });
        topbar.getRightCheckBox().setChecked(true);
        btn_hand.setText(getString(R.string.text_hand_number, picList.size()));

        topbar.setRightListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Works on the current page and adds the item only if absent or removes it only if
                // present, so repeated events never duplicate an entry; the count on btn_hand is
                // then refreshed.
                ImageItem bean = prePicList.get(vf_list.getSelectedItemPosition());
                if (!picList.contains(bean)) {
                    if (isChecked)
                        picList.add(bean);
                } else {
                    if (!isChecked)
                        picList.remove(bean);
                }
                bean.setSelected(isChecked);
                btn_hand.setText(getString(R.string.text_hand_number, picList.size()));
            }
        });
        btn_hand.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("data", (Serializable) picList);
                setResult(RESULT_OK, data);
                finish();
            }
        });

        // View-only mode hides the check box and btn_hand, leaving back as the only exit.
        notEdit = getIntent().getBooleanExtra(IS_NOT_EDIT, false);
        if (notEdit) {
            topbar.getRightCheckBox().setVisibility(View.INVISIBLE);
            btn_hand.setVisibility(View.GONE);
        }
        // A POSITION past the end is clamped to the last page: with 3 pictures, 5 becomes 2.
        int postion = getIntent().getIntExtra(POSITION, 0);
        vf_list.setSelection(postion >= prePicList.size() ? prePicList.size() - 1 : postion);

    }

    /*
     * 功能 更新外部的List 0.还原list的选中图片 1.更新图片list
     */
    @Override
    public void onBackPressed() {
        // 还原list的图片
        for (ImageItem bean : AlbumInitHelper.getChoosedPicList()) {
            bean.setSelected(false);
        }
        // Every shared item is first unselected, and each item still in picList is then
        // reselected. Only after that is the shared list cleared and refilled with every shown
        // item, so items unchecked here come back with their flag off.
        for (ImageItem image : picList) {
            image.setSelected(true);
        }

        AlbumInitHelper.getChoosedPicList().clear();
        AlbumInitHelper.getChoosedPicList().addAll(prePicList);
        // Back also reports RESULT_OK, but without the data extra that btn_hand sends.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

}
