/*
 * Runs the home screen's find-house floor: load reuses or inflates the layout and wires the main
 * button, setData fills up to two radio tabs from the module content, and selectTab fills the
 * panel for the chosen tab. Tabs are claimed in order from the invisible radio buttons by
 * getCurRadioButton after resetBtn hides them, and are kept in firstBtn and SecBtn. selectTab
 * stores moduleTitle, which the button's click handler later passes to the search screens. Tip
 * chips come from a logged-in user's saved search conditions, or else from the module's deputy
 * slogans. load must run before setData, because every method reads binding.
 */
package com.jalrarix.newhouse.ui.fragment.home.strategy;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.ui.menu.MenuUtil;
import com.jalrarix.library.ui.newhome.FindHouseConditionsChoiceActivity;
import com.jalrarix.library.ui.newhome.NewHouseFindHouseResultActivity;
import com.jalrarix.library.ui.newhome.RentHouseFindHouseResultActivity;
import com.jalrarix.library.ui.newhome.SecondFindHouseResultActivity;
import com.jalrarix.library.ui.views.AutoOneLineLayout;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.databinding.HomeFindHouseBinding;
import com.jalrarix.newhouse.model.ModuleConfigNew;
import com.jalrarix.newhouse.model.NewHouseFindHouseConditionModel;

import java.util.ArrayList;
import java.util.List;

public class FindHouseViewStrategy implements IViewStrategy {
    /**
     * Assigned only in load, and read by every other method.
     */
    HomeFindHouseBinding binding;
    /**
     * Written by selectTab and read by the click handler, so it stays null until a tab has been
     * selected.
     */
    private String moduleTitle;
    private ModuleConfigNew module;

    @Override
    public void load(ViewGroup parentView) {
        // If the parent already holds this layout, its existing binding is reused so that a second
        // copy is not added. Otherwise the layout is inflated and attached (attachToRoot true).
        LinearLayout mFindHouseLayout = parentView.findViewById(R.id.home_find_house);
        if (mFindHouseLayout != null) {
            binding = (HomeFindHouseBinding) DataBindingUtil.findBinding(mFindHouseLayout);
        } else {
            binding = (HomeFindHouseBinding) DataBindingUtil.inflate(LayoutInflater.from(parentView.getContext()), R.layout.home_find_house, parentView, true);
        }
        init();
    }

    private void init() {
        binding.mSellHouseLayout.setOnClickListener(v -> {
            // The same button does two jobs. With the first tab checked it opens the search flow
            // using the current moduleTitle; otherwise it jumps to the publish-sell menu.
            if (binding.mFind1.isChecked()) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.MainFragment", "sy-bnzfmszf", null);
                onClickFindHouseBtn(moduleTitle);
            } else {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.MainFragment", "sy-bnzf-bnmffbfy", null);
                MenuUtil.jumpPublishSell();
            }
        });
    }

    @Override
    public void update() {

    }

    @Override
    public void setData(Object data) {
        // Null or foreign data leaves the view as it was. The instanceof test alone would already
        // reject null.
        if (data == null || !(data instanceof ModuleConfigNew)) {
            return;
        }
        // Releases the tabs from any earlier call, so getCurRadioButton hands them out again from
        // mFind1.
        resetBtn();
        module = (ModuleConfigNew) data;
        List<ModuleConfigNew.ModuleContent> modulecontent = module.getModulecontent();
        // An empty module hides the whole floor instead of showing empty tabs.
        if (modulecontent == null || modulecontent.size() == 0) {
            binding.getRoot().setVisibility(View.GONE);
            return;
        }
        binding.getRoot().setVisibility(View.VISIBLE);
        if (modulecontent.size() > 0) {
            // Example: with two content items, the first call claims mFind1 and the second claims
            // mFind2. Only indices 0 and 1 are ever read, so a third item gets no tab.
            firstBtn = getCurRadioButton();
            if (firstBtn != null)
                firstBtn.setText(modulecontent.get(0).getTitle());
        }
        if (modulecontent.size() > 1) {
            SecBtn = getCurRadioButton();
            if (SecBtn != null)
                SecBtn.setText(modulecontent.get(1).getTitle());
        }
        // Fills the panel directly because mFind1 may already be checked. In that case
        // setChecked(true) further down fires no change event.
        if (firstBtn == binding.mFind1)
            selectTab(modulecontent.get(0), 0);
        // The listener is replaced on every setData call and captures this call's modulecontent.
        // It swaps the selector image and sets the checked tab's text to 17 and the others to 15.
        binding.mGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.m_find_1:
                    binding.selectImage.setImageResource(R.drawable.floor_find_tab1);
                    binding.mFind1.setTextSize(17);
                    binding.mFind2.setTextSize(15);
                    binding.mFind3.setTextSize(15);
                    break;
                case R.id.m_find_2:
                    binding.selectImage.setImageResource(R.drawable.floor_find_tab2);
                    binding.mFind1.setTextSize(15);
                    binding.mFind2.setTextSize(17);
                    binding.mFind3.setTextSize(15);
                    break;
                case R.id.rb_help_sell:
                    binding.selectImage.setImageResource(R.drawable.floor_find_tab3);
                    binding.mFind1.setTextSize(15);
                    binding.mFind2.setTextSize(15);
                    binding.mFind3.setTextSize(17);
                    break;
            }

            // The panel follows whichever claimed button is checked. get(1) is reached only when
            // SecBtn is non-null, which needs at least two items.
            if (firstBtn != null && firstBtn.isChecked()) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.MainFragment", "sy-bnzf-bnzftab", "");
                selectTab(modulecontent.get(0), 0);
            }
            if (SecBtn != null && SecBtn.isChecked()) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.MainFragment", "sy-bnzf-bnmftab", "");
                selectTab(modulecontent.get(1), 1);
            }

        });
        // Any change in selection from here on goes through the listener above.
        binding.mFind1.setChecked(true);//默认选中
    }

    private void resetBtn() {
        firstBtn = null;
        SecBtn = null;
        binding.mFind1.setVisibility(View.INVISIBLE);
        binding.mFind2.setVisibility(View.INVISIBLE);
    }

    private RadioButton firstBtn, SecBtn;

    /**
     * 选中后 改变
     *
     * @param module
     * @param i      区分 第一个tab与第二个tab的文字颜色
     */
    private void selectTab(ModuleConfigNew.ModuleContent module, int i) {
        // Uses the field this.module, not the parameter of the same name, and falls back to a
        // string resource when the title is empty.
        moduleTitle = !TextUtils.isEmpty(this.module.getTitle()) ? this.module.getTitle() : binding.getRoot().getContext().getResources().getString(R.string.title_find_house);
        binding.mFindTitle.setText(getText(module.getSlogan(), binding.getRoot().getContext().getResources().getString(R.string.txt_find_house_home_1)));
        binding.mBtn.setText(getText(module.getButton(), binding.getRoot().getContext().getResources().getString(R.string.txt_find_house)));
        binding.mFindImg.setImageUrl(module.getImgUrl());
        // Must run after the slogan is set, because for a logged-in user getSelectTips may
        // overwrite mFindTitle with a fixed label.
        ArrayList<String> findOneArray = getSelectTips(module, i);
        // Index 0 gets a lighter, smaller title; the second tab gets a darker, larger one.
        if (i == 0) {
            binding.mFindTitle.setTextColor(Color.parseColor("#ff959595"));
            binding.mFindTitle.setTextSize(15);
        } else {
            binding.mFindTitle.setTextColor(Color.parseColor("#404040"));
            binding.mFindTitle.setTextSize(16);
        }
        // Old chips are removed only inside this branch, so a null or empty tip list leaves the
        // previous chips on screen.
        if (CollectionUtil.hasData(findOneArray)) {
            AutoOneLineLayout flowLayoutFindTipsOne = (AutoOneLineLayout) binding.findOne;
            flowLayoutFindTipsOne.removeAllViews();
            for (int j = 0; j < findOneArray.size(); j++) {
                // Inflates one chip per tip. The first tab gets a plain background; other tabs get
                // a leading icon with 1.5dp padding and a rounder background.
                RelativeLayout itemLayout = (RelativeLayout) View.inflate(binding.getRoot().getContext(), R.layout.tip_item_tv, null);
                TextView tvTip = (TextView) itemLayout.findViewById(R.id.tv_tip_find);
                if (i == 0) {
                    tvTip.setBackgroundResource(R.drawable.bg_ffefe2_r4);
                } else {
                    tvTip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fly_small_icon, 0, 0, 0);
                    tvTip.setCompoundDrawablePadding(ScreenUtil.dip2px(binding.getRoot().getContext(), 1.5f));
                    tvTip.setBackgroundResource(R.drawable.bg_ffefe2_r11);
                }
                tvTip.setMaxLines(1);
                tvTip.setText(findOneArray.get(j));
                flowLayoutFindTipsOne.addView(itemLayout);
            }
        }
        // Runs for every tab, so the sell layout is always the one shown after a selection.
        binding.mPublishHouseLayout.setVisibility(View.GONE);
        binding.mSellHouseLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns s1 unless it is null or empty; for example, getText("", "x") gives "x".
     */
    private String getText(String s1, String s2) {
        return TextUtils.isEmpty(s1) ? s2 : s1;
    }

    /**
     * Returns the first invisible button among mFind1, mFind2 and mFind3 and makes it visible. It
     * returns null once all three are visible, which is why the callers check for null.
     */
    private RadioButton getCurRadioButton() {
        if (binding.mFind1.getVisibility() == View.INVISIBLE) {
            binding.mFind1.setVisibility(View.VISIBLE);
            return binding.mFind1;
        }
        if (binding.mFind2.getVisibility() == View.INVISIBLE) {
            binding.mFind2.setVisibility(View.VISIBLE);
            return binding.mFind2;
        }
        if (binding.mFind3.getVisibility() == View.INVISIBLE) {
            binding.mFind3.setVisibility(View.VISIBLE);
            return binding.mFind3;
        }
        return null;
    }

    /**
     * Without a user id it opens the condition chooser with no model. With saved conditions, type
     * 0 opens new-house results and type 2 opens rent results. Any other type opens second-hand
     * results only when AppProfile.secondBangNi is set, and otherwise falls back to the chooser.
     */
    private void onClickFindHouseBtn(String moduleTitle) {
        if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {//没有登录
            FindHouseConditionsChoiceActivity.start(binding.getRoot().getContext(), moduleTitle, null);
        } else {//已经登录
            NewHouseFindHouseConditionModel model = AppProfile.instance().getFindHouseParamInfo();
            if (model != null) {//用户做过筛选
                if (model.getType() == 0) {//新房
                    NewHouseFindHouseResultActivity.start(binding.getRoot().getContext(), moduleTitle, model);
                } else if (2 == model.getType()) {//租房
                    RentHouseFindHouseResultActivity.start(binding.getRoot().getContext(), moduleTitle, model);
                } else if (AppProfile.secondBangNi) {//二手房
                    SecondFindHouseResultActivity.start(binding.getRoot().getContext(), moduleTitle, model);
                } else {
                    FindHouseConditionsChoiceActivity.start(binding.getRoot().getContext(), moduleTitle, null);
                }

            } else {//没有做过筛选
                FindHouseConditionsChoiceActivity.start(binding.getRoot().getContext(), moduleTitle, null);
            }

        }

    }

    /**
     * Only tab 0 uses saved conditions, and only for a logged-in user; tab 1 uses the module
     * slogans and any other index gives null. Example: type 0 with 5 conditions yields items 2 to
     * 4, type 1 with 4 yields items 1 to 3, and type 2 with 6 yields items 2 to 4. A size that
     * does not match returns an empty list and leaves the title alone.
     */
    private ArrayList<String> getSelectTips(ModuleConfigNew.ModuleContent module, int i) {
        if (i == 0) {//新房
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {//未登录
                return getSelectTipsFromModule(module);
            } else {
                NewHouseFindHouseConditionModel conditionsModel = AppProfile.instance().getFindHouseParamInfo();
                ArrayList<String> selectTips = new ArrayList<>();
                if (conditionsModel != null) {//用户做过筛选条件
                    if (conditionsModel.getType() == 0) {//新房
                        if (conditionsModel.getConditionList().size() == 5) {
                            selectTips.addAll(conditionsModel.getConditionList().subList(2, 5));
                            // Replaces the slogan that selectTab set just before, so the title now
                            // labels the chips as the user's conditions.
                            binding.mFindTitle.setText( "您的选房条件:");
                        }
                        return selectTips;
                    } else if (1 == conditionsModel.getType()) {//二手房
                        if (conditionsModel.getConditionList().size() == 4) {
                            selectTips.addAll(conditionsModel.getConditionList().subList(1, 4));
                            binding.mFindTitle.setText("您的选房条件:");
                        }
                        return selectTips;
                    } else if (2 == conditionsModel.getType()) {//租房
                        if (conditionsModel.getConditionList().size() == 6) {
                            selectTips.addAll(conditionsModel.getConditionList().subList(2, 5));
                            binding.mFindTitle.setText("您的选房条件:");
                        }
                        return selectTips;
                    } else {
                        // An unknown saved type falls back to the module's slogans, as a
                        // logged-out user gets.
                        return getSelectTipsFromModule(module);
                    }
                } else {
                    return getSelectTipsFromModule(module);
                }
            }


        } else if (1 == i) {//二手房
            return getSelectTipsFromModule(module);
        } else {
            return null;
        }
    }

    /**
     * Collects the non-empty deputy slogans in order, so the list holds zero to three entries.
     */
    private ArrayList<String> getSelectTipsFromModule(ModuleConfigNew.ModuleContent module) {
        ArrayList<String> tip = new ArrayList<>();
        if (!TextUtils.isEmpty(module.getDeputySloganOne()))
            tip.add(module.getDeputySloganOne());
        if (!TextUtils.isEmpty(module.getDeputySloganTwo()))
            tip.add(module.getDeputySloganTwo());
        if (!TextUtils.isEmpty(module.getDeputySloganThree()))
            tip.add(module.getDeputySloganThree());

        return tip;
    }
}
