/*
 * Shows a find-house conditions screen whose new-home, second-hand and rental condition pages sit
 * in a ViewPager with paging switched off, driven by a custom tab row. onCreate refreshes
 * AppProfile.rentBangNi before initView builds the adapter, because the page count and the tab
 * visibility both read that flag and AppProfile.secondBangNi. initView reads the title, the
 * condition model and an optional switchTo index from the launching Intent, which the static start
 * and getIntent helpers fill. The highlighted tab is kept in current and changes only through
 * changeTab, which also moves the pager to the same index.
 */
package com.jalrarix.library.ui.newhome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.blankj.utilcode.util.ImageUtils;
import com.jalrarix.library.R;
import com.jalrarix.library.databinding.ActivityFindHouseConditionsChoiceBinding;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.share.TFShare;
import com.jalrarix.library.ui.base.BaseFragmentActivity;
import com.jalrarix.library.ui.newhome.fragment.NewHouseFindHouseConditionsChoiceFragment;
import com.jalrarix.library.ui.newhome.fragment.RentFindHouseConditionsChoiceFragment;
import com.jalrarix.library.ui.newhome.fragment.SecondFindHouseConditionsChoiceFragment;
import com.jalrarix.library.ui.newsecond.PurchaseRequirementFragment;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.model.NewHouseFindHouseConditionModel;

public class FindHouseConditionsChoiceActivity extends BaseFragmentActivity implements View.OnClickListener {
    public static final String INTENT_FROM_HOME_TITLE = "intent_from_home_title";
    /**
     * Highlighted tab index, starting at 0; onClick compares against it to skip re-selecting the
     * tab already shown.
     */
    private int current = 0;
    private ActivityFindHouseConditionsChoiceBinding binding;
    private String title;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Cached so getItem hands back the same new-home and rental instances, while the second-hand
     * page is built anew on each getItem call.
     */
    private NewHouseFindHouseConditionsChoiceFragment fragmentNew;
    private RentFindHouseConditionsChoiceFragment fragmentRent;
    private NewHouseFindHouseConditionModel model;
    /**
     * Tab index requested by the caller, -1 when the extra is absent; when set it is applied last
     * and overrides the tab chosen from the model's type.
     */
    private int switchTo;
    private final String ROUTE_FROM = "help_find_house";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_find_house_conditions_choice);
        // Has to run before initView, since getCount and the rent tab visibility read this flag.
        AppProfile.rentBangNi = FunctionConf.showNewRent();
        initView();
    }

    protected void initView() {
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        binding.headView.getBtn_left().setOnClickListener(view -> {
            finish();
        });
        binding.headView.getBtn_right().setOnClickListener(view -> {
            share();
        });
        if (getIntent() != null) {
            title = getIntent().getStringExtra(INTENT_FROM_HOME_TITLE);
            // paramInfo is optional; a null model is passed on to the fragments as is and makes
            // the pager start at page 0.
            model = (NewHouseFindHouseConditionModel) getIntent().getSerializableExtra("paramInfo");
            switchTo = getIntent().getIntExtra("switchTo", -1);
        }
        if (TextUtils.isEmpty(title)) {
            title = getResources().getString(R.string.title_find_house);
        }
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // One page for new homes plus one per enabled section, e.g. second-hand on and
                // rent off gives 2, both on gives 3.
                int count = 1;
                if (AppProfile.secondBangNi) {
                    count = 2;
                }
                if (AppProfile.rentBangNi) {
                    count += 1;
                }
                return count;

            }

            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        if (fragmentNew == null) {
                            fragmentNew = NewHouseFindHouseConditionsChoiceFragment.newInstance(model);
                        }
                        return fragmentNew;
                    // Position 1 is the second-hand form when that section is on; with it off the
                    // rental page moves up to position 1, sharing the cached fragmentRent with
                    // position 2.
                    case 1:
                        if (AppProfile.secondBangNi) {
                            // Under FunctionConf.isNJ the second-hand page is an editable
                            // purchase-requirement form tagged with ROUTE_FROM instead of the
                            // condition-choice fragment.
                            if (FunctionConf.isNJ()) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isEditable", true);
                                bundle.putString("routeFrom", ROUTE_FROM);
                                return PurchaseRequirementFragment.newInstance(bundle);
                            } else {
                                return SecondFindHouseConditionsChoiceFragment.newInstance(model);
                            }
                        } else {
                            if (fragmentRent == null) {
                                fragmentRent = RentFindHouseConditionsChoiceFragment.newInstance(model);
                            }
                            return fragmentRent;
                        }
                    case 2:
                        if (fragmentRent == null) {
                            fragmentRent = RentFindHouseConditionsChoiceFragment.newInstance(model);
                        }
                        return fragmentRent;
                }
                // Reached only for positions above 2, which getCount never reports.
                return null;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "";
            }
        };
        binding.viewpager.setPagingEnabled(false);
        binding.viewpager.setAdapter(pagerAdapter);
        // The tab row appears only when a second page exists, and each section tab shows only when
        // its section is enabled.
        if (AppProfile.secondBangNi || AppProfile.rentBangNi) {
            binding.tablayoutFindhouse.setVisibility(View.VISIBLE);
            binding.rlSecond.setVisibility(AppProfile.secondBangNi ? View.VISIBLE : View.GONE);
            binding.rlRent.setVisibility(AppProfile.rentBangNi ? View.VISIBLE : View.GONE);
            if (null != model) {
                // The model's type picks the starting page; for type 2 the index is 2 when
                // second-hand is on, else 1, e.g. second-hand off and rent on gives 1.
                switch (model.getType()) {
                    case 0:
                        binding.viewpager.setCurrentItem(0, true);
                        break;
                    case 1:
                        binding.viewpager.setCurrentItem(1, true);
                        changeTab(1);
                        break;
                    case 2:
                        int index = AppProfile.secondBangNi ? 2 : 1;
                        binding.viewpager.setCurrentItem(index, true);
                        changeTab(2);
                        break;
                }
            } else {
                binding.viewpager.setCurrentItem(0, true);
            }
        } else {
            binding.tablayoutFindhouse.setVisibility(View.GONE);
            binding.viewpager.setCurrentItem(0, true);
        }
        binding.headView.setTvTitleText(title);
        binding.rlNewhouse.setOnClickListener(this);
        binding.rlSecond.setOnClickListener(this);
        binding.rlRent.setOnClickListener(this);
        if (switchTo != -1) {
            changeTab(switchTo);
        }
    }


    /**
     * Empty titles and null models are left out of the Intent, so initView falls back to the
     * default title and page 0; FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing
     * instance of this screen in the task.
     */
    public static void start(Context context, String title, NewHouseFindHouseConditionModel model) {
        Intent intent = new Intent(context, FindHouseConditionsChoiceActivity.class);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(INTENT_FROM_HOME_TITLE, title);
        }
        if (model != null) {
            intent.putExtra("paramInfo", model);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
    /**
     * Same as the three-argument start, but also passes switchTo so that tab is selected after the
     * one picked from the model's type.
     */
    public static void start(Context context, String title, NewHouseFindHouseConditionModel model, int switchTo) {
        Intent intent = new Intent(context, FindHouseConditionsChoiceActivity.class);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(INTENT_FROM_HOME_TITLE, title);
        }
        if (model != null) {
            intent.putExtra("paramInfo", model);
        }
        intent.putExtra("switchTo", switchTo);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Builds the same Intent as start without launching it; it overloads rather than replaces
     * Activity.getIntent(), which initView calls with no arguments.
     */
    public static Intent getIntent(Context context, String title, NewHouseFindHouseConditionModel model) {
        Intent intent = new Intent(context, FindHouseConditionsChoiceActivity.class);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(INTENT_FROM_HOME_TITLE, title);
        }
        if (model != null) {
            intent.putExtra("paramInfo", model);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Layout ids map to tab indices 0 for new homes, 1 for second-hand and 2 for rent.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_newhouse) {
            if (current != 0) {
                changeTab(0);
            }
        } else if (id == R.id.rl_second) {
            if (current != 1) {
                changeTab(1);
            }
        } else if (id == R.id.rl_rent) {
            if (current != 2) {
                changeTab(2);
            }
        }

    }

    /**
     * Enables only the chosen tab's label and shows only its underline, then moves the pager, so
     * tab and page indices must match; the parameter shadows the field, which this.current
     * updates.
     */
    private void changeTab(int current) {
        this.current = current;
        binding.tvNewhouse.setEnabled(current == 0);
        binding.viewlineNewhouse.setVisibility(current == 0 ? View.VISIBLE : View.GONE);

        binding.tvSecond.setEnabled(current == 1);
        binding.viewlineSecond.setVisibility(current == 1 ? View.VISIBLE : View.GONE);

        binding.tvRent.setEnabled(current == 2);
        binding.viewlineRent.setVisibility(current == 2 ? View.VISIBLE : View.GONE);

        binding.viewpager.setCurrentItem(current, true);


    }

    /**
     * Renders the pager's current view hierarchy into a bitmap and passes it, together with the
     * header view, to TFShare for the find-house share.
     */
    private void share() {
        Bitmap bitmap= ImageUtils.view2Bitmap(binding.viewpager);
        TFShare.shareFindHouse(this,bitmap,binding.headView);
    }

}
