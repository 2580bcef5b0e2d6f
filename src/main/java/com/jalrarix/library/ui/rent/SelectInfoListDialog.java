/*
 * Shows a full-width, bottom-anchored dialog with a checkable list of option titles for one
 * RentInputInfo, and writes the checked titles back into that same object. setData stores the
 * info, shows its title and, for the rent-price-contents list type, builds one SelectItem per
 * configured title, pre-checking those already in the info's data list. Tapping a row flips its
 * SelectItem and redraws only that row. Confirm replaces the info's data with the checked titles,
 * hands that list to the listener and closes the dialog, so setData must have installed a list
 * before confirm is tapped.
 */
package com.jalrarix.library.ui.rent;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.config.RentConfigUtil;
import com.jalrarix.library.databinding.DialogSelectInfoListBinding;
import com.jalrarix.library.model.rentoffer.RentInputInfo;
import com.jalrarix.library.tool.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：租房多选列表弹窗
 */
public class SelectInfoListDialog extends Dialog {

    /**
     * List type that makes updateList build the rent-price-contents list; any other list type
     * leaves the list without an adapter.
     */
    public final static int TYPE_RENT_PRICE_CONTAIN = 0;

    private OnConfirmClickListener mOnConfirmClickListener;
    private DialogSelectInfoListBinding binding;
    private Context mContext;
    private RentInputInfo mOriginData;


    public SelectInfoListDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        build(context);
    }

    private void build(@NonNull Context context) {
        mContext = context;

        // Inflated without a parent, so the root's own layout params are not used; setGravity
        // below sets the window size instead.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_select_info_list, null, false);
        setContentView(binding.getRoot());

        // Runs after setContentView so the window attributes are applied to the window that now
        // holds this layout.
        setGravity();

        // Change animations are turned off on the next line so that notifyItemChanged after a tap
        // redraws the checkbox in place instead of cross-fading the row.
        binding.rvSelect.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        ((DefaultItemAnimator) binding.rvSelect.getItemAnimator()).setSupportsChangeAnimations(false);

        binding.tvConfirm.setOnClickListener(v -> {
            if (null != mOnConfirmClickListener) {
                // Keeps the caller's list object and edits it in place, so the list held by the
                // RentInputInfo and the list given to the listener are the same object.
                if (mOriginData.getData() != null) {
                    mOriginData.getData().clear();
                } else {
                    mOriginData.setData(new ArrayList<>());
                }

                // Output follows the configured order, not the old selection order: config [A, B,
                // C] with C then A checked gives [A, C].
                for (int i = 0; i < binding.rvSelect.getAdapter().getItemCount(); i++) {
                    SelectItem item = ((CommonAdapter<SelectItem>) binding.rvSelect.getAdapter()).getDatas().get(i);
                    if (item.isChecked) {
                        mOriginData.getData().add(item.title);
                    }
                }
                mOnConfirmClickListener.onConfirmClick(mOriginData.getData());
            }
            // Closes the dialog whether or not a listener was set.
            dismiss();
        });
    }

    private void setGravity() {
        WindowManager.LayoutParams windowParam = getWindow().getAttributes();
        if (windowParam != null) {
            windowParam.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setAttributes(windowParam);
        }
    }

    /**
     * A null argument is ignored and leaves the previously shown data in place.
     */
    public void setData(RentInputInfo originData) {
        if (originData == null) {
            return;
        }
        mOriginData = originData;
        updateData();
    }

    private void updateData() {
        binding.tvDes.setText(mOriginData.getTitle());
        updateList();
    }

    private void updateList() {
        if (mOriginData.getListType() == TYPE_RENT_PRICE_CONTAIN) {
            List<SelectItem> items = new ArrayList<>();
            List<String> list = RentConfigUtil.getRentPublishProfile().getRentPriceContains();

            // With no configured titles the list is cleared and the dialog is closed at once. A
            // second close is posted to run later, so a show() called right after setData is also
            // undone; it is skipped if a later setData has installed an adapter by then.
            if(!CollectionUtil.hasData(list)){
                ToastUtils.showShort("加载租金包含费用配置失败");
                binding.rvSelect.setAdapter(null);
                dismiss();
                binding.getRoot().post(() -> {
                    if (binding.rvSelect.getAdapter() == null) {
                        dismiss();
                    }
                });
                return;
            }

            for (int i = 0; i < list.size(); i++) {
                // Matching uses equals on the titles. An empty or null data list leaves every row
                // unchecked.
                boolean isChecked = CollectionUtil.hasData(mOriginData.getData()) && mOriginData.getData().indexOf(list.get(i)) != -1;
                SelectItem selectItem = new SelectItem(list.get(i), isChecked);
                items.add(selectItem);
            }

            // Each bind sets the checkbox from SelectItem.isChecked, so the model, not the
            // recycled view, holds the selection.
            CommonAdapter<SelectItem> adapter = new CommonAdapter<SelectItem>(mContext, R.layout.item_dialog_select_info, items) {
                @Override
                protected void convert(ViewHolder holder, SelectItem item, int position) {
                    holder.setText(R.id.tv_name, item.getTitle());
                    CheckBox checkBox = holder.getView(R.id.cb_state);
                    checkBox.setChecked(item.isChecked);
                }
            };
            // A row tap toggles the model and rebinds only that position; the checkbox itself is
            // not read anywhere.
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    SelectItem item = adapter.getDatas().get(position);
                    item.setChecked(!item.isChecked());
                    adapter.notifyItemChanged(position);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            binding.rvSelect.setAdapter(adapter);
        }
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        mOnConfirmClickListener = onConfirmClickListener;
    }

    /**
     * One row's title and checked flag. It lives only inside this dialog's adapter and is rebuilt
     * on every updateList.
     */
    public class SelectItem {

        private String title;
        private boolean isChecked;

        public SelectItem(String name, boolean isChecked) {
            title = name;
            this.isChecked = isChecked;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String name) {
            this.title = name;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

    }

    public interface OnConfirmClickListener {
        /**
         * Receives the RentInputInfo's own data list of checked titles, which is a raw List of
         * strings.
         */
        void onConfirmClick(List items);
    }
}
