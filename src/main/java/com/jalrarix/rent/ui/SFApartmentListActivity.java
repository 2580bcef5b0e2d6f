/*
 * Shows one apartment brand with a header and two tabs. start puts the brand id and name into the
 * Intent. onCreate reads them, shows the passed name at once, and sets up a two-page pager whose
 * tabs mirror TITLES: page 0 lists the brand's apartments, and page 1 is a single
 * BrandIntroductionFragment kept in a field. requestCompany then asks the rent apartment list
 * service for the brand. Its company block fills the logo, name and counts and feeds the brand
 * page through setData.
 */
package com.jalrarix.rent.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jalrarix.library.ui.base.BaseFragmentActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.CompanyBean;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.ActivitySfApartmentListBinding;
import com.jalrarix.taofang.net.service.AznUrlService;

import java.util.HashMap;
import java.util.Map;

/**
 * One apartment brand: its logo, name and size in the header, and two tabs, the brand's
 * apartments (ApartmentListFragment) and the brand introduction (BrandIntroductionFragment).
 */
public class SFApartmentListActivity extends BaseFragmentActivity {
    private static final String KEY_CID = "cid";
    private static final String KEY_COMPANY_NAME = "companyName";
    /**
     * Index 0 ("apartment list") and index 1 ("brand introduction") must stay in the same order as
     * getItem's pages; getCount comes from this array's length.
     */
    private static final String[] TITLES = {"公寓列表", "品牌介绍"};

    private ActivitySfApartmentListBinding binding;
    /**
     * Kept in a field so that the pager and the network callback both reach the same fragment
     * instance.
     */
    private BrandIntroductionFragment brandFragment;
    private String cid;

    public static void start(Context context, String cid, String companyName) {
        Intent intent = new Intent(context, SFApartmentListActivity.class);
        intent.putExtra(KEY_CID, cid);
        intent.putExtra(KEY_COMPANY_NAME, companyName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        // cid is read before the adapter is built, because getItem and requestCompany both use it.
        cid = getIntent().getStringExtra(KEY_CID);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sf_apartment_list);
        // The header's left button closes the screen.
        binding.headView.getBtn_left().setOnClickListener(v -> finish());
        // The name from the Intent shows until the response replaces it.
        binding.tvName.setText(getIntent().getStringExtra(KEY_COMPANY_NAME));
        brandFragment = BrandIntroductionFragment.newInstance();
        binding.layoutViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // A new list fragment is created only when the pager asks for page 0; the brand
                // page always returns the stored instance.
                return position == 0 ? ApartmentListFragment.newInstance(cid) : brandFragment;
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        // Builds the tabs from the adapter's getPageTitle, which is why the adapter must be set
        // first.
        binding.mTablayout.setupWithViewPager(binding.layoutViewpager);
        requestCompany();
    }

    /** The brand header comes with the first page of the brand's apartments. */
    private void requestCompany() {
        Map<String, String> params = new HashMap<>();
        params.put("c_ids", cid);
        params.put("page", "1");
        // One item on page 1 is requested because only the company block of the response is read.
        params.put("perpage", "1");
        RetrofitSingleton.create(AznUrlService.class)
                .getRentApartmentList(params)
                .compose(RxAndroidUtils.asyncAndError(this))
                .subscribe(root -> {
                    // If any level of the response is missing, the header keeps the Intent's name
                    // and no logo or counts appear.
                    if (root == null || root.getData() == null || root.getData().getCompany() == null) {
                        return;
                    }
                    CompanyBean company = root.getData().getCompany();
                    binding.houseDraweeView.setImageUrl(company.getLogo());
                    // The name is replaced by the company's getCompanyid value.
                    binding.tvName.setText(company.getCompanyid());
                    // For example, room_count 12 and store_count 3 give "在租12套 · 门店3家".
                    binding.tvCount.setText(String.format("在租%s套 · 门店%s家", company.getRoom_count(), company.getStore_count()));
                    // setData runs only once the brand page has a view. Otherwise one retry is
                    // posted to the pager's message queue, and if the view is still missing then,
                    // the company data is not applied.
                    if (brandFragment.getView() != null) {
                        brandFragment.setData(company);
                    } else {
                        binding.layoutViewpager.post(() -> {
                            if (brandFragment.getView() != null) {
                                brandFragment.setData(company);
                            }
                        });
                    }
                });
    }
}
