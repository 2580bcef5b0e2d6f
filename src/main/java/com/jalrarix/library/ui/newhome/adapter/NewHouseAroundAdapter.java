/*
 * Shows a house's surroundings as a list of HouseAround rows. getView inflates one of two row
 * layouts, chosen by the sign given at construction, and then switches on the item's type. Types 1
 * to 3 show a fixed label next to the info text, or a placeholder when the info is empty. Type 4
 * hides those views and fills an expandable text field instead, whose click handling depends on
 * the description flag and listener set beforehand.
 */
package com.jalrarix.library.ui.newhome.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.views.ExpandableTextViewField;
import com.jalrarix.newhouse.model.HouseAround;

import org.apache.commons.lang.StringUtils;

public class NewHouseAroundAdapter extends BaseListAdapter<HouseAround> {
    private static final String TAG = NewHouseAroundAdapter.class.getSimpleName();
    private static final boolean DEBUG = false;
    private LayoutInflater inflater;
    private boolean isDescCanClick;
    private ExpandableTextViewField.OnClickDescListener onClickDescListener;
    /**
     * Layout selector: "new" picks the alternate row layout, and null or any other value picks the
     * default one.
     */
    private String sign;

    public NewHouseAroundAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    public NewHouseAroundAdapter(Context context, String sign) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.sign = sign;
    }

    public void setOnClickDescListener(ExpandableTextViewField.OnClickDescListener onClickDescListener) {
        this.onClickDescListener = onClickDescListener;
    }

    /**
     * Read only when a type-4 row is bound, so it affects rows bound after it is set.
     */
    public void setDescCanClick(boolean descCanClick) {
        isDescCanClick = descCanClick;
    }




        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder mHolder = null;
            View mView;

            // sign is set only in a constructor, so all rows of one adapter share a layout and a
            // recycled view always matches it.
            if (convertView == null) {
                mHolder = new ViewHolder();
                if (!TextUtils.isEmpty(sign) && "new".equals(sign)) {
                    mView = inflater.inflate(R.layout.item_house_around_new, null);
                } else {
                    mView = inflater.inflate(R.layout.item_house_around, null);
                }
                mHolder.around_type = (TextView) mView.findViewById(R.id.around_lable);
                mHolder.around_info = (TextView) mView.findViewById(R.id.around_info);
                mHolder.entry = (ImageView) mView.findViewById(R.id.entry);
                mHolder.expandable_field = (ExpandableTextViewField) mView.findViewById(R.id.expandable_field);
                mView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
                mView = convertView;
            }

            HouseAround item = getItem(position);

            // Cases 1 to 4 call toString on info, so items of those types need a non-null Spanned.
            Spanned info = item.getInfo();
            // entry is hidden for every row, and no branch of the switch shows it again.
            mHolder.entry.setVisibility(View.GONE);

            switch (item.getType()) {
                case 1:
                    mHolder.around_type.setVisibility(View.VISIBLE);
                    mHolder.around_info.setVisibility(View.VISIBLE);
                    mHolder.expandable_field.setVisibility(View.GONE);
                    mHolder.around_type.setText("公交：");
                    // Empty info is swapped for a fixed placeholder, which reaches around_info
                    // through the setText after the switch.
                    if (StringUtils.isEmpty(info.toString())) {
                        info = Html.fromHtml("暂无公交信息");
                        mHolder.entry.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    mHolder.around_type.setVisibility(View.VISIBLE);
                    mHolder.around_info.setVisibility(View.VISIBLE);
                    mHolder.expandable_field.setVisibility(View.GONE);
                    mHolder.around_type.setText("地铁：");
                    if (StringUtils.isEmpty(info.toString())) {
                        info = Html.fromHtml("暂无地铁信息");
                        mHolder.entry.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    mHolder.around_type.setVisibility(View.VISIBLE);
                    mHolder.around_info.setVisibility(View.VISIBLE);
                    mHolder.expandable_field.setVisibility(View.GONE);
                    mHolder.around_type.setText("学校：");
                    if (StringUtils.isEmpty(info.toString())) {
                        info = Html.fromHtml("暂无学校信息");
                        mHolder.entry.setVisibility(View.GONE);
                    }
                    break;
                // Type 4 hides the label and info views, but they still get text, because the
                // setText after the switch runs for this type too.
                case 4:
                    mHolder.around_type.setVisibility(View.GONE);
                    mHolder.around_info.setVisibility(View.GONE);
                    mHolder.expandable_field.setVisibility(View.VISIBLE);
                    mHolder.around_type.setText("其他：");
                    if (StringUtils.isEmpty(info.toString())) {
                        info = Html.fromHtml("暂无其他信息");
                        mHolder.entry.setVisibility(View.GONE);
                    }

                    mHolder.expandable_field.setContent(info);
                    mHolder.expandable_field.getDetailFieldLabel().setText("其他：");
                    mHolder.expandable_field.getDetailFieldLabel().setVisibility(View.GONE);
                    // Both the short and long description views forward clicks. The listener field
                    // is read at click time, so it may be set after binding. Selection is then
                    // reset with setSelect(false).
                    if (isDescCanClick) {
                        mHolder.expandable_field.getTv_desc_short().setOnClickListener(v -> {
                            if (onClickDescListener != null) {
                                onClickDescListener.onClickDesc();
                            }
                        });
                        mHolder.expandable_field.getTv_desc_long().setOnClickListener(v -> {
                            if (onClickDescListener != null) {
                                onClickDescListener.onClickDesc();
                            }
                        });
                        mHolder.expandable_field.setSelect(false);
                    }
                    break;
            }
            mHolder.around_info.setText(info);
            return mView;
        }

    private static class ViewHolder {
        TextView around_type;
        TextView around_info;
        ImageView entry;
        ExpandableTextViewField expandable_field;
    }
}
