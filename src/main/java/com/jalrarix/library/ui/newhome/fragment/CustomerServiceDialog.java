/*
 * Shows a dialog with customer-service text and a button that copies a WeChat id. Both values come
 * from the owning HouseBaseFragment, which receives a default to use for each. The dialog holds no
 * state of its own beyond these three references.
 */
package com.jalrarix.library.ui.newhome.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.R;
import com.jalrarix.library.databinding.DialogNewhouseDecorateCustomerServiceNumBinding;
import com.jalrarix.library.ui.popup.dialog.CommonDialog;

class CustomerServiceDialog extends CommonDialog<DialogNewhouseDecorateCustomerServiceNumBinding> {
    final HouseBaseFragment houseFragment;
    final String defaultKfWx;
    final String defaultKfTip;

    CustomerServiceDialog(HouseBaseFragment houseFragment, Context context, int themeResId, int res, String defaultKfWx, String defaultKfTip) {
        super(context, themeResId, res);
        this.houseFragment = houseFragment;
        this.defaultKfWx = defaultKfWx;
        this.defaultKfTip = defaultKfTip;
    }

    @Override
    public void convert(DialogNewhouseDecorateCustomerServiceNumBinding binding) {
        // Cancel only dismisses; no other action is taken.
        binding.tvCancel.setOnClickListener(v -> CustomerServiceDialog.this.dismiss());
        //复制客服微信号
        binding.tvCopyWxNum.setOnClickListener(v -> {
            // The dialog closes before the copy. The id is resolved through houseFragment with
            // defaultKfWx as its fallback. Nothing is copied and no toast appears when the result
            // is empty, so a blank id leaves the clipboard unchanged.
            CustomerServiceDialog.this.dismiss();
            String decorCustomerWx = houseFragment.getDecorCustomerWx(defaultKfWx);
            if (!TextUtils.isEmpty(decorCustomerWx)) {
                houseFragment.copyToClipboard(decorCustomerWx);
                ToastUtils.showShort(R.string.text_code_has_copy);
            }
        });
        // The tip is resolved each time convert binds the layout. This lets houseFragment
        // substitute its own text, with defaultKfTip as the fallback.
        String decorCustomerTip = houseFragment.getDecorCustomerTip(defaultKfTip);
        binding.tvContent.setText(decorCustomerTip);
    }
}
