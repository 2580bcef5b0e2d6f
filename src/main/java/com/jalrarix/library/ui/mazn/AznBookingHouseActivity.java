/*
 * Shows a booking form for viewing one rental listing and sends it to the server. onCreate binds
 * the views first, and then initParams loads two inputs: the cached rent config and the listing
 * passed in the intent. From the config it builds the date and time pickers, then fills the
 * listing card through setData and addLabels. Picking a date or a time writes the label text and
 * timeIndex. The submit tap checks those labels and the phone, then addBookingHouse posts them. A
 * -996 result makes getAccessToken fetch and cache a new token and post again. getNextDays builds
 * the "MM月dd日(周X)" labels that getTime turns back into a request date.
 */
package com.jalrarix.library.ui.mazn;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrarix.azn_tf.utils.Utils;
import com.jalrarix.azn_tf.view.picker.OptionPicker;
import com.jalrarix.common.util.ACache;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.FlowLayout;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.constant.App;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.azn.EmptyResponse;
import com.jalrarix.taofang.net.model.azn.HouseDetailModel;
import com.jalrarix.taofang.net.model.azn.RentAllConfigBean;
import com.jalrarix.taofang.net.model.azn.TokenResponse;
import com.jalrarix.taofang.net.service.AznUrlService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 预约看房
 */
public class AznBookingHouseActivity extends AppCompatActivity implements View.OnClickListener {

    private Button btn_left;
    private TextView title;

    private SimpleDraweeView     booking_iv_image;
    private TextView             booking_house_info_type3;
    private TextView             booking_house_info_type2;
    private TextView             booking_house_info_type; //整,合租
    private TextView             booking_house_title_tv;//房源标题
    private TextView             booking_house_info_tv;//房源信息
    private TextView             booking_house_price_tv;//房源价格
    private TextView             booking_house_location_tv;//房源位置
    private FlowLayout           booking_house_tag_list;//标签
    private EditText             booking_house_phone;
    private TextView             booking_house_date_et;
    private RelativeLayout       booking_house_date_rl;
    private TextView             booking_house_time_et;
    private RelativeLayout       booking_house_time_rl;
    private LinearLayout         commit_house_booking_rl;

    /**
     * Stays null when the config gives no day count or no time slots, and onClick then ignores
     * taps on that row.
     */
    private OptionPicker datePicker;
    private OptionPicker timePicker;

    /**
     * Cached rent config shared by the pickers, setData (orientation names) and addLabels (tag
     * names); may be null if nothing is cached.
     */
    private RentAllConfigBean bookingHouseConfigBean;

    /**
     * Position of the chosen slot in the config's look_house_time list; the request sends this
     * index, not the slot text.
     */
    private int timeIndex = 0;

    /**
     * Listing passed in the intent as "house_detail"; setData does nothing when it is missing.
     */
    private HouseDetailModel houseDetailModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.azn_activity_booking_house);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, 0xffffffff);
        // initView must run first, because initParams writes into the views it looks up.
        initView();
        initParams();
    }

    public void initParams() {
        title.setText("预约看房");
        bookingHouseConfigBean = (RentAllConfigBean) ACache.get(this).getAsObject(App.AznConstant.Azn_Conf_Key);
        houseDetailModel = (HouseDetailModel) getIntent().getSerializableExtra("house_detail");
        // Offers a date picker only for a positive day count, e.g. 7 gives today plus the next six
        // days.
        if (bookingHouseConfigBean!=null&&bookingHouseConfigBean.getLook_house_date()>0) {
            datePicker = new OptionPicker(this, getNextDays(bookingHouseConfigBean.getLook_house_date()));
            datePicker.setCanceledOnTouchOutside(false);
            datePicker.setShadowVisible(false);
            datePicker.setSelectedIndex(0);
            datePicker.setCycleDisable(true);
            datePicker.setTextSize(11);
            datePicker.setCancelTextColor(0xffbbbbbb);
            datePicker.setDividerColor(0xffbbbbbb);
            datePicker.setDividerRatio(0.1f);
            datePicker.setTopLineColor(0xffbbbbbb);
            datePicker.setSubmitTextColor(Color.parseColor("#ff7300"));
            datePicker.setTextColor(Color.parseColor("#ff7300"));
            datePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                @Override
                public void onOptionPicked(int index, String item) {
                    booking_house_date_et.setText(item);
                    // Choosing a new date also sets the time label to the first slot and timeIndex
                    // to 0, so the index sent matches the shown time.
                    List<String> list = bookingHouseConfigBean.getLook_house_time();
                    if (list != null && list.size() > 0) {
                        timeIndex = 0;
                        booking_house_time_et.setText(list.get(0));
                    }
                }
            });
        }
        // The time picker is built only for a non-empty slot list; without it the time label stays
        // empty and submit is refused.
        if (bookingHouseConfigBean!=null&&bookingHouseConfigBean.getLook_house_time() != null && bookingHouseConfigBean.getLook_house_time().size() > 0) {
            timePicker = new OptionPicker(this, bookingHouseConfigBean.getLook_house_time());
            timePicker.setCanceledOnTouchOutside(false);
            timePicker.setShadowVisible(false);
            timePicker.setSelectedIndex(0);
            timePicker.setCycleDisable(true);
            timePicker.setTextSize(11);
            timePicker.setCancelTextColor(0xffbbbbbb);
            timePicker.setDividerColor(0xffbbbbbb);
            timePicker.setDividerRatio(0.1f);
            timePicker.setTopLineColor(0xffbbbbbb);
            timePicker.setSubmitTextColor(Color.parseColor("#ff7300"));
            timePicker.setTextColor(Color.parseColor("#ff7300"));
            timePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                @Override
                public void onOptionPicked(int index, String item) {
                    // Keeps the picked index so addBookingHouse can send it as plan_look_time.
                    timeIndex = index;
                    booking_house_time_et.setText(item);
                }
            });
        }

        // Runs after both pickers exist; it depends only on the config and the listing loaded
        // above.
        setData();
    }

    public void setData(){
        if (houseDetailModel==null)return;
        booking_house_title_tv.setText(houseDetailModel.getHouse_title());

        // Pre-fills a phone cached under "user_phone" and puts the cursor after its last digit.
        String phone = ACache.get(this).getAsString("user_phone");
        if (!TextUtils.isEmpty(phone)){
            booking_house_phone.setText(phone);
            booking_house_phone.setSelection(phone.length());
        }

        StringBuffer buffer = new StringBuffer();
        // Builds the info line, e.g. room 2, hall 1, acreage "89" gives "2室1厅 | 89m²   |   ",
        // followed by the orientation name.
        buffer.append(houseDetailModel.getRoom()+"室"+houseDetailModel.getHall()+"厅 | ");
        if (!TextUtils.isEmpty(houseDetailModel.getAll_acreage())){
            buffer.append(houseDetailModel.getAll_acreage()+"m²   |   ");
        }
        if (bookingHouseConfigBean!=null&&bookingHouseConfigBean.getOrientation()!=null&&bookingHouseConfigBean.getOrientation().size()>0&&!TextUtils.isEmpty(houseDetailModel.getOrientation_id())){
            // orientation_id is parsed as an int and used as an index into the config's
            // orientation list.
            buffer.append(bookingHouseConfigBean.getOrientation().get(Integer.parseInt(houseDetailModel.getOrientation_id())));
        }

        booking_house_info_tv.setText(buffer);

        if (!TextUtils.isEmpty(houseDetailModel.getAll_rent())){
            booking_house_price_tv.setText(houseDetailModel.getAll_rent());
        }else {
            booking_house_price_tv.setText("0");
        }

        // Lease mode "1" picks the whole-rent badge and list_images; any other value picks the
        // shared badge and r_list_images.
        if (houseDetailModel.getLease_mode().equals("1")){
            booking_house_info_type.setBackgroundResource(R.mipmap.img_list_zheng);
            // An empty image string passes a null Uri instead of parsing "".
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(TextUtils.isEmpty(houseDetailModel.getList_images()) ? null : Uri.parse(houseDetailModel.getList_images()))
                    .setAutoPlayAnimations(true)
                    .build();
            booking_iv_image.setController(controller);
        }else {
            booking_house_info_type.setBackgroundResource(R.mipmap.img_list_he);
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(TextUtils.isEmpty(houseDetailModel.getR_list_images()) ? null : Uri.parse(houseDetailModel.getR_list_images()))
                    .setAutoPlayAnimations(true)
                    .build();
            booking_iv_image.setController(controller);
        }



        // house_comefrom "1" picks one source badge, and every other value picks the other.
        if (houseDetailModel.getHouse_comefrom().equals("1")){
            booking_house_info_type2.setBackgroundResource(R.mipmap.img_list_yu);
        }else {
            booking_house_info_type2.setBackgroundResource(R.mipmap.img_list_ge);
        }

        // Location reads as district, street and name joined by single spaces.
        booking_house_location_tv.setText(houseDetailModel.getXdistrict_name()+" "+houseDetailModel.getXstreet_name()+" "+houseDetailModel.getXname());

        booking_house_info_type3.setVisibility(View.GONE);

        addLabels();

    }

    private void addLabels(){
        // r_special holds comma-separated keys from the config's special list, and each kept key
        // becomes one tag.
        if (!TextUtils.isEmpty(houseDetailModel.getR_special())){
            String[] strings = houseDetailModel.getR_special().split(",");
            // Only the first three entries are looked at, even if some are skipped. For example,
            // "3,,7,9" shows tags for 3 and 7 only.
            int length = strings.length>3?3:strings.length;//最多显示3个标签
            for (int i=0;i<length;i++){
                // Empty entries and the literal two-quote entry "''" give no tag.
                if (TextUtils.isEmpty(strings[i]))continue;
                if (strings[i].equals("''"))continue;
                TextView textView = new TextView(this);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
                textView.setTextColor(Color.parseColor("#2b7ec5"));
                textView.setBackgroundResource(R.drawable.shape_rounded_corner_gray5);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(Utils.dp2px(this,2),0,Utils.dp2px(this,2),0);
                if (bookingHouseConfigBean!=null){
                    List<RentAllConfigBean.SpecialBean> list =  bookingHouseConfigBean.getSpecial();
                    // Each key is parsed as an int. If several entries match, the last one's value
                    // wins; with no match the tag is still added, with no text.
                    for (RentAllConfigBean.SpecialBean specialBean:list){
                        if (Integer.parseInt(strings[i])==specialBean.getKey()){
                            textView.setText(specialBean.getValue());
                        }
                    }
                }
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = Utils.dp2px(this,4);
                params.rightMargin = Utils.dp2px(this,4);
                params.bottomMargin = Utils.dp2px(this,4);
                params.height = Utils.dp2px(this,20);
                textView.setLayoutParams(params);
                booking_house_tag_list.addView(textView);
            }
            // Asks the flow layout to measure again after the tags were added.
            booking_house_tag_list.requestLayout();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.top_left_btn) {
            finish();

        } else if (id == R.id.booking_house_date_rl) {
            // Taps on the date or time rows do nothing when no picker was built.
            if (datePicker!=null){
                datePicker.show();
            }

        } else if (id == R.id.booking_house_time_rl) {
            if(timePicker!=null){
                timePicker.show();
            }

        } else if (id == R.id.commit_house_booking_rl) {
            // Checks the phone first, then the date and time. Those labels are filled here only by
            // the pickers' listeners.
            if (TextUtils.isEmpty(booking_house_phone.getText().toString())){
                Toast.makeText(this,"请填写手机号",Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(booking_house_date_et.getText().toString())||TextUtils.isEmpty(booking_house_time_et.getText().toString())){
                Toast.makeText(this,"请填写看房日期和时间",Toast.LENGTH_SHORT).show();
                return;
            }
            addBookingHouse();



        }
    }

    private void addBookingHouse(){
        HashMap map = new HashMap();
        map.put("city", App.AznConstant.CITY);
        // Turns the shown label, such as "03月05日(周二)", into "yyyy-MM-dd" through getTime.
        map.put("plan_look_date",getTime("yyyy-MM-dd",booking_house_date_et.getText().toString()));
        // Sends the slot's index as a string, e.g. the second slot gives "1".
        map.put("plan_look_time",""+timeIndex);
        map.put("h_id",houseDetailModel.getH_id());
        map.put("r_id",houseDetailModel.getR_id());
        map.put("telephone",booking_house_phone.getText().toString());
        RetrofitSingleton.create(AznUrlService.class)
                .addBookingHouse("v1.0",
                        AppProfile.instance(this.getApplicationContext()).getAccessToken(),
                        "1",
                        map
                )
                .enqueue(new Callback<BaseRoot<List<EmptyResponse>>>() {
                    @Override
                    public void onResponse(Call<BaseRoot<List<EmptyResponse>>> call, Response<BaseRoot<List<EmptyResponse>>> response) {
                        // Drops the reply if the screen is already gone or the body is missing.
                        if (AznBookingHouseActivity.this.isDestroyed() || response == null || response.body() == null) {
                            return;
                        }
                        // -996 starts a token refresh, which posts the booking again once a token
                        // arrives; the server message is still shown right away.
                        if (response.body().getResult()==-996){
                            getAccessToken();
                        }
                        Toast.makeText(AznBookingHouseActivity.this,response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        // Only result 1 closes the form; other results leave it open for another
                        // try.
                        if (response.body().getResult()==1)finish();
                    }

                    @Override
                    public void onFailure(Call<BaseRoot<List<EmptyResponse>>> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    public void getAccessToken() {
        // Timestamp in whole seconds; the same value is signed and sent.
        int time = (int) (System.currentTimeMillis() / 1000);
        // Signs the query string app_id, app_secret, device_id, rand_str and timestamp in that
        // order with MD5. The request carries the same app id, rand_str, timestamp and device id,
        // but the secret goes in only through the hash.
        String sign = "app_id=YOUR_APP_ID" +
                "&app_secret=YOUR_APP_SECRET" +
                "&device_id=" + Utils.getUniquePsuedoID() +
                "&rand_str=abcdefghijklmn" +
                "&timestamp=" + time;
        sign = Utils.getMD5(sign);
        RetrofitSingleton.create(AznUrlService.class).getAccessToken(
                App.AznConstant.CITY,
                "v1.0",
                time + "",
                "YOUR_APP_ID",
                "abcdefghijklmn",
                sign,
                Utils.getUniquePsuedoID()).enqueue(new Callback<BaseRoot<TokenResponse>>() {
            @Override
            public void onResponse(Call<BaseRoot<TokenResponse>> call, Response<BaseRoot<TokenResponse>> response) {
                if (AznBookingHouseActivity.this.isDestroyed() || response == null || response.body() == null
                        || response.body().getData() == null) {
                    return;
                }
                TokenResponse tokenResponse = response.body().getData();
                String access_token = tokenResponse.getAccess_token();
                // Caches the new token under "access_token" before posting the booking again.
                ACache.get(AznBookingHouseActivity.this).put("access_token",access_token);
                addBookingHouse();

            }

            @Override
            public void onFailure(Call<BaseRoot<TokenResponse>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    private static List<String> getNextDays(int days){
        int curentDateTime = 0;
        //获取当前时间
        Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(new Date());
        // Starts one day back so that the first pass of the loop lands on today.
        calendar.add(Calendar.DATE, -1);
        SimpleDateFormat df = new SimpleDateFormat("MM月dd日");
        // 从今天起依次生成日期和星期
        String dayNowStr;
        List<String> listAll = new ArrayList<>();
        for (int i=0;i<days;i++){
            calendar.add(Calendar.DATE, 1);
            curentDateTime=calendar.get(java.util.Calendar.DAY_OF_WEEK);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so it picks one character from "日一二三四五六";
            // Sunday gives "周日".
            dayNowStr = df.format(calendar.getTime())+"(周" +
                    "日一二三四五六".substring(curentDateTime - 1, curentDateTime)+")";
            listAll.add(dayNowStr);
        }
        return listAll;
    }

    /**
     * Parses a getNextDays label into dateFormat. It drops the 4-char "(周X)" suffix and puts the
     * current year in front, or the next year when the label's month is earlier than the current
     * month, so "03月05日(周二)" becomes "<year>年03月05日" before it is parsed. Any
     * error is logged and "" is returned.
     */
    public static String getTime(String dateFormat, String time){
        String date = "";
        try {
            String pattern = "yyyy年MM月dd日";

            Calendar now = Calendar.getInstance();
            int year = now.get(Calendar.YEAR);
            // Example: in December (MONTH 11, plus 1 gives 12), the label "01月02日(周五)" has month 1
            // < 12, so next year is used.
            if (Integer.parseInt(time.substring(0, 2)) < now.get(Calendar.MONTH) + 1) {
                year++;
            }
            time = year+"年"+time.substring(0,time.length()-4);
            date = dateToString(dateFormat,new SimpleDateFormat(pattern).parse(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Returns null if the pattern is rejected, and getTime then returns that null.
     */
    public static String dateToString(String pattern,Date date){
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
            return dateFormat.format(date);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Binds each view and registers this activity as the click handler for the back button, the
     * date row, the time row and the submit row.
     */
    private void initView() {
        title = (TextView) findViewById(R.id.title);
        btn_left = (Button) findViewById(R.id.top_left_btn);
        btn_left.setOnClickListener(this);
        booking_iv_image = (SimpleDraweeView) findViewById(R.id.booking_iv_image);
        booking_house_info_type3 = (TextView) findViewById(R.id.booking_house_info_type3);
        booking_house_info_type2 = (TextView) findViewById(R.id.booking_house_info_type2);
        booking_house_info_type = (TextView) findViewById(R.id.booking_house_info_type);
        booking_house_title_tv = (TextView) findViewById(R.id.booking_house_title_tv);
        booking_house_info_tv = (TextView) findViewById(R.id.booking_house_info_tv);
        booking_house_price_tv = (TextView) findViewById(R.id.booking_house_price_tv);
        booking_house_location_tv = (TextView) findViewById(R.id.booking_house_location_tv);
        booking_house_tag_list = (FlowLayout) findViewById(R.id.booking_house_tag_list);
        booking_house_phone = (EditText) findViewById(R.id.booking_house_phone);
        booking_house_phone.setTextColor(Color.DKGRAY);
        booking_house_date_et = (TextView) findViewById(R.id.booking_house_date_et);
        booking_house_date_et.setTextColor(Color.DKGRAY);
        booking_house_date_rl = (RelativeLayout) findViewById(R.id.booking_house_date_rl);
        booking_house_date_rl.setOnClickListener(this);
        booking_house_time_et = (TextView) findViewById(R.id.booking_house_time_et);
        booking_house_time_et.setTextColor(Color.DKGRAY);
        booking_house_time_rl = (RelativeLayout) findViewById(R.id.booking_house_time_rl);
        booking_house_time_rl.setOnClickListener(this);
        commit_house_booking_rl = (LinearLayout) findViewById(R.id.commit_house_booking_rl);
        commit_house_booking_rl.setOnClickListener(this);
    }
}
