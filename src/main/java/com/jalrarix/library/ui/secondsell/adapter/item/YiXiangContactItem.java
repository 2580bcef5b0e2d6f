/*
 * Binds a contact section for a Block and lets the user copy its QQ group or WeChat number.
 * isForViewType claims every Block item. convert hides the whole yixiang section when the block is
 * null or both numbers are empty. Otherwise it wires each shown row's copy button to the system
 * clipboard and confirms the copy with a short toast.
 */
package com.jalrarix.library.ui.secondsell.adapter.item;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.newhouse.model.Block;

public class YiXiangContactItem implements ItemViewDelegate {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_yixiang_contact;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Matching on type alone means blocks with no numbers still reach convert, which then
        // hides the section.
        return item instanceof Block;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        // Casting a null item succeeds, so the null check below is still reached and hides the
        // section.
        Block block_detail = (Block) o;
        if (block_detail == null) {
            holder.setVisible(R.id.yixiang, false);
        } else {
            // The section shows if at least one number is present, and each row is hidden on its
            // own when its number is empty. Rows are made visible again when their number is
            // present, so a recycled holder shows them.
            if (!TextUtils.isEmpty(block_detail.qq_group_num) || !TextUtils.isEmpty(block_detail.wechat_num)) {
                holder.setVisible(R.id.yixiang, true);
                if (TextUtils.isEmpty(block_detail.qq_group_num)) {
                    holder.setVisible(R.id.m_qq_group_layout, false);
                } else {
                    holder.setVisible(R.id.m_qq_group_layout, true);
                    holder.setText(R.id.m_qq_group, block_detail.qq_group_num);
                    // The listener captures block_detail, so a copy uses the number of the block
                    // most recently bound to this holder.
                    holder.getView(R.id.m_copy_qq_group).setOnClickListener(view -> {
                        // android.text.ClipboardManager is the older text-only clipboard API;
                        // setText puts the plain number on the clipboard.
                        ClipboardManager cmb = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(block_detail.qq_group_num);
                        ToastUtils.showShort("复制成功，快去QQ加群吧");
                    });
                }
                if (TextUtils.isEmpty(block_detail.wechat_num)) {
                    holder.setVisible(R.id.m_wechat_group_layout, false);
                } else {
                    holder.setVisible(R.id.m_wechat_group_layout, true);
                    holder.setText(R.id.m_wechat_group, block_detail.wechat_num);
                    // Same copy flow as the QQ row, with its own number and toast text.
                    holder.getView(R.id.m_copy_wechat_group).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ClipboardManager cmb = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText(block_detail.wechat_num);
                            ToastUtils.showShort("复制成功，快去微信加我吧");
                        }
                    });
                }
            } else {
                holder.setVisible(R.id.yixiang, false);
            }
        }
    }
}
