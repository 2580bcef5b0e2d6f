/*
 * Shows a house's albums as a vertical list in which each row is a titled four-column photo grid
 * backed by its own HouseAlbumPhotoAdapter. A grid with more than twelve photos starts collapsed
 * to twelve cells, and the last cell acts as show-more. Tapping it rebuilds the grid with every
 * photo and records that on the Album, so later binds stay expanded. Other photo taps go to a
 * viewer chosen by the album's flags. A plain-photo tap opens a full-screen gallery over a flat
 * url/name list that setPhotoUrlsAndNames must build first, plus hId and channel from
 * setHouseInfo, while curHouse and playHouse feed the VR and video viewers.
 */
package com.jalrarix.newly.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.newhouse.model.Album;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.newly.R;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class HouseAlbumAdapter extends NormalRecyclerAdapter<Album, HouseAlbumAdapter.HouseAlbumViewHolder> {
    private String hId;
    private String channel;
    private House curHouse;
    private House playHouse;
    /**
     * Passed to the VR viewer and to the video analytics event; it stays empty unless the
     * two-argument constructor supplies it.
     */
    private String contextId = "";
    private static final int NUM_COLUMNS = 4;
    /**
     * A grid collapses when it has more than NUM_COLUMNS * SHOW_MORE_LINES = 12 photos.
     */
    private static final int SHOW_MORE_LINES = 3;
    /**
     * photoUrls and photoNames are parallel lists over the plain photos of all albums, so entry i
     * of one pairs with entry i of the other.
     */
    private ArrayList<String> photoUrls = new ArrayList<>();
    private ArrayList<String> photoNames = new ArrayList<>();

    public HouseAlbumAdapter(Context context) {
        super(context);
    }

    public HouseAlbumAdapter(Context context, String contextId) {
        super(context);
        this.contextId = contextId;
    }

    public void setHouseInfo(String hId, String channel) {
        this.hId = hId;
        this.channel = channel;
    }

    public void setCurHouse(House curHouse) {
        this.curHouse = curHouse;
    }

    public void setPlayHouse(House playHouse) {
        this.playHouse = playHouse;
    }

    public void setPhotoUrlsAndNames(List<Album> list) {
        // Both lists are cleared first, so a second call replaces the contents rather than
        // appending.
        if (photoUrls != null && !photoUrls.isEmpty()) {
            photoUrls.clear();
        }
        if (photoNames != null && !photoNames.isEmpty()) {
            photoNames.clear();
        }
        if (list != null && !list.isEmpty()) {
            // Drops null albums, albums flagged qjkf, video or VR, and albums without photos, then
            // keeps each non-null photo with a non-empty URL. No scheduler is set, so the chain
            // runs synchronously and the lists are full when the method returns.
            Observable.fromIterable(list)
                    .filter(it -> (it != null) && (!"1".equals(it.getA_is_qjkf())) && (!"1".equals(it.getA_is_videos())) && (!"1".equals(it.getA_is_vr())) && (it.getA_photos() != null) && (!it.getA_photos().isEmpty()))
                    .flatMap(it -> Observable.fromIterable(it.getA_photos()))
                    .filter(it -> (it != null) && (!TextUtils.isEmpty(it.getP_url())))
                    .subscribe(ite -> {
                        photoUrls.add(ite.getP_url());
                        photoNames.add(ite.getP_name());
                    });
        }
    }

    @Override
    public void onBindData(HouseAlbumViewHolder holder, int position) {
        Album album = getItem(position);

        // Hidden first, so a recycled row whose album has no photos does not show the previous
        // album's grid.
        holder.mHouseAlbumGridView.setVisibility(View.GONE);

        holder.mHouseAlbumTitle.setText(album.getA_name());

        if (album.getA_photos() != null && !album.getA_photos().isEmpty()) {
            holder.mHouseAlbumGridView.setVisibility(View.VISIBLE);
            // True when the album has more than 12 photos and has not been expanded; 15 unexpanded
            // photos show the first 12. The AtomicBoolean is shared with the grid's click handler,
            // which flips it when the show-more cell is tapped.
            AtomicBoolean needShowMore = new AtomicBoolean((album.getA_photos().size() > NUM_COLUMNS * SHOW_MORE_LINES) && (!album.isHasClickShowMore()));
            // Copies the photos so the subList below is a view of this local list rather than of
            // the album's own list.
            List<Photo> photos = new ArrayList<>();
            photos.addAll(album.getA_photos());
            setGridAdapter(holder.mHouseAlbumGridView, needShowMore.get() ? photos.subList(0, NUM_COLUMNS * SHOW_MORE_LINES) : photos, album, needShowMore);
        }
    }

    @Override
    public HouseAlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.house_album_item, parent, false);
        return new HouseAlbumViewHolder(view);
    }

    private void setGridAdapter(RecyclerView gridview, List<Photo> list, final Album album, final AtomicBoolean needShowMore) {
        // A new child adapter is built on every call, both at bind time and after show-more, so no
        // grid state carries over.
        final HouseAlbumPhotoAdapter adapter = new HouseAlbumPhotoAdapter(context);
        adapter.setNeedShowMore(needShowMore.get());
        gridview.setAdapter(adapter);
        adapter.setData(list);
        adapter.setAlbum(album);
        adapter.notifyDataSetChanged();
        adapter.setOnClickListener(new NormalRecyclerAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                // Ignores taps outside the child adapter's current data range.
                if (position < 0 || adapter.getItemCount() <= 0 || position >= adapter.getItemCount()) {
                    return;
                }
                Photo photo = adapter.getItem(position);
                if (photo == null) {
                    return;
                }

                if (album == null) {
                    return;
                }
                // 最后一格为“查看更多”，点击后展开全部图片
                if (needShowMore.get()) {
                    // While collapsed, the last cell (the twelfth) is show-more. It clears the
                    // flag, rebuilds the grid with all photos, and marks the album so onBindData
                    // keeps it expanded after recycling. Every other cell opens the viewer as
                    // usual.
                    if (position == adapter.getItemCount() - 1) {
                        needShowMore.set(false);
                        setGridAdapter(gridview, album.getA_photos(), album, needShowMore);
                        album.setHasClickShowMore(true);
                    } else {
                        openDisplayActivity(photo, "1".equals(album.getA_is_vr()), "1".equals(album.getA_is_videos()),
                                "1".equals(album.getA_is_qjkf()), "1".equals(album.a_is_aerial));
                    }
                } else {
                    openDisplayActivity(photo, "1".equals(album.getA_is_vr()), "1".equals(album.getA_is_videos()),
                            "1".equals(album.getA_is_qjkf()), "1".equals(album.a_is_aerial));
                }
            }
        });
    }

    private void openDisplayActivity(Photo photo, boolean isVrAlbum, boolean isVideoAlbum, boolean isPanoramaAlbum,
                                     boolean isAerialAlbum) {
        if (photo == null || TextUtils.isEmpty(photo.getP_url())) {
            return;
        }
        // The branch order sets precedence when an album carries several flags: VR, then qjkf,
        // then video, then aerial, then plain.
        if (isVrAlbum) {
            //vr
            String url = photo.getP_url();
            // Without curHouse the raw photo URL is opened; with it, the URL is built from the
            // house's consultant data and agent-open flag.
            if (null != curHouse) {
                url = Utils.buildVRKFUrl(photo.getP_url(), curHouse.getConsultantBean(), curHouse.isAgentOpen());
            }
            Utils.openVRDisplayActivity(context, url, contextId);
        } else if (isPanoramaAlbum) {
            //全景
            Utils.openPanoramaDisplayActivity(context, photo);
        } else if (isVideoAlbum) {
            //视频
            AnalyticsAgent.onCustomClick(context.getClass().getName(), "xfxqy-spsfxcurk", null, contextId);
            // Video playback is looked up by photo id rather than URL, with playHouse passed
            // along.
            Utils.openTalkVideoActivity(photo.getP_id(), playHouse);
        } else if (isAerialAlbum) {
            //航拍
            UrlGetActivity.start(context, photo.getP_url());
        } else {
            //normal
            int index = getIndex(photo.getP_url());
            if (index != -1 && photoUrls != null && !photoUrls.isEmpty() && photoNames != null
                    && !photoNames.isEmpty() && photoUrls.size() == photoNames.size()) {
                openAlbumFullScreenActivity(index, photoNames, photoUrls);
            }
        }
    }

    private void openAlbumFullScreenActivity(int index, ArrayList<String> names, ArrayList<String> urls) {
        if (urls == null || urls.isEmpty() || names == null || names.isEmpty() || urls.size() != names.size()) {
            return;
        }
        // Any out-of-range index falls back to the first photo; index 20 with 15 urls opens photo
        // 0.
        if (index < 0) {
            index = 0;
        }
        if (index >= urls.size()) {
            index = 0;
        }
        AlbumFullScreenActivity.startFromHouseAlbum(context, "", names, hId, channel, index, urls, true);
    }

    /**
     * Linear search for the first exact URL match. It returns -1 for an empty list or no match,
     * and 0 for an empty curUrl.
     */
    public int getIndex(String curUrl) {
        if (photoUrls == null || photoUrls.isEmpty()) {
            return -1;
        }
        if (TextUtils.isEmpty(curUrl)) {
            return 0;
        }
        for (int i = 0; i < photoUrls.size(); i++) {
            if (curUrl.equals(photoUrls.get(i))) {
                return i;
            }
        }
        return -1;
    }

    class HouseAlbumViewHolder extends RecyclerView.ViewHolder {
        TextView mHouseAlbumTitle;
        RecyclerView mHouseAlbumGridView;

        HouseAlbumViewHolder(View itemView) {
            super(itemView);
            mHouseAlbumTitle = itemView.findViewById(R.id.house_album_title);
            mHouseAlbumGridView = itemView.findViewById(R.id.photo_wall);
            // Each row's grid gets four columns. Nested scrolling is off so that the outer list
            // does the scrolling.
            mHouseAlbumGridView.setLayoutManager(new GridLayoutManager(context, NUM_COLUMNS));
            mHouseAlbumGridView.setNestedScrollingEnabled(false);
        }
    }
}
