/*
 * Feeds a ViewPager banner whose pages are an optional VR page, the flattened image items of a
 * media set, and an optional live-stream page, in that order. setData supplies the media, map
 * position, VR link and listing before the pager asks for pages. showType maps a page position to
 * a display type, and instantiateItem draws the page and attaches a click handler. The click logs
 * an analytics event, then opens the VR link, checks and opens the live stream, or opens the album
 * screen at a matching index. pageType, fixed in the constructor, only selects the analytics page
 * id and event keys.
 */
package com.jalrarix.library.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.util.map.baidu.BaiduMapUtils;
import com.jalrarix.library.R;
import com.jalrarix.library.navigator.LiveNavigator;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.task.CheckRentZbValidAction;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.type.RentMyLiveStatus;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.newhouse.model.BuildingInfo;
import com.jalrarix.newhouse.model.SecondHouse;

import rx.Observable;

public class BuildingBannerAdapter extends PagerAdapter {
    public static final int PAGE_TYPE_BUILDING = 0;
    public static final int PAGE_TYPE_UNION_OFFICE = 1;
    public static final int PAGE_TYPE_RENT_HOUSE = 2;
    public static final int PAGE_TYPE_OFFICE = 3;
    /**
     * Holds one of the PAGE_TYPE constants and only selects analytics ids.
     */
    private int pageType=PAGE_TYPE_BUILDING;
    /**
     * Display types returned by showType and switched on in instantiateItem and in the click
     * handler.
     */
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_MAP = 2;
    public static final int TYPE_VR = 3;
    public static final int TYPE_LIVE = 4;
    private Context mContext;
    private String vrUrl, blockName;
    private BuildingInfo.Media media;
    private double lon, lat;
    private int width, height;
    private SecondHouse secondHouse;

    public BuildingBannerAdapter(Context context,int pageType) {
        this.mContext = context;
        this.pageType = pageType;
    }

    /**
     * Replaces all banner data; the caller must notify the adapter afterwards for the page count
     * to change. width and height size the static map image.
     */
    public void setData(BuildingInfo.Media media, double lon, double lat, String blockName, int width, int height, String vrUrl, SecondHouse secondHouse) {
        this.media = media;
        this.lon = lon;
        this.lat = lat;
        this.blockName = blockName;
        this.width = width;
        this.height = height;
        this.vrUrl = vrUrl;
        this.secondHouse = secondHouse;
    }

    @Override
    public int getCount() {
        // Videos add no pages of their own: a video page takes a slot counted for an image.
        // Example: a VR link, a live status and 3 image items give 5 pages.
        int count = 0;
        if (hasVr()) count++;
        if (hasLive()) count++;
        count += getMediaCount();
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        if (showType(position) == TYPE_MAP && mapView != null) {
            view = mapView;
        } else {
            // Inflated with a null root, so the view has no layout params until the container adds
            // it.
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_building_banner, null);
        }
        container.addView(view);
        HouseDraweeView houseImg = view.findViewById(R.id.iv_pic);
        ImageView play = view.findViewById(R.id.iv_video_label);
        TextView map = view.findViewById(R.id.map_tv);
        View mist = view.findViewById(R.id.mask);
        switch (showType(position)) {
            case TYPE_VIDEO:
                // The video page shows the first image item as its cover, with a play label.
                houseImg.setImageUrl(getImageUrl(0));
                play.setImageResource(R.drawable.bofang);
                play.setVisibility(View.VISIBLE);
                map.setVisibility(View.GONE);
                mist.setVisibility(View.GONE);
                break;
            case TYPE_IMAGE:
                // With a VR page first, image pages sit one position later, so position 2 shows
                // image item 1.
                houseImg.setImageUrl(getImageUrl(hasVr() ? position - 1 : position));
                play.setVisibility(View.GONE);
                map.setVisibility(View.GONE);
                mist.setVisibility(View.GONE);
                break;
            case TYPE_MAP:
                mapView = view;
                play.setVisibility(View.GONE);
                mist.setVisibility(View.GONE);
                map.setVisibility(View.VISIBLE);
                map.setText(blockName);
                if (lat>0&&lon>0)
                houseImg.setImageUrl(BaiduMapUtils.createStaticImageUrl(mContext, lat, lon, 15, width, height));
                break;
            case TYPE_VR:
                houseImg.setImageUrl(getImageUrl(0));
                play.setImageResource(R.drawable.rent_vr);
                play.setVisibility(View.VISIBLE);
                map.setVisibility(View.GONE);
                mist.setVisibility(View.GONE);
                break;
            case TYPE_LIVE:
                // The live page prefers the stream's own cover and falls back to the first image
                // item; only this page shows the mask.
                if (secondHouse != null && !TextUtils.isEmpty(secondHouse.getZb_img())) {
                    houseImg.setImageUrl(secondHouse.getZb_img());
                } else {
                    houseImg.setImageUrl(getImageUrl(0));
                }
                play.setVisibility(View.GONE);
                map.setVisibility(View.GONE);
                mist.setVisibility(View.VISIBLE);
                break;
        }
        // The click works out the type again from the position captured when the page was built.
        view.setOnClickListener(v -> {
            int type = showType(position);
            String pointKey = getPointKey(type);
            String pointPageId = getPointPageId(type);
            // An event is sent only when both the key and the page id are non-empty, and
            // getPointKey gives a key only for VR and video pages.
            if (!TextUtils.isEmpty(pointKey) && !TextUtils.isEmpty(pointPageId)) {
                AnalyticsAgent.onCustomClick(pointPageId, pointKey, "");
            }

            // mediaIndex starts at the pager position and is turned into an album index. Example:
            // with a VR link and two videos, an image at position 3 becomes 3 + 2 - 1 = 4; a video
            // at position 1 after a VR page becomes 0.
            int mediaIndex = position;
            switch (type) {
                case TYPE_VR:
                    RouteUtils.routeTo(mContext, vrUrl, true);
                    return;
                case TYPE_IMAGE:
                case TYPE_MAP:
                    // Videos come before images in the album, so image positions are shifted past
                    // them.
                    if (hasVideo()) {
                        mediaIndex = mediaIndex + media.getVideo().size();
                    }
                    break;
                case TYPE_LIVE:
                    //直播
                    if (secondHouse != null) {
                        // Only LIVING and RECORDED streams respond; other statuses do nothing, and
                        // this page never opens the album.
                        RentMyLiveStatus rentMyLiveStatus = RentMyLiveStatus.getStatus(secondHouse.getZb_status());
                        switch (rentMyLiveStatus) {
                            case LIVING:
                            case RECORDED:
                                // Navigation happens only after the validity check calls back, and
                                // only if the context is an Activity.
                                checkRentZb("", secondHouse.getZb_id(), () -> {
                                    if (mContext instanceof Activity) {
                                        LiveNavigator.navagator((Activity) mContext, secondHouse.getZb_id());
                                    }
                                });
                                break;
                            default:
                                break;
                        }
                    }
                    return;
            }
            // Removes the VR slot, which has no entry in the media passed to the album.
            if (hasVr()) mediaIndex--;

            // The album route receives the whole media object and the start index, along with the
            // map position and block name.
            ARouter
                    .getInstance()
                    .build("/rent/buildingAlbum")
                    .withSerializable("mMedia", media)
                    .withInt("showPosition", mediaIndex)
                    .withDouble("lon", lon)
                    .withDouble("lat", lat)
                    .withString("blockName", blockName)
                    .navigation();
        });
        return view;
    }

    /**
     * Returns an empty string for image, map and live pages, which suppresses the event. For
     * rent-house and office pages, VR and video share the same key.
     */
    private String getPointKey(int type) {
        String eventKey = "";
        switch (type) {
            case TYPE_VR:
                if (pageType==PAGE_TYPE_BUILDING) {
                    eventKey = "sblpxqy-vr";
                }else if (pageType==PAGE_TYPE_UNION_OFFICE) {
                    eventKey = "lhbgxqy-vr";
                }else if (pageType==PAGE_TYPE_RENT_HOUSE||pageType==PAGE_TYPE_OFFICE) {
                    eventKey = "fyxqy-sp";
                }
                break;
            case TYPE_VIDEO:
                if (pageType==PAGE_TYPE_BUILDING) {
                    eventKey = "sblpxqy-sp";
                }else if (pageType==PAGE_TYPE_UNION_OFFICE) {
                    eventKey = "lhbgxqy-sp";
                }else if (pageType==PAGE_TYPE_RENT_HOUSE||pageType==PAGE_TYPE_OFFICE) {
                    eventKey = "fyxqy-sp";
                }
                break;
        }
        return eventKey;
    }

    /**
     * The page id depends only on pageType; the type argument is not read.
     */
    private String getPointPageId(int type) {
        String pageId = "";
        if (pageType==PAGE_TYPE_BUILDING) {
            pageId = "com.jalrarix.rent.ui.office.building.RentBuildingDetailActivity";
        }else if (pageType==PAGE_TYPE_UNION_OFFICE) {
            pageId = "com.jalrarix.rent.ui.office.building.RentUnionOfficeDetailActivity";
        }else if (pageType==PAGE_TYPE_OFFICE) {
            pageId = "com.jalrarix.rent.ui.office.RentOfficeDetailActivity";
        }
        else if (pageType==PAGE_TYPE_RENT_HOUSE) {
            pageId = "com.jalrarix.newhouse.ui.secondrent.SecondRentDetailActivity";
        }
        return pageId;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private View mapView;

    /**
     * Counts image items across all groups, skipping groups whose item list is null; gives 0 when
     * media or its image list is null.
     */
    public int getMediaCount() {
        int imageCount = 0;
        if (media != null && media.getImage() != null) {
            for (BuildingInfo.Image image : media.getImage()) {
                if (image.getItems() != null) {
                    imageCount += image.getItems().size();
                }
            }
        }
        return imageCount;
    }

    /**
     * Flattens image groups into one sequence and returns the item at the given flat index, or an
     * empty string if out of range. Needs media with non-null image list; a group with no items
     * is skipped, as getMediaCount does.
     */
    private String getImageUrl(int position) {
        // Example: groups of 2 and 3 items put flat position 3 at item 1 of the second group.
        int offset = 0;
        for (int i = 0; i < media.getImage().size(); i++) {
            if (media.getImage().get(i).getItems() == null) {
                continue;
            }
            for (int j = 0; j < media.getImage().get(i).getItems().size(); j++) {
                if (offset + j == position) {
                    return media.getImage().get(i).getItems().get(j).getUrl();
                }
            }
            offset = offset + media.getImage().get(i).getItems().size();
        }
        return "";
    }

    /**
     * Position 0 goes to VR, then video, then image, with live as the last choice; position 1
     * shows video only after a VR page. The last position is live whenever hasLive holds, and
     * every other position is an image. Example: no VR, a video, 3 images and a live status give 4
     * pages: video, image, image, live.
     */
    public int showType(int position) {
        if (position == 0) {
            if (hasVr()) {
                return TYPE_VR;
            } else if (hasVideo()) {
                return TYPE_VIDEO;
            } else if (hasImage()) {
                return TYPE_IMAGE;
            } else {
                return TYPE_LIVE;
            }
        }
        if (position == 1) {
            if (hasVr() && hasVideo()) {
                return TYPE_VIDEO;
            } else if (hasImage()) {
                // With no VR and a single image, position 1 is not an image and falls to live.
                if (hasVr() || getMediaCount() > 1)
                    return TYPE_IMAGE;
            }
            return TYPE_LIVE;
        }
        if (position == getCount() - 1) {
            if (hasLive()) {
                return TYPE_LIVE;
            } else {
                return TYPE_IMAGE;
            }
        }
        return TYPE_IMAGE;
    }

    public boolean hasVr() {
        return !TextUtils.isEmpty(vrUrl);
    }

    public boolean hasLive() {
        // Live counts as present for the VALID, LIVING, OVER and RECORDED statuses, though only
        // LIVING and RECORDED respond to a click.
        return secondHouse != null && ((secondHouse.getZb_status() == RentMyLiveStatus.VALID.getType())
                || (secondHouse.getZb_status() == RentMyLiveStatus.LIVING.getType())
                || (secondHouse.getZb_status() == RentMyLiveStatus.OVER.getType())
                || (secondHouse.getZb_status() == RentMyLiveStatus.RECORDED.getType()));
    }

    public boolean hasVideo() {
        return media != null && CollectionUtil.hasData(media.getVideo());
    }

    public boolean hasImage() {
        return getMediaCount() != 0;
    }

    /**
     * CheckRentZbValidAction serves as both the source and the subscriber of the observable, and
     * its success callback forwards to listener. The compose step casts mContext to Activity, so
     * this must only run with an Activity context; its error callback does nothing.
     */
    private void checkRentZb(String houseId, String zbId, CheckRentZbValidAction.OnCheckResultListener listener) {
        CheckRentZbValidAction action = new CheckRentZbValidAction(mContext, houseId, zbId, () -> {
            if (listener != null) {
                listener.onSuccess();
            }
        });
        Observable.unsafeCreate(action)
                .compose(RxAndroidUtils.asyncAndError((Activity) mContext, -1, (code, success, msg) -> {
                }))
                .subscribe(action);
    }
}
