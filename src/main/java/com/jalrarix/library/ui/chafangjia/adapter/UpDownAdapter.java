/*
 * Binds BlockBoardList items to ranked rows of cfj_up_down_item showing a rank number, the name, a
 * price per square metre and the getHb change with an arrow and a color. Rows are reused through
 * convertView with a ViewHolder tag. Every field, including the compound drawable and the text
 * color, is rewritten on each call, so a reused row never keeps the previous item's arrow.
 */
package com.jalrarix.library.ui.chafangjia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.util.MathUtil;
import com.jalrarix.taofang.net.model.BlockBoardList;

public class UpDownAdapter extends BaseListAdapter<BlockBoardList> {

    private Context context;

    private LayoutInflater inflater;

    public UpDownAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        UpDownAdapter.ViewHolder holder;
        if(convertView==null){
            convertView=inflater.inflate(R.layout.cfj_up_down_item,null);
            holder=new UpDownAdapter.ViewHolder();
            holder.orderView=(TextView)convertView.findViewById(R.id.tv_order);
            holder.areaView=(TextView)convertView.findViewById(R.id.tv_area);
            holder.priceView=(TextView)convertView.findViewById(R.id.tv_price);
            holder.hbView=(TextView)convertView.findViewById(R.id.tv_hb);
            convertView.setTag(holder);
        }else{
            holder=(UpDownAdapter.ViewHolder)convertView.getTag();
        }
        BlockBoardList blockBoardList=getItem(position);

        // The rank comes from position, so position 0 shows "1" and the ranking follows the
        // adapter's list order.
        holder.orderView.setText(String.valueOf(position+1));
        holder.areaView.setText(blockBoardList.getName());
        holder.priceView.setText(blockBoardList.getPrice()+"元/㎡");
        if((blockBoardList.getHb())>0){
            // "%%" in the format gives a literal percent sign. A getHb of -2.3 therefore shows the
            // d2StrWith2Dec text of 2.3 followed by "%", and the sign shows only through the down
            // icon and the green color.
            holder.hbView.setText(String.format("%s%%",MathUtil.d2StrWith2Dec(Math.abs(blockBoardList.getHb()))));
            holder.hbView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_small_up,
                    0,
                    0,
                    0);
            holder.hbView.setTextColor(context.getResources().getColor(R.color.text_red_color));
        }else if(blockBoardList.getHb()<0){
            holder.hbView.setText(String.format("%s%%",MathUtil.d2StrWith2Dec(Math.abs(blockBoardList.getHb()))));
            holder.hbView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_small_down,
                    0,
                    0,
                    0);
            holder.hbView.setTextColor(context.getResources().getColor(R.color.text_green_color));
        }else{
            // Zero skips MathUtil and uses a fixed string, and the null drawables clear any arrow
            // left on a reused row.
            holder.hbView.setText("0.00%");
            holder.hbView.setCompoundDrawables(null,
                    null,
                    null,
                    null);
            holder.hbView.setTextColor(context.getResources().getColor(R.color.text_black_color));
        }

        return convertView;
    }

    /**
     * Holds the four text views, looked up once per inflated row.
     */
    class ViewHolder {
        public TextView orderView;
        public TextView areaView;
        public TextView priceView;
        public TextView hbView;
    }
}
