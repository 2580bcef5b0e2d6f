/*
 * Shows a dialog of options in a grid, where a tap selects one option, reports it to
 * OnSingleSelectListener and closes the dialog. The highlighted option is the shared field
 * current, which setSelect and the show overloads set. Each row is checked when it equals current
 * at bind time.
 */
package com.jalrarix.library.ui.popup.select;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.ui.popup.select.listener.OnSingleSelectListener;

import java.util.List;

public class SingleSelectDialog extends Dialog {
    RecyclerView mGrid;
    List option;
    Object current;
    OnSingleSelectListener onSingleSelectListener;

    public SingleSelectDialog(@NonNull Context context, String title, List datas) {
        super(context, R.style.LoadingDialog);
        option = datas;
        setContentView(R.layout.dialog_single_select);
        ((TextView) findViewById(R.id.m_title)).setText(title);
        findViewById(R.id.m_close).setOnClickListener(v -> dismiss());
        if (datas != null) {
            mGrid = findViewById(R.id.m_grid);
            // Uses one column for up to four options and two columns for five or more.
            mGrid.setLayoutManager(new GridLayoutManager(context, datas.size() > 4 ? 2 : 1));
            mGrid.setAdapter(new CommonAdapter<Object>(context, R.layout.item_dialog_single_select, datas) {
                @Override
                protected void convert(ViewHolder holder, final Object o, int position) {
                    holder.setText(R.id.m_text, o.toString());
                    holder.setChecked(R.id.m_text, o.equals(current));
                    holder.getConvertView().setOnClickListener(v -> {
                        // Recording the tap keeps the highlight on this option the next time the
                        // dialog is shown.
                        current = o;
                        if (onSingleSelectListener != null) {
                            onSingleSelectListener.onSingleSelect(o);
                        }
                        dismiss();
                    });
                }
            });
        }

    }

    /**
     * 设置选中数据
     *
     * @param current
     */
    public void show(Object current) {
        this.current = current;
        show();
    }

    /**
     * 设置默认选中索引
     *
     * @param current
     */
    public void setSelect(int current) {
        // An index at or beyond the size is ignored, and the previous choice stays.
        if (option != null && option.size() > current) {
            this.current = option.get(current);
        }
    }

    /**
     * 设置默认选中对象
     *
     * @param current
     */
    public void setSelect(Object current) {
        this.current = current;
    }

    /**
     * 显示选中索引位置
     *
     * @param current
     */
    public void show(int current) {
        // Nothing is shown when options are null or the index is at or past the end; a negative
        // index shows the dialog with current unchanged.
        if (option != null && option.size() > current) {
            if (current < 0) {
                show();
            } else {
                show(option.get(current));
            }
        }
    }

    @Override
    public void show() {
        if (mGrid != null) {
            // Rebinds the rows so their check state follows the latest value of current.
            mGrid.getAdapter().notifyDataSetChanged();
        }
        super.show();
    }

    public void setOnSingleSelectListener(OnSingleSelectListener onSingleSelectListener) {
        this.onSingleSelectListener = onSingleSelectListener;
    }
}
