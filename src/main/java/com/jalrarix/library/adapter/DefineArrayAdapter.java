/*
 * Renders items as one-line rows of the keysearch_item layout, taking each row's text from the
 * item itself or from its toString. Fields set before drawing choose one styling mode. A true room
 * centers the text. A nonzero gratiy picks either a choice-highlighting mode or an expandable-row
 * mode. Otherwise, rows whose text equals one of the two no-data strings are drawn as centered
 * notices. getView reads these fields on every call, so a change shows only when rows are next
 * redrawn, for example after notifyDataSetChanged.
 */
package com.jalrarix.library.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalrarix.library.R;

import java.util.ArrayList;
import java.util.List;

public class DefineArrayAdapter<T> extends ArrayAdapter<T> {
    protected LayoutInflater inflate;
    private String house_nodata;
    private String block_nodata;
    protected Context context;
    private String expand;//单独展开的事件
    private boolean single;//单层是否展开
    /**
     * Texts drawn in R.color.orange in the Gravity.CENTER mode. Each entry is compared with the
     * row's trimmed text.
     */
    public ArrayList<String> chosedArray;
    /**
     * Zero means no mode. Gravity.CENTER and 3 each select a mode; any other nonzero value leaves
     * rows unstyled.
     */
    private int gratiy;
    private boolean room;//户型
    /**
     * Single chosen text, highlighted in the Gravity.CENTER mode when it equals a row's trimmed
     * text.
     */
    protected String chosedGrade;  //记录选中的;


    public DefineArrayAdapter(Context context, int textViewResourceId, T[] objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        inflate = LayoutInflater.from(context);
    }

    public DefineArrayAdapter(Context context, int textViewResourceId, List<T> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        // These two texts are what the default styling mode compares each row against to detect a
        // no-data row.
        house_nodata = context.getResources().getString(R.string.text_house_nodata);
        block_nodata = context.getResources().getString(R.string.text_block_keysearch_nodata);
        inflate = LayoutInflater.from(context);
    }

    public void setChosedArray(ArrayList<String> chosedArray) {
        this.chosedArray = chosedArray;
    }

    public void setGratiy(int gratiy) {
        this.gratiy = gratiy;
    }

    public void setChosedGrade(String chosedGrade) {
        this.chosedGrade = chosedGrade;
    }

    public void setExpand(String expand) {
        this.expand = expand;
    }


    public boolean isSingle() {
        return single;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }

    public boolean isRoom() {
        return room;
    }

    public void setRoom(boolean room) {
        this.room = room;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates against the parent without attaching, so the row XML's layout params apply. A
        // recycled view reuses the TextView cached in its tag.
        if (convertView == null) {
            convertView = inflate.inflate(R.layout.keysearch_item, parent, false);
            holder = new ViewHolder();
            holder.h_name = (TextView) convertView.findViewById(R.id.h_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        T t = getItem(position);
        // CharSequence items keep any spans. Other items use toString, and a null item sets null
        // text, which TextView shows as empty.
        if (t instanceof CharSequence) {
            holder.h_name.setText((CharSequence) t);
        } else {
            String cs = t != null ? t.toString() : null;
            holder.h_name.setText(cs);
        }

        // The trimmed displayed text is the key for every comparison below, so a chosen value with
        // surrounding spaces never matches.
        String content = holder.h_name.getText().toString().trim();
        if (room) {
            holder.h_name.setGravity(Gravity.CENTER);//居中.
        } else if (gratiy != 0) {
            // Gravity.CENTER is 17, so this branch and the 3 branch never overlap. Any other
            // nonzero gratiy skips both and keeps the row's earlier styling.
            if (gratiy == Gravity.CENTER) {
                holder.h_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                if (single) { //判断是否展开
                    convertView.setBackgroundColor(Color.WHITE);
                    holder.h_name.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);//居左.
                    holder.h_name.setPadding(0, 0, 0, 0);
                } else {
                    holder.h_name.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);//居左.
                }

                //选中
                if (!TextUtils.isEmpty(chosedGrade) && chosedGrade.equals(content)) {
                    holder.h_name.setTextColor(Color.parseColor("#EC6C00"));
                } else {
                    holder.h_name.setTextColor(Color.parseColor("#8A8A8A"));
                }
                //判断多选
                if (chosedArray == null || chosedArray.size() == 0) {

                } else {
                    for (int i = 0; i < chosedArray.size(); i++) {
                        if (content.equals(chosedArray.get(i))) {
                            holder.h_name.setTextColor(context.getResources().getColor(R.color.orange));
                        }
                    }
                }
            } else if (gratiy == 3) {
                holder.h_name.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);//居左.
                // Padding is in pixels, so its visual width depends on screen density.
                holder.h_name.setPadding(40, 0, 0, 0);//adapter左内边距40

                // Rows whose text equals expand get the white font and the selected background;
                // all other rows get the condition style and background.
                if (!TextUtils.isEmpty(expand) && expand.equals(content)) {
                    holder.h_name.setTextAppearance(inflate.getContext(), R.style.font16_white);
                    convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_expand_selected));
                } else {
                    holder.h_name.setTextAppearance(inflate.getContext(), R.style.font16_condition);
                    convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_list_condition_expand));
                }
            }
        } else {
            // Default mode, reached when room is false and gratiy is 0.
            if (content.equals(house_nodata) || content.equals(block_nodata)) {
                holder.h_name.setTextAppearance(inflate.getContext(), R.style.font16_orange);
                holder.h_name.setGravity(Gravity.CENTER);
            } else {
                holder.h_name.setTextAppearance(inflate.getContext(), R.style.normal_text16);
                holder.h_name.setGravity(Gravity.CENTER_VERTICAL);//居左.
            }
        }

        return convertView;
    }

    private static class ViewHolder {
        TextView h_name;
    }
}
