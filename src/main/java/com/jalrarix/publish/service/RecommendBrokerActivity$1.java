/*
 * Renders a recommended broker row: convert fills the avatar, name, phone, short shop name and
 * star rating. It wires the phone area to place a call and the IM view to open a chat for that
 * broker.
 */
package com.jalrarix.publish.service;

import android.content.Context;
import android.widget.RatingBar;

import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.util.CallUtils;
import com.jalrarix.newhouse.model.BrokerInfo;
import com.jalrarix.publish.R;

import java.util.List;

class RecommendBrokerActivity$1 extends CommonAdapter<BrokerInfo>{
                        /**
                         * The owning activity, used as the Context for the call and the chat
                         * started from row clicks.
                         */
                        final RecommendBrokerActivity activity;

                        RecommendBrokerActivity$1(RecommendBrokerActivity activity, Context context, int layoutId, List<BrokerInfo> list) {
                            super(context, layoutId, list);
                            this.activity = activity;
                        }

                        @Override
                        protected void convert(ViewHolder holder, BrokerInfo info, int position) {
                            ((HouseDraweeView) holder.getView(R.id.m_img)).setImageUrl(info.avatar);
                            holder.setText(R.id.m_name, info.getTruename());
                            holder.setText(R.id.m_tel, info.getTelno());
                            holder.setText(R.id.m_shopname, info.getAgentshortname());
                            ((RatingBar) holder.getView(R.id.m_level)).setRating(info.getStarlevelFloat());
                            // Listeners capture this row's info, so a recycled row calls or chats
                            // with its new broker rather than the previous one.
                            holder.setOnClickListener(R.id.m_tel_layout, v -> {
                                CallUtils.call(activity, info.getTelno());
                            });
                            holder.setOnClickListener(R.id.m_im, v -> {
                                // The chat gets the broker's accid, the flag true and the tag
                                // "newHouseIMNormal", passed through unchanged.
                                IMUtils.startTipsChatActivity(activity, info.getAccid(), true, "newHouseIMNormal");
                            });
                        }
                    }
