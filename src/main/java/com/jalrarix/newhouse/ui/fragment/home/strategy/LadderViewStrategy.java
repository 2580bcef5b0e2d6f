/*
 * Builds the home page's ladder offer module as a horizontally snapping list of cards. load
 * inflates the layout and, through init, attaches the snap helper, the more link and a scroll
 * listener; setData then keeps the module contents and binds only offers whose end time is still
 * ahead of their current time, or hides the module. The contents field is shared: the scroll
 * listener reads it to change the header title as the user scrolls, so it stays null until setData
 * runs. load must precede setData, since both use the binding.
 */
package com.jalrarix.newhouse.ui.fragment.home.strategy;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.ladder.LadderDetailActivity;
import com.jalrarix.library.ui.ladder.LadderListActivity;
import com.jalrarix.library.ui.views.HomeSnapHelper;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.databinding.HomeLadderBinding;
import com.jalrarix.newhouse.model.Ladder;
import com.jalrarix.newhouse.model.ModuleConfigNew;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;

public class LadderViewStrategy implements IViewStrategy {
    HomeLadderBinding binding;
    LinearLayoutManager layoutManager;
    List<ModuleConfigNew.ModuleContent> contents;
    /**
     * Left margin taken from the first bound card and reused for every later card, so edge spacing
     * stays the same after margins are rewritten.
     */
    int margin;

    @Override
    public void load(ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.home_ladder, parent, true);
        init();
    }

    @Override
    public void update() {

    }

    private void init() {
        HomeSnapHelper snapHelper = new HomeSnapHelper();
        snapHelper.attachToRecyclerView(binding.rvLadderList);
        binding.tvMore.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.MainFragment", "sy-jttlc-gd", null);
            LadderListActivity.start(v.getContext());
        });
        // The layout manager is read from the list rather than created here, so the layout must
        // give the list a LinearLayoutManager for this cast to hold.
        layoutManager = (LinearLayoutManager) binding.rvLadderList.getLayoutManager();
        binding.rvLadderList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling changes state, the header takes the floor name of the content at
                // the last fully visible position; the position is -1 when no card is fully
                // visible, and a blank name keeps the current title.
                if (contents != null && contents.size() != 0) {
                    int pos = layoutManager.findLastCompletelyVisibleItemPosition();
                    if (pos > -1) {
                        ModuleConfigNew.ModuleContent content = contents.get(pos);
                        if (!TextUtils.isEmpty(content.getFloorName())) {
                            binding.tvLadderTitle.setText(content.getFloorName());
                        }
                    }
                }
            }
        });

    }

    @Override
    public void setData(Object data) {
        if (data != null && data instanceof ModuleConfigNew) {
            ModuleConfigNew mcn = (ModuleConfigNew) data;
            contents = mcn.getModulecontent();
            if (contents != null && contents.size() > 0) {
                binding.getRoot().setVisibility(View.VISIBLE);
                List<Ladder> ladders = new ArrayList<>();
                // Collects the map of each content entry and keeps only non-null ones with hd_end
                // greater than hd_curtime; the subscription runs at once, so the list is filled
                // before the size check below.
                Observable.from(contents).map(c -> c.getMap()).filter(l -> l != null && l.hd_end > l.hd_curtime).subscribe(l -> ladders.add(l));
                if (ladders.size() == 0) {
                    binding.getRoot().setVisibility(View.GONE);
                    return;
                }
                binding.tvMore.setVisibility(contents.size() == 1 ? View.GONE : View.VISIBLE);
                binding.tvLadderTitle.setText(contents.get(0).getFloorName());
                binding.rvLadderList.setAdapter(new CommonAdapter<Ladder>(binding.getRoot().getContext(), R.layout.item_home_ladder, ladders) {
                    @Override
                    protected void convert(ViewHolder holder, Ladder t, int position) {
                        // Consuming every touch makes the progress bar display-only.
                        holder.getView(R.id.m_seekbar).setOnTouchListener((v, event) -> true);
                        holder.getConvertView().setOnClickListener(view -> {
                            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.MainFragment", "sy-jttlcdj", null, t.hd_id);
                            LadderDetailActivity.start(view.getContext(), t.hd_id);
                        });
                        {
                            // Every card gets the saved left margin and no right margin, except
                            // the last, which also gets it on the right: with 3 cards, position 2
                            // plus 1 equals the count of 3.
                            margin = margin == 0 ? ((RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams()).leftMargin : margin;
                            ((RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams()).setMargins(margin, 0, position + 1 == getItemCount() ? margin : 0, 0);
                        }
                        // Cards without a first picture fall back to a fixed app resource image.
                        if (t.hd_firstpic != null) {
                            ((HouseDraweeView) holder.getView(R.id.m_img)).setImageURI(t.hd_firstpic.pic_href);
                        } else {
                            ((HouseDraweeView) holder.getView(R.id.m_img)).setImageURI("res://com.jalrarix.newhouse/2130839678");
                        }
                        // A district name, when present, is put in brackets before the item name.
                        holder.setText(R.id.m_name, (TextUtils.isEmpty(t.hd_distname) ? "" : "【" + t.hd_distname + "】") + t.hd_itemname);
                        holder.setText(R.id.m_title, t.hd_name);
                        if (t.hd_cur_yh != null && !TextUtils.isEmpty(t.hd_cur_yh.hd_rule_discount)) {
                            holder.setText(R.id.m_discount, t.hd_cur_yh.hd_rule_discount);
                            holder.setText(R.id.m_discount_name, t.hd_cur_yh.hd_rule_name);
                        } else {
                            holder.setText(R.id.m_discount, "");
                            holder.setText(R.id.m_discount_name, "");
                        }
                        ((SeekBar) holder.getView(R.id.m_seekbar)).setProgress(t.getProgress());
                        // hd_end is in seconds; multiplying by 1000L turns it into milliseconds in
                        // long arithmetic for the date.
                        holder.setText(R.id.m_endtime, TimeUtil.toDateStrWithFormat(new Date(t.hd_end * 1000L), "yyyy.MM.dd"));
                        holder.setText(R.id.m_enter_num, t.getEnterNumNString() + "人报名");
                        holder.setText(R.id.m_follow_num, t.getFollowNumString() + "人关注");
                        // once laid out, hide the follow count if it wraps past one line
                        holder.getView(R.id.m_follow_num).postDelayed(() -> holder.setVisible(R.id.m_follow_num, ((TextView) holder.getView(R.id.m_follow_num)).getLineCount() <= 1), 150);

                    }
                });
            } else {
                // A null or empty content list hides the module, as does data of another type
                // below.
                binding.getRoot().setVisibility(View.GONE);
            }
        } else {
            binding.getRoot().setVisibility(View.GONE);
        }

    }

}
