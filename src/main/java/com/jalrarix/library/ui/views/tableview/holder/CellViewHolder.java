/*
 * Renders one table cell as a horizontal strip of room blocks, one for each non-null room entity
 * in the Cell's data list, rebuilt from scratch on every setCell. Each block is a
 * TableViewDataLinearLayout that holds a 90dp vertical column of texts (room number, area, unit
 * price, and total price with a 万元 label), followed by a 0.5dp divider. Placeholder entities
 * marked add keep their block and its width but hide every text and take no clicks, so slots line
 * up across rows. A real room opens LouDongHouseDetailActivity, with the room and the Cell's house
 * passed as extras.
 */
package com.jalrarix.library.ui.views.tableview.holder;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ConvertUtils;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.newhome.LouDongHouseDetailActivity;
import com.jalrarix.library.ui.views.tableview.TableViewDataLinearLayout;
import com.jalrarix.library.ui.views.tableview.model.Cell;
import com.jalrarix.taofang.net.model.LouDongRoomList;

import java.util.List;

/**
 * Expects a Cell whose data is a List of room entities, as getCellListNew produces; any other data
 * leaves the cell empty.
 */
public class CellViewHolder extends AbstractViewHolder {
    @NonNull
    private final LinearLayout cell_container;
    /**
     * Tag counter for the blocks; it is never reset, so tags keep rising across every bind of this
     * holder.
     */
    private int viewTagIndex = 1;

    public CellViewHolder(@NonNull View p_itemView) {
        super(p_itemView);
        cell_container = p_itemView.findViewById(R.id.cell_container);
    }

    public void setCell(@Nullable final Cell cell) {
        // Children are rebuilt before the width reset below, so the remeasure sees the new number
        // of blocks rather than a width left over from a recycled row.
        addLouDongRoomListData(cell);

        // It is necessary to remeasure itself.
        cell_container.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
        cell_container.requestLayout();
    }

    private void addLouDongRoomListData(Cell p_object) {
        // A recycled holder still holds the previous row's blocks, so they are cleared first; a
        // null Cell or null data ends with an empty container.
        cell_container.removeAllViews();
        if (p_object == null || p_object.getData() == null) {
            return;
        }

        List<LouDongRoomList.RoomlistEntity> allRoomlistEntities = null;
        // Only the List type is checked; the elements must be room entities, or the loop below
        // throws on the cast.
        if (p_object.getData() instanceof List) {
            allRoomlistEntities = (List<LouDongRoomList.RoomlistEntity>) p_object.getData();
        }

        if (allRoomlistEntities == null || allRoomlistEntities.isEmpty()) {
            return;
        }

        for (LouDongRoomList.RoomlistEntity roomlistEntity : allRoomlistEntities) {
            if (null == roomlistEntity) {
                continue;
            }

            // Every block is created in code on each bind, and no block view is reused between
            // binds.
            TableViewDataLinearLayout cell_content_container = new TableViewDataLinearLayout(itemView.getContext());
            LinearLayout.LayoutParams cell_content_container_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            cell_content_container.setLayoutParams(cell_content_container_lp);
            cell_content_container.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.cell_background_color));
            cell_content_container.setOrientation(LinearLayout.HORIZONTAL);
            cell_content_container.setGravity(Gravity.CENTER_VERTICAL);

            LinearLayout cell_content_container_number_layout = new LinearLayout(itemView.getContext());
            // The fixed 90dp width makes every block the same width, placeholder or not, so the
            // columns align.
            LinearLayout.LayoutParams cell_content_container_number_layout_lp = new LinearLayout.LayoutParams(ConvertUtils.dp2px(90), LinearLayout.LayoutParams.MATCH_PARENT);
            cell_content_container_number_layout_lp.gravity = Gravity.CENTER_VERTICAL;
            cell_content_container_number_layout.setLayoutParams(cell_content_container_number_layout_lp);
            cell_content_container_number_layout.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.cell_row_background_color_1));
            cell_content_container_number_layout.setOrientation(LinearLayout.VERTICAL);
            cell_content_container_number_layout.setGravity(Gravity.CENTER_VERTICAL);
            cell_content_container.addView(cell_content_container_number_layout);

            // Room number in bold on a single line; its text starts empty and is filled only for
            // real rooms.
            TextView cell_content_container_number_textview = new TextView(itemView.getContext());
            LinearLayout.LayoutParams cell_content_container_number_textview_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            cell_content_container_number_textview_lp.gravity = Gravity.CENTER;
            cell_content_container_number_textview.setLayoutParams(cell_content_container_number_textview_lp);
            cell_content_container_number_textview.setGravity(Gravity.CENTER);
            cell_content_container_number_textview.setIncludeFontPadding(false);
            cell_content_container_number_textview.setMaxLines(1);
            cell_content_container_number_textview.setTextColor(itemView.getContext().getResources().getColor(R.color.azn_text_color_404040));
            cell_content_container_number_textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.4f);
            cell_content_container_number_textview.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            cell_content_container_number_textview.setText("");
            cell_content_container_number_layout.addView(cell_content_container_number_textview);

            // Area line, shown with a ㎡ suffix when the entity has an area.
            TextView cell_content_container_size_textview = new TextView(itemView.getContext());
            LinearLayout.LayoutParams cell_content_container_size_textview_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            cell_content_container_size_textview_lp.gravity = Gravity.CENTER;
            cell_content_container_size_textview_lp.topMargin = ConvertUtils.dp2px(3);
            cell_content_container_size_textview.setLayoutParams(cell_content_container_size_textview_lp);
            cell_content_container_size_textview.setGravity(Gravity.CENTER);
            cell_content_container_size_textview.setIncludeFontPadding(false);
            cell_content_container_size_textview.setMaxLines(1);
            cell_content_container_size_textview.setTextColor(itemView.getContext().getResources().getColor(R.color.azn_text_color_404040));
            cell_content_container_size_textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.56f);
            cell_content_container_size_textview.setText("");
            cell_content_container_number_layout.addView(cell_content_container_size_textview);

            // Unit price line, shown with a 元/㎡ suffix when the entity has a price.
            TextView cell_content_container_unit_price_textview = new TextView(itemView.getContext());
            LinearLayout.LayoutParams cell_content_container_unit_price_textview_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            cell_content_container_unit_price_textview_lp.gravity = Gravity.CENTER;
            cell_content_container_unit_price_textview_lp.topMargin = ConvertUtils.dp2px(2);
            cell_content_container_unit_price_textview.setLayoutParams(cell_content_container_unit_price_textview_lp);
            cell_content_container_unit_price_textview.setGravity(Gravity.CENTER);
            cell_content_container_unit_price_textview.setIncludeFontPadding(false);
            cell_content_container_unit_price_textview.setMaxLines(1);
            cell_content_container_unit_price_textview.setTextColor(itemView.getContext().getResources().getColor(R.color.azn_text_color_404040));
            cell_content_container_unit_price_textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.56f);
            cell_content_container_unit_price_textview.setText("");
            cell_content_container_number_layout.addView(cell_content_container_unit_price_textview);

            // The total price and its 万元 label sit side by side in a RelativeLayout.
            RelativeLayout cell_content_container_amount_layout = new RelativeLayout(itemView.getContext());
            LinearLayout.LayoutParams cell_content_container_amount_layout_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            cell_content_container_amount_layout_lp.gravity = Gravity.CENTER;
            cell_content_container_amount_layout_lp.topMargin = ConvertUtils.dp2px(2);
            cell_content_container_amount_layout.setLayoutParams(cell_content_container_amount_layout_lp);
            cell_content_container_amount_layout.setGravity(Gravity.CENTER);
            cell_content_container_number_layout.addView(cell_content_container_amount_layout);

            TextView cell_content_container_amount_textview = new TextView(itemView.getContext());
            RelativeLayout.LayoutParams cell_content_container_amount_textview_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            cell_content_container_amount_textview.setLayoutParams(cell_content_container_amount_textview_lp);
            cell_content_container_amount_textview.setGravity(Gravity.CENTER);
            cell_content_container_amount_textview.setIncludeFontPadding(false);
            cell_content_container_amount_textview.setMaxLines(1);
            cell_content_container_amount_textview.setTextColor(itemView.getContext().getResources().getColor(R.color.azn_text_color_404040));
            cell_content_container_amount_textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.52f);
            cell_content_container_amount_textview.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            cell_content_container_amount_textview.setText("");
            // Id 1 is the anchor for the RIGHT_OF rule on the label below, so both must use the
            // same id within this RelativeLayout.
            cell_content_container_amount_textview.setId(1);
            cell_content_container_amount_layout.addView(cell_content_container_amount_textview);

            TextView cell_content_container_amount_wan_textview = new TextView(itemView.getContext());
            RelativeLayout.LayoutParams cell_content_container_amount_wan_textview_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            cell_content_container_amount_wan_textview_lp.addRule(RelativeLayout.RIGHT_OF, 1);
            cell_content_container_amount_wan_textview.setLayoutParams(cell_content_container_amount_wan_textview_lp);
            cell_content_container_amount_wan_textview.setGravity(Gravity.CENTER);
            cell_content_container_amount_wan_textview.setIncludeFontPadding(false);
            cell_content_container_amount_wan_textview.setMaxLines(1);
            cell_content_container_amount_wan_textview.setTextColor(itemView.getContext().getResources().getColor(R.color.azn_text_color_404040));
            cell_content_container_amount_wan_textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.52f);
            cell_content_container_amount_wan_textview.setText("万元");
            cell_content_container_amount_layout.addView(cell_content_container_amount_wan_textview);

            // A 0.5dp divider to the right of the text column separates adjacent rooms.
            View cell_content_container_line_layout = new View(itemView.getContext());
            LinearLayout.LayoutParams cell_content_container_line_layout_lp = new LinearLayout.LayoutParams(ConvertUtils.dp2px(0.5f), LinearLayout.LayoutParams.MATCH_PARENT);
            cell_content_container_line_layout.setLayoutParams(cell_content_container_line_layout_lp);
            cell_content_container_line_layout.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.header_line_color));
            cell_content_container.addView(cell_content_container_line_layout);

            cell_content_container.setTag(viewTagIndex++);
            if (cell_content_container instanceof TableViewDataLinearLayout) {
                // The view keeps its own entity, so the click handler reads the room from the
                // clicked view.
                cell_content_container.setRoomlistEntity(roomlistEntity);
            }
            // Placeholders use INVISIBLE rather than GONE so the block keeps its layout, and any
            // listener is cleared.
            if (roomlistEntity.isAdd()) {
                cell_content_container_number_textview.setVisibility(View.INVISIBLE);
                cell_content_container_size_textview.setVisibility(View.INVISIBLE);
                cell_content_container_unit_price_textview.setVisibility(View.INVISIBLE);
                cell_content_container_amount_textview.setVisibility(View.INVISIBLE);
                cell_content_container_amount_wan_textview.setVisibility(View.INVISIBLE);
                cell_content_container.setOnClickListener(null);
            } else {
                cell_content_container_number_textview.setVisibility(View.VISIBLE);
                cell_content_container_size_textview.setVisibility(View.VISIBLE);
                cell_content_container_unit_price_textview.setVisibility(View.VISIBLE);
                cell_content_container_amount_textview.setVisibility(View.VISIBLE);
                cell_content_container_amount_wan_textview.setVisibility(View.VISIBLE);
                // The listener gets the room back from the view and the house from the bound Cell,
                // then starts the detail screen with both as extras.
                cell_content_container.setOnClickListener(v -> {
                    if (v instanceof TableViewDataLinearLayout) {
                        LouDongRoomList.RoomlistEntity room = ((TableViewDataLinearLayout) v).getRoomlistEntity();
                        Intent intent = new Intent(itemView.getContext(), LouDongHouseDetailActivity.class);
                        intent.putExtra("com.jalrarix.library.ui.newhome.LouDongHouseDetailActivity.room_detail", room);
                        intent.putExtra("house", p_object.getHouse());
                        itemView.getContext().startActivity(intent);
                    }
                });

                String number = roomlistEntity.getRoomnum();
                cell_content_container_number_textview.setText(number);

                // An empty area or price hides that line without collapsing it.
                if (TextUtils.isEmpty(roomlistEntity.getJzarea())) {
                    cell_content_container_size_textview.setVisibility(View.INVISIBLE);
                } else {
                    cell_content_container_size_textview.setVisibility(View.VISIBLE);
                    cell_content_container_size_textview.setText(roomlistEntity.getJzarea() + "㎡");
                }

                if (TextUtils.isEmpty(roomlistEntity.getPrice())) {
                    cell_content_container_unit_price_textview.setVisibility(View.INVISIBLE);
                } else {
                    String unitPrice = roomlistEntity.getPrice() + "元/㎡";
                    cell_content_container_unit_price_textview.setVisibility(View.VISIBLE);
                    cell_content_container_unit_price_textview.setText(unitPrice);
                }

                // The total price is hidden by default and shown only when it parses to a number
                // above 0; "0" or text that does not parse keeps both the amount and the 万元 label
                // hidden.
                cell_content_container_amount_textview.setVisibility(View.INVISIBLE);
                cell_content_container_amount_wan_textview.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(roomlistEntity.getTotalprice())) {
                    try {
                        if (Double.parseDouble(roomlistEntity.getTotalprice()) > 0) {
                            cell_content_container_amount_textview.setVisibility(View.VISIBLE);
                            cell_content_container_amount_wan_textview.setVisibility(View.VISIBLE);
                            String amount = roomlistEntity.getTotalprice();
                            cell_content_container_amount_textview.setText(amount);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            // Uses the Cell's stripe color id when it is positive, otherwise the first stripe
            // color, so the text column matches the row header.
            int p_rowCellBgColorId = p_object.getRowCellBgColorId() > 0 ? p_object.getRowCellBgColorId() : R.color.cell_row_background_color_1;
            cell_content_container_number_layout.setBackgroundColor(itemView.getContext().getResources().getColor(p_rowCellBgColorId));
            // Appending at getChildCount keeps the blocks in list order, with slot 0 leftmost.
            cell_container.addView(cell_content_container, cell_container.getChildCount());
        }
    }
}
