/*
 * Binds consultant rows (head image, name, call and chat entries) for a house listing and handles
 * their clicks. getView builds each row and attaches one ButtonListener per row, which looks up
 * the consultant again at click time. A call click dials the 400 extension or the plain telephone
 * number. A chat click builds a conversation key from device, house, consultant and user ids,
 * starts an IM conversation carrying house and user attributes, then stores the click time under
 * that key. The setters for house name, house id, info type, zxgf mode and the IM flag must be
 * called before clicks, since the listener reads those fields directly.
 */
package com.jalrarix.newhouse.ui.newhome.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.Consultant;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.profile.AppProfile;
import com.jalrarix.newhouse.ui.im.IMUtils;
import com.jalrarix.newhouse.ui.util.TelUtil;

import java.util.HashMap;

public class ConsultantAdapter extends BaseListAdapter<Consultant> {

    private Context context;

    private LayoutInflater inflater;
    /**
     * Chooses the fallback display name given to a consultant with an empty name when a row is
     * clicked.
     */
    private boolean isZxgf;
    private String houseName;
    private String houseId;
    /**
     * Holds a string flag rather than a boolean: only the exact value "1" shows the chat entry,
     * while null, empty or any other value hides it.
     */
    private String isShowImIcon;

    private NewHouseApplication mApplication;
    /**
     * Passed unchanged as the "infoType" attribute when a conversation is started; a null value is
     * put into the map as null.
     */
    private String infoType;

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public boolean isZxgf() {
        return isZxgf;
    }

    public void setZxgf(boolean zxgf) {
        isZxgf = zxgf;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public void isShowImIcon(String isShowImIcon) {
        this.isShowImIcon = isShowImIcon;
    }

    public ConsultantAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The application object must be a NewHouseApplication, or this cast throws
        // ClassCastException when the adapter is built.
        mApplication = (NewHouseApplication) context.getApplicationContext();
    }

    // Prefix placed before the extension number of a 400 line
    private final String TEL_400 = "400-8181-365,";

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Consultant consultant = getItem(position);
        // A fresh row is inflated on every call and convertView is not reused, so every binding
        // below starts from the layout's defaults.
        View view = inflater.inflate(R.layout.consultant_list_item, null);

        ViewHolder holder = new ViewHolder();
        holder.headView = (ImageView) view.findViewById(R.id.head);
        holder.nameView = (TextView) view.findViewById(R.id.name);
        holder.callButton = (Button) view.findViewById(R.id.call);
        holder.imButton = (Button) view.findViewById(R.id.im);
        holder.linear_im = (LinearLayout) view.findViewById(R.id.linear_im);
        holder.mDivider = view.findViewById(R.id.divider);
        holder.workYearsView = (TextView) view.findViewById(R.id.workyears);
        holder.linear_call = (LinearLayout) view.findViewById(R.id.lin_call);


        view.setTag(holder);

        holder.nameView.setText(consultant.getU_truename());
        holder.workYearsView.setVisibility(View.GONE);
        int headImgId;
        // An empty sex value gives the grey placeholder, an exact match with the fixed string
        // gives img_man, and any other non-empty value gives img_women; the same image serves as
        // default and as error image.
        if (TextUtils.isEmpty(consultant.getU_sex())) {
            headImgId = R.drawable.icon_user_grey;
        } else if ("男".equals(consultant.getU_sex())) {
            headImgId = R.drawable.img_man;
        } else {
            headImgId = R.drawable.img_women;
        }

        ((HouseDraweeView) holder.headView).setDefaultImageResId(headImgId);
        ((HouseDraweeView) holder.headView).setErrorImageResId(headImgId);
        ((HouseDraweeView) holder.headView).setImageUrl(consultant.getU_headimg());
        // One listener serves the call button, the call container and both chat views of this row,
        // and onClick tells them apart by the clicked view's id.
        ButtonListener listener = new ButtonListener(position);
        holder.callButton.setOnClickListener(listener);
        holder.linear_call.setOnClickListener(listener);
        holder.imButton.setOnClickListener(listener);

        holder.linear_im.setVisibility(!TextUtils.isEmpty(isShowImIcon) && "1".equals(isShowImIcon) ? View.VISIBLE : View.GONE);
        holder.linear_im.setOnClickListener(listener);

        return view;
    }

    class ViewHolder {
        public ImageView headView;
        public TextView nameView;
        public Button callButton;
        public LinearLayout linear_im;
        public Button imButton;
        public View mDivider;
        public TextView workYearsView;
        public LinearLayout linear_call;
    }

    class ButtonListener implements View.OnClickListener {
        private int pos;

        public ButtonListener(int i) {
            pos = i;
        }

        @Override
        public void onClick(View v) {
            // The item is looked up by the stored position when the click happens, not when the
            // row was bound, so it reflects the list's content at click time.
            Consultant consultant = getItem(pos);
            String u_tel = "";

            // The 400 extension wins over the plain telephone: an extension of "88" gives TEL_400
            // followed by "88", and with both fields empty u_tel stays empty and a call click does
            // nothing.
            if (!TextUtils.isEmpty(consultant.getU_tel400())) {
                u_tel = TEL_400 + consultant.getU_tel400();
            } else if (!TextUtils.isEmpty(consultant.getU_telephone())) {
                u_tel = consultant.getU_telephone();
            }
            String name = consultant.getU_truename();
            // The fallback name is written back onto the list item, so the conversation started
            // below and later clicks on this row see it.
            if (TextUtils.isEmpty(name)) {
                if (isZxgf())
                    name = "365客服";
                else
                    name = "房博士";
                consultant.setU_truename(name);
            }


            int id = v.getId();
            // Only the row containers' ids and callButton's id are handled; clicks on imButton
            // have their own id and fall through with no action.
            if (R.id.lin_call == id || R.id.call == id) {

                if (!TextUtils.isEmpty(u_tel)) {
                    TelUtil.getCallIntentNewHouse(u_tel, context.getString(R.string.text_call_dialog_title), context, null, null);
                }

            } else if (R.id.linear_im == id) {
                // A consultant without a user id cannot be reached by chat, so only a toast is
                // shown and no conversation time is recorded.
                if (TextUtils.isEmpty(consultant.getU_id())) {
                    Toast.makeText(context, R.string.text_consultant_offline, Toast.LENGTH_SHORT).show();
                } else {
                    String chatId = "";
                    if (TextUtils.isEmpty(houseId)) {
                        Toast.makeText(context, "咨询楼盘不存在", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // For device "D", house "12" and consultant "7" the key is "D_newhouse_12_7";
                    // a logged-in user id "u9" then makes it "D_newhouse_12_7_u9", so each user
                    // keeps a separate timestamp.
                    chatId = DeviceUtil.getDeviceId(context) + "_" + "newhouse" + "_" + houseId + "_" + consultant.getU_id();

                    long curTime = System.currentTimeMillis();

                    //不同用户的会话时间不同
                    NewHouseApplication newHouseApplication = (NewHouseApplication) ((Activity) context).getApplication();
                    if (!TextUtils.isEmpty(newHouseApplication.userProfile.getUserId())) {
                        chatId = chatId + "_" + newHouseApplication.userProfile.getUserId();
                    }

                    // The stored time picks the branch: a value of 0 or less means no earlier chat
                    // under this key, a value older than one hour takes the second branch, and
                    // anything newer takes the last.
                    long oldTime = AppProfile.instance(context.getApplicationContext()).getConsultTime(chatId);
                    if (oldTime <= 0) {
                        consultant.setU_house(houseName);
                        HashMap<String, String> initAttrs = new HashMap<String, String>();
                        initAttrs.put("houses_id", houseId);
                        initAttrs.put("houses_name", houseName);
                        initAttrs.put("infoType", infoType);
                        if (mApplication.userProfile != null && !StringUtils.isEmpty(mApplication.userProfile.getUserId())) {
                            initAttrs.put("userid", mApplication.userProfile.getUserId());
                        }
                        if (mApplication.userProfile != null && !StringUtils.isEmpty(mApplication.userProfile.getMobile())) {
                            initAttrs.put("phone", mApplication.userProfile.getMobile());
                        }

                        String defaultMsg = "";
                        defaultMsg = context.getString(R.string.text_first_im_msg) + houseName;
                        if (isZxgf()) {
                        }
                        IMUtils.getInstance().startConversationActivity(context, "", 2, consultant, initAttrs);
                    } else if (curTime - oldTime > 1 * 60 * 60 * 1000) {
                        consultant.setU_house(houseName);
                        HashMap<String, String> initAttrs = new HashMap<String, String>();
                        initAttrs.put("houses_id", houseId);
                        initAttrs.put("houses_name", houseName);
                        initAttrs.put("infoType", infoType);
                        if (mApplication.userProfile != null && !StringUtils.isEmpty(mApplication.userProfile.getUserId())) {
                            initAttrs.put("userid", mApplication.userProfile.getUserId());
                        }
                        if (mApplication.userProfile != null && !StringUtils.isEmpty(mApplication.userProfile.getMobile())) {
                            initAttrs.put("phone", mApplication.userProfile.getMobile());
                        }
                        String defaultMsg = "";
                        defaultMsg = context.getString(R.string.text_first_im_msg) + houseName;
                        if (isZxgf()) {
                        }


                        IMUtils.getInstance().startConversationActivity(context, "", 2, consultant, initAttrs);
                    } else {
                        consultant.setU_house(houseName);
                        HashMap<String, String> initAttrs = new HashMap<String, String>();
                        initAttrs.put("houses_id", houseId);
                        initAttrs.put("houses_name", houseName);
                        initAttrs.put("infoType", infoType);
                        if (mApplication.userProfile != null && !StringUtils.isEmpty(mApplication.userProfile.getUserId())) {
                            initAttrs.put("userid", mApplication.userProfile.getUserId());
                        }
                        if (mApplication.userProfile != null && !StringUtils.isEmpty(mApplication.userProfile.getMobile())) {
                            initAttrs.put("phone", mApplication.userProfile.getMobile());
                        }
                        IMUtils.getInstance().startConversationActivity(context, "", 2, consultant, initAttrs);
                    }

                    // Runs after whichever branch was taken, so the next click on this consultant
                    // for this house and user is measured from now.
                    AppProfile.instance(context.getApplicationContext()).setConsultTime(chatId, curTime);
                }

            }
        }
    }
}
