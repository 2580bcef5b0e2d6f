/*
 * Binds one BrokerInfo into a list row through CommonAdapter. convert fills the avatar, name,
 * verification badge, self-introduction, recommendation reason, phone and store name. It then
 * wires the phone field to place a call and the chat view to open a chat by the broker's accid.
 * Every view touched here is set again on each call, so a recycled row carries nothing over from
 * its previous broker.
 */
package com.jalrarix.publish.service;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.util.CallUtils;
import com.jalrarix.library.ui.views.SpannableTextView;
import com.jalrarix.newhouse.model.BrokerInfo;
import com.jalrarix.publish.R;

import java.util.List;

class PublishServiceActivity$1 extends CommonAdapter<BrokerInfo>{
            PublishServiceActivity$1(Context context, int layoutId, List<BrokerInfo> list) {
                super(context, layoutId, list);
            }

            @Override
            protected void convert(ViewHolder holder, BrokerInfo info, int postion) {
                //头像
                ((HouseDraweeView) holder.getView(R.id.m_img)).setImageUrl(info.getSmallphoto());
                //姓名
                if (!TextUtils.isEmpty(info.getTruename()) && info.getTruename().length()>4){
                    // Names over four characters are cut to the first four plus "...": a
                    // six-character name shows four characters and then the ellipsis, while a
                    // four-character name shows whole. The isEmpty check keeps length() from
                    // running on a null name.
                    holder.setText(R.id.m_name,info.getTruename().substring(0,4)+"...");
                }else {
                    holder.setText(R.id.m_name,info.getTruename());
                }
                //认证
                holder.setVisible(R.id.m_auth, info.realNameAuth==1);
                //个人简介
                holder.setVisible(R.id.m_jieshao, !TextUtils.isEmpty(info.selfdesc));
                // The introduction view is hidden when selfdesc is empty, but its text is still
                // rebuilt below.
                SpannableTextView mJeishao = (SpannableTextView) holder.getView(R.id.m_jieshao);
                //推荐理由
                SpannableTextView m_liyou = (SpannableTextView) holder.getView(R.id.m_liyou);
                // setSpannableText replaces the row's previous text with a gray label, then
                // appendSpannable adds the broker's own text after it in the default style; the
                // reason line is built the same way.
                mJeishao.setSpannableText(new SpannableTextView.SpannableItem("个人介绍：", Color.parseColor("#888888")));
                mJeishao.appendSpannable(new SpannableTextView.SpannableItem(info.selfdesc));

                m_liyou.setSpannableText(new SpannableTextView.SpannableItem("推荐理由：", Color.parseColor("#888888")));
                m_liyou.appendSpannable(new SpannableTextView.SpannableItem(info.reason));
                //手机
                holder.setText(R.id.m_mobile, info.getTelno());
                //所在门店
                holder.setText(R.id.m_address, info.agentcodeName);
                //拨打电话
                holder.setOnClickListener(R.id.m_mobile, view -> CallUtils.call(view.getContext(), info.getTelno()));
                // Both listeners capture this row's info, so rebinding a recycled row replaces
                // them with the new broker's phone and accid.
                holder.setOnClickListener(R.id.m_chat, view -> IMUtils.startUnspecifiedChatActivity(view.getContext(), info.getAccid()));
            }
        }
