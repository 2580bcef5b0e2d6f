/*
 * Shows a home floor with two tabs, live broadcasts and talk videos, in one RecyclerView. setData
 * is expected in two passes: a module-config list first records videoStatus, which decides whether
 * the later MainConfig payload keeps its live list, its video list or both. The MainConfig pass
 * stores the lists, picks the initial tab and builds a MultiItemTypeAdapter whose three inner
 * delegates render live rows, video rows and a trailing "more" row produced by getList. Switching
 * tabs swaps the adapter's data for getList of the other list, and a video row tap fetches house
 * detail through jumpTalkHouse before opening the player.
 */
package com.jalrarix.newhouse.ui.fragment.home.strategy;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.TimeUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.navigator.LiveNavigator;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.type.HomeVideoType;
import com.jalrarix.library.ui.menu.MenuUtil;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.databinding.HomeVideoHouseBinding;
import com.jalrarix.newhouse.model.HomeLiveHouse;
import com.jalrarix.newhouse.model.HomeVideoHouse;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.MainConfig;
import com.jalrarix.newhouse.model.ModuleConfigNew;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.tencent.bugly.crashreport.CrashReport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 视频直播和谈房视频
 */

public class VideoHouseIViewStrategy implements IViewStrategy {
    /**
     * Inflated by load and attached to the parent. It is null until then.
     */
    HomeVideoHouseBinding binding;
    //直播
    List<HomeLiveHouse> liveList;
    //视频
    List<HomeVideoHouse> videoList;
    /**
     * Rebuilt on each MainConfig pass that has data. The tab listener reads this field, so it
     * refers to the latest adapter.
     */
    MultiItemTypeAdapter adapter;
    /**
     * Starts at -1 until a config list arrives. 1 drops live items, 0 drops videos, and any other
     * value keeps both, so a MainConfig arriving first shows both lists.
     */
    private int videoStatus = -1;

    @Override
    public void load(ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.home_video_house, parent, true);
    }

    @Override
    public void setData(Object data) {
        if (data == null) {
            binding.getRoot().setVisibility(View.GONE);
            return;
        }
        // A non-empty config list only records the video switch and hides the floor; the
        // MainConfig payload comes in a later call. An empty list only hides the floor.
        if (data instanceof List) {
            List configList = (List) data;
            if (CollectionUtil.hasData(configList)) {
                binding.getRoot().setVisibility(View.GONE);
                // Only the first entry's isVideo is read. It is also published to
                // AppProfile.VIDEO_FLOOR_SWITCH.
                videoStatus = ((ModuleConfigNew.ModuleContent) configList.get(0)).getIsVideo();
                AppProfile.VIDEO_FLOOR_SWITCH = videoStatus;
                return;
            }
            binding.getRoot().setVisibility(View.GONE);
            return;
        } else if (!(data instanceof MainConfig)) {
            binding.getRoot().setVisibility(View.GONE);
            return;
        }

        MainConfig mainConfig = (MainConfig) data;

        List<HomeLiveHouse> zhibo_list = mainConfig.getZhibo_list();
        List<HomeVideoHouse> video_list = mainConfig.getVideo_list();

        // Filtering happens on the local lists before they are stored, so liveList and videoList
        // already reflect the switch.
        if (videoStatus == 1) {
            zhibo_list = null;
        } else if (videoStatus == 0) {
            video_list = null;
        }

        if (!CollectionUtil.hasData(zhibo_list)) {
            binding.liveVideo.setVisibility(View.GONE);
        } else {
            binding.liveVideo.setVisibility(View.VISIBLE);
        }

        if (!CollectionUtil.hasData(video_list)) {
            binding.talkVideo.setVisibility(View.GONE);
        } else {
            binding.talkVideo.setVisibility(View.VISIBLE);
        }
        liveList = zhibo_list;
        videoList = video_list;
        // With both lists empty, the whole floor is hidden and no adapter or tab listener is set
        // up on this pass.
        if (!CollectionUtil.hasData(liveList) && !CollectionUtil.hasData(videoList)) {
            binding.getRoot().setVisibility(View.GONE);
            return;
        }
        binding.getRoot().setVisibility(View.VISIBLE);

        // Live is the initial tab when it has data. The video tab is checked only when there is no
        // live data.
        if (CollectionUtil.hasData(zhibo_list)) {
            adapter = new MultiItemTypeAdapter(binding.getRoot().getContext(), getList(0));
            binding.liveVideo.setChecked(true);
            binding.liveVideo.setTextColor(Color.parseColor("#FF671B"));
            binding.talkVideo.setTextColor(Color.parseColor("#222222"));
            binding.liveVideo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            binding.talkVideo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else {
            adapter = new MultiItemTypeAdapter(binding.getRoot().getContext(), getList(1));
            binding.talkVideo.setChecked(true);
            binding.talkVideo.setTextColor(Color.parseColor("#FF671B"));
            binding.liveVideo.setTextColor(Color.parseColor("#222222"));
            binding.talkVideo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            binding.liveVideo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }

        // The delegates pick rows by the item's class, so live, video and marker objects can share
        // one list.
        adapter.addItemViewDelegate(new LiveItem());
        adapter.addItemViewDelegate(new MoreItem());
        adapter.addItemViewDelegate(new VideoItem());
        binding.rvLiveVideoHouse.setAdapter(adapter);

        // Each tab switch replaces the data with a fresh list from getList and restyles both
        // labels with the same sizes used for the initial tab.
        binding.mGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.live_video:
                    adapter.setmDatas(getList(0));
                    binding.liveVideo.setTextColor(Color.parseColor("#FF671B"));
                    binding.talkVideo.setTextColor(Color.parseColor("#222222"));
                    binding.liveVideo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    binding.talkVideo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    adapter.notifyDataSetChanged();
                    break;
                case R.id.talk_video:
                    adapter.setmDatas(getList(1));
                    binding.talkVideo.setTextColor(Color.parseColor("#FF671B"));
                    binding.liveVideo.setTextColor(Color.parseColor("#222222"));
                    binding.talkVideo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    binding.liveVideo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    adapter.notifyDataSetChanged();
                    break;
            }
        });
    }

    // 最多取5条，满5条时追加"更多"项
    private List getList(int type) {
        // Type 0 reads liveList and any other value reads videoList, so the chosen list must be
        // non-null. With seven live items the result is the first five plus the type 1 marker, six
        // rows. With exactly five, the marker is still appended. With three items, only those
        // three are returned.
        List list = new ArrayList();
        if (type == 0) {
            if (liveList.size() >= 5) {
                list.addAll(liveList.subList(0, 5));
                // The marker's type value tells MoreItem which screen its click should open.
                list.add(HomeVideoType.getType(1));
            } else {
                list.addAll(liveList);
            }
        } else {
            if (videoList.size() >= 5) {
                list.addAll(videoList.subList(0, 5));
                list.add(HomeVideoType.getType(2));
            } else {
                list.addAll(videoList);
            }

        }
        return list;
    }

    @Override
    public void update() {

    }

    /**
     * Renders a HomeLiveHouse row: cover, title, a background chosen by position and a status icon
     * chosen by zb_status.
     */
    class LiveItem implements ItemViewDelegate {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_live_video_house;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof HomeLiveHouse;
        }

        @Override
        public void convert(ViewHolder holder, Object item, int position) {
            HomeLiveHouse liveHouse = (HomeLiveHouse) item;
            ((HouseDraweeView) holder.getView(R.id.draw_video)).setImageUrl(liveHouse.getCover_img());
            holder.setText(R.id.video_floor_title, liveHouse.getTitle());
            holder.setOnClickListener(R.id.rl_house_feature, view -> {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.MainFragment", "sy-zblb-lbx", null);
                // getActivityFromView returns null if the root view's context does not wrap an
                // Activity.
                LiveNavigator.navagator(getActivityFromView(binding.getRoot()), liveHouse.getId());
            });
            // Only positions 0 to 4 get a background. Because getList caps live rows at five, with
            // the marker at position 5, every live row is covered.
            switch (position) {
                case 0:
                    holder.setBackgroundColor(R.id.live_title_iv, Color.parseColor("#4C5680"));
                    break;
                case 1:
                    holder.setBackgroundColor(R.id.live_title_iv, Color.parseColor("#988169"));
                    break;
                case 2:
                    holder.setBackgroundColor(R.id.live_title_iv, Color.parseColor("#699880"));
                    break;
                case 3:
                    holder.setBackgroundColor(R.id.live_title_iv, Color.parseColor("#685A80"));
                    break;
                case 4:
                    holder.setBackgroundColor(R.id.live_title_iv, Color.parseColor("#58698B"));
                    break;
            }
            //1即将直播 2直播中 4直播回顾
            switch (liveHouse.getZb_status()){
                case "1":
                    holder.setImageResource(R.id.video_floor_status,R.drawable.video_floor_pre);
                    holder.getView(R.id.video_floor_time).setVisibility(View.VISIBLE);
                    // zbtime is treated as seconds. Multiplying by 1000L promotes the product to
                    // long, so 1,700,000,000 seconds becomes 1,700,000,000,000 ms without int
                    // overflow.
                    holder.setText(R.id.video_floor_time,TimeUtils.millis2String(liveHouse.getZbtime()*1000L, new SimpleDateFormat("yyyy.MM.dd HH:mm")));
                    break;
                case "2":
                    holder.setImageResource(R.id.video_floor_status,R.drawable.video_floor_live);
                    break;
                case "4":
                    holder.setImageResource(R.id.video_floor_status,R.drawable.video_floor_back);
                    break;
            }

        }
    }

    /**
     * Renders the trailing "more" row. Marker type 1 leads to the live list route, type 2 to the
     * new-house menu jump, and any other type gets no click listener.
     */
    class MoreItem implements ItemViewDelegate {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_recommend_house_more;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof HomeVideoType;
        }

        @Override
        public void convert(ViewHolder holder, Object item, int position) {
            HomeVideoType homeVideoType = (HomeVideoType) item;
            if (homeVideoType.getType() == 1) {
                holder.setOnClickListener(R.id.m_more, view -> {
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.MainFragment", "sy-zblb-gd", null);
                    ARouter.getInstance().build("/live/list").navigation();
                });
            } else if (homeVideoType.getType() == 2) {
                holder.setOnClickListener(R.id.m_more, view -> {
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.MainFragment", "sy-spsflb-gd", null);
                    MenuUtil.jumpNewHouse(binding.getRoot().getContext());
                });
            }
        }
    }

    /**
     * Renders a HomeVideoHouse row with picture and title. A tap goes through jumpTalkHouse rather
     * than opening the player directly.
     */
    class VideoItem implements ItemViewDelegate {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_talk_video_house;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof HomeVideoHouse;
        }

        @Override
        public void convert(ViewHolder holder, Object item, int position) {
            HomeVideoHouse homeVideoHouse = (HomeVideoHouse) item;
            ((HouseDraweeView) holder.getView(R.id.talk_video_pic)).setImageUrl(homeVideoHouse.getPic_address());
            holder.setText(R.id.talk_video_title, homeVideoHouse.getPic_video_title());
            holder.setOnClickListener(R.id.rl_house_video, view -> {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.MainFragment", "sy-spsflb-lbx", null);
                jumpTalkHouse(homeVideoHouse, getActivityFromView(binding.getRoot()));
            });
        }
    }

    private void jumpTalkHouse(HomeVideoHouse homeVideoHouse, Activity activity) {
        // The house detail is loaded first because the player is opened with a House object. The
        // request shows a loading dialog on the activity and is unsubscribed when that activity is
        // destroyed.
        RetrofitSingleton.create(BaseUrlService.class)
                .getHouseDetail(homeVideoHouse.getH_id(), homeVideoHouse.getChannel(), AppProfile.instance().getNewhouseKFParams())
                .compose(RxAndroidUtils.asyncAndDialog(activity, "正在努力加载~~"))
                .compose(LifecycleBinder.subscribeUtilEvent(activity, LifecycleEvent.ON_DESTROYED))
                .subscribe(new Subscriber<House>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only reported to Bugly, and nothing is opened.
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onNext(House house) {
                        // Opens the talk video with the row's pic id and the fetched house.
                        Utils.openTalkVideoActivity(homeVideoHouse.getPic_id(), house);
                    }
                });

    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until it finds an Activity. It returns
     * null for a null view or when the chain ends without one.
     */
    public static Activity getActivityFromView(View view) {
        if (null != view) {
            Context context = view.getContext();
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        return null;
    }
}
