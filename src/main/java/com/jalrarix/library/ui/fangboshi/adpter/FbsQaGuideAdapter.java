package com.jalrarix.library.ui.fangboshi.adpter;

import android.content.Context;
import android.content.Intent;
import androidx.viewpager.widget.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.adapter.BaseCacheListPagerAdapter;
import com.jalrarix.library.R;
import com.jalrarix.newhouse.model.FbsBanner;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.fangboshi.FbsMyRequestDetailFragment;
import com.jalrarix.library.ui.fangboshi.WikiDetailNewActivity;
import com.jalrarix.library.ui.news.NewsDispatchActivity;

/**
 * A banner pager for the question and wiki screens. flagTag only selects which analytics event a
 * click reports.
 */
public class FbsQaGuideAdapter extends BaseCacheListPagerAdapter<FbsBanner> {
    private LayoutInflater inflater;
    private int channel;
    private String flagTag;

    public FbsQaGuideAdapter(Context context,String flag) {
        super(context);
        inflater = LayoutInflater.from(context);
        flagTag = flag;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    @Override
    public View getAdapterView(PagerAdapter adapter, View container,
                               int position) {
        // A new view is inflated for every page, with no view reuse here.
        View convertView = inflater.inflate(R.layout.item_new_news_banner,
                (ViewGroup) container, false);
        View adTag = convertView.findViewById(R.id.ad_tag);
        HouseDraweeView pic = (HouseDraweeView) convertView.findViewById(R.id.pic);
        pic.setDefaultImageResId(R.drawable.home_ad_temp);
        pic.setErrorImageResId(R.drawable.home_ad_temp);
        final  FbsBanner news = getItem(position);
        // The ad badge appears only when isad is 1. Its caption is hidden when xiaohu is empty.
        if (news.getIsad() == 1) {
            adTag.setVisibility(View.VISIBLE);
            TextView ad_xiaoxu = (TextView) convertView.findViewById(R.id.ad_xiaoxu);
            if (TextUtils.isEmpty(news.getXiaohu())) {
                ad_xiaoxu.setVisibility(View.GONE);
            } else {
                ad_xiaoxu.setText(news.getXiaohu());
                ad_xiaoxu.setVisibility(View.VISIBLE);
            }
        } else {
            adTag.setVisibility(View.GONE);
        }
        pic.setImageUrl(news.getPic());
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if ("qa".equals(flagTag)){
                    // this is the anonymous listener, so the recorded class name is the
                    // listener's, not the adapter's.
                    AnalyticsAgent.onCustomClick(this.getClass().getName(), "fbs-wdlb", null);
                }else {
                    AnalyticsAgent.onCustomClick(this.getClass().getName(), "fbs-bklb", null);
                }
                // The target is chosen in order: any non-zero is_fbs opens the question detail and
                // needs getDetail() to be non-null, then a non-zero is_bk opens the wiki detail,
                // and otherwise the news dispatch screen opens.
                if (news.getIs_fbs() != 0) {
                    Intent intent = MockActivity.genIntent(FbsMyRequestDetailFragment.class, null);
                    intent.putExtra("intent_id", news.getDetail().getId());
                    intent.putExtra("intent_questionid",
                            news.getDetail().getQuestiontype());
                    intent.putExtra("from", "detail");
                    context.startActivity(intent);
                } else {
                    if (news.getIs_bk()!= 0) {
                        Intent intent = new Intent(context, WikiDetailNewActivity.class);
                        intent.putExtra("id",news.getNews_id());
                        context.startActivity(intent);
                    }else {
                        Intent intent = new Intent(context, NewsDispatchActivity.class);
                        intent.putExtra("id",news.getNews_id());
                        context.startActivity(intent);
                    }

                }
            }
        });

        return convertView;
    }



}
