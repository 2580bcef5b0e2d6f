package com.jalrarix.library.ui.newhome.fragment;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.core.widget.EdgeEffectCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.NewHousePhotoAdapter;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.floatplayer.FloatPlayerHelper;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxReqErrorListener;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryPick;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.newhouse.model.ProjectPhoto;
import com.van.banner.Banner;
import com.van.banner.listener.OnBannerListener;
import com.van.glpanorama.imageview.GyroscopeObserver;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseBaseFragment extends BaseHouseFragment implements View.OnClickListener, RxReqErrorListener {

    private View vFlatPager;
    private ViewPager vFlatsViewPager;
    private View vHouseGallery;
    private ImageView vHouseSaleState;
    private TextView vPicCount;
    private Banner vHouseAlbum;
    private HouseDraweeView vrImgLogo;

    private GyroscopeObserver gyroscopeManager;

    private boolean isShowPic;

    private RecyclerView typeRecyclerview;
    private NewHousePhotoAdapter newHousePhotoAdapter;

    private EdgeEffectCompat leftEdge = null;
    private EdgeEffectCompat rightEdge = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowPic = HouseTinkerApplicationLike.getInstance().isEnableImg();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FloatPlayerHelper.getInstance().destroy();
    }

    // 户型图 处理
    private List<Photo> flatsPhotoList;

    /**
     * Works out drag distance and fling speed for one registered view; ACTION_UP uses these to
     * turn the floor plan pager by hand.
     */
    class FlatsGestureListener extends GestureDetector.SimpleOnGestureListener {

        public int sumDistanceX = 0;
        public float velocityX;


        public boolean reTrack = true;

        float lastRawX = -1;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Records velocity only for mostly horizontal flings; velocityX keeps the value that
            // ACTION_DOWN reset.
            if (Math.abs(velocityX) > Math.abs(velocityY)) {
                this.velocityX = velocityX;
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // The first onScroll after ACTION_DOWN only records the starting raw X, since lastRawX
            // still holds the previous gesture's value.
            if (reTrack) {
                sumDistanceX = 0;
                reTrack = false;

            } else {
                // Sums drag distance from raw screen coordinates, so moving the view under the
                // finger does not distort it; a positive total means the finger moved left.
                sumDistanceX += (lastRawX - e2.getRawX());
            }

            lastRawX = e2.getRawX();
            return false;
        }
    }

    private View vFlatsLeft;
    private View vFlatsRight;

    private void flatsViewPagerInit() {
        vFlatsLeft.setOnClickListener(view -> {
            vFlatsRight.setVisibility(View.VISIBLE);
            int currentItem = vFlatsViewPager.getCurrentItem() - 1;
            // Hides the left arrow once the target is the first page; a target of -1 is still
            // passed to setCurrentItem.
            if (currentItem <= 0) {
                vFlatsLeft.setVisibility(View.GONE);
            }
            vFlatsViewPager.setCurrentItem(currentItem);
        });
        vFlatsRight.setOnClickListener(view -> {
            vFlatsLeft.setVisibility(View.VISIBLE);
            int size = flatsPhotoList.size();
            int currentItem = vFlatsViewPager.getCurrentItem() + 1;
            // Hides the right arrow when the target is the last photo in flatsPhotoList, which
            // must be set before this arrow is tapped.
            if (currentItem >= (size - 1)) {
                vFlatsRight.setVisibility(View.GONE);
            }
            vFlatsViewPager.setCurrentItem(currentItem);
        });
        registTouchEvent(vFlatsLeft);
        registTouchEvent(vFlatsRight);
        registTouchEvent(vFlatPager);
        try {
            // Reads ViewPager's private edge-glow fields by reflection; if they are missing, the
            // exception is logged and the glow stays as it is.
            Field leftField = vFlatsViewPager.getClass().getDeclaredField("mLeftEdge");
            Field rightField = vFlatsViewPager.getClass().getDeclaredField("mRightEdge");

            if (leftField != null && rightField != null) {
                leftField.setAccessible(true);
                rightField.setAccessible(true);

                leftEdge = (EdgeEffectCompat) leftField.get(vFlatsViewPager);
                rightEdge = (EdgeEffectCompat) rightField.get(vFlatsViewPager);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        vFlatsViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Ends and shrinks both edge effects on every scroll frame, so the overscroll glow
                // never draws.
                if (leftEdge != null && rightEdge != null) {
                    leftEdge.finish();
                    rightEdge.finish();
                    leftEdge.setSize(0, 0);
                    rightEdge.setSize(0, 0);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Only one arrow is hidden at a page end; the other keeps the visibility set by
                // the click handlers.
                if (vFlatsViewPager.getCurrentItem() == 0) {
                    vFlatsLeft.setVisibility(View.GONE);
                } else if (vFlatsViewPager.getCurrentItem() == (flatsPhotoList.size() - 1)) {
                    vFlatsRight.setVisibility(View.GONE);
                } else {
                    vFlatsLeft.setVisibility(View.VISIBLE);
                    vFlatsRight.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void registTouchEvent(View vRegister) {
        vRegister.setClickable(true);
        final FlatsGestureListener gestureListener = new FlatsGestureListener();
        final GestureDetector gestureDetector = new GestureDetector(getActivity(), gestureListener);
        vRegister.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                // Resets the per-gesture state and returns false, so the view's click handling
                // still receives the down event.
                case MotionEvent.ACTION_DOWN: {
                    gestureListener.reTrack = true;
                    gestureListener.velocityX = 0;
                    return false;
                }
                case MotionEvent.ACTION_MOVE:
                    // Only move events reach the detector; the down event is never forwarded to
                    // it.
                    gestureDetector.onTouchEvent(motionEvent);
                    ViewParent parent = vRegister.getParent();
                    if (parent != null) {
                        // Stops the parent scroll view from taking over a horizontal swipe partway
                        // through.
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    float displayWidth;
                    if (android.os.Build.VERSION.SDK_INT >= 13) {
                        Point p = new Point();
                        getActivity().getWindowManager().getDefaultDisplay().getSize(p);
                        displayWidth = (float) p.x;
                    } else {
                        displayWidth = (float) getActivity().getWindowManager().getDefaultDisplay().getWidth();
                    }
                    // Treats the release as a page turn when the horizontal drag exceeds a tenth
                    // of the screen width or the fling speed exceeds 2000 px/s; on a 1080 px wide
                    // screen that is a drag of more than 108 px.
                    if (Math.abs(gestureListener.sumDistanceX) > (displayWidth / 10f) || Math.abs(gestureListener.velocityX) > 2000) {
                        // A finger moving right makes sumDistanceX negative and a rightward fling
                        // makes velocityX positive, so going back (-1) needs a leftward drag or a
                        // positive fling; otherwise the pager moves forward (+1).
                        int direction = (gestureListener.sumDistanceX <= 0 && !(gestureListener.velocityX > 0)) ? 1 : -1;
                        int currentIndex = vFlatsViewPager.getCurrentItem() + direction;
                        // The wrap bounds come from getChildCount(), the number of page views the
                        // pager currently holds, not from the adapter's page count.
                        if (currentIndex >= vFlatsViewPager.getChildCount()) {
                            currentIndex = 0;
                        } else if (currentIndex <= 0) {
                            currentIndex = vFlatsViewPager.getChildCount();
                        }
                        vFlatsViewPager.setCurrentItem(currentIndex);
                        return true;
                    }
                }
                // ACTION_UP and ACTION_CANCEL fall through to here when the gesture is too short
                // or too slow, so the touch is not consumed.
                default:
                    return false;
            }
        });
    }


    @Override
    public void moveTop() {
        vScrollContent.smoothScrollTo(0, 0);
    }


    private HouseDraweeView mIconActivity;

    private ScrollView vScrollContent;
    private List<ProjectPhoto> projectPhotos;

    private List<House.ProjectPhotoClassify> picture_list;

    private List<Banner.BannerImageType> summaryPicTypeList;//所有项目的信息图片的类型(VR图、普通图)

    private Map<String, String> vrImgIndexMap;//所有项目的VR图片的索引

    private String type;


    /**
     * 设置图库相关数据
     */
    private void setHouseGallery() {
        if (houseData == null) {
            return;
        }
        picture_list = houseData.getPicture_list();
        // Builds the gallery only when image loading is enabled and the house has at least one
        // photo category.
        if (isShowPic && picture_list != null && picture_list.size() > 0) {
            int amount = 0;
            Collection<ProjectPhoto> coll = null;
            projectPhotos = new ArrayList<>();
            // Categories with an empty or null photo list are removed, and i is stepped back so
            // the next entry is not skipped. Categories are concatenated in order, so a category's
            // photos start at the sum of the earlier categories' counts.
            for (int i = 0; i < picture_list.size(); i++) {

                House.ProjectPhotoClassify projectPhotoClassify = picture_list.get(i);
                if (projectPhotoClassify != null) {
                    // amount includes each category's count, also for categories later removed as
                    // empty.
                    amount += projectPhotoClassify.getCount();
                    List<ProjectPhoto> list = projectPhotoClassify.getList();
                    if (list != null && list.size() > 0) {
                        // Only the first category is marked as selected, and only if its list is
                        // not empty, so type can stay null when the first entry is removed.
                        if (i == 0) {
                            picture_list.get(0).setEnable(true);
                            type = picture_list.get(0).getType();
                        }
                        coll = projectPhotoClassify.getList();
                        projectPhotos.addAll(coll);

                    } else {
                        picture_list.remove(i);
                        i--;
                    }
                }
            }

            // The category tab strip only shows when more than one category is left.
            if(picture_list.size()>1){
                LinearLayoutManager linearLayoutManager_staff = new LinearLayoutManager(getActivity());
                linearLayoutManager_staff.setOrientation(LinearLayoutManager.HORIZONTAL);
                typeRecyclerview.setLayoutManager(linearLayoutManager_staff);

                newHousePhotoAdapter = new NewHousePhotoAdapter(getActivity(), picture_list);
                newHousePhotoAdapter.setOnRYItemClickListener(position -> {
                    type = picture_list.get(position).getType();
                    int p = 0;
                    // Finds the first photo index of the tapped category by adding the counts of
                    // earlier categories. For example, counts 3 and 5 with category 2 tapped give
                    // p = 3.
                    for (int i = 0; i < picture_list.size(); i++) {
                        picture_list.get(i).setEnable(false);
                        if (i < position) {
                            p += picture_list.get(i).getCount();
                        }
                    }
                    try {
                        // Reaches the banner's private inner ViewPager by reflection. The +1
                        // assumes the banner puts one extra page before its first real image.
                        Field field = vHouseAlbum.getClass().getDeclaredField("viewPager");
                        field.setAccessible(true);
                        ViewPager viewPager = (ViewPager) field.get(vHouseAlbum);
                        viewPager.setCurrentItem(p + 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    picture_list.get(position).setEnable(true);
                    newHousePhotoAdapter.notifyDataSetChanged();
                });
                typeRecyclerview.setAdapter(newHousePhotoAdapter);
            }else{
                typeRecyclerview.setVisibility(View.GONE);
            }

            if (amount <= 0) {
                vPicCount.setVisibility(View.GONE);
            } else {
                vPicCount.setVisibility(View.VISIBLE);
            }

            if (projectPhotos != null && projectPhotos.size() > 0) {
                if (fragmentInteractLisener != null) {
                    fragmentInteractLisener.setShareThumb(projectPhotos.get(0).getPic_address());
                }
                // Keeps at most the first 10 photos in the banner; the share thumbnail is taken
                // from the full list first.
                if (projectPhotos.size() > 10) {
                    projectPhotos = projectPhotos.subList(0, 10);
                }
            }

            if (houseData.getH_salestat_str() != null) {
                String salestate = houseData.getH_salestat_str();
                vHouseSaleState.setVisibility(View.VISIBLE);
                // Maps the sale-state label to a badge by comparing it with localized strings; a
                // label with no match hides the badge.
                if (salestate.equals(getResources().getString(R.string.text_newhouse_sall_out))) {
                    vHouseSaleState.setImageResource(R.drawable.icon_shoukong);
                } else if (salestate.equals(getResources().getString(R.string.text_newhouse_new))) {
                    vHouseSaleState.setImageResource(R.drawable.icon_xinpan);
                } else if (salestate.equals(getResources().getString(R.string.text_publish_rent_offer))) {
                    vHouseSaleState.setImageResource(R.drawable.icon_chuzu);
                } else if (salestate.equals(getResources().getString(R.string.text_newhouse_selling))) {
                    vHouseSaleState.setImageResource(R.drawable.icon_zaishou);
                } else if (salestate.equals(getResources().getString(R.string.text_newhouse_rentsell))) {
                    vHouseSaleState.setImageResource(R.drawable.icon_zushou);
                } else if (salestate.equals(getResources().getString(R.string.text_newhouse_land))) {
                    vHouseSaleState.setImageResource(R.drawable.icon_dikuan);
                } else if (salestate.equals(getResources().getString(R.string.text_newhouse_last))) {
                    vHouseSaleState.setImageResource(R.drawable.icon_weipan);
                } else if (salestate.equals(getResources().getString(R.string.text_newhouse_daishou))) {
                    vHouseSaleState.setImageResource(R.drawable.icon_daishou);
                } else {
                    vHouseSaleState.setVisibility(View.GONE);
                }
            } else {
                vHouseSaleState.setVisibility(View.GONE);
            }

        } else {
            vPicCount.setVisibility(View.GONE);
            if (gyroscopeManager != null)
                gyroscopeManager.unregister();
            vHouseAlbum.setEnabled(false);
            vHouseGallery.findViewById(R.id.h_has_video).setVisibility(View.GONE);
            vHouseGallery.findViewById(R.id.h_has_qjkf).setVisibility(View.GONE);
            vHouseGallery.findViewById(R.id.h_has_vr).setVisibility(View.GONE);
            vrImgLogo.setVisibility(View.GONE);
            vHouseSaleState.setVisibility(View.GONE);
            vPicCount.setVisibility(View.GONE);
            vHouseSaleState.setVisibility(View.GONE);
        }

        List<String> picList = null;
        if (projectPhotos != null && projectPhotos.size() > 0) {
            picList = new ArrayList<>();
            summaryPicTypeList = new ArrayList<>();
            vrImgIndexMap = new HashMap<>();
            int vrIndex = 0;
            for (ProjectPhoto photo : projectPhotos) {
                // Photos with an empty address are skipped here, so picList and summaryPicTypeList
                // can be shorter than projectPhotos. Positions then no longer line up with
                // projectPhotos.get(position).
                if (!TextUtils.isEmpty(photo.getPic_address())) {
                    Banner.BannerImageType bannerImageType = Banner.BannerImageType.NORMAL;
                    picList.add(photo.getPic_address());
                    //获取VR图
                    if ("97".equals(photo.getPic_type())) {
                        bannerImageType = Banner.BannerImageType.VR;
                        vrImgIndexMap.put(photo.getPic_type() + "_" + photo.getPic_address(), String.valueOf(vrIndex));
                        vrIndex++;
                    }
                    summaryPicTypeList.add(bannerImageType);
                }
            }
        }

        // Keeps every banner page off screen, with at least 1.
        vHouseAlbum.setOffscreenPageLimit(picList != null && picList.size() > 0 ? picList.size() : 1)
                .setImageTypes(summaryPicTypeList)
                .setImages(picList)
                .setImageLoader(GalleryPick.getInstance().getGalleryConfig().getImageLoader())
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "NewHouse-Detail-01", null, contextId);
                        // The banner position is used directly as an index into the trimmed
                        // projectPhotos list.
                        ProjectPhoto photo = projectPhotos.get(position);
                        switch (photo.getPic_type_index()) {
                            case "1":
                                String vrKanFangUrl = photo.getPic_url();
                                if (houseData != null) {
                                    vrKanFangUrl = Utils.buildVRKFUrl(vrKanFangUrl,
                                            houseData.getConsultantBean(), houseData.isAgentOpen());
                                }
                                Utils.openVRDisplayActivity(getActivity(), vrKanFangUrl, contextId);
                                break;
                            case "5":
                                String url = photo.getPic_url();
                                if (!TextUtils.isEmpty(url)) {
                                    UrlGetActivity.start(getActivity(), url);
                                }
                                break;
                            case "4":
                                toPhotoActivity();
                                break;
                            case "2":
                                AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxqy-spsfdbrk", null, contextId);
                                Utils.openTalkVideoActivity(photo.getPic_id(), houseData);
                                break;
                            case "3":
                                Photo photoTemp = new Photo();
                                photoTemp.setP_url(photo.getPic_url());
                                photoTemp.setP_name(photo.getPic_prjname());
                                photoTemp.setP_thumb(photo.getPic_thumb());
                                photoTemp.setP_area(photo.getPic_area());
                                Utils.openPanoramaDisplayActivity(getActivity(), photoTemp);
                                break;

                        }
                    }

                    @Override
                    public void OnBannerScroll(int position) {
                        // Turns the gyroscope on only when the page shown is a VR image, and
                        // pauses it otherwise.
                        int realVrIndex = getRealVrIndex(position);
                        if (realVrIndex > -1 && summaryPicTypeList != null
                                && summaryPicTypeList.size() > position
                                && gyroscopeManager != null) {
                            if (summaryPicTypeList.get(realVrIndex) == Banner.BannerImageType.VR) {
                                gyroscopeManager.setPauseGyroscope(false);
                                gyroscopeManager.setCurViewIndex(realVrIndex);
                            } else {
                                gyroscopeManager.setPauseGyroscope(true);
                            }
                        }
                        showDisplayTag(position);

                        ProjectPhoto photo = projectPhotos.get(position);

                        // Changes the selected category tab when the photo shown belongs to a
                        // different category from the current type.
                        if (TextUtils.isEmpty(type) || !type.equals(photo.getPic_type_index())) {
                            for (int i = 0; i < picture_list.size(); i++) {
                                House.ProjectPhotoClassify projectPhotoClassify = picture_list.get(i);
                                projectPhotoClassify.setEnable(false);
                                if (projectPhotoClassify.getType().equals(photo.getPic_type_index())) {
                                    projectPhotoClassify.setEnable(true);
                                    type = projectPhotoClassify.getType();
                                }
                            }
                            newHousePhotoAdapter.notifyDataSetChanged();

                        }

                        int pos = -1;
                        // Maps the category type strings "1" to "5" to the badge drawn over the
                        // gallery; any other type leaves pos at -1 and the badge unchanged.
                        switch (type) {
                            case "1":
                                pos = 0;
                                break;
                            case "2":
                                pos = 1;
                                break;
                            case "3":
                                pos = 2;
                                break;
                            case "4":
                                pos = 3;
                                break;
                            case "5":
                                pos = 4;
                                break;
                        }
                        switch (pos){
                            case 0:
                                vHouseGallery.findViewById(R.id.iv_type).setVisibility(View.GONE);
                                break;
                            case 1:
                                vHouseGallery.findViewById(R.id.iv_type).setVisibility(View.VISIBLE);
                                ((ImageView)vHouseGallery.findViewById(R.id.iv_type)).setImageResource(R.drawable.icon_newhouse_detail_video);
                                break;
                            case 2:
                                vHouseGallery.findViewById(R.id.iv_type).setVisibility(View.VISIBLE);
                                ((ImageView)vHouseGallery.findViewById(R.id.iv_type)).setImageResource(R.drawable.icon_newhouse_detail_360qjkf);
                                break;
                            case 3:
                                vHouseGallery.findViewById(R.id.iv_type).setVisibility(View.GONE);
                                break;
                            case 4:
                                vHouseGallery.findViewById(R.id.iv_type).setVisibility(View.VISIBLE);
                                ((ImageView)vHouseGallery.findViewById(R.id.iv_type)).setImageResource(R.drawable.icon_newhouse_detail_hp);
                                break;
                        }


                    }
                })
                .setBannerStyle(0)
                .isAutoPlay(false)
                .start();
        // Registers the gyroscope only when at least one banner image is a VR image.
        if (summaryPicTypeList != null && !summaryPicTypeList.isEmpty() &&
                summaryPicTypeList.contains(Banner.BannerImageType.VR)) {
            vrImgLogo.setImageResource(R.drawable.vrmove);
            vHouseAlbum.registGyrManager(gyroscopeManager);
        }
        // iconActivity is optional; when it is absent, mIconActivity keeps its earlier visibility.
        if (houseData.iconActivity != null) {
            mIconActivity.setImageUrl(houseData.iconActivity.mobile_detail_pic);
            mIconActivity.setOnClickListener(v -> {
                UrlGetActivity.start(getActivity(), houseData.iconActivity.activity_link);
            });
            mIconActivity.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Logs the click, then opens the full album route with this house's id, channel and context
     * id.
     */
    private void toPhotoActivity() {
        AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxqy-spsfmkrk", null, contextId);
        ARouter.getInstance()
                .build("/newhome/houseAlbum")
                .withString("h_id", hId)
                .withString("channel", channel)
                .withString("contextId", contextId)
                .navigation();
    }

}
