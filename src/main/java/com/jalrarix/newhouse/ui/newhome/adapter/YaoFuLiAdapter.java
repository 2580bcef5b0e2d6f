/*
 * Shows a list of benefit offers, each row with a picture, a title, a participant count and a
 * participate button that opens the offer's page. The adapter keeps the list it is given and reads
 * its size and items from it on every call, so changes to that list show once the view refreshes.
 * getView reuses rows through a tagged ViewHolder and attaches a fresh listener holding the row
 * position; on click it logs an analytics event and starts UrlGetActivity with the offer's URL.
 */
package com.jalrarix.newhouse.ui.newhome.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.YaoFuLi;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.ui.UrlGetActivity;
import com.jalrarix.newhouse.ui.newhome.NewHouseDetailActivity;

import java.util.List;

public class YaoFuLiAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<YaoFuLi> fuliList;

    public YaoFuLiAdapter(Context context,List<YaoFuLi> fuliList) {
        this.context = context;
        this.inflater=LayoutInflater.from(context);
        this.fuliList=fuliList;
    }

    @Override
    public int getCount() {
        return fuliList.size();
    }

    @Override
    public Object getItem(int i) {
        return fuliList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        YaoFuLi fuli=(YaoFuLi)getItem(pos);
        if(view==null){
            holder=new ViewHolder();
            view=inflater.inflate(R.layout.item_yaofuli, null );
            holder.h_pic= (HouseDraweeView) view.findViewById(R.id.yfl_icon);
            holder.flDesc= (TextView) view.findViewById(R.id.fuli);
            holder.peopleParticipated=(TextView)view.findViewById(R.id.user_participated);
            holder.flParticipate=(Button) view.findViewById(R.id.yaofuli_participate);
            holder.dividerView=view.findViewById(R.id.divider);
            view.setTag(holder);
        }else {
            holder=(ViewHolder)view.getTag();
        }
        // Hides the divider on the last row only; the else branch is needed because a recycled row
        // may have been the last one and still have its divider gone.
        if(pos==fuliList.size()-1){
            holder.dividerView.setVisibility(View.GONE);
        }else{
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        holder.h_pic.setImageUrl(fuli.getProductpicUrl(), false);
        holder.h_pic.setDefaultImageResId(R.drawable.bg_default_img_detail);
        holder.h_pic.setErrorImageResId(R.drawable.bg_default_img_detail);
        holder.flDesc.setText(fuli.getTitle());
        // The count is formatted into a resource pattern with the offer's uv value as its
        // argument.
        holder.peopleParticipated.setText(String.format(context.getResources().getString(R.string.yfl_number_participate), fuli.getUv()));

        // A new listener per bind replaces the one from the row's previous position, so a recycled
        // button acts for its current position.
        ButtonListener listener = new ButtonListener(pos);
        holder.flParticipate.setOnClickListener(listener);

        return view;
    }

    class ViewHolder{
        HouseDraweeView h_pic;
        TextView flDesc,peopleParticipated;
        Button flParticipate;
        View dividerView;
    }

    class ButtonListener implements View.OnClickListener{
        private int pos;

        public ButtonListener(int position){
            this.pos = position;
        }
        @Override
        public void onClick(View v) {
            // The item is read by stored position at click time, so it reflects the list's
            // contents when clicked rather than when bound.
            YaoFuLi fuli=(YaoFuLi)getItem(pos);
            int buttonID = v.getId();
            // Checking the id keeps the listener acting only for the participate button; clicks
            // from any other view do nothing.
            switch (buttonID){
                case R.id.yaofuli_participate:{
                    AnalyticsAgent.onCustomClick(NewHouseDetailActivity.class.getName(), "NewHouse-Detail-19",fuli.getTitle(),fuli.getId()+"");

                    Intent intent = new Intent();
                    intent.setClass(context, UrlGetActivity.class);
                    intent.putExtra(UrlGetActivity.INTENT_URL, fuli.getNewHouseUrl());
                    intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
                    context.startActivity(intent);
                }
            }
        }
    }
}
