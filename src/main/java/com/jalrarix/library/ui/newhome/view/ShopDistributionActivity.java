/*
 * Screen that loads a shop layout for the id passed as the "h_id" extra and shows it two ways: an
 * aerial picture with one marker per shop block, and a list of the same blocks. preparedCreate
 * binds the layout and reads the id; initView wires the back button, a list divider and a scroll
 * listener that swaps two top dividers; initData makes the request and fills both views. The
 * scroll listener is kept in a field so onDestroy can remove it.
 */
package com.jalrarix.library.ui.newhome.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.databinding.FragmentShopDistribution1Binding;
import com.jalrarix.library.networkimage.markerphotoview.MarkerFactory;
import com.jalrarix.library.networkimage.markerphotoview.PhotoMarkerInfo;
import com.jalrarix.library.tool.RecyclerViewHelper;
import com.jalrarix.library.ui.adapter.ShopDistributionAdapter;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.views.RecyclerDividerDecoration;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.ShopDistribution;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

/**
 * 商铺分布.
 */

public class ShopDistributionActivity extends BaseCompatActivity {
    private FragmentShopDistribution1Binding dataBinding;
    private String hId;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        dataBinding = DataBindingUtil.setContentView(this, R.layout.fragment_shop_distribution_1);

        // A missing extra leaves hId null, and initData still sends the request with it.
        if (getIntent() != null) {
            hId = getIntent().getStringExtra("h_id");
        }
    }

    @Override
    protected void initView() {
        immerseAppBar(0, false);
        dataBinding.ivBack.setOnClickListener((v) -> {
            finish();
        });

        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only an idle list resting at its top shows topDivider; scrolling, or an idle
                // list away from the top, shows unTopDivider instead.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (RecyclerViewHelper.isAtTop(recyclerView)) {
                        dataBinding.topDivider.setVisibility(View.VISIBLE);
                        dataBinding.unTopDivider.setVisibility(View.GONE);
                    } else {
                        dataBinding.topDivider.setVisibility(View.GONE);
                        dataBinding.unTopDivider.setVisibility(View.VISIBLE);
                    }
                } else {
                    dataBinding.topDivider.setVisibility(View.GONE);
                    dataBinding.unTopDivider.setVisibility(View.VISIBLE);
                }
            }
        };
        dataBinding.rvList.addOnScrollListener(onScrollListener);

        // Adds a divider decoration with a light grey color and 10 dp converted to pixels.
        dataBinding.rvList.addItemDecoration(new RecyclerDividerDecoration(Color.parseColor("#f6f6f6"), ScreenUtil.dip2px(getApplicationContext(), 10)));
    }

    private RecyclerView.OnScrollListener onScrollListener;

    @Override
    protected void initData() {
        // The request goes through RxAndroidUtils.asyncAndDialog for this activity, and the
        // subscriber below handles the emitted result.
        RetrofitSingleton.create(BaseUrlService.class).getShopDistribution(hId)
                .compose(RxAndroidUtils.asyncAndDialog(this))
                .subscribe((root) -> {
                    // Only a result code of 1 with non-null data and aerial info fills the screen;
                    // anything else leaves the views as inflated.
                    if (root != null && root.getResult() == 1 && root.getData() != null && root.getData().getAirscape_info() != null) {
                        ShopDistribution airscape_info = root.getData().getAirscape_info();
                        // An empty description hides the text view rather than showing a blank
                        // line.
                        if (!TextUtils.isEmpty(airscape_info.getA_description())) {
                            dataBinding.tvDesc.setText(airscape_info.getA_description());
                        } else {
                            dataBinding.tvDesc.setVisibility(View.GONE);
                        }
                        List<ShopDistribution.ShopFenBu> a_blocks = airscape_info.getA_blocks();

                        // With no blocks, neither the picture nor the list is filled, though the
                        // description above has already been set.
                        if (a_blocks == null || a_blocks.isEmpty()) {
                            return;
                        } else {

                            try {
                                dataBinding.photoDraweeView.setEnableZoom(false);

                                // Markers use a 1000 by 1000 coordinate grid, so block coordinates
                                // in the 0 to 1 range are scaled by 1000.
                                dataBinding.photoDraweeView.setCoordinateTotalHeight(1000);
                                dataBinding.photoDraweeView.setCoordinateTotalWidth(1000);

                                dataBinding.photoDraweeView.setPhotoUrl(airscape_info.getA_pic());
                                List<PhotoMarkerInfo> markerList = new ArrayList(a_blocks.size());
                                for (ShopDistribution.ShopFenBu shopFenBu : a_blocks) {
                                    // A block whose coordinates fail to convert is skipped without
                                    // a report; the other blocks still get markers, and the list
                                    // below still shows every block.
                                    try {
                                        double x = Double.valueOf(shopFenBu.getB_x());
                                        // y is flipped before scaling: b_x 0.2 and b_y 0.25 give a
                                        // marker at (200, 750), so b_y counts from the opposite
                                        // edge to the grid's y axis.
                                        double y = 1 - Double.valueOf(shopFenBu.getB_y());
                                        // The cast to long truncates, so an x of 0.2345 becomes
                                        // 234 rather than 235.
                                        markerList.add(new PhotoMarkerInfo.Builder()
                                                .positionX((long) (1000 * x))
                                                .positionY((long) (1000 * y))
                                                .drawable(MarkerFactory.createShopMarker(getLayoutInflater(), getResources(), shopFenBu.getB_name()))
                                                .markerInfo(shopFenBu)
                                                .build());

                                    } catch (Exception e) {
                                    }
                                }

                                dataBinding.photoDraweeView.setMarkerList(markerList);

                                // The adapter receives the full block list, including any block
                                // that got no marker.
                                final ShopDistributionAdapter adapter = new ShopDistributionAdapter(ShopDistributionActivity.this);
                                dataBinding.rvList.setAdapter(adapter);
                                adapter.setmDataList(a_blocks);
                                adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                // Any other failure while filling the picture or the list is sent
                                // to the crash reporter as a caught exception instead of crashing
                                // the screen.
                                CrashReport.postCatchedException(e);
                            }

                        }
                    }

                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the scroll listener added in initView after the base teardown has run.
        dataBinding.rvList.removeOnScrollListener(onScrollListener);
    }
}
