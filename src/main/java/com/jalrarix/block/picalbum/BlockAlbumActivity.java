/*
 * Shows a paged photo album built from the picture categories passed in the Intent. All category
 * pictures are joined into one list for the ViewPager, and each category gets a TabInfo holding
 * its index range in that list. Turning a page updates the title counter, the highlighted category
 * tab and the highlighted subtype, and tapping a tab or subtype moves the pager to that range's
 * first picture. The current page index drives both downloading the shown picture and opening
 * BlockSameTypeListActivity for its subtype. initData fills adapters that preparedCreate creates,
 * so it must run after preparedCreate.
 */
package com.jalrarix.block.picalbum;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalrarix.block.R;
import com.jalrarix.block.databinding.BlockAlbumActivityBinding;
import com.jalrarix.block.picalbum.adapter.HouseTypeAdapter;
import com.jalrarix.block.picalbum.adapter.TabAdapter;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.library.networkimage.photodraweeview.PhotoDraweeView;
import com.jalrarix.library.task.SaveImageAsync;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.taofang.net.model.PicInfo;
import com.jalrarix.taofang.net.model.PicTypeInfo;

import java.util.ArrayList;
import java.util.List;

public class BlockAlbumActivity extends BaseCompatActivity {
    /**
     * Intent extra keys: the serialized ArrayList of PicTypeInfo, the URL of the picture to open
     * first, and the block id passed on to the same-type list.
     */
    public static final String INTENT_DATA_BLOCK_ALBUM = "intent_data_block_album";
    public static final String INTENT_DATA_BLOCK_CURRENT_PIC = "intent_data_block_current_pic";
    public static final String INTENT_DATA_BLOCK_ID = "intent_data_block_id";

    private ArrayList<PicTypeInfo> picTypeInfos;
    private String blockId;
    /**
     * Every category's pictures in tab order. ViewPager positions and TabInfo ranges are indexes
     * into this list.
     */
    private ArrayList<PicInfo> picInfoList;
    private AlbumPagerAdapter albumPagerAdapter;
    private BlockAlbumActivityBinding dataBinding;
    private TabAdapter tabAdapter;
    private HouseTypeAdapter houseTypeAdapter;
    private List<TabInfo> tabList;
    /**
     * Index of the page last selected. The download and same-type handlers read it.
     */
    private int currentPos;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        dataBinding = DataBindingUtil.setContentView(this, R.layout.block_album_activity);

        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        dataBinding.headView.getBtn_left().setOnClickListener(v -> finish());
        // Stays hidden until a tab with subtypes is shown, either in initData or in
        // onPageSelected.
        dataBinding.sameTypeHouse.setVisibility(View.GONE);

        tabAdapter = new TabAdapter(this);
        houseTypeAdapter = new HouseTypeAdapter(this);
        albumPagerAdapter = new AlbumPagerAdapter(this);

        dataBinding.tabRecyclerView.setAdapter(tabAdapter);
        dataBinding.houseTypeRecyclerView.setAdapter(houseTypeAdapter);
        dataBinding.picViewPager.setAdapter(albumPagerAdapter);
        dataBinding.picViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPos = position;
                // Category ranges are contiguous and do not overlap, so at most one tab contains
                // the position and the scan direction does not change the result.
                for (int i = tabList.size() - 1; i > -1; i--) {
                    if (tabList.get(i).isInclude(position)) {
                        // Builds the title from the position within the tab. For example, a tab
                        // with start 5 and total 8 at page 7 shows "(3/8)".
                        dataBinding.headView.setTvTitleText(tabList.get(i).getName() + "(" +(position - tabList.get(i).getStart() + 1) + "/" + tabList.get(i).getTotal() + ")");
                        // Adapters and visibility are touched only when the page crosses into a
                        // different tab, so paging inside one tab does not rebind the tab list.
                        if (tabAdapter.getSelectedPos() != i) {
                            tabAdapter.setSelectedPos(i);
                            tabAdapter.notifyDataSetChanged();
                            if (tabList.get(i).getSubTabs() == null || tabList.get(i).getSubTabs().isEmpty()) {
                                dataBinding.houseTypeRecyclerView.setVisibility(View.GONE);
                                dataBinding.sameTypeHouse.setVisibility(View.GONE);
                            } else {
                                dataBinding.sameTypeHouse.setVisibility(View.VISIBLE);
                                dataBinding.houseTypeRecyclerView.setVisibility(View.VISIBLE);
                                houseTypeAdapter.setData(tabList.get(i).getSubTabs());
                                houseTypeAdapter.notifyDataSetChanged();
                            }
                        }
                        // Runs on every page change, even inside the same tab, so the subtype
                        // highlight follows the picture. The return after a match leaves the
                        // method with the same effect as the break below.
                        List<TabInfo> subTabs = tabList.get(i).getSubTabs();
                        if (subTabs!=null && !subTabs.isEmpty()) {
                            for (int j = subTabs.size() - 1; j > -1; j--) {
                                if (subTabs.get(j).isInclude(position)) {
                                    houseTypeAdapter.setSelectedPos(j);
                                    houseTypeAdapter.notifyDataSetChanged();
                                    dataBinding.houseTypeRecyclerView.scrollToPosition(j);
                                    return;
                                }
                            }
                        }
                        break;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabAdapter.setOnClickListener(new NormalRecyclerAdapter.OnClickListener() {
            @Override
            public void onClickListener(int i) {
                // Jumps to the tab's first picture. onPageSelected then updates the title and the
                // highlights.
                dataBinding.picViewPager.setCurrentItem(tabList.get(i).getStart());
            }
        });
        houseTypeAdapter.setOnClickListener(new NormalRecyclerAdapter.OnClickListener() {
            @Override
            public void onClickListener(int i) {
                // The subtype list always shows the selected tab's subTabs, so index i is looked
                // up in that same list.
                dataBinding.picViewPager.setCurrentItem(tabList.get(tabAdapter.getSelectedPos()).getSubTabs().get(i).getStart());
            }
        });
        dataBinding.downloadPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works out the file extension from the URL. "…/a.png" gives ".png",
                // "…/a.jpg?w=100" first gives ".jpg?w=100" and is then cut back to ".jpg", and a
                // URL ending in "." keeps the ".jpg" default.
                String pic_url = picInfoList.get(currentPos).getPic_url();
                long currentTime = System.currentTimeMillis();
                String ext = ".jpg";
                if (pic_url.contains(".")) {
                    int lastIdx = pic_url.lastIndexOf(".");
                    if (lastIdx + 1 < pic_url.length()) {
                        ext = pic_url.substring(lastIdx);
                    }
                }
                if (pic_url.contains(".jpg") && !pic_url.endsWith(".jpg")) {
                    ext = ".jpg";
                }
                if (pic_url.contains(".png") && !pic_url.endsWith(".png")) {
                    ext = ".png";
                }
                // The current time in milliseconds keeps repeated saves from sharing a file name.
                String fileName = "block" + currentTime + ext;
                Photo photo = new Photo(fileName, pic_url);
                // Saves only when external storage is mounted; otherwise it shows a toast and
                // writes nothing.
                if (FileUtil.isSDCARDMounted())
                    new SaveImageAsync(BlockAlbumActivity.this, fileName).execute(photo);
                else
                    showToast(R.string.no_sd_info);
            }
        });

        dataBinding.sameTypeHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PicInfo picInfo = picInfoList.get(currentPos);
                Intent intent = new Intent(BlockAlbumActivity.this, BlockSameTypeListActivity.class);
                // The title comes from the highlighted subtype, and the house type from the
                // current picture's sub_type turned into a string.
                intent.putExtra(BlockSameTypeListActivity.INTENT_DATA_TITLE, houseTypeAdapter.getSelectedTabInfo().getName());
                intent.putExtra(BlockSameTypeListActivity.INTENT_DATA_BLOCK_ID, blockId);
                intent.putExtra(BlockSameTypeListActivity.INTENT_DATA_HOUSE_TYPE, String.valueOf(picInfo.getSub_type()));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        String initPosPicUrl = null;
        try {
            picTypeInfos = (ArrayList<PicTypeInfo>) getIntent().getSerializableExtra(INTENT_DATA_BLOCK_ALBUM);
            blockId = getIntent().getStringExtra(INTENT_DATA_BLOCK_ID);
            initPosPicUrl = getIntent().getStringExtra(INTENT_DATA_BLOCK_CURRENT_PIC);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        picInfoList = new ArrayList<>(20);
        tabList = new ArrayList<>(4);
        // Builds the ranges. Categories with 3 and 5 pictures give tabs [0,3) and [3,8) and a list
        // of 8 pictures.
        for (PicTypeInfo picTypeInfo : picTypeInfos) {
            tabList.add(new TabInfo(picInfoList.size(), picInfoList.size() + picTypeInfo.getPics().size(), picTypeInfo.getName(), picTypeInfo.getSubtypes()));
            picInfoList.addAll(picTypeInfo.getPics());
        }
        albumPagerAdapter.setDataList(picInfoList);
        albumPagerAdapter.notifyDataSetChanged();
        tabAdapter.setData(tabList);
        tabAdapter.notifyDataSetChanged();
        // With no tabs, all navigation is hidden. With exactly one, only the tab bar is hidden.
        // Either way, the subtype row reflects the first tab, which matches page 0.
        if (tabList.size() == 0) {
            dataBinding.tabRecyclerView.setVisibility(View.GONE);
            dataBinding.sameTypeHouse.setVisibility(View.GONE);
            dataBinding.houseTypeRecyclerView.setVisibility(View.GONE);
        } else {
            if (tabList.size() == 1) {
                dataBinding.tabRecyclerView.setVisibility(View.GONE);
            }
            if (tabList.get(0).getSubTabs() == null || tabList.get(0).getSubTabs().isEmpty()) {
                dataBinding.houseTypeRecyclerView.setVisibility(View.GONE);
                dataBinding.sameTypeHouse.setVisibility(View.GONE);
            } else {
                dataBinding.sameTypeHouse.setVisibility(View.VISIBLE);
                dataBinding.houseTypeRecyclerView.setVisibility(View.VISIBLE);
                houseTypeAdapter.setData(tabList.get(0).getSubTabs());
                houseTypeAdapter.notifyDataSetChanged();
            }
        }

        // Opens at the first picture whose URL equals the requested one. With no request or no
        // match, it stays at 0.
        int initPos = 0;
        if (!TextUtils.isEmpty(initPosPicUrl)) {
            for (int i = 0, length = picInfoList.size(); i < length; i++) {
                if (initPosPicUrl.equals(picInfoList.get(i).getPic_url())) {
                    initPos = i;
                    break;
                }
            }
        }
        // ViewPager does not call onPageSelected when setCurrentItem targets the item it already
        // shows, so for page 0 the title is set here.
        if (initPos == 0 && !tabList.isEmpty()) {
            dataBinding.headView.setTvTitleText(tabList.get(0).getName() + "(1" + "/" + tabList.get(0).getTotal() + ")");
        }
        dataBinding.picViewPager.setCurrentItem(initPos);
    }

    /**
     * Page views are plain Views used as their own keys, with up to two detached views kept for
     * reuse.
     */
    public static class AlbumPagerAdapter extends PagerAdapter {
        private List<PicInfo> dataList;
        private LayoutInflater inflater;
        private ArrayList<View> recycledViews;

        public AlbumPagerAdapter (Context context) {
            recycledViews = new ArrayList<>(2);
            inflater = LayoutInflater.from(context);
        }

        public void setDataList(List<PicInfo> dataList) {
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            if (dataList == null) {
                return 0;
            } else {
                return dataList.size();
            }
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View rootView = null;
            // Reuses a detached view before inflating a new one. The photo URL is rebound either
            // way.
            if (!recycledViews.isEmpty()) {
                rootView = recycledViews.remove(0);
            }
            if (rootView == null) {
                rootView = inflater.inflate(R.layout.block_album_pic_item, container, false);
            }
            PhotoDraweeView photoDraweeView = rootView.findViewById(R.id.photo_drawee_view);
            photoDraweeView.setPhotoUrl(dataList.get(position).getPic_url());
            container.addView(rootView);
            return rootView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View view = (View) object;
            container.removeView(view);
            // Keeps at most two spare views; any extra removed view is dropped.
            if (recycledViews.size() < 2) {
                recycledViews.add(view);
            }
        }
    }
}
