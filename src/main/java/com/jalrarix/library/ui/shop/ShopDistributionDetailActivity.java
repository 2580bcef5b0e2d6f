/*
 * Shows one block's shops as a floor plan and lets the user pick a shop whose card then opens the
 * shop detail screen. The launching intent carries the block id and an optional shop id. initData
 * fetches the block's layout, and bindData turns it into cells, preselects a shop and wires cell
 * taps. The chosen shop lives in checkedShopItem, which both the cell listener and the card's
 * click listener read. An unusable response closes the screen, and so does onRxError, after a
 * load-error toast.
 */
package com.jalrarix.library.ui.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxReqErrorListener;
import com.jalrarix.library.ui.shop.holder.ShopHolder;
import com.jalrarix.library.ui.shop.view.FloorPlanCell;
import com.jalrarix.library.ui.shop.view.FloorPlanInfo;
import com.jalrarix.library.ui.shop.view.FloorPlanView;
import com.jalrarix.library.ui.shop.view.PlanRoadInfo;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.ShopDistributionDetail;
import com.jalrarix.taofang.net.model.ShopItem;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ShopDistributionDetailActivity extends BaseCompatActivity implements RxReqErrorListener {
    private final static String INTENT_BUILD_ID = "block_id";
    private final static String INTENT_SHOP_ID = "shop_id";
    //给出默认的项目ID
    private String blockId = "86923";
    private String shopId;
    private TextView planDes;
    private TextView planShopName;
    private FloorPlanView planView;
    private ShopHolder shopHolder;
    /**
     * Stays null until a shop is chosen; the card click handler returns early while it is null.
     */
    private ShopItem checkedShopItem;
    private ShopDistributionDetail.ShopBlockInfo distribution;

    /**
     * The caller's houseId is stored under the block-id key and read back in preparedCreate as
     * blockId.
     */
    public static Intent newIntent(Context ctx, String houseId, String shopId) {
        Intent intent = new Intent(ctx, ShopDistributionDetailActivity.class);
        intent.putExtra(INTENT_BUILD_ID, houseId);
        intent.putExtra(INTENT_SHOP_ID, shopId);
        return intent;
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.shop_distribution_detail);
        // getStringExtra returns null when the extra is absent, so this assignment replaces the
        // default above even then.
        blockId = getIntent().getStringExtra(INTENT_BUILD_ID);
        shopId = getIntent().getStringExtra(INTENT_SHOP_ID);
    }

    @Override
    protected void initView() {
        findViewById(R.id.top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        planDes = findViewById(R.id.shop_floor_plan_des);
        planShopName = findViewById(R.id.shop_floor_plan_shop_name);
        planView = findViewById(R.id.floor_plan_view);
        shopHolder = new ShopHolder(findViewById(R.id.shop_item));
        findViewById(R.id.shop_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkedShopItem == null) return;
                AnalyticsAgent.onCustomClick(ShopDistributionDetailActivity.class.getName(), "ShopsDistributionDetail-ShopDetail", null);
                Intent intent = new Intent(ShopDistributionDetailActivity.this, ShopDetailActivity.class);
                intent.putExtra("intent_data_shop_id", checkedShopItem.getS_id());
                startActivity(intent);
            }
        });
        // At this point no data has loaded, so the card is bound with whatever checkedShopItem
        // holds, normally null.
        shopHolder.bindData(checkedShopItem, getLayoutInflater());
    }

    @Override
    protected void initData() {
        RetrofitSingleton.create(BaseUrlService.class)
                .getShopDistributionDetail(blockId)
                .compose(RxAndroidUtils.asyncAndDialog(this))
                .subscribe(new Action1<BaseRoot<ShopDistributionDetail>>() {
                    @Override
                    public void call(BaseRoot<ShopDistributionDetail> root) {
                        // Result code 1 is treated as success; each null check guards a
                        // dereference in bindData, which iterates b_rooms without checking it.
                        if (
                                root == null ||
                                        root.getResult() != 1
                                        || root.getData() == null || root.getData().getBlock_info() == null
                                        || root.getData().getBlock_info().getB_rooms() == null) {
                            finish();
                            return;
                        }
                        bindData(root.getData().getBlock_info());
                    }
                });
    }

    /**
     * Builds one FloorPlanCell per non-null room, gives a selection state to rooms that have a
     * shop id, and picks the initially checked cell. It stores the block info in the distribution
     * field.
     */
    private void bindData(ShopDistributionDetail.ShopBlockInfo distribution) {
        this.distribution = distribution;
        planDes.setText(distribution.getB_description());
        FloorPlanInfo planInfo = new FloorPlanInfo(ShopDistributionDetailActivity.this);
        planInfo.setColumns(distribution.getB_room_col());
        planInfo.setRows(distribution.getB_room_row());
        List<FloorPlanView.Cell> cellList = new ArrayList<>();
        int size = distribution.getB_rooms().size();
        FloorPlanCell defaultCell = null;
        FloorPlanCell firstSelectableCell = null;
        FloorPlanCell cell;
        for (int i = 0; i < size; i++) {
            ShopDistributionDetail.ShopRoom room = distribution.getB_rooms().get(i);
            // Null rooms are skipped, so the cell list can be shorter than b_rooms: 12 rooms with
            // 2 nulls give 10 cells.
            if (room == null) continue;
            cell = new FloorPlanCell(room);
            // Only rooms whose shop has a non-empty id get a state; other cells keep their default
            // and are refused by the click listener below.
            if (room.getShop_info() != null && !TextUtils.isEmpty(room.getShop_info().getS_id())) {
                if (firstSelectableCell == null) {
                    firstSelectableCell = cell;
                }
                // The requested shop gets state 1 and every other shop-bearing cell state 2. If
                // two rooms carry the requested id, both get state 1 but defaultCell ends on the
                // later one.
                if (!TextUtils.isEmpty(shopId) && shopId.equals(room.getShop_info().getS_id())) {
                    cell.setState(1);
                    defaultCell = cell;
                } else {
                    cell.setState(2);
                }
            }
            cellList.add(cell);
        }
        planInfo.setAllCell(cellList);
        planView.setData(planInfo, new PlanRoadInfo(distribution.getB_road()));
        planView.setOnCellClickListener(new FloorPlanView.OnCellClickListener() {
            @Override
            public boolean onCellClick(FloorPlanView.Cell cell) {
                AnalyticsAgent.onCustomClick(ShopDistributionDetailActivity.class.getName(), "ShopsDistributionDetail-DistributionClick", null);
                // The cast holds because every cell handed to the view came from cellList above.
                FloorPlanCell fpc = (FloorPlanCell) cell;
                ShopItem shopInfo = fpc.getShopRoom().getShop_info();
                // Returns false for cells without a shop id and true once the card and label have
                // been updated.
                if (shopInfo == null || TextUtils.isEmpty(shopInfo.getS_id())) {
                    return false;
                }
                checkedShopItem = shopInfo;
                shopHolder.bindData(checkedShopItem, getLayoutInflater());
                planShopName.setText(fpc.getShopRoom().getR_roomnum());
                return true;
            }
        });
        // Preselection order: the requested shop; else the first shop-bearing cell in list order,
        // e.g. shopId "S9" not found falls through here; else the card and its title are hidden.
        if (shopId != null && defaultCell != null) {
            planView.checkCell(defaultCell);
            checkedShopItem = defaultCell.getShopRoom().getShop_info();
            planShopName.setText(defaultCell.getName());
        } else if (firstSelectableCell != null) {
            planView.checkCell(firstSelectableCell);
            checkedShopItem = firstSelectableCell.getShopRoom().getShop_info();
            planShopName.setText(firstSelectableCell.getName());
        } else {
            shopHolder.itemView.setVisibility(View.GONE);
            findViewById(R.id.layout_shop_distribution_title).setVisibility(View.GONE);
        }
        // Rebinds the card so it shows the preselected shop; in the last branch checkedShopItem is
        // unchanged.
        shopHolder.bindData(checkedShopItem, getLayoutInflater());
    }

    @Override
    public void onRxError(int requestCode, boolean isNewerService, RxAndroidUtils.RxErrorType errorType) {
        // Every request error, whatever its code, ends this screen.
        Toast.makeText(ShopDistributionDetailActivity.this, R.string.msg_load_error, Toast.LENGTH_SHORT).show();
        finish();
    }
}
