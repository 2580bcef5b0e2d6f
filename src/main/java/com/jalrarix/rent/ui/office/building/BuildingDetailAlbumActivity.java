/*
 * Shows a building's media as one swipeable album: every video comes first, then every item of
 * every image group, each as a consecutive ViewPager page, with a header of three type tabs and a
 * horizontal strip of image groups. onCreate must run injection before anything else, because
 * initView and helpers such as getImageUrl dereference mMedia directly. The helpers map between a
 * pager position and its video or image-group item by subtracting the video count and walking the
 * group sizes in order. currentImageTitle is the state shared by page selection, group taps and
 * the strip's highlight.
 */
package com.jalrarix.rent.ui.office.building;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.ui.base.BaseFragmentActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.model.BuildingInfo;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.ActivityBuildingDetailAlbumBinding;
import com.jalrarix.rent.event.OnBannerScrollerListener;
import com.jalrarix.rent.ui.office.building.album.BuildingDetailImageFragment;
import com.jalrarix.rent.ui.office.building.album.BuildingDetailMapFragment;
import com.jalrarix.rent.ui.office.building.album.BuildingDetailVideoFragment;
import com.lanberen.nimlibrary.util.RxBus;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/rent/buildingAlbum")
public class BuildingDetailAlbumActivity extends BaseFragmentActivity {
    //view
    private ActivityBuildingDetailAlbumBinding binding;
    //参数
    private static final String EXTRA_MEDIA = "extra_media";
    public static final String EXTRA_LAT = "extra_lat";
    public static final String EXTRA_LON = "extra_lon";
    public static final String EXTRA_BLOCK_NAME = "extra_block_name";
    public static final String EXTRA_POSITION = "extra_position";
    private static final String EXTRA_SHOW_POSITION = "extra_show_position";

    /**
     * Required: onCreate finishes the activity when it is null, and initView and the position
     * helpers dereference it.
     */
    @Autowired
    BuildingInfo.Media mMedia;

    @Autowired
    double lon;
    @Autowired
    double lat;
    @Autowired
    String blockName;

    /**
     * Each row is one image group from mMedia, not one page, and rebinding it refreshes which
     * group looks selected.
     */
    private CommonAdapter<BuildingInfo.Image> adapter;
    private FragmentPagerAdapter pagerAdapter;
    //全部item数量
    private int totalCount = 0;

    /**
     * This is the pager position shown first; when the extra is absent, the injector passes 0 back
     * as the default.
     */
    @Autowired
    int showPosition = 0;
    //界面数据（直接通过item构建对应的fragment）
    private List<Fragment> fragments = new ArrayList<>();

    //当前所属的图片
    private String currentImageTitle = "";

    /**
     * Page kinds that showType returns; fragment creation, changeTypeFirst and showPageTitle
     * switch on them.
     */
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_MAP = 2;

    public BuildingInfo.Media getMedia() {
        return mMedia;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before the null check, since mMedia is only set by injection.
        ARouter.getInstance().inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_building_detail_album);
        // Without media the activity shows a toast and closes before initView, which would
        // otherwise dereference mMedia.
        if (mMedia == null) {
            ToastUtils.showShort("数据异常");
            finish();
            return;
        }
        initView();
    }


    protected void initView() {
        //监听退出事件
        binding.btnLeft.setOnClickListener(v -> finish());
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.BLACK);
        // totalCount is fixed here and drives both the fragment loop and the pager's getCount, so
        // the fragments list and the page count agree.
        totalCount = getPageCount();
        //填充数据
        for (int i = 0; i < totalCount; i++) {
            Fragment fragment;
            // Video and image fragments receive the absolute page index, not the index within
            // their kind, while the map fragment gets coordinates and the block name instead.
            switch (showType(i)) {
                case TYPE_VIDEO:
                    fragment = BuildingDetailVideoFragment.newInstance(i);
                    fragments.add(fragment);
                    break;
                case TYPE_IMAGE:
                    fragment = BuildingDetailImageFragment.newInstance(i);
                    fragments.add(fragment);
                    break;
                default:
                    fragment = BuildingDetailMapFragment.newInstance(lon, lat, blockName);
                    fragments.add(fragment);
                    break;
            }
        }
        // Returns the prebuilt fragments by position; page titles are empty because the header
        // tabs carry the page text through showPageTitle.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return totalCount;
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "";
            }
        };

        binding.vpContainer.setSwitchAnimationEnabled(false);
        binding.vpContainer.setAdapter(pagerAdapter);
        binding.vpContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // On every selection: refresh the tab texts, show the group strip and re-highlight it
            // only on image pages, broadcast the position over RxBus, and switch paging and the
            // header background according to whether the page is a map.
            @Override
            public void onPageSelected(int position) {
                //设置文案
                showPageTitle(position);
                //设置图片组
                if (showType(position) == TYPE_IMAGE) {
                    // Tracking the group title here makes the strip follow swipes across a group
                    // boundary, e.g. from the last item of one group to the first item of the
                    // next.
                    currentImageTitle = getImageTitle(position);
                    binding.rvImageGroup.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                } else {
                    binding.rvImageGroup.setVisibility(View.GONE);
                }
                //子页面滑动
                OnBannerScrollerListener moveListener = new OnBannerScrollerListener(position, true);
                // An OnBannerScrollerListener carrying the new position is posted on every
                // selection, whatever the page type.
                RxBus.getDefault().post(moveListener);
                //判断是否是地图页面
                if (showType(position) == TYPE_MAP) {
                    // Swiping is disabled while a map page shows and re-enabled on any other page,
                    // and the header background changes to match.
                    binding.vpContainer.setPagingEnabled(false);
                    binding.headView.setBackgroundResource(R.drawable.shape_map_title);
                } else {
                    binding.headView.setBackgroundColor(Color.parseColor("#000000"));
                    binding.vpContainer.setPagingEnabled(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        binding.rvImageGroup.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        adapter = new CommonAdapter<BuildingInfo.Image>(BuildingDetailAlbumActivity.this, R.layout.item_image_group, mMedia.getImage()) {
            @Override
            protected void convert(ViewHolder holder, BuildingInfo.Image o, int position) {
                TextView textView = holder.getView(R.id.tv_name);
                // A group with an empty or null title gets no label; otherwise the label is the
                // title followed by the item count in parentheses, e.g. (4) for four items, and
                // null items count as 0.
                if (!TextUtils.isEmpty(o.getTitle())) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(o.getTitle() + "(" + (o.getItems() == null ? 0 : o.getItems().size()) + ")");
                } else {
                    textView.setVisibility(View.GONE);
                }
                // Compares with TextUtils.equals, so a group with a null title is simply not
                // selected.
                textView.setSelected(TextUtils.equals(o.getTitle(), currentImageTitle));
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Jumps to the first page of the tapped group; because the lookup matches by
                // title, two groups that share a title both lead to the earlier one.
                currentImageTitle = mMedia.getImage().get(position).getTitle();
                adapter.notifyDataSetChanged();
                binding.vpContainer.setCurrentItem(getImageFirstIndexByTitle(currentImageTitle));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The initial state is applied by hand because ViewPager reports onPageSelected only when
        // the item changes, so opening at position 0 gets no callback.
        if (showType(showPosition) == TYPE_IMAGE) {
            binding.rvImageGroup.setVisibility(View.VISIBLE);
            currentImageTitle = getImageTitle(showPosition);
        } else {
            binding.rvImageGroup.setVisibility(View.GONE);
            currentImageTitle = "";
        }
        binding.rvImageGroup.setAdapter(adapter);
        binding.tvTitleVideo.setOnClickListener(v -> changeTypeFirst(TYPE_VIDEO));
        binding.tvTitleImage.setOnClickListener(v -> changeTypeFirst(TYPE_IMAGE));
        binding.tvTitleMap.setOnClickListener(v -> changeTypeFirst(TYPE_MAP));
        // The map tab stays visible, while the video and image tabs are hidden when there is
        // nothing of that kind.
        binding.tvTitleVideo.setVisibility(hasVideo() ? View.VISIBLE : View.GONE);
        binding.tvTitleImage.setVisibility(hasImage() ? View.VISIBLE : View.GONE);
        binding.vpContainer.setCurrentItem(showPosition);
        //判断是否是地图页面
        if (showType(showPosition) == TYPE_MAP) {
            binding.vpContainer.setPagingEnabled(false);
            binding.headView.setBackgroundResource(R.drawable.shape_map_title);
        } else {
            binding.vpContainer.setPagingEnabled(true);
            binding.headView.setBackgroundColor(Color.parseColor("#000000"));
        }
        showPageTitle(showPosition);
    }

    /**
     * 切换视图类型，定位到第一个子元素
     */
    private void changeTypeFirst(int type) {
        // Each case sets the strip, paging and header itself, matching what onPageSelected does
        // for that page type; if setCurrentItem changes the page, onPageSelected runs as well.
        switch (type) {
            case TYPE_VIDEO:
                binding.vpContainer.setCurrentItem(0);
                binding.rvImageGroup.setVisibility(View.GONE);
                binding.vpContainer.setPagingEnabled(true);
                binding.headView.setBackgroundColor(Color.parseColor("#000000"));
                break;
            case TYPE_IMAGE:
                // The first image page sits right after the videos, e.g. page 2 when there are 2
                // videos.
                binding.vpContainer.setCurrentItem(getImageFirstIndex());
                binding.rvImageGroup.setVisibility(View.VISIBLE);
                currentImageTitle = getImageTitle(getImageFirstIndex());
                adapter.notifyDataSetChanged();
                binding.vpContainer.setPagingEnabled(true);
                binding.headView.setBackgroundColor(Color.parseColor("#000000"));
                break;
            case TYPE_MAP:
                // Only acts when the last page is a map page.
                if (totalCount > 0 && showType(totalCount - 1) == TYPE_MAP) {
                    binding.vpContainer.setCurrentItem(totalCount - 1);
                    binding.rvImageGroup.setVisibility(View.GONE);
                    binding.vpContainer.setPagingEnabled(false);
                    binding.headView.setBackgroundResource(R.drawable.shape_map_title);
                }
                break;
        }
    }

    /**
     * 设置标题文案
     */
    private void showPageTitle(int position) {
        // Only the active type's tab gets a counter: videos count position + 1, and images count
        // from the first image page, e.g. with 2 videos and 5 images, position 4 shows 3/5.
        switch (showType(position)) {
            case TYPE_VIDEO:
                binding.tvTitleVideo.setText("视频" + (position + 1) + "/" + mMedia.getVideo().size());
                binding.tvTitleImage.setText("图片");
                binding.tvTitleMap.setText("周边");
                break;
            case TYPE_IMAGE:
                binding.tvTitleVideo.setText("视频");
                binding.tvTitleImage.setText("图片" + (getImageIndexByPosition(position) + 1) + "/" + getImageCount());
                binding.tvTitleMap.setText("周边");
                break;
            case TYPE_MAP:
                binding.tvTitleVideo.setText("视频");
                binding.tvTitleImage.setText("图片");
                binding.tvTitleMap.setText("周边");
                break;
        }
    }

    /**
     * 获取全部的页数
     */
    public int getPageCount() {
        // Returns 0 whenever the image list is null, even if videos exist; otherwise it adds the
        // videos to all group items, e.g. 2 videos and groups with 3 items and null items give 5.
        int total = 0;
        if (mMedia == null || mMedia.getImage() == null) {
            return total;
        }
        if (CollectionUtil.hasData(mMedia.getVideo())) {
            total += mMedia.getVideo().size();
        }
        for (BuildingInfo.Image image : mMedia.getImage()) {
            if (image.getItems() != null) {
                total += image.getItems().size();
            }
        }
        return total;
    }

    /**
     * 根据position获取对应的图片url
     */
    public String getImageUrl(int index) {
        // Subtracts the video count, then walks the groups keeping a running item total. E.g. with
        // 1 video and groups of 2 and 3 items, index 4 becomes 3, which is the second item of the
        // second group. Video indices and out-of-range indices return an empty string.
        String url = "";
        if (CollectionUtil.hasData(mMedia.getVideo())) {
            index -= mMedia.getVideo().size();
        }
        int size = 0;
        for (int i = 0; i < mMedia.getImage().size(); i++) {
            if (mMedia.getImage().get(i).getItems() == null) {
                continue;
            }
            for (int j = 0; j < mMedia.getImage().get(i).getItems().size(); j++) {
                if (size + j == index) {
                    return mMedia.getImage().get(i).getItems().get(j).getUrl();
                }
            }
            size += mMedia.getImage().get(i).getItems().size();
        }
        return url;
    }

    /**
     * 根据position获取对应的图片组title
     */
    public String getImageTitle(int index) {
        // Uses the same walk as getImageUrl but returns the owning group's title, which can be
        // null; video indices and out-of-range indices give an empty string.
        String title = "";
        if (CollectionUtil.hasData(mMedia.getVideo())) {
            index -= mMedia.getVideo().size();
        }
        int size = 0;
        for (int i = 0; i < mMedia.getImage().size(); i++) {
            if (mMedia.getImage().get(i).getItems() == null) {
                continue;
            }
            for (int j = 0; j < mMedia.getImage().get(i).getItems().size(); j++) {
                if (size + j == index) {
                    return mMedia.getImage().get(i).getTitle();
                }
            }
            size += mMedia.getImage().get(i).getItems().size();
        }
        return title;
    }

    /**
     * 获取图片总数
     */
    public int getImageCount() {
        // Sums the items of all groups, skipping groups whose items are null; returns 0 when there
        // is no media or no image list.
        int total = 0;
        if (mMedia == null || mMedia.getImage() == null) {
            return total;
        }
        for (BuildingInfo.Image image : mMedia.getImage()) {
            if (image.getItems() != null) {
                total += image.getItems().size();
            }
        }
        return total;
    }

    /**
     * 获取图片相对index
     */
    public int getImageIndexByPosition(int position) {
        // Meaningful only for image pages: a video position yields a negative number.
        if (hasVideo()) {
            return position - mMedia.getVideo().size();
        }
        return position;
    }

    /**
     * 获取第一张图片的position
     */
    public int getImageFirstIndex() {
        if (hasVideo()) {
            return mMedia.getVideo().size();
        }
        return 0;
    }

    /**
     * 根据标题计算position
     */
    public int getImageFirstIndexByTitle(String title) {
        // Starts after the videos and adds each non-matching group's size, e.g. with 2 videos and
        // groups A with 3 items and B with 2, B gives 5. Returns -1 when no title matches.
        int index = hasVideo() ? mMedia.getVideo().size() : 0;
        for (int i = 0; i < mMedia.getImage().size(); i++) {
            if (TextUtils.equals(mMedia.getImage().get(i).getTitle(), title)) {
                return index;
            } else if (mMedia.getImage().get(i).getItems() != null) {
                index += mMedia.getImage().get(i).getItems().size();
            }
        }
        return -1;
    }

    /**
     * 根据index计算当前页面类型
     */
    public int showType(int index) {
        // Positions below the video count are videos; everything else, including indices past the
        // last page, counts as an image.
        if (hasVideo()) {
            if (index < mMedia.getVideo().size()) {
                return TYPE_VIDEO;
            } else {
                return TYPE_IMAGE;
            }
        } else {
            return TYPE_IMAGE;
        }
    }

    /**
     * 是否存在视频
     */
    public boolean hasVideo() {
        // False when media is null or its video list has no data.
        return mMedia != null && CollectionUtil.hasData(mMedia.getVideo());
    }

    /**
     * 是否存在图片
     */
    public boolean hasImage() {
        return getImageCount() != 0;
    }
}
