/*
 * Binds question-and-answer cards in a RecyclerView, each card sized to 83% of the screen width.
 * Question and answer icons sit over the start of their text, so the text is prefixed with enough
 * spaces to clear each icon plus 4dp. The question uses plain spaces; the answer is built as HTML
 * with non-breaking space entities and line breaks, then parsed with Html.fromHtml.
 */
package com.jalrarix.library.ui.newhome.adapter;

import android.content.Context;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.taofang.net.model.QaData;

public class NewhouseFbsListAdapter extends NormalRecyclerAdapter<QaData.QaItem, NewhouseFbsListAdapter.FbsViewHolder> {

    public NewhouseFbsListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindData(FbsViewHolder holder, int position) {
        QaData.QaItem questionItem = getItem(position);
        DisplayMetrics dm =context.getResources().getDisplayMetrics();
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.card_view.getLayoutParams();
        // On a screen 1080 px wide the card becomes 896 px, since 1080 × 0.83 = 896.4 and the cast
        // drops the fraction.
        params.width=(int)(dm.widthPixels * 0.83);
        holder.card_view.setLayoutParams(params);

        int tvAskTagWidth = (int) holder.vTitleAsk.getPaint().measureText(" ");// 获取一个空格的长度
        ViewUtil.measureView(holder.vIconAsk);
        // ViewUtil.measureView is called before the icon's measured width is read; with a 40 px
        // icon, 4dp as 12 px and a 10 px space, (40 + 12) / 10 gives 5 spaces, since integer
        // division rounds down.
        int askSize = (holder.vIconAsk.getMeasuredWidth() + ScreenUtil.dip2px(context,4)) / tvAskTagWidth;
        // When the result is 0 the question text is left as it was and not set here.
        if (askSize > 0) {
            StringBuilder spaceBuilder=new StringBuilder();
            for (int i = 0; i < askSize; i++) {
                spaceBuilder.append(" ");
            }
            spaceBuilder.append(questionItem.getQuestion());
            holder.vTitleAsk.setText(spaceBuilder.toString());
        }
        int tvAnswerTagWidth = (int) holder.vTitleAnswer.getPaint().measureText(" ");// 获取一个空格的长度
        ViewUtil.measureView(holder.vIconAnswer);
        int answerSize = (holder.vIconAnswer.getMeasuredWidth() + ScreenUtil.dip2px(context,4)) / tvAnswerTagWidth;
        if (answerSize > 0) {
            StringBuilder HtmlSpaceBuilder=new StringBuilder();
            for (int i = 0; i < answerSize; i++) {
                // Non-breaking entities are used because HTML parsing would collapse a run of
                // ordinary spaces into one.
                HtmlSpaceBuilder.append("&nbsp;");
            }
            // Only "\r\n" pairs become <br/>, since raw line breaks have no effect once the text
            // is parsed as HTML.
            String answerHtml = HtmlSpaceBuilder.append(questionItem.getAnswer()).toString().replace("\r\n","<br/>");
            holder.vTitleAnswer.setText(Html.fromHtml(answerHtml));
        }
    }

    @Override
    public FbsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_newhouse_detail_fbs, parent, false);
        return new FbsViewHolder(view);
    }

    class FbsViewHolder extends RecyclerView.ViewHolder {
        TextView vTitleAsk;
        TextView vTitleAnswer;
        TextView vIconAsk;
        TextView vIconAnswer;
        LinearLayout card_view;

        FbsViewHolder(View itemView) {
            super(itemView);
            vTitleAsk = (TextView) itemView.findViewById(R.id.tv_title_ask);
            vTitleAnswer = (TextView) itemView.findViewById(R.id.tv_title_answer);
            vIconAsk = (TextView) itemView.findViewById(R.id.tv_icon_ask);
            vIconAnswer = (TextView) itemView.findViewById(R.id.tv_icon_answer);
            card_view = (LinearLayout) itemView.findViewById(R.id.card_view);
        }
    }
}
