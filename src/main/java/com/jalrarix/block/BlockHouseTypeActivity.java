/*
 * Shows a block's house-type categories as a horizontal tab strip, with a grid of floor-plan
 * images for the selected tab below it. The static start() method turns the caller's map into a
 * list holding only categories with images, puts the "all" entry first and marks it checked, and
 * passes the list with accid and the block name as intent extras. initData reads those extras
 * back, fills the tab adapter and loads the first category's images into the shared images list.
 * Tapping a tab moves the checked flag, refills that same images list and refreshes both adapters,
 * and tapping an image opens the large-photo screen.
 */
package com.jalrarix.block;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalrarix.block.databinding.ActivityBlockHouseTypeBinding;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.model.Block;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BlockHouseTypeActivity extends BaseCommonActivity {

    public static final String ACCID = "accid";
    public static final String BLOCK_NAME = "block_name";
    /**
     * Despite its name, this key carries the ArrayList that start() builds, not the original map.
     */
    public static final String HOUSE_TYPE_MAP = "house_type_map";

    ActivityBlockHouseTypeBinding binding;
    MyAdapter myAdapter;
    /**
     * Replaced outright in initData by the list read from the intent, so the empty list here holds
     * only until then.
     */
    List<Block.Blockinfo.BlockHouseTypeImg> datas = new ArrayList<>();
    /**
     * Backs MyGridAdapter, which reads this field on every call, so it is always changed in place
     * with clear and addAll, never reassigned.
     */
    List<Block.Blockinfo.BlockHouseTypeImg.BlockHouseImages> images = new ArrayList<>();
    MyGridAdapter myGridAdapter;
    String accid;
    private String blockName;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_block_house_type);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.headView.getBtn_left().setOnClickListener(v -> finish());
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        // The tab adapter starts empty and gets its rows in initData through setmDatas.
        myAdapter = new MyAdapter(this, R.layout.item_block_house_type_head, new ArrayList<>());
        binding.recyclerView.setAdapter(myAdapter);
        myGridAdapter = new MyGridAdapter();
        binding.gridview.setAdapter(myGridAdapter);
    }

    @Override
    protected void initData() {
        this.datas = (List<Block.Blockinfo.BlockHouseTypeImg>) getIntent().getSerializableExtra(HOUSE_TYPE_MAP);
        this.accid = getIntent().getStringExtra(ACCID);
        this.blockName = getIntent().getStringExtra(BLOCK_NAME);
        // Uses myAdapter, so initView must already have built the adapters.
        myAdapter.setmDatas(datas);
        myAdapter.notifyDataSetChanged();
        // Assumes at least one entry. start() returns without launching when the map is null or
        // empty, or when no entry has images, so this get(0) always has an entry.
        Block.Blockinfo.BlockHouseTypeImg blockHouseTypeImg = datas.get(0);
        // Only the first entry's images are loaded here. start() puts the checked "all" entry
        // first when it exists, so the grid and the highlighted tab begin on the same category.
        if (blockHouseTypeImg.getImages() != null && blockHouseTypeImg.getImages().size() > 0) {
            images.clear();
            images.addAll(blockHouseTypeImg.getImages());
        }
    }

    public class MyAdapter extends CommonAdapter<Block.Blockinfo.BlockHouseTypeImg> {

        public MyAdapter(Context context, int layoutId, List<Block.Blockinfo.BlockHouseTypeImg> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, Block.Blockinfo.BlockHouseTypeImg o, int position) {
            // Position 0 wins over the last-item check, so with a single tab start_view is shown
            // and end_view stays hidden. With three tabs, position 0 shows start_view, position 2
            // shows end_view and position 1 shows neither.
            if (position == 0) {
                holder.setVisible(R.id.start_view, true);
                holder.setVisible(R.id.end_view, false);
            } else if (datas.size() - 1 == position) {
                holder.setVisible(R.id.start_view, false);
                holder.setVisible(R.id.end_view, true);
            } else {
                holder.setVisible(R.id.start_view, false);
                holder.setVisible(R.id.end_view, false);
            }
            // For example, a category named 3室 with a count of 12 reads "3室(12)".
            holder.setText(R.id.tv_name, o.getName() + "(" + o.getCount() + ")");
            // The selected state comes from the model's check flag on every bind, so recycled rows
            // never keep an old highlight.
            if (o.isCheck()) {
                holder.getView(R.id.tv_name).setSelected(true);
            } else {
                holder.getView(R.id.tv_name).setSelected(false);
            }
            holder.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tab that is already checked does nothing. Otherwise exactly one
                    // entry, the tapped position, ends up checked.
                    if (!o.isCheck()) {
                        for (int i = 0; i < datas.size(); i++) {
                            Block.Blockinfo.BlockHouseTypeImg b = datas.get(i);
                            if (position == i) {
                                b.setCheck(true);
                            } else {
                                b.setCheck(false);
                            }
                        }
                        // Entries without images were dropped in start(), so the grid gets at
                        // least one image whenever the screen was opened through start().
                        images.clear();
                        images.addAll(o.getImages());
                        myAdapter.setmDatas(datas);
                        myAdapter.notifyDataSetChanged();
                        myGridAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    public class MyGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyGridViewHolder gridViewHolder;
            // A new row is inflated only when there is no recycled view, and its child views are
            // cached in the tag so later binds skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(BlockHouseTypeActivity.this).inflate(R.layout.item_gridview_house_type, parent, false);
                gridViewHolder = new MyGridViewHolder();
                gridViewHolder.hd_image = (HouseDraweeView) convertView.findViewById(R.id.house_drawee_view);
                gridViewHolder.tv_area = (TextView) convertView.findViewById(R.id.tv_area);
                convertView.setTag(gridViewHolder);
            } else {
                gridViewHolder = (MyGridViewHolder) convertView.getTag();
            }
            Block.Blockinfo.BlockHouseTypeImg.BlockHouseImages blockHouseImages = images.get(position);
            gridViewHolder.hd_image.setImageUrl(blockHouseImages.getImage());
            gridViewHolder.tv_area.setText(blockHouseImages.getRoomStr());
            // The listener is set again on every bind, so a recycled cell opens the image it now
            // shows, not the one it showed before.
            gridViewHolder.hd_image.setOnClickListener(v -> HouseTypeBigPhotoActivity.start(BlockHouseTypeActivity.this, blockHouseImages, accid, blockName));
            return convertView;
        }

        public class MyGridViewHolder {
            HouseDraweeView hd_image;
            TextView tv_area;
        }
    }

    /**
     * Returns without starting anything when the map is null or empty, or when no entry has
     * images.
     */
    public static void start(Context context, Map<String, Block.Blockinfo.BlockHouseTypeImg> blockHouseTypeImgMap, String accid, String blockName) {
        Intent intent = new Intent(context, BlockHouseTypeActivity.class);
        if (blockHouseTypeImgMap == null || blockHouseTypeImgMap.size() < 1)
            return;

        ArrayList<Block.Blockinfo.BlockHouseTypeImg> blockHouseTypeImgArrayList = new ArrayList<>();
        for (String key : blockHouseTypeImgMap.keySet()) {
            Block.Blockinfo.BlockHouseTypeImg blockHouseTypeImg = blockHouseTypeImgMap.get(key);
            // Only entries with a non-empty image list become tabs.
            if (blockHouseTypeImg.getImages() != null && blockHouseTypeImg.getImages().size() > 0) {
                // Whatever the map's iteration order, the "all" entry goes to index 0 and is the
                // only one checked. For example, keys 2室, all and 3室 give [all, 2室, 3室]. Every
                // other entry is set unchecked, so flags left over from a previous launch are
                // cleared.
                if ("all".equals(key)) {
                    blockHouseTypeImg.setCheck(true);
                    blockHouseTypeImgArrayList.add(0, blockHouseTypeImg);
                } else {
                    blockHouseTypeImg.setCheck(false);
                    blockHouseTypeImgArrayList.add(blockHouseTypeImg);
                }
            }
        }
        if (blockHouseTypeImgArrayList.isEmpty())
            return;
        // An ArrayList is passed so it can travel as a Serializable extra, which initData casts
        // back to a List.
        intent.putExtra(HOUSE_TYPE_MAP, blockHouseTypeImgArrayList);
        intent.putExtra(ACCID, accid);
        intent.putExtra(BLOCK_NAME, blockName);
        context.startActivity(intent);
    }
}
