/*
 * Renders a home-page Q&A floor from a BaseRoot<HomeFbs>: an optional tag list capped at five
 * entries and a question list capped at two, where each question opens its detail screen on tap.
 * load only inflates the layout and must run before setData. setData builds fresh adapters on
 * every call and hides the floor when the payload has no data or no questions.
 */
package com.jalrarix.newhouse.ui.fragment.home.strategy;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.ui.fangboshi.FbsUtils;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.databinding.HomeFbsQaBinding;
import com.jalrarix.newhouse.model.HomeFbs;
import com.jalrarix.newhouse.model.NewsLiveContent;
import com.jalrarix.taofang.net.model.BaseRoot;

public class FbsQaIViewStrategy implements IViewStrategy {
    HomeFbsQaBinding binding;

    @Override
    public void load(ViewGroup parentView) {
        // Attached to parentView immediately; nothing else is prepared here, so setData creates
        // both adapters itself each time.
        binding = DataBindingUtil.inflate(LayoutInflater.from(parentView.getContext()), R.layout.home_fbs_qa, parentView, true);
    }

    @Override
    public void setData(Object data) {
        if (data == null || !(data instanceof BaseRoot)) {
            binding.getRoot().setVisibility(View.GONE);
            return;
        } else {
            BaseRoot<HomeFbs> baseRoot = (BaseRoot<HomeFbs>) data;
            HomeFbs homeFbs = baseRoot.getData();
            // Visibility depends on the question list only: tags without questions still hide the
            // floor.
            if(homeFbs == null || homeFbs.getRmwd() == null || homeFbs.getRmwd().size() == 0)
            {
                binding.getRoot().setVisibility(View.GONE);
                return;
            }
            binding.getRoot().setVisibility(View.VISIBLE);
            if (homeFbs.tags != null && homeFbs.tags.size() > 0) {
                //当值大于5时，自动截取
                if (homeFbs.tags.size() > 5) {
                    // The trimmed list is written back onto the HomeFbs object, so the caller's
                    // data keeps only five tags; for example 8 tags become the first 5.
                    homeFbs.tags = homeFbs.tags.subList(0, 5);
                }
                binding.mTagsList.setVisibility(View.VISIBLE);
                binding.mTagsList.setAdapter(new CommonAdapter<String>(binding.getRoot().getContext(), R.layout.item_fbs_qa_tag, homeFbs.tags) {
                    @Override
                    protected void convert(ViewHolder holder, String item, int position) {
                        ((TextView) holder.getConvertView()).setText(item);
                    }
                });
            } else {
                binding.mTagsList.setVisibility(View.GONE);
            }

            // Same in-place trimming as the tags: 4 questions become the first 2, and a list of 1
            // or 2 stays as is.
            if(homeFbs.getRmwd().size() > 2){
                homeFbs.setRmwd(homeFbs.getRmwd().subList(0, 2));
            }

            binding.mQaList.setAdapter(new CommonAdapter<NewsLiveContent.Question>(binding.getRoot().getContext(), R.layout.item_fbs_qa, homeFbs.getRmwd()) {
                @Override
                protected void convert(ViewHolder holder, NewsLiveContent.Question item, int position) {
                    holder.setText(R.id.qa_tv, item.getQuestion());
                    holder.getConvertView().setOnClickListener(v -> {
                        AnalyticsAgent.onCustomClick(this.getClass().getName(), "sy-gfwd-lbx", null);
                        // FbsUtils builds the detail intent from the question's id and type; it is
                        // started from the binding root's context.
                        Intent intent = FbsUtils.getFbsWdxq(item.getId(), item.getType(), null);
                        binding.getRoot().getContext().startActivity(intent);
                    });
                }
            });
        }
    }

    /**
     * No-op: content changes only through setData.
     */
    @Override
    public void update() {

    }
}
