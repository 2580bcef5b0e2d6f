/*
 * Shows a dialog of options with check boxes, lets the user tick up to a maximum number, and
 * passes the ticked items to OnMultiSelectListener when OK is tapped. The selection lives in one
 * list that each check-box click adds to or removes from. Calling show(List) swaps in the caller's
 * list, so later clicks change that list directly.
 */
package com.jalrarix.library.ui.popup.select;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.ui.popup.select.listener.OnMultiSelectListener;

import java.util.ArrayList;
import java.util.List;

public class MultipleSelectDialog extends Dialog {
    RecyclerView mGrid;
    List option, select;
    OnMultiSelectListener onMultiSelectListener;

    public MultipleSelectDialog(@NonNull Context context, String title, List options, int max) {
        super(context, R.style.LoadingDialog);
        option = options;
        select = new ArrayList<>();
        setContentView(R.layout.dialog_multi_select);
        ((TextView) findViewById(R.id.m_title)).setText(title);
        findViewById(R.id.m_close).setOnClickListener(v -> dismiss());
        ((TextView) findViewById(R.id.m_max)).setText("最多可选" + max + "个");
        if (options != null) {
            mGrid = findViewById(R.id.m_grid);
            mGrid.setAdapter(new CommonAdapter<Object>(context, R.layout.item_dialog_multi_select, options) {
                @Override
                protected void convert(ViewHolder holder, final Object o, int position) {
                    holder.setText(R.id.m_text, o.toString());
                    holder.setChecked(R.id.m_text, select != null && select.contains(o));
                    holder.setOnClickListener(R.id.m_text, v -> {
                        // The click has already toggled the box, so a box that is now checked
                        // while the list is full is a pick beyond the limit; it is unticked and
                        // not added. For example, with max 3 and three items chosen, a fourth tap
                        // shows a toast and the list keeps three items.
                        if (select.size() == max && ((CheckBox) v).isChecked()) {
                            ToastUtils.showShort("最多只能选择" + max + "个");
                            holder.setChecked(R.id.m_text, false);
                            return;
                        }
                        // Membership uses contains and remove, so options that compare equal count
                        // as the same item.
                        if (select.contains(o)) {
                            select.remove(o);
                        } else {
                            select.add(o);
                        }
                    });
                }
            });
        }

        findViewById(R.id.m_ok).setOnClickListener(v -> {
            if (onMultiSelectListener != null) {
                // Passes the selection list itself, not a copy.
                onMultiSelectListener.onSingleSelect(select);
            }
            dismiss();
        });
    }

    public void show(List current) {
        select = current;
        show();
    }

    @Override
    public void show() {
        // Rebinds every row so the check marks follow the current selection list, which show(List)
        // may have replaced.
        if (mGrid != null) {
            mGrid.getAdapter().notifyDataSetChanged();
        }
        super.show();
    }

    public void setOnMultiSelectListener(OnMultiSelectListener onMultiSelectListener) {
        this.onMultiSelectListener = onMultiSelectListener;
    }
}
