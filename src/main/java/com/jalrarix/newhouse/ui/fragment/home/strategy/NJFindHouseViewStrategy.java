/*
 * Drives a home-page card with four radio tabs (rbNewHouse, rbSecondHouse, rbRent, rbHelpSell).
 * Each tab either starts a house search or shows the user's newest published house. load inflates
 * the layout and wires the two click handlers. setData takes a ModuleConfigNew, labels three tabs
 * from its content entries and installs the tab listener. update pulls the newest published house
 * from AppProfile. Both setData and update end in setupTabChange, which checks a tab and so runs
 * selectTab to fill the slogan, button, image and condition chips. load must run before either of
 * them, because all of them write through binding.
 */
package com.jalrarix.newhouse.ui.fragment.home.strategy;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.ui.menu.MenuUtil;
import com.jalrarix.library.ui.newhome.FindHouseConditionsChoiceActivity;
import com.jalrarix.library.ui.newhome.NewHouseFindHouseResultActivity;
import com.jalrarix.library.ui.newhome.RentHouseFindHouseResultActivity;
import com.jalrarix.library.ui.newsecond.BridgeActivity;
import com.jalrarix.library.ui.views.AutoOneLineLayout;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.databinding.HomeFindHouseNjBinding;
import com.jalrarix.newhouse.model.MainConfig;
import com.jalrarix.newhouse.model.ModuleConfigNew;
import com.jalrarix.newhouse.model.NewHouseFindHouseConditionModel;
import com.jalrarix.newhouse.model.PublishHouse;
import com.jalrarix.publish.type.MyPublishStatus;
import com.jalrarix.taofang.net.model.HouseCardInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NJFindHouseViewStrategy implements IViewStrategy {
    /**
     * Set by load; every other method writes through it, so none of them may run before load.
     */
    HomeFindHouseNjBinding binding;
    /**
     * The last ModuleConfigNew accepted by setData; selectTab reads its title into moduleTitle.
     */
    private ModuleConfigNew module;
    /**
     * The newest published house from the last update call, or null; it decides whether the
     * help-sell tab shows the publish card or the sell layout.
     */
    private PublishHouse publishHouse;
    /**
     * Written only by selectTab, so the click handlers pass null as the title until some tab has
     * been selected.
     */
    private String moduleTitle;

    @Override
    public void load(ViewGroup parent) {
        // Inflates with attachToParent set to true, so the card joins parent at once; init then
        // registers listeners on the new views.
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext())
                , R.layout.home_find_house_nj, parent, true);
        init();
    }

    private void init() {
        // One handler serves all tabs: the checked radio button picks the branch, and if none is
        // checked the click only does nothing.
        binding.mSellHouseLayout.setOnClickListener(v -> {
            if (binding.rbNewHouse.isChecked()) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.MainFragment", "sy-bnzfmszf", null);
                // Read before the login check but used only for a logged-in user; a saved
                // condition model skips straight to the result screen.
                NewHouseFindHouseConditionModel infoModel = AppProfile.instance().getFindHouseNewHouseParamInfo();
                if (!UserProfile.instance().isLogin()) {
                    // For a guest, a BridgeActivity intent is wrapped in a PendingIntent and
                    // handed to the login route; the type extra is 0, 1 or 2 depending on the tab.
                    Intent intent = new Intent(binding.getRoot().getContext(), BridgeActivity.class);
                    intent.putExtra("title", moduleTitle);
                    intent.putExtra("type", 0);
                    intent.putExtra("routeFrom", "help_find_house");
                    // Extras are not part of PendingIntent matching and every branch uses request
                    // code 0, so FLAG_CANCEL_CURRENT replaces any earlier one and login receives
                    // the current tab's extras.
                    PendingIntent pendingIntent = PendingIntent.getActivity(binding.getRoot().getContext(), 0,
                            intent, PendingIntent.FLAG_CANCEL_CURRENT);
                    // Only this branch adds intent_login_from_scene; the second-hand and rent
                    // branches send just pending_intent and tologin.
                    ARouter.getInstance().build("/library/login")
                            .withParcelable("pending_intent", pendingIntent)
                            .withInt("tologin", 12)
                            .withString("intent_login_from_scene", "newHouseIndexDrFloorAsk").navigation();
                } else {
                    if (null != infoModel) {
                        NewHouseFindHouseResultActivity.start(binding.getRoot().getContext(),
                                moduleTitle, infoModel);
                    } else {
                        // Without saved conditions the user is sent to choose them first; the last
                        // argument is 0 here and 2 in the rent branch.
                        FindHouseConditionsChoiceActivity.start(binding.getRoot().getContext(), moduleTitle, null, 0);
                    }
                }

            } else if (binding.rbSecondHouse.isChecked()) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.MainFragment", "sy-bnzfmszf", null);
                if (!UserProfile.instance().isLogin()) {
                    Intent intent = new Intent(binding.getRoot().getContext(), BridgeActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("title", moduleTitle);
                    intent.putExtra("routeFrom", "help_find_house");
                    PendingIntent pendingIntent = PendingIntent.getActivity(binding.getRoot().getContext(), 0,
                            intent, PendingIntent.FLAG_CANCEL_CURRENT);
                    ARouter.getInstance().build("/library/login")
                            .withParcelable("pending_intent", pendingIntent)
                            .withInt("tologin", 12).navigation();
                } else {
                    // The progress bar stays visible after the activity starts; update, or
                    // checking any other tab, hides it again.
                    binding.progressSecondFind.setVisibility(View.VISIBLE);
                    Intent intent = new Intent(binding.getRoot().getContext(), BridgeActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("title", moduleTitle);
                    intent.putExtra("routeFrom", "help_find_house");
                    binding.getRoot().getContext().startActivity(intent);
                }
            } else if (binding.rbRent.isChecked()) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.MainFragment", "sy-bnzfmszf", null);
                NewHouseFindHouseConditionModel infoModel = AppProfile.instance().getFindHouseRentHouseParamInfo();
                if (!UserProfile.instance().isLogin()) {
                    Intent intent = new Intent(binding.getRoot().getContext(), BridgeActivity.class);
                    intent.putExtra("title", moduleTitle);
                    intent.putExtra("type", 2);
                    intent.putExtra("routeFrom", "help_find_house");
                    PendingIntent pendingIntent = PendingIntent.getActivity(binding.getRoot().getContext(), 0,
                            intent, PendingIntent.FLAG_CANCEL_CURRENT);
                    ARouter.getInstance().build("/library/login")
                            .withParcelable("pending_intent", pendingIntent)
                            .withInt("tologin", 12).navigation();
                } else {
                    if (null != infoModel) {
                        RentHouseFindHouseResultActivity.start(binding.getRoot().getContext(),
                                moduleTitle, infoModel);
                    } else {
                        FindHouseConditionsChoiceActivity.start(binding.getRoot().getContext(),
                                moduleTitle, null, 2);
                    }
                }
            } else if (binding.rbHelpSell.isChecked()) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.MainFragment", "sy-bnzf-bnmffbfy", null);
                // This branch has no login check; it only logs the click and calls
                // MenuUtil.jumpPublishSell.
                MenuUtil.jumpPublishSell();
            }
        });

        // This card replaces the sell layout when the help-sell tab has a published house; a click
        // opens the my-publish route.
        binding.mPublishHouseLayout.setOnClickListener(view -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.MainFragment", "sy-wdfb", "");
            ARouter.getInstance().build("/publish/mypublish").navigation();
        });
    }

    @Override
    public void setData(Object data) {
        // Any other data type is ignored, and the card keeps its previous state.
        if (!(data instanceof ModuleConfigNew)) {
            return;
        }
        module = (ModuleConfigNew) data;

        List<ModuleConfigNew.ModuleContent> modulecontent = module.getModulecontent();
        // Fewer than three entries hide the whole card and return before the listener or tab
        // selection is touched. For example, a two-entry list returns here before any index is
        // read.
        if (modulecontent == null || modulecontent.size() < 3) {
            binding.getRoot().setVisibility(View.GONE);
            return;
        } else {
            binding.getRoot().setVisibility(View.VISIBLE);
        }
        // The check above ensures modulecontent holds at least three entries. The help-sell tab
        // later reads index 3 only when that entry exists.
        binding.rbNewHouse.setText(modulecontent.get(0).getTitle());
        binding.rbSecondHouse.setText(modulecontent.get(1).getTitle());
        binding.rbRent.setText(modulecontent.get(2).getTitle());

        // The listener captures this call's modulecontent, so a later setData replaces it with one
        // bound to the new list.
        binding.mGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Every tab except the second-hand one hides the progress bar that the second-hand
            // search click shows.
            if (checkedId == R.id.rb_new_house ||
                    checkedId == R.id.rb_rent ||
                    checkedId == R.id.rb_help_sell)
                binding.progressSecondFind.setVisibility(View.GONE);
            switch (checkedId) {
                // Each of the first three cases shows the sell layout, sets the chosen label to 17
                // and the others to 15, sets the dividers for that tab, logs, then fills the
                // content through selectTab.
                case R.id.rb_new_house:
                    binding.mPublishHouseLayout.setVisibility(View.GONE);
                    binding.mSellHouseLayout.setVisibility(View.VISIBLE);
                    binding.selectImage.setImageResource(R.drawable.ic_find_house_tab_first);
                    binding.rbNewHouse.setTextSize(17);
                    binding.rbSecondHouse.setTextSize(15);
                    binding.rbRent.setTextSize(15);
                    binding.rbHelpSell.setTextSize(15);
                    binding.divider1.setVisibility(View.GONE);
                    binding.divider2.setVisibility(View.VISIBLE);
                    binding.divider3.setVisibility(View.VISIBLE);
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.MainFragment", "sy-bnzf-bnzftab", "");
                    selectTab(modulecontent.get(0), 0);
                    break;
                case R.id.rb_second_house:
                    binding.mPublishHouseLayout.setVisibility(View.GONE);
                    binding.mSellHouseLayout.setVisibility(View.VISIBLE);
                    binding.selectImage.setImageResource(R.drawable.ic_find_house_tab_second);
                    binding.rbNewHouse.setTextSize(15);
                    binding.rbSecondHouse.setTextSize(17);
                    binding.rbRent.setTextSize(15);
                    binding.rbHelpSell.setTextSize(15);
                    binding.divider1.setVisibility(View.GONE);
                    binding.divider2.setVisibility(View.GONE);
                    binding.divider3.setVisibility(View.VISIBLE);
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.MainFragment", "sy-bnzf-bnzftab", "");
                    selectTab(modulecontent.get(1), 1);
                    break;
                case R.id.rb_rent:
                    binding.mPublishHouseLayout.setVisibility(View.GONE);
                    binding.mSellHouseLayout.setVisibility(View.VISIBLE);
                    binding.selectImage.setImageResource(R.drawable.ic_find_house_tab_third);
                    binding.rbNewHouse.setTextSize(15);
                    binding.rbSecondHouse.setTextSize(15);
                    binding.rbRent.setTextSize(17);
                    binding.rbHelpSell.setTextSize(15);
                    binding.divider1.setVisibility(View.VISIBLE);
                    binding.divider2.setVisibility(View.GONE);
                    binding.divider3.setVisibility(View.GONE);
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.MainFragment", "sy-bnzf-bnzftab", "");
                    selectTab(modulecontent.get(2), 2);
                    break;
                case R.id.rb_help_sell:
                    binding.selectImage.setImageResource(R.drawable.ic_find_house_tab_forth);
                    binding.rbNewHouse.setTextSize(15);
                    binding.rbSecondHouse.setTextSize(15);
                    binding.rbRent.setTextSize(15);
                    binding.rbHelpSell.setTextSize(17);
                    binding.divider1.setVisibility(View.VISIBLE);
                    binding.divider2.setVisibility(View.VISIBLE);
                    binding.divider3.setVisibility(View.GONE);
                    // The publish card appears only when update found a published house; selectTab
                    // may set these two layouts again while it builds chips.
                    if (publishHouse != null) {
                        binding.mPublishHouseLayout.setVisibility(View.VISIBLE);
                        binding.mSellHouseLayout.setVisibility(View.GONE);
                    } else {
                        binding.mPublishHouseLayout.setVisibility(View.GONE);
                        binding.mSellHouseLayout.setVisibility(View.VISIBLE);
                    }
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.MainFragment", "sy-bnzf-bnmftab", "");
                    // With only three entries, no slogan, image or chips are refreshed, and
                    // moduleTitle is not updated, so the previous tab's content stays on screen.
                    if (modulecontent.size() > 3) {
                        selectTab(modulecontent.get(3), 3);
                    }
                    break;
                default:
                    break;
            }
        });
        // Runs last so that the listener is already in place when a tab gets checked.
        setupTabChange();
    }

    /**
     * Returns the largest of three values. For example, a=5, b=3, c=7 takes the first arm and
     * gives max(5, 7) = 7. When a equals b the second arm runs, with the same result.
     */
    public long getMax(long a, long b, long c) {
        return a > b ? Math.max(a, c) : Math.max(b, c);
    }

    private void selectTab(ModuleConfigNew.ModuleContent tab, int pos) {
        // Falls back to the title_find_house string when the module has no title.
        moduleTitle = !TextUtils.isEmpty(module.getTitle()) ? module.getTitle() :
                binding.getRoot().getContext().getResources().getString(R.string.title_find_house);
        // The slogan and button fall back to resource strings when empty. getSelectTips, called
        // next, can overwrite this slogan for a logged-in user with saved conditions, so this
        // order matters.
        binding.mFindTitle.setText(getText(tab.getSlogan(), binding.getRoot()
                .getContext().getResources().getString(R.string.txt_find_house_home_1)));
        binding.mBtn.setText(getText(tab.getButton(), binding.getRoot().getContext().getResources()
                .getString(R.string.txt_find_house)));
        binding.mFindImg.setImageUrl(tab.getImgUrl());

        ArrayList<String> list = getSelectTips(tab, pos);
        // Tabs 0 to 2 get a grey 15sp heading; the help-sell tab gets a darker 16sp one.
        if (pos == 0 || 1 == pos || 2 == pos) {
            binding.mFindTitle.setTextColor(Color.parseColor("#ff959595"));
            binding.mFindTitle.setTextSize(15f);
        } else {
            binding.mFindTitle.setTextColor(Color.parseColor("#404040"));
            binding.mFindTitle.setTextSize(16f);
        }
        // An empty tip list leaves the chips from the previous tab in findOne.
        if (CollectionUtil.hasData(list)) {
            AutoOneLineLayout mLayout = (AutoOneLineLayout) binding.findOne;
            // Chips are rebuilt from scratch on each call; isSecondHouse is true only for tab 1.
            mLayout.setIsSecondHouse(1 == pos ? true : false);
            mLayout.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                RelativeLayout view = (RelativeLayout) View.inflate(binding.getRoot().getContext(), R.layout.tip_item_tv_nj, null);
                TextView textView = view.findViewById(R.id.tv_tip_find);
                if (pos == 0 || 1 == pos || 2 == pos) {
                    textView.setBackgroundResource(R.drawable.bg_ffefe2_r4);
                } else {
                    // For the help-sell tab this runs once per chip, each time with the same
                    // outcome. A logged-in user with a published house gets the refreshed publish
                    // card; anyone else gets the sell layout and chips styled with the icon and
                    // the r11 background.
                    if (publishHouse != null && UserProfile.instance().isLogin()) {
                        refreshPublishLayout(publishHouse);
                        binding.mPublishHouseLayout.setVisibility(View.VISIBLE);
                        binding.mSellHouseLayout.setVisibility(View.GONE);
                    } else {
                        binding.mPublishHouseLayout.setVisibility(View.GONE);
                        binding.mSellHouseLayout.setVisibility(View.VISIBLE);
                        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fly_small_icon, 0, 0, 0);
                        textView.setCompoundDrawablePadding(ScreenUtil.dip2px(binding.getRoot().getContext(), 1.5f));
                        textView.setBackgroundResource(R.drawable.bg_ffefe2_r11);
                    }
                }
                // Tab 1 limits each chip to one line, and the first chip also ellipsizes at its
                // end below.
                if (pos == 1) {
                    textView.setMaxLines(1);
                }
                textView.setText(list.get(i));
                mLayout.addView(view);
            }
            if (mLayout.getChildCount() > 0 && pos == 1) {
                TextView firstTv = mLayout.getChildAt(0).findViewById(R.id.tv_tip_find);
                firstTv.setMaxLines(1);
                firstTv.setEllipsize(TextUtils.TruncateAt.END);
            }
            mLayout.requestLayout();
            mLayout.invalidate();
        }
    }

    /**
     * Fills the publish card; a null info leaves every field as it was.
     */
    private void refreshPublishLayout(PublishHouse info) {
        if (info != null) {
            binding.mHouseImg.setImageUrl(info.getPic());
            binding.mName.setText(info.getBlockname());
            binding.mTsw.setText(info.getTingShiWei());
            binding.mTsw.append(" " + info.getFitment());
            binding.mTsw.append(" " + info.getBuildarea());
            binding.mPrice.setText(info.getPrice());
            // updatetime is in seconds, so it is scaled to milliseconds before formatting; for
            // example, 1 becomes 1000 ms. The pattern carries a fixed literal suffix.
            binding.mTime.setText(TimeUtils.millis2String(info.getUpdatetime() * 1000l, new SimpleDateFormat("yyyy.MM.dd HH:mm更新")));
            binding.mView.setText(info.getyesterday_click_num());

            // features is split on the ideographic comma into tags. An empty value hides the tag
            // row with INVISIBLE, which keeps its space in the layout.
            if (TextUtils.isEmpty(info.features)) {
                binding.mTags.setVisibility(View.INVISIBLE);
            } else {
                binding.mTags.setVisibility(View.VISIBLE);
                String[] split = info.features.split("、");
                binding.mTags.setTags(Arrays.asList(split), R.layout.item_home_publish_feature);
            }

            // The status text is always set, but only the listed statuses change the icon and
            // color.
            MyPublishStatus status = MyPublishStatus.getStatus(info.new_status);
            binding.mStatus.setText(status.getValue());
            // Statuses without a case keep the icon and color from the previous call.
            switch (status) {
                case VALID:
                case COMPLE:
                case WEITUO:
                    binding.mStatusImg.setImageResource(R.drawable.icon_publish_status_show);
                    binding.mStatus.setTextColor(Color.parseColor("#569B34"));
                    break;
                case WAIT:
                    binding.mStatusImg.setImageResource(R.drawable.icon_publish_status_wait);
                    binding.mStatus.setTextColor(Color.parseColor("#FF9800"));
                    break;
                case REFUSE:
                    binding.mStatusImg.setImageResource(R.drawable.icon_publish_status_refuse);
                    binding.mStatus.setTextColor(Color.parseColor("#FF3838"));
                    break;
                case GEREN_XIAJIA:
                case DAOQI_XIAJIA:
                    binding.mStatusImg.setImageResource(R.drawable.icon_publish_status_soldout);
                    binding.mStatus.setTextColor(Color.parseColor("#999999"));
                    break;
            }
        }

    }

    /**
     * Returns result unless it is null or empty, in which case replace is returned.
     */
    private String getText(String result, String replace) {
        return TextUtils.isEmpty(result) ? replace : result;
    }

    @Override
    public void update() {
        // A missing config and a config without newestPublish both leave publishHouse null.
        MainConfig mainData = AppProfile.instance().getMyPublishData();
        if (mainData != null) {
            publishHouse = mainData.newestPublish;
        } else {
            publishHouse = null;
        }

        // The help-sell tab label switches between two fixed texts depending on whether a
        // published house exists.
        if (publishHouse != null) {
            binding.rbHelpSell.setText("我的房子");
        } else {
            binding.rbHelpSell.setText("帮你卖房");
        }

        // Called even with null, which leaves the card unchanged.
        refreshPublishLayout(publishHouse);
        binding.progressSecondFind.setVisibility(View.GONE);
        // Checking a tab again reruns selectTab, so the chips and the publish layout pick up the
        // new publishHouse.
        setupTabChange();
    }

    // Checking the placeholder first makes the later re-check of a tab fire the listener again
    private void setupTabChange() {
        // A logged-in user gets the tab with the latest stored update time; a guest always gets
        // the new-house tab.
        if (!TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            // The defaults differ: 0 for new house and -1 for the other two, so with no stored
            // times the new-house tab wins because 0 > -1.
            long newHouseTime = SPUtils.getInstance().getLong("new_house_update_time" + UserProfile.instance().getUserId(), 0);
            long secondHouseTime = SPUtils.getInstance().getLong("second_house_update_time" + UserProfile.instance().getUserId(), -1l);
            long rentTime = SPUtils.getInstance().getLong("rent_house_update_time" + UserProfile.instance().getUserId(), -1l);
            long maxValue = getMax(newHouseTime, secondHouseTime, rentTime);
            // The three checks are not exclusive. On a tie more than one tab is posted, the posts
            // run in order, and the last one stays checked; for example, three equal times end on
            // rent.
            if (newHouseTime == maxValue) {
                binding.rbPlaceholder.setChecked(true);
                // setChecked is posted rather than called, so the selection and its selectTab run
                // on a later pass of the main loop, after this method returns.
                binding.rbNewHouse.post(() -> binding.rbNewHouse.setChecked(true));
            }
            if (secondHouseTime == maxValue) {
                binding.rbPlaceholder.setChecked(true);
                binding.rbSecondHouse.post(() -> binding.rbSecondHouse.setChecked(true));
            }
            if (rentTime == maxValue) {
                binding.rbPlaceholder.setChecked(true);
                binding.rbRent.post(() -> binding.rbRent.setChecked(true));
            }
        } else {
            binding.rbPlaceholder.setChecked(true);
            binding.rbNewHouse.post(() -> binding.rbNewHouse.setChecked(true));
        }
    }

    /**
     * For a logged-in user the chips come from saved search conditions where available; otherwise
     * they come from the tab's deputy slogans. Any pos outside 0 to 3 returns null.
     */
    private ArrayList<String> getSelectTips(ModuleConfigNew.ModuleContent tab, int pos) {
        //如果 未登陆
        if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            return getSelectTipsFromModule(tab);
        }

        ArrayList<String> numList = new ArrayList<>();
        switch (pos) {
            case 0:
                NewHouseFindHouseConditionModel mNewHouseFindHouseConditionModel = AppProfile.instance().getFindHouseNewHouseParamInfo();
                // The new-house model must hold exactly five conditions. Indices 2, 3 and 4 become
                // chips and the heading text changes; a four-entry list falls back to the slogans.
                if (UserProfile.instance().isLogin() && mNewHouseFindHouseConditionModel != null
                        && CollectionUtil.hasData(mNewHouseFindHouseConditionModel.getConditionList()) && mNewHouseFindHouseConditionModel.getConditionList().size() == 5) {
                    numList.addAll(mNewHouseFindHouseConditionModel.getConditionList().subList(2, 5));
                    binding.mFindTitle.setText("您的选房条件:");
                } else {
                    return getSelectTipsFromModule(tab);
                }
                return numList;
            case 1:
                HouseCardInfo.CheckHouseCardInfo checkHouseCardInfo = AppProfile.instance().getCheckHouseCardInfo();
                if (!TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                    // Chips are built only when getIsHouseCard is 1: the area text, with a fixed
                    // fallback label when empty, then min-max price with its unit, then the first
                    // area entry if any. For example, min 100 and max 200 give "100-200万".
                    if (checkHouseCardInfo != null && checkHouseCardInfo.getIsHouseCard() == 1) {
                        numList.add(TextUtils.isEmpty(formatList(checkHouseCardInfo.getIntentArea())) ?
                                "不限" : formatList(checkHouseCardInfo.getIntentArea())); //区域
                        numList.add(checkHouseCardInfo.getMinPrice() + "-" + checkHouseCardInfo.getMaxPrice() + "万"); //价格
                        if (CollectionUtil.hasData(checkHouseCardInfo.getArea())) {//面积
                            numList.add(checkHouseCardInfo.getArea().get(0));
                        }
                        binding.mFindTitle.setText("您的选房条件:");
                    } else {
                        return getSelectTipsFromModule(tab);
                    }
                } else {
                    return getSelectTipsFromModule(tab);
                }
                return numList;
            case 2:
                NewHouseFindHouseConditionModel mRentHouseFindHouseConditionModel = AppProfile.instance().getFindHouseRentHouseParamInfo();
                // The rent model must hold exactly six conditions, yet only indices 2, 3 and 4
                // become chips, so the sixth entry is not shown.
                if (UserProfile.instance().isLogin() && mRentHouseFindHouseConditionModel != null
                        && CollectionUtil.hasData(mRentHouseFindHouseConditionModel.getConditionList()) && mRentHouseFindHouseConditionModel.getConditionList().size() == 6) {
                    numList.addAll(mRentHouseFindHouseConditionModel.getConditionList().subList(2, 5));
                    binding.mFindTitle.setText("您的选房条件:");
                } else {
                    return getSelectTipsFromModule(tab);
                }
                return numList;
            case 3:
                return getSelectTipsFromModule(tab);
        }
        return null;
    }

    /**
     * Collects the non-empty deputy slogans in order, so the result holds zero to three entries.
     */
    private ArrayList<String> getSelectTipsFromModule(ModuleConfigNew.ModuleContent tab) {
        ArrayList<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(tab.getDeputySloganOne())) {
            list.add(tab.getDeputySloganOne());
        }
        if (!TextUtils.isEmpty(tab.getDeputySloganTwo())) {
            list.add(tab.getDeputySloganTwo());
        }
        if (!TextUtils.isEmpty(tab.getDeputySloganThree())) {
            list.add(tab.getDeputySloganThree());
        }
        return list;
    }

    /**
     * Joins the entries with "/", trims, then drops one trailing slash. For example, [A, B] gives
     * "A/B/" and then "A/B"; a list without data gives an empty string.
     */
    private String formatList(List<String> strings) {
        StringBuilder stringBuilder = new StringBuilder();
        if (CollectionUtil.hasData(strings)) {
            for (String str : strings) {
                stringBuilder.append(str);
                stringBuilder.append("/");
            }
        } else {
            stringBuilder.append("");
        }
        String list = stringBuilder.toString().trim();
        if (list.endsWith("/")) {
            list = list.substring(0, list.length() - 1);
        }
        return list;
    }
}
