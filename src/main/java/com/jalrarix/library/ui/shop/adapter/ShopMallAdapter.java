/*
 * Shows a paged list of shopping malls and can add one extra trailing row that gives a shop count
 * and links to other projects. The extra row exists only while aloneShopNum is non-zero. In that
 * case getItemCount adds one for it, getAlonePosition places it just after the data rows, and
 * getItemViewType marks that position TYPE_ALONE. onCreateViewHolder and bindItemData then pick
 * the matching holder. searchKey switches the wording between a search-result count and a plain
 * on-sale count.
 */
package com.jalrarix.library.ui.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.shop.holder.ShopMallAloneHolder;
import com.jalrarix.library.ui.shop.holder.ShopMallHolder;
import com.jalrarix.taofang.net.model.ShopMallItem;

public class ShopMallAdapter extends CommonRecyclerAdapter<ShopMallItem, CommonRecyclerAdapter.CommonViewHolder> {
    // view type of the trailing "other projects" row
    private static final int TYPE_ALONE = 11;

    private int aloneShopNum;
    private View.OnClickListener aloneClickListener;
    private boolean searchKey;

    public ShopMallAdapter(Context context) {
        super(context);
        setPageSize(20);
    }

    public void setSearchKey(boolean searchKey) {
        this.searchKey = searchKey;
    }

    @Override
    public void bindItemData(CommonViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ALONE) {
            ShopMallAloneHolder aloneHolder = (ShopMallAloneHolder) holder;
            if (searchKey) {
                aloneHolder.shopNum.setText("找到" + aloneShopNum + "套与条件相关的商铺");
            } else {
                aloneHolder.shopNum.setText(aloneShopNum + "套优质商铺在售");
            }
            // The wrapper reads aloneClickListener when tapped, so a listener set after binding
            // still applies, and a null one is ignored.
            aloneHolder.otherProjects.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (aloneClickListener != null) {
                        aloneClickListener.onClick(v);
                    }
                }
            });
        } else {
            ShopMallHolder shopHolder = (ShopMallHolder) holder;
            shopHolder.bindData(getItem(position), searchKey);
        }
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent) {
        // creatingViewType is checked against TYPE_ALONE so the holder built here matches the cast
        // made in bindItemData for the same position.
        if (creatingViewType == TYPE_ALONE) {
            View view = inflater.inflate(R.layout.shop_mall_list_alone_item, parent, false);
            return new ShopMallAloneHolder(view);
        } else {
            View view = inflater.inflate(R.layout.shop_mall_item, parent, false);
            return new ShopMallHolder(view);
        }

    }

    @Override
    public int getItemViewType(int position) {
        int p = getAlonePosition();
        if (position == p) {
            return TYPE_ALONE;
        } else {
            return super.getItemViewType(position);
        }
    }

    private int getAlonePosition() {
        if (aloneShopNum == 0) {
            // -1 never equals a real position, so every row falls through to the base view type.
            return -1;
        } else {
            // A header shifts the data down by one. With a header and a getAdapterItemCount() of
            // 5, the row sits at position 6; without a header it sits at 5.
            if (hasHeaderView()) {
                return getAdapterItemCount() + 1;
            } else {
                return getAdapterItemCount();
            }
        }
    }

    @Override
    public int getItemCount() {
        if (aloneShopNum == 0) {
            return super.getItemCount();
        } else {
            return super.getItemCount() + 1;
        }
    }

    public void setAloneClickListener(View.OnClickListener aloneClickListener) {
        this.aloneClickListener = aloneClickListener;
    }

    /**
     * No refresh is issued here, so the extra row and the new count appear only after the list is
     * rebound.
     */
    public void setAloneShopNum(int aloneShopNum) {
        this.aloneShopNum = aloneShopNum;
    }
}
