/*
 * Binds house comments or replies to list rows and lets the user praise one. getView fills a
 * cached ViewHolder from the item at the given position. The threadType field decides which fields
 * a row shows: reply rows use content, praise count and create time, while comment rows use critic
 * content, praise amount, comment count, rating and comment date. Tapping the praise area starts a
 * sendHouseCommentPraise task. On a successful result, its onSuccessListener bumps the count in
 * both the list item and the row and plays the praise animations. threadType is shared by all rows
 * and by the click handlers, which can change it.
 */
package com.jalrarix.newhouse.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.HouseCommentItem;
import com.jalrarix.newhouse.ui.publish.PublishActions;
import com.jalrarix.newhouse.ui.publish.form.ImageUploadView;
import com.jalrarix.newhouse.ui.views.ExpandableTextViewField;
import com.jalrarix.newhouse.ui.views.NetworkRoundImageView;
import com.jalrarix.sdk.util.ToastUtils;
import com.jalrarix.taofang.net.http.CreditUrlProtectedService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.common.ResultData;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;

public class CommentAdapter extends BaseListAdapter<HouseCommentItem> {
    private LayoutInflater inflater;
    private Context mContext;
    private Animation animation;
    private Animation animation_good;
    /**
     * Holds the item of the row bound last. getView overwrites it on every call, so the click
     * handlers read their item through index instead.
     */
    private HouseCommentItem currentItem;
    /**
     * Picks the reply or comment fields. Only "reply" selects the reply fields in getView and in
     * the success handler. An empty value behaves like comment and is turned into "comment" by the
     * first praise tap.
     */
    private String threadType ="";

    public CommentAdapter(Context context, String threadType) {
        super(context);
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.threadType =threadType;
    }

    /**
     * Leaves threadType empty, which getView treats like comment until setThreadType is called.
     */
    public CommentAdapter(Context context) {
        super(context);
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Takes effect for rows bound after the call, since getView reads the field each time.
     */
    public void setThreadType(String thread_type) {
        this.threadType = thread_type;
    }
    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates and looks up the child views only for a new row. A recycled row reuses the
        // holder stored in its tag.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_comment, null);
            holder = new ViewHolder();
            holder.focus_title = (ExpandableTextViewField) convertView
                    .findViewById(R.id.thread_title);
            holder.view_num = (TextView) convertView
                    .findViewById(R.id.new_view_num);
            holder.reply_num = (TextView) convertView
                    .findViewById(R.id.new_reply_num);
            holder.dateline = (TextView) convertView
                    .findViewById(R.id.new_dateline);// creatime
            holder.postPeopleName = (TextView) convertView
                    .findViewById(R.id.post_people_name);
            holder.new_good = (ImageView) convertView
                    .findViewById(R.id.new_good);
            holder.postPeoplePic = (NetworkRoundImageView) convertView
                    .findViewById(R.id.post_people_pic);
            holder.image_excellent = (ImageView) convertView.findViewById(R.id.image_excellent);
            holder.new_reply_num_arrow = (ImageView) convertView.findViewById(R.id.new_reply_num_arrow);
            holder.img = (ImageUploadView) convertView.findViewById(R.id.image_view);

            holder.room_ratingbar = (RatingBar) convertView.findViewById(R.id.room_ratingbar);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_one);
            holder.good_layout  = (RelativeLayout) convertView.findViewById(R.id.good_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        currentItem = getItem(index);

        holder.focus_title.setTextColor();
        // Only the value "1" counts as praised. Both branches set both the icon and the count
        // color, so a recycled row does not keep the previous item's praise state.
        if("1".equals(currentItem.getIsPraised()) ){
            holder.new_good.setImageResource(R.drawable.icon_good_selected);
            holder.view_num.setTextColor(Color.parseColor("#ec6c00"));
        }else{
            holder.new_good.setImageResource(R.drawable.icon_good_normal);
            holder.view_num.setTextColor(Color.parseColor("#8A8A8A"));
        }
        // The listener captures index and holder and reads the item through getList().get(index)
        // at tap time, because currentItem will by then belong to whichever row was bound last.
        holder.good_layout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                int praiseCount = 0;
                String commentType = "";
                // Any non-empty type other than "comment" sends a reply praise using the item's
                // praise count. An empty type or "comment" sends a comment praise using its praise
                // amount and stores "comment" in the shared field. The count string must parse as
                // an int, or Integer.parseInt throws NumberFormatException.
                if(!StringUtils.isEmpty(threadType) && !"comment".equals(threadType)){
                    commentType = "HouseCommentReplyPraise";
                    praiseCount = Integer.parseInt(getList().get(index).getPraiseCount());
                }else{
                    threadType = "comment";
                    commentType = "HouseCommentPraise";
                    praiseCount = Integer.parseInt(getList().get(index).getPraiseAmount());
                }
                // The task sends the request in the background. The count passed here comes back
                // as num in OnSuccess.
                sendHouseCommentPraise send = new sendHouseCommentPraise(mContext,commentType,getList().get(index).getId() ,praiseCount,index);
                send.execute();
                send.setListener(new onSuccessListener() {
                    @Override
                    public void OnSuccess(String praise_res, int num, int pos) {
                        animation = AnimationUtils.loadAnimation(context, R.anim.nn);
                        animation_good = AnimationUtils.loadAnimation(context, R.anim.good_scale);
                        if("reply".equals(threadType)){
                            getList().get(index).setPraiseCount(""+(num + 1));
                            holder.view_num.setText(""+(num + 1));
                            getList().get(index).setIsPraised("1");
                        }else{
                            getList().get(index).setPraiseAmount(""+(num + 1));
                            holder.view_num.setText(""+(num + 1));
                            getList().get(index).setIsPraised("1");
                        }
                        // The floating text is shown only for items without pictures. It runs its
                        // animation and is hidden again 1000 ms later through a Handler on the
                        // current thread's looper.
                        if(StringUtils.isEmpty( getList().get(index).getCriticPictures())){
                            holder.textView.setVisibility(View.VISIBLE);
                            holder.textView.startAnimation(animation);
                            new Handler().postDelayed(new Runnable(){
                                public void run() {
                                    holder.textView.setVisibility(View.GONE);
                                }
                            }, 1000);
                        }

                        // Switches the icon and color to the praised state directly, because the
                        // row is not rebound after the tap.
                        holder.new_good.setImageResource(R.drawable.icon_good_selected);
                        holder.view_num.setTextColor(Color.parseColor("#ec6c00"));
                        holder.new_good.startAnimation(animation_good);
                    }

                    @Override
                    public void OnError() {
                    }
                });
            }
        });
        // The name comes from criticName, masked when it looks like a phone number, or else from
        // criticPhone, which is always masked. Masking keeps the first three characters and, past
        // seven, adds four stars and the tail: "12345678901" becomes "123****8901", a
        // five-character value keeps just "123", and three or fewer characters give an empty name.
        // If both are empty, the view keeps its previous text.
        if (!StringUtils.isEmpty(currentItem.getCriticName())) {
            if (PhoneNumberUtils.isGlobalPhoneNumber(currentItem.getCriticName())) {
                String ctriticName = currentItem.getCriticName();
                StringBuffer buffer = new StringBuffer("");
                if (ctriticName != null && ctriticName.length() > 3) {
                    buffer.append(ctriticName.substring(0, 3));
                    if (ctriticName.length() > 7) {
                        buffer.append("****").append(ctriticName.substring(7, ctriticName.length()));
                    }
                }
                holder.postPeopleName.setText(buffer.toString());
            }else{
                holder.postPeopleName.setText(currentItem.getCriticName());
            }
        }else if(!StringUtils.isEmpty(currentItem.getCriticPhone())){
            String ctriticPhone = currentItem.getCriticPhone();
            StringBuffer buffer = new StringBuffer("");
            if (ctriticPhone != null && ctriticPhone.length() > 3) {
                buffer.append(ctriticPhone.substring(0, 3));
                if (ctriticPhone.length() > 7) {
                    buffer.append("****").append(ctriticPhone.substring(7, ctriticPhone.length()));
                }
            }
            holder.postPeopleName.setText(buffer.toString());
        }

        // Anonymous items override whatever name was set above with a fixed display name.
        if("1".equals(currentItem.getIsAnonymous())){
            holder.postPeopleName.setText("淘房网友");
        }
        // Only "1" shows the badge; a null flag hides it like any other value.
        if(currentItem.getIsExcellent() !=null && "1".equals(currentItem.getIsExcellent()) ){
            holder.image_excellent.setVisibility(View.VISIBLE);
        }else{
            holder.image_excellent.setVisibility(View.GONE);
        }
        // The whole picture string is passed under the single key "pics" in read-only view mode.
        // The image view is hidden when there is no picture and shown again when there is.
        if(!com.jalrarix.common.util.StringUtils.isEmpty(currentItem.getCriticPictures())){
            holder.img.setVisibility(View.VISIBLE);
            Map<String,String> pics = new HashMap <>();

            pics.put("pics",currentItem.getCriticPictures());
            holder.img.setDeleteable(false);
            holder.img.setmPublishAction(PublishActions.VIEW);
            holder.img.setValues(pics);
        }else{
            holder.img.setVisibility(View.GONE);
        }

        // Reply rows hide the rating, the reply count and its arrow. The content is trimmed, so
        // null content throws NullPointerException.
        if("reply".equals(threadType)){
            holder.focus_title.setContent(currentItem.getContent().trim());
            holder.focus_title.setSelect(false);
            holder.view_num.setText(currentItem.getPraiseCount());
            holder.room_ratingbar.setVisibility(View.GONE);
            holder.reply_num.setVisibility(View.INVISIBLE);
            holder.new_reply_num_arrow.setVisibility(View.INVISIBLE);
            // Times are formatted as yyyy-MM-dd HH:mm:ss in the device's default time zone. A null
            // date, or one at or before the epoch, leaves the dateline with whatever text the view
            // already had.
            if(currentItem.getCreateTime() !=null){
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long dateL =(currentItem.getCreateTime()).getTime();
                if(dateL > 0){
                    String dateS = sdf.format(new Date(dateL));
                    holder.dateline.setText(dateS);
                }
            }
        }else{
            holder.reply_num.setText(currentItem.getCommentAmount());
            holder.focus_title.setContent(currentItem.getCriticContent().trim());
            holder.focus_title.setSelect(false);
            holder.view_num.setText(currentItem.getPraiseAmount());
            // averageScore must be a numeric string such as "4.5"; Float.parseFloat throws on null
            // or other text.
            holder.room_ratingbar.setRating(Float.parseFloat(currentItem.getAverageScore()));
            if(currentItem.getCommentDate() !=null ){
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long dateL =(currentItem.getCommentDate()).getTime();
                if(dateL > 0){
                    String dateS = sdf.format(new Date(dateL));
                    holder.dateline.setText(dateS);
                }
            }
        }
        // The fallback images are set before the URL, so a missing or failing avatar shows the
        // default picture.
        holder.postPeoplePic.setDefaultImageResId(R.drawable.img_man);
        holder.postPeoplePic.setErrorImageResId(R.drawable.img_man);
        holder.postPeoplePic.setImageUrl(currentItem.getUserPhoto());
        holder.postPeoplePic.setScaleType(ImageView.ScaleType.FIT_XY);
        return convertView;
    }
    /**
     * References to a row's child views, found once at inflation and kept in the row's tag.
     */
    private static class ViewHolder {
        ExpandableTextViewField focus_title;
        TextView view_num;
        TextView reply_num;
        ImageUploadView img;
        TextView dateline;
        NetworkRoundImageView postPeoplePic;
        TextView postPeopleName;
        ImageView new_good;
        ImageView image_excellent;
        ImageView new_reply_num_arrow;
        RelativeLayout good_layout ;
        RatingBar room_ratingbar;
        TextView textView;
    }

    /**
     * Posts one praise for a comment or reply and reports the outcome to its onSuccessListener
     * when the request finishes.
     */
    class sendHouseCommentPraise extends CommonAsyncTask<BaseRoot<ResultData>> {
        private Context ctx = null;
        private String reportReason;
        private TextView view_num;
        private String commentType;
        private String commentId;
        private int praiseCount;
        private String praise;
        private onSuccessListener listener;
        private int pos;

        /**
         * praiseCount and pos are only carried through to OnSuccess. The request itself sends the
         * type, the id and a fixed "1".
         */
        public sendHouseCommentPraise(Context ctx, String commentType, String commentId, int praiseCount, int pos) {
            super(ctx);
            this.ctx = ctx;
            this.commentId = commentId;
            this.commentType = commentType;
            this.praiseCount = praiseCount;
            this.pos = pos;
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<ResultData> commentConfigInfo) {
            if (commentConfigInfo != null) {
                ToastUtils.showMessage(ctx, commentConfigInfo.getMsg());
                if (commentConfigInfo.getResult() == 1) {

                    listener.OnSuccess(praise, praiseCount,pos);

                } else {
                    listener.OnError();
                }
            } else {
                listener.OnError();
            }
        }

        @Override
        public BaseRoot<ResultData> onDoInBackgroup() throws IOException {
            // Runs the Retrofit call synchronously on the background thread. An IOException is
            // printed and becomes a null result instead of propagating.
            BaseRoot<ResultData> root = null;
            try {
                CreditUrlProtectedService service = RetrofitSingleton.create(CreditUrlProtectedService.class);
                Call<BaseRoot<ResultData>> reslut = service.sendHouseCommentPraise(commentType, commentId, "1");
                root = reslut.execute().body();

            } catch (IOException e) {
                e.printStackTrace();
            }
            return root;
        }

        /**
         * Both error hooks from CommonAsyncTask show the same fixed failure toast through the
         * adapter's context.
         */
        @Override
        protected void onHttpRequestError() {
            ToastUtils.showMessage(mContext, "点赞失败");
        }

        @Override
        protected void onParseError() {
            ToastUtils.showMessage(mContext, "点赞失败");
        }

        public void setListener(onSuccessListener listener) {
            this.listener = listener;
        }
    }

    /**
     * Callback for the praise task. OnSuccess gets the task's praise field, the count as it was
     * before the praise, and the row position; OnError takes no arguments.
     */
    public interface onSuccessListener {

        void OnSuccess(String praise, int num, int pos);

        void OnError();
    }
}
