/*
 * Shows the detail page for one ladder, identified by the id in the launch intent. It fetches the
 * ladder, fills each section of the bound layout from it, and then fetches news for the ladder's
 * project. The loaded Ladder is shared state: each refresh replaces it and rebuilds the views, and
 * click handlers read it when tapped, so most of them do nothing while it is still null. A
 * one-second CountDownTimer, measured against server time through a stored clock offset, drives
 * the end-of-registration display and refetches the ladder once the end passes. Login, follow and
 * apply flows come back through onLogin and onActivityResult, which match the request codes
 * declared at the top.
 */
package com.jalrarix.library.ui.ladder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.databinding.ActivityLadderDetailBinding;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.ui.SingleTaskUrlGetActivity;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.im.NIMUtils;
import com.jalrarix.library.ui.news.NewsDispatchActivity;
import com.jalrarix.library.ui.newhome.FlatsDetailActivity;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.library.ui.views.LadderReachProgress;
import com.jalrarix.library.ui.views.SpannableTextView;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryPick;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.Ladder;
import com.jalrarix.newhouse.model.ProjectPhoto;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.HouseNews;
import com.van.banner.Banner;
import com.van.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * Extends BaseCompatActivity: it fills in the preparedCreate and initData hooks, and overrides
 * onLogin to resume the flows that needed a login.
 */
public class LadderDetailActivity extends BaseCompatActivity {
    /**
     * Request code passed to LadderApplyActivity.start. A RESULT_OK returning with it in
     * onActivityResult refreshes the ladder and shows the success notice.
     */
    public static final int REQUEST_CODE_APPLY = 1;
    /**
     * Intent extra key for the ladder id. start and getPushIntent write it, and getData reads it.
     */
    public static final String KEY_ID = "ladder_id";
    /**
     * Durations are in seconds, matching the server timestamps: ONE_HOUE is 3600 and ONE_DAY is
     * 86400.
     */
    public static final long ONE_HOUE = 60 * 60;
    public static final long ONE_DAY = ONE_HOUE * 24;
    /**
     * Sent as the flag extra to the login route from the follow button. onLogin matches it and
     * runs the follow after the user logs in.
     */
    public static final int REQUEST_CODE_LOGIN = 2;
    /**
     * Sent as the flag extra to the login route from the apply button. onLogin matches it,
     * refetches the ladder and then runs gotoApply on the fresh data.
     */
    public static final int REQUEST_CODE_GO_APPLY = 3;
    /**
     * Index badges for gift rows, chosen by position modulo the array length, so the sixth gift
     * (position 5) reuses the first drawable.
     */
    public static final int[] GIFT_INDEX_RES = {
            R.drawable.ladder_gift_1,
            R.drawable.ladder_gift_2,
            R.drawable.ladder_gift_3,
            R.drawable.ladder_gift_4,
            R.drawable.ladder_gift_5
    };
    /**
     * Last ladder returned by the server. It stays null until the first response arrives, which is
     * why most handlers return early on null.
     */
    Ladder ladder;
    String ladderId;
    /**
     * Created in preparedCreate; every view access in this class goes through it.
     */
    ActivityLadderDetailBinding binding;
    /**
     * Built lazily by initApplyDialod on first use and then reused, so it keeps the ladder id and
     * hd_url_xieyi it was given at that moment.
     */
    LadderApplyDialog dialog;
    /**
     * Left margin read from the first bound grid item and shared by the gift and huxing adapters.
     * Zero means it has not been captured yet.
     */
    int margin;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // Data binding inflates and sets the layout in one call. binding must exist before
        // initData touches any view.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ladder_detail);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initData() {
        // getData must run first because requestLadderDetail reads ladderId.
        getData();
        requestLadderDetail(false);
        addListener();
    }

    private void addListener() {
        // Logged-out users go to the login route with the GO_APPLY flag. The result comes back
        // through onLogin, not onActivityResult.
        binding.mBottomLayout.mApply.setOnClickListener(v -> {
            if (!UserProfile.instance().isLogin()) {
                ARouter.getInstance()
                        .build("/library/login")
                        .withString("pageId", "LadderDetailActivity")
                        .withString("intent_login_from_scene", "JTTsign")
                        .withBoolean("newstart", true)
                        .withInt("flag", REQUEST_CODE_GO_APPLY)
                        .navigation();
            } else {
                gotoApply();
            }
        });
        binding.mNavagator.getBtn_left().setOnClickListener(v -> finish());
        // Records the share click, then passes the current ladder and the content root view to
        // ShareOperation.
        binding.mNavagator.getBtn_right().setOnClickListener((view) -> {
            AnalyticsAgent.onCustomClick(LadderDetailActivity.class.getName(), "jttxqy-fx", null);
            ShareOperation.shareLadder(view.getContext(),findViewById(android.R.id.content), ladder);
        });
        binding.mBottomLayout.mTel.setOnClickListener(v -> {
            if (ladder == null) return;
            AnalyticsAgent.onCustomClick(LadderDetailActivity.class.getName(), "jttxqy-dhzx", null);
            TelUtil.getCallIntent(ladder.hd_tel1, v.getContext(), "sell");
        });
        binding.mBottomLayout.mIm.setOnClickListener(v -> {
            // Chat needs the project info as well as the ladder, so both are checked before
            // anything is logged or opened.
            if (ladder == null || ladder.hd_prjinfo == null) return;
            AnalyticsAgent.onCustomClick(LadderDetailActivity.class.getName(), "jttxqy-zxzx", null);
            // The chat screen takes a House card, so a temporary House is filled from the project
            // info only to build the message item.
            House house = new House();
            house.setCardInfo(ladder.hd_prjinfo);
            // The key joins the project id and the account id, so each project and account pair
            // gets its own conversation key.
            String content = "key_newhouse_detail_" + ladder.hd_prjid + "_" + ladder.hd_accid;
            IMUtils.startHouseItemChatActivity(LadderDetailActivity.this,
                    ladder.hd_prjid, ladder.hd_accid, true,
                    content, NIMUtils.getHouseItem(house, "newhouse"), false, "newHouseIMNormal");
        });
        binding.mProgressLayout.mAttention.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(LadderDetailActivity.class.getName(), "jttxqy-ljgz", null);
            // Following needs a login. After login, onLogin sees REQUEST_CODE_LOGIN and calls
            // requestFollow itself, so the user does not have to tap again.
            if (!UserProfile.instance().isLogin()) {
                ARouter.getInstance()
                        .build("/library/login")
                        .withString("pageId", "LadderDetailActivity")
                        .withInt("flag", REQUEST_CODE_LOGIN)
                        .navigation();
            } else {
                requestFollow();
            }
        });
        binding.mLoupanLayout.mMore.setOnClickListener(v -> {
            if (ladder == null) return;
            AnalyticsAgent.onCustomClick(LadderDetailActivity.class.getName(), "jttxqy-cklpxq", null);
            // Opens the project page keyed by the ladder's list id and its project channel.
            Intent intent = NewHouseRefectorActivity.getActivityIntent(LadderDetailActivity.this, null);
            intent.putExtra("h_id", ladder.hd_listid);
            intent.putExtra("channel", ladder.hd_prjinfo.getChannel());
            startActivity(intent);
        });
        binding.mGiftLayout.mMore.setOnClickListener(v -> {
            if (ladder == null) return;
            // This more link and every gift row open the same hd_url_gift page.
            UrlGetActivity.start(this, ladder.hd_url_gift);
            AnalyticsAgent.onCustomClick(LadderDetailActivity.class.getName(), "jttxqy-dcl-xq", null);
        });
    }

    /**
     * Creates the dialog only once. When the dialog reports an apply, its listener refetches the
     * ladder so the bottom button shows the new state. gotoApply has already checked that ladder
     * is non-null before calling this.
     */
    private void initApplyDialod() {
        if (dialog == null) {
            dialog = new LadderApplyDialog(LadderDetailActivity.this, ladderId, ladder.hd_url_xieyi);
            dialog.setOnApplyListener(() -> requestLadderDetail(false));
        }
    }

    /**
     * Fetches the ladder for ladderId. On each success it replaces ladder, rebuilds all sections
     * and reloads the news. When gotoApplyAfter is true it then continues into gotoApply, which is
     * how the post-login apply flow acts on fresh data. The subscription is bound to the
     * ON_DESTROYED lifecycle event through LifecycleBinder.
     */
    private void requestLadderDetail(boolean gotoApplyAfter) {
        RetrofitSingleton.create(BaseUrlService.class)
                .getLadderDetail(ladderId)
                .compose(RxAndroidUtils.asyncAndDialog(LadderDetailActivity.this))
                .compose(LifecycleBinder.subscribeUtilEvent(LadderDetailActivity.this, LifecycleEvent.ON_DESTROYED))
                .subscribe(ladderBaseRoot -> {
                    // ladder must be replaced before initViews runs, because initViews and every
                    // handler read this field rather than the response.
                    ladder = ladderBaseRoot.getData();
                    initViews();
                    // The news request needs hd_prjinfo from this response, so it only starts
                    // after ladder has been set.
                    requestNews();
                    if (gotoApplyAfter) {
                        gotoApply();
                    }
                });
    }


    /**
     * Hides the news block when there is no project house id to query. Otherwise it asks for news
     * by house id and channel.
     */
    private void requestNews() {
        if (ladder == null || ladder.hd_prjinfo == null ||
                TextUtils.isEmpty(ladder.hd_prjinfo.getHouseId())) {
            binding.mNewsLayout.getRoot().setVisibility(View.GONE);
            return;
        }
        RetrofitSingleton.create(BaseUrlService.class)
                .houseNews(ladder.hd_prjinfo.getHouseId(), ladder.hd_prjinfo.getChannel(),
                        1, 5)
                .compose(RxAndroidUtils.asyncAndError(LadderDetailActivity.this))
                .compose(LifecycleBinder.subscribeUtilEvent(LadderDetailActivity.this, LifecycleEvent.ON_DESTROYED))
                .subscribe(listBaseRootList -> {
                    // A missing or empty list hides the block instead of leaving an empty list on
                    // screen.
                    if (listBaseRootList.getData() == null || listBaseRootList.getData().size() == 0) {
                        binding.mNewsLayout.getRoot().setVisibility(View.GONE);
                    } else {
                        // Each refresh sets a new adapter. Each row opens the article by its news
                        // id and logs the click.
                        binding.mNewsLayout.mList.setAdapter(new CommonAdapter<HouseNews>(LadderDetailActivity.this,
                                R.layout.item_ladder_news, listBaseRootList.getData()) {
                            @Override
                            protected void convert(ViewHolder holder, HouseNews houseNews, int position) {
                                holder.setText(R.id.m_title, houseNews.getTitle());
                                holder.setText(R.id.m_content, houseNews.getDescription());
                                holder.getConvertView().setOnClickListener(view -> {
                                    Intent intent = new Intent(view.getContext(), NewsDispatchActivity.class);
                                    intent.putExtra("id", houseNews.getNews_id());
                                    startActivity(intent);
                                    AnalyticsAgent.onCustomClick(LadderDetailActivity.class.getName(),
                                            "jttxqy-xgzxdj", null);
                                });
                            }
                        });
                    }
                });
    }

    /**
     * Sends the follow request for the loaded ladder's hd_id. On success a notice dialog appears,
     * and its confirm button runs checkNotifacation; the negative button does nothing.
     */
    private void requestFollow() {
        if (ladder == null)
            return;
        final String hdId = ladder.hd_id;
        RetrofitSingleton.create(BaseUrlService.class)
                .ladderFollow(hdId)
                .compose(RxAndroidUtils.asyncAndDialog(LadderDetailActivity.this))
                .subscribe(new Action1<BaseRoot>() {
                    @Override
                    public void call(BaseRoot baseRoot) {
                        CustomDialogUtil.showNoticeDialog(LadderDetailActivity.this,
                                "关注成功，该楼盘折扣进度我们会及时通知您",
                                "我知道了",
                                new ConfirmDialogListener() {
                                    @Override
                                    public void onPositive(DialogInterface dialog) {
                                        checkNotifacation();
                                    }

                                    @Override
                                    public void onNegative(DialogInterface dialog) {

                                    }
                                });
                    }
                });
    }

    /**
     * Fills every section from ladder and hides sections whose data is null or empty. It runs
     * after every successful fetch.
     */
    private void initViews() {
        if (ladder == null) return;
        // 图片
        initImgs(ladder.hd_pics);
        // title, 价格
        binding.mTextLayout.mTitle.setText((TextUtils.isEmpty(ladder.hd_itemname) ? "" : "【" + ladder.hd_itemname + "】")
                + ladder.hd_name);
        binding.mTextLayout.mOriginal.setText(ladder.hd_marketprice);
        // The price line is built from styled spans: a grey label, then the last rule's current
        // price in red at size 19, then its max in parentheses at size 12. With no rules it falls
        // back to plain text with a dash.
        binding.mTextLayout.mPrice.setSpannableText(new SpannableTextView.SpannableItem("活动价：", Color.parseColor("#404040"), 13));
        if (ladder.hd_rule != null && ladder.hd_rule.size() > 0) {
            binding.mTextLayout.mPrice.appendSpannable(new SpannableTextView.SpannableItem(ladder.hd_rule.get(ladder.hd_rule.size() - 1)
                    .hd_rule_curprice, Color.RED, 19));
            binding.mTextLayout.mPrice.appendSpannable(new SpannableTextView.SpannableItem("(" + ladder.hd_rule.get(ladder.hd_rule.size() - 1).hd_rule_max + ")", Color.parseColor("#404040"), 12));
        } else {
            binding.mTextLayout.mPrice.setText("活动价：--");
        }
        if (TextUtils.isEmpty(ladder.hd_hxdesc)) {
            binding.mTextLayout.mHuxing.setVisibility(View.GONE);
        } else {
            binding.mTextLayout.mHuxing.setVisibility(View.VISIBLE);
            binding.mTextLayout.mHuxing.setText("参与活动房源: " + ladder.hd_hxdesc);
        }

        // 倒计时
        initLadderTime(ladder.hd_end);
        // 进度
        if (ladder.hd_rule != null && ladder.hd_rule.size() > 0) {
            // Each rule becomes one scale mark made from its discount string and hd_rule_num.
            // Observable.from with no scheduler runs synchronously, so sacles is complete before
            // setScale reads it.
            ArrayList<LadderReachProgress.Sacle> sacles = new ArrayList<>();
            Observable.from(ladder.hd_rule)
                    .map(houseRule -> new LadderReachProgress.Sacle(houseRule.getDisCountStrint(), houseRule.hd_rule_num))
                    .subscribe(sacle -> {
                        sacles.add(sacle);
                    });
            binding.mProgressLayout.mProgress.setScale(sacles);
            binding.mProgressLayout.mProgress.setProgress(ladder.hd_enter_num);
            // Shows the current rule's discount, or a dash when there is no current rule or its
            // discount is empty.
            binding.mProgressLayout.mZhekou.setText(ladder.hd_cur_yh != null && !TextUtils.isEmpty(ladder.hd_cur_yh.hd_rule_discount) ? ladder.hd_cur_yh.hd_rule_discount : "--");
            // A count string of "0" shows as a dash, and any other count gets a person suffix, so
            // "12" becomes 12人. The follow count is shown the same way.
            binding.mProgressLayout.mBaoming.setText("0".equals(ladder.getEnterNumNString()) ?
                    "--" : ladder.getEnterNumNString() + "人");
            binding.mProgressLayout.mGuanzhu.setText("0".equals(ladder.getFollowNumString()) ?
                    "--" : ladder.getFollowNumString() + "人");
        } else {
            // With no rules there is nothing to draw, so the whole progress block is hidden,
            // including the follow button inside it.
            binding.mProgressLayout.getRoot().setVisibility(View.GONE);
        }
        // 惊喜好礼
        if (ladder.hd_yh == null || ladder.hd_yh.size() == 0) {
            binding.mGiftLayout.getRoot().setVisibility(View.GONE);
        } else {
            binding.mGiftLayout.mGrid.setAdapter(new CommonAdapter<Ladder.HdYouhui>(LadderDetailActivity.this,
                    R.layout.item_ladder_detail_gift, ladder.hd_yh) {
                @Override
                protected void convert(ViewHolder holder, Ladder.HdYouhui hdYouhui, int position) {
                    // The first bound item supplies its layout left margin. After that, every item
                    // gets that left margin, and only the last item also gets it on the right.
                    // With three gifts, positions 0 and 1 get (m,0,0,0) and position 2 gets
                    // (m,0,m,0).
                    margin = margin == 0 ?
                            ((RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams()).leftMargin :
                            margin;
                    ((RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams())
                            .setMargins(margin, 0, position + 1 == getItemCount() ? margin : 0, 0);
                    holder.setImageResource(R.id.m_index_img, GIFT_INDEX_RES[position % GIFT_INDEX_RES.length]);
                    holder.setText(R.id.m_index, hdYouhui.hd_yh_title);
                    holder.setText(R.id.m_desc, hdYouhui.hd_yh_content);
                    holder.getConvertView().setOnClickListener(view -> {
                        AnalyticsAgent.onCustomClick(LadderDetailActivity.class.getName(), "jttxqy-dcldj", null);
                        UrlGetActivity.start(view.getContext(), ladder.hd_url_gift);
                    });
                }
            });
        }
        // 楼盘信息
        if (ladder.hd_prjinfo == null) {
            binding.mLoupanLayout.getRoot().setVisibility(View.GONE);
        } else {
            // Each project field row is hidden when its text is empty and made visible otherwise,
            // so a row hidden for one ladder can show again after a refresh.
            if (TextUtils.isEmpty(ladder.hd_prjinfo.getChannelName())) {
                binding.mLoupanLayout.mTypeLayout.setVisibility(View.GONE);
            } else {
                binding.mLoupanLayout.mTypeLayout.setVisibility(View.VISIBLE);
                binding.mLoupanLayout.mType.setText(ladder.hd_prjinfo.getChannelName());
            }
            if (TextUtils.isEmpty(ladder.hd_prjinfo.getDist())) {
                binding.mLoupanLayout.mAreaLayout.setVisibility(View.GONE);
            } else {
                binding.mLoupanLayout.mAreaLayout.setVisibility(View.VISIBLE);
                binding.mLoupanLayout.mArea.setText(ladder.hd_prjinfo.getDist());
            }
            if (TextUtils.isEmpty(ladder.hd_prjinfo.decorate)) {
                binding.mLoupanLayout.mZhuangxiuLayout.setVisibility(View.GONE);
            } else {
                binding.mLoupanLayout.mZhuangxiuLayout.setVisibility(View.VISIBLE);
                binding.mLoupanLayout.mZhuangxiu.setText(ladder.hd_prjinfo.decorate);
            }
            if (TextUtils.isEmpty(ladder.hd_prjinfo.kfsname)) {
                binding.mLoupanLayout.mDevelopersLayout.setVisibility(View.GONE);
            } else {
                binding.mLoupanLayout.mDevelopersLayout.setVisibility(View.VISIBLE);
                binding.mLoupanLayout.mDevelopers.setText(ladder.hd_prjinfo.kfsname);
            }
            if (TextUtils.isEmpty(ladder.hd_prjinfo.loc)) {
                binding.mLoupanLayout.mAddLayout.setVisibility(View.GONE);
            } else {
                binding.mLoupanLayout.mAddLayout.setVisibility(View.VISIBLE);
                binding.mLoupanLayout.mAdd.setText(ladder.hd_prjinfo.loc);
            }

            if (ladder.hd_tags == null || ladder.hd_tags.size() == 0) {
                binding.mLoupanLayout.mFeatureLayout.setVisibility(View.GONE);
            } else {
                binding.mLoupanLayout.mFeatureLayout.setVisibility(View.VISIBLE);
                binding.mLoupanLayout.mFeature.setTags(ladder.hd_tags, R.layout.item_tag_textview);
            }
        }
        // 户型信息
        if (ladder.hd_hxs == null || ladder.hd_hxs.size() == 0) {
            binding.mHuxingLayout.getRoot().setVisibility(View.GONE);
        } else {
            binding.mHuxingLayout.mGrid.setAdapter(new CommonAdapter<ProjectPhoto>(LadderDetailActivity.this,
                    R.layout.item_huxing_grid, ladder.hd_hxs) {
                @Override
                protected void convert(ViewHolder holder, ProjectPhoto photo, int position) {
                    // Same margin rule as the gift grid, using the shared margin field, so
                    // whichever grid binds first sets the value for both.
                    margin = margin == 0 ?
                            ((RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams()).leftMargin :
                            margin;
                    ((RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams())
                            .setMargins(margin, 0, position + 1 == getItemCount() ? margin : 0, 0);
                    // The label is the layout text followed by the area in square metres. The VR
                    // badge is shown according to pic_isvr.
                    holder.setText(R.id.m_huxing, photo.getTingShiWei() + " " + photo.getPic_area() + "㎡");
                    holder.setVisible(R.id.m_vr_img, photo.isPic_isvr());
                    ((HouseDraweeView) holder.getView(R.id.m_img)).setImageURI(photo.getPic_thumb());
                    holder.getConvertView().setOnClickListener(view -> {
                        // FlatsDetailActivity takes a House, so one is built that carries only the
                        // ladder's list id and the photo's channel.
                        House house = new House();
                        house.setH_id(ladder.hd_listid);
                        house.setH_channel_new(photo.getPic_channel());
                        FlatsDetailActivity.start(LadderDetailActivity.this, photo.getPic_id(), house);
                        AnalyticsAgent.onCustomClick(LadderDetailActivity.class.getName(), "jttxqy-tghx", null, photo.getPic_id());
                    });
                }
            });
        }
        // 其他信息
        if (TextUtils.isEmpty(ladder.hd_declare)) {
            binding.mShuoming.setVisibility(View.GONE);
        } else {
            binding.mShuoming.setContent(ladder.hd_declare);
        }
        if (TextUtils.isEmpty(ladder.hd_notice)) {
            binding.mZhuyi.setVisibility(View.GONE);
        } else {
            binding.mZhuyi.setContent(ladder.hd_notice);
        }
        // The unfold listeners log analytics only when a section expands, not when it folds.
        binding.mZhuyi.setOnUnfoldListener(expand -> {
            if (expand) {
                AnalyticsAgent.onCustomClick(LadderDetailActivity.class.getName(), "jttxqy-zysx", null);
            }
        });
        binding.mShuoming.setOnUnfoldListener(expand -> {
            if (expand) {
                AnalyticsAgent.onCustomClick(LadderDetailActivity.class.getName(), "jttxqy-hdgz", null);
            }
        });
        // 底部状态
        binding.mBottomLayout.mApply.setEnabled(ladder.isGong());
        // The button is enabled only when isGong is true. The label picks one of three texts: one
        // when isGong is false, then one by hd_ordered.
        binding.mBottomLayout.mApply.setText(!ladder.isGong() ?
                "已截团" : (ladder.hd_ordered ? "已报名" : "立即报名"));
    }

    /**
     * Builds the banner from the picture hrefs, or from one bundled placeholder resource URI when
     * there are none. The indicator shows only when there is more than one image. Banner positions
     * index urls; they line up with pics only when pics is non-empty.
     */
    private void initImgs(List<Ladder.HdPic> pics) {
        final ArrayList<String> urls = new ArrayList<>();
        if (pics == null || pics.size() == 0) {
            urls.add("res://com.jalrarix.newhouse/" + R.drawable.ad_top_moren);
        } else {
            // The mapping runs synchronously, so urls is filled before setImages reads it below.
            Observable.from(pics)
                    .map(pic -> pic.pic_href)
                    .subscribe(url -> {
                        urls.add(url);
                    });
        }
        binding.mImgLayout.mIndicator.setVisibility(urls.size() > 1 ? View.VISIBLE : View.GONE);
        binding.mImgLayout.mIndicator.setIndicator(0, urls.size());
        binding.mImgLayout.mImgs.vrImage.setImageResource(R.drawable.vrmove);
        binding.mImgLayout.mImgs.photoAlbum.setBackgroundColor(Color.WHITE);
        binding.mImgLayout.mImgs.photoAlbum
                .setImages(urls)
                .setImageType(Banner.BannerImageType.NORMAL)
                .setImageLoader(GalleryPick.getInstance().getGalleryConfig().getImageLoader())
                .setBannerStyle(0)
                .setOnBannerListener(new OnBannerListener() {
                    // A VR picture that has VR info opens its pq_loc page with no toolbar or title
                    // and passes its project id. Any other picture opens the album viewer at the
                    // tapped position, over all urls.
                    @Override
                    public void OnBannerClick(int position) {
                        // the placeholder image has no matching entry in pics
                        if (pics != null && position < pics.size()
                                && pics.get(position).pic_isvr == 1 && pics.get(position).pic_vrinfo != null) {
                            AnalyticsAgent.onCustomClick(LadderDetailActivity.class.getName(),
                                    "jttxqy-ttdj", null, pics.get(position).pic_vrinfo.bindhx);
                            Intent intent = new Intent(LadderDetailActivity.this, SingleTaskUrlGetActivity.class);
                            intent.putExtra(UrlGetActivity.INTENT_URL, pics.get(position).pic_vrinfo.pq_loc);
                            intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR,
                                    true);
                            intent.putExtra(UrlGetActivity.INTENT_SHOW_TITLE, false);
                            intent.putExtra("intent_vr_type", 1);
                            intent.putExtra("intent_house_id", pics.get(position).pic_vrinfo.pq_prjid);
                            startActivity(intent);
                        } else {
                            AnalyticsAgent.onCustomClick(LadderDetailActivity.class.getName(),
                                    "jttxqy-ttdj", null);
                            Intent intent = new Intent(LadderDetailActivity.this, AlbumFullScreenActivity.class);
                            intent.putExtra("pos", position);
                            intent.putStringArrayListExtra("piclist", urls);
                            startActivity(intent);
                        }

                    }

                    @Override
                    public void OnBannerScroll(int position) {
                        // Shows the VR badge only while the current page is a VR picture, and
                        // moves the indicator to the same page.
                        binding.mImgLayout.mImgs.vrImage.setVisibility(pics != null && position < pics.size()
                                && pics.get(position).pic_isvr == 1 ? View.VISIBLE : View.GONE);
                        binding.mImgLayout.mIndicator.select(position);
                    }
                })
                .isAutoPlay(false)
                .start();
    }

    /**
     * End of registration in server seconds. It is kept so onResume can restart the countdown.
     */
    long endTime;
    /**
     * At most one timer ticks at a time, because initLadderTime cancels the previous one before
     * starting a new one.
     */
    CountDownTimer timer;
    /**
     * Device clock minus server clock, in seconds. It is kept after the first nonzero measurement,
     * and subtracting it from device time estimates server time. Example: device time 1000100 and
     * server time 1000000 give 100.
     */
    long diff = 0;

    /**
     * If hd_end is already before the server's hd_curtime, it disables apply, shows the static
     * date range and starts no timer. Otherwise it stores endTime, fixes the clock offset and
     * restarts a timer that calls setCountDownViews every second. initViews calls it with hd_end
     * and onResume with the stored endTime; before any ladder loads it returns at once.
     */
    private void initLadderTime(long endTime) {
        if (ladder == null) return;
        if (ladder.hd_end < ladder.hd_curtime) {
            binding.mBottomLayout.mApply.setEnabled(false);
            binding.mTextLayout.mCountdownLayout.setVisibility(View.GONE);
            binding.mTextLayout.mTimeLayout.setVisibility(View.VISIBLE);
            binding.mTextLayout.line6.setText("距结束");
            // Timestamps are in seconds, so they are multiplied by 1000L because Date takes
            // milliseconds.
            binding.mTextLayout.mDate.setText(
                    TimeUtil.toDateStrWithFormat(new Date(ladder.hd_start * 1000L), "yyyy年MM月dd日") +
                            "-" +
                            TimeUtil.toDateStrWithFormat(new Date(ladder.hd_end * 1000L), "yyyy年MM月dd日"));
            return;
        }
        this.endTime = endTime;
        diff = diff == 0 ? System.currentTimeMillis() / 1000 - ladder.hd_curtime : diff;
        if (timer != null) {
            timer.cancel();
        }
        // Long.MAX_VALUE keeps the timer ticking until it is cancelled, and onFinish has nothing
        // to do. Each tick recomputes the display from the clock, not from millisUntilFinished.
        timer = new CountDownTimer(Long.MAX_VALUE, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                setCountDownViews();
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    /**
     * Chooses between a static date range and a live countdown, based on the seconds left in
     * estimated server time.
     */
    private void setCountDownViews() {
        long currentTime = System.currentTimeMillis() / 1000 - diff;
        // Shows the date range when the end has passed or more than three days (259200 seconds)
        // remain. For example, 300000 seconds left shows the dates and 200000 shows the countdown.
        if (endTime < currentTime || endTime - currentTime > ONE_DAY * 3) {
            binding.mTextLayout.mCountdownLayout.setVisibility(View.GONE);
            binding.mTextLayout.mTimeLayout.setVisibility(View.VISIBLE);
            binding.mTextLayout.mDate.setText(
                    TimeUtil.toDateStrWithFormat(new Date(ladder.hd_start * 1000L), "yyyy年MM月dd日") +
                            "-" +
                            TimeUtil.toDateStrWithFormat(new Date(ladder.hd_end * 1000L), "yyyy年MM月dd日"));
            binding.mTextLayout.line6.setText("距结束");
            // Once the end has passed, the timer stops and the ladder is refetched so the page
            // shows the server's final state.
            if (endTime < currentTime) {
                if (timer != null) {
                    timer.cancel();
                }
                requestLadderDetail(false);
            }
            return;
        }
        binding.mTextLayout.mTimeLayout.setVisibility(View.GONE);
        binding.mTextLayout.mCountdownLayout.setVisibility(View.VISIBLE);
        binding.mTextLayout.line6.setText("距报名结束时间");
        // Splits rest into units. With more than a day left it shows days, hours and minutes: rest
        // 90061 gives 1 day, (90061 % 86400) / 3600 = 1 hour and (90061 % 3600) / 60 = 1 minute,
        // shown as 01 01 01. With a day or less it shows hours, minutes and seconds: rest 3725
        // shows as 01 02 05.
        long rest = endTime - currentTime;
        long day = rest / ONE_DAY;
        long hour = (rest % ONE_DAY) / ONE_HOUE;
        long minute = (rest % ONE_HOUE) / 60;
        if ((endTime - currentTime) > ONE_DAY) {
            binding.mTextLayout.mUnit1.setText("天");
            binding.mTextLayout.mUnit2.setText("时");
            binding.mTextLayout.mUnit3.setText("分");

            binding.mTextLayout.mTime1.setText(addZero(day));
            binding.mTextLayout.mTime2.setText(addZero(hour));
            binding.mTextLayout.mTime3.setText(addZero(minute));
        } else {
            long second = (rest % ONE_HOUE) % 60;
            binding.mTextLayout.mUnit1.setText("时");
            binding.mTextLayout.mUnit2.setText("分");
            binding.mTextLayout.mUnit3.setText("秒");

            binding.mTextLayout.mTime1.setText(addZero(hour));
            binding.mTextLayout.mTime2.setText(addZero(minute));
            binding.mTextLayout.mTime3.setText(addZero(second));
        }
    }

    /**
     * Left-pads single digits with a zero: 5 becomes "05" and 12 stays "12".
     */
    private String addZero(long time) {
        return (time < 10 ? "0" : "") + time;
    }

    /**
     * Restarts the countdown that onPause cancelled. If no ladder has loaded yet, initLadderTime
     * returns without starting a timer.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initLadderTime(endTime);
    }

    @Override
    protected void onPause() {
        // Cancelling here means no countdown ticks update views while the page is paused.
        super.onPause();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Only events tagged with this page's id are handled, and the flag tells which action started
     * the login. The apply path refetches first so that gotoApply acts on data loaded after login.
     */
    @Override
    public void onLogin(OnLogin onLogin) {
        super.onLogin(onLogin);
        if (onLogin.pageId.equals("LadderDetailActivity") && onLogin.flag == REQUEST_CODE_LOGIN) {
            requestFollow();
        } else if (onLogin.pageId.equals("LadderDetailActivity") && onLogin.flag == REQUEST_CODE_GO_APPLY) {
            requestLadderDetail(true);
        }
    }

    /**
     * Only RESULT_OK returning with REQUEST_CODE_APPLY is handled. The ladder is refetched so the
     * button shows the new state, and the success notice's confirm button leads to the
     * notification check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_APPLY) {
            requestLadderDetail(false);
            CustomDialogUtil.showNoticeDialog(this,
                    "报名成功",
                    "我知道了",
                    new ConfirmDialogListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            checkNotifacation();
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {

                        }
                    });
        }
    }


    /**
     * Prompts only when notifications are turned off for the app. The positive button opens the
     * settings screen and the negative one does nothing more.
     */
    final void checkNotifacation() {
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            CustomDialogUtil.showCustomerDialog(this,
                    "发现您的手机没有打开推送，关注进度需要打开手机推送功能",
                    "马上去",
                    "稍后",
                    new ConfirmDialogListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            gotoNotafacationSetting();
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {

                        }
                    });
        }
    }

    /**
     * Picks the settings intent by SDK level. 21 and up opens the app's notification settings with
     * package and uid extras. 9 to 20 opens the app details screen. Older versions target the
     * InstalledAppDetails component of the settings app.
     */
    private void gotoNotafacationSetting() {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= 21) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
        } else if (Build.VERSION.SDK_INT >= 9) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT < 9) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }

        if (!TextUtils.isEmpty(intent.getAction())) {
            startActivity(intent);
        }
    }

    /**
     * Entry point of the apply flow, and it does nothing if the ladder is already ordered. When
     * isGong is true, a positive hd_bzj_money sends the user to LadderApplyActivity for a result;
     * otherwise the in-page dialog handles the apply. When isGong is false, it disables the button
     * and shows a toast.
     */
    private void gotoApply() {
        if (ladder == null) return;
        if (ladder.hd_ordered) {
            return;
        }
        AnalyticsAgent.onCustomClick(LadderDetailActivity.class.getName(), "jttxqy-ljbm", null);
        if (ladder.isGong()) {
            if (ladder.hd_bzj_money > 0) {
                LadderApplyActivity.start(LadderDetailActivity.this, ladder, REQUEST_CODE_APPLY);
            } else {
                initApplyDialod();
                dialog.show();
            }
        } else {
            binding.mBottomLayout.mApply.setEnabled(false);
            ToastUtils.showShort("抱歉，活动已结束");
        }
    }

    /**
     * Reads the ladder id from the launch intent. A missing or empty id shows a toast and finishes
     * the activity.
     */
    private void getData() {
        ladderId = getIntent().getStringExtra(KEY_ID);
        if (TextUtils.isEmpty(ladderId)) {
            ToastUtils.showShort("无法获取阶梯团详情，请稍后重试");
            finish();
        }
    }

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, LadderDetailActivity.class);
        intent.putExtra(KEY_ID, id);
        context.startActivity(intent);
    }

    /**
     * Builds the same intent as start without launching it, so the caller decides how and when to
     * start it.
     */
    public static Intent getPushIntent(Context context, String id) {
        Intent intent = new Intent(context, LadderDetailActivity.class);
        intent.putExtra(KEY_ID, id);
        return intent;
    }
}
