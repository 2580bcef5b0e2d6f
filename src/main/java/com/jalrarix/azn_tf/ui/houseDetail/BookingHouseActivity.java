/*
 * Screen for booking a house viewing: it shows a summary of one listing, collects a phone number,
 * a date and a time slot, and posts the booking to the server. onCreate binds the views first;
 * initParams then reads the cached config and the listing passed in the Intent, builds the date
 * and time pickers from the config, and calls setData to fill the summary and tag labels. onClick
 * handles the back button, the two picker rows and the submit row; submit checks the fields and
 * calls addBookingHouse. When the server answers with code -996, getAccessToken fetches and caches
 * a new token and submits again. getNextDays and getTime share one label format, so the date text
 * the picker shows can be turned back into a request date.
 */
package com.jalrarix.azn_tf.ui.houseDetail;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrarix.azn_tf.R;
import com.jalrarix.azn_tf.base.AppConfig;
import com.jalrarix.azn_tf.base.CommonParams;
import com.jalrarix.azn_tf.impl.RetrofitImpl;
import com.jalrarix.azn_tf.model.RentAllConfigBean;
import com.jalrarix.azn_tf.model.TokenResponse;
import com.jalrarix.azn_tf.network.params.EmptyResponse;
import com.jalrarix.azn_tf.network.params.ResponseList;
import com.jalrarix.azn_tf.ui.houseDetail.model.HouseDetailModel;
import com.jalrarix.azn_tf.utils.Utils;
import com.jalrarix.azn_tf.view.FlowLayout;
import com.jalrarix.azn_tf.view.picker.OptionPicker;
import com.jalrarix.azn_tf.view.wheelview.LoopView;
import com.jalrarix.common.util.ACache;
import com.jalrarix.newhouse.api.RetrofitSingleton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookingHouseActivity extends AppCompatActivity implements View.OnClickListener {


    private TextView title;
    private Button btn_left;
    private ImageButton ib_nav_left;
    private ImageButton ib_nav_right;
    private RelativeLayout nav_layout;
    private TextView tv_nav_right;
    private TextView tv_nav_title;
    private View view_nav_line;
    private SimpleDraweeView booking_iv_image;
    private TextView booking_house_info_type3;
    private TextView booking_house_info_type2;
    private TextView booking_house_info_type;
    private FrameLayout fl_image;
    private TextView booking_house_title_tv;
    private TextView booking_house_info_tv;
    private TextView booking_house_price_tv;
    private TextView booking_house_price_tv_type;
    private LinearLayout ll_price;
    private TextView booking_house_location_tv;
    private FlowLayout booking_house_tag_list;
    private LinearLayout booking_house_tag_list_ll;
    private RelativeLayout house_info_rl;
    private EditText booking_house_phone;
    private TextView booking_house_date_et;
    private RelativeLayout booking_house_date_rl;
    private TextView booking_house_time_et;
    private RelativeLayout booking_house_time_rl;
    private TextView commit_house_booking_tx;
    private LinearLayout commit_house_booking_rl;
    /**
     * Config read from the cache in initParams. It supplies the day count and time slots for the
     * pickers, the orientation names and the special-tag names. It may be null, and then neither
     * picker is built.
     */
    private RentAllConfigBean bookingHouseConfigBean;
    /**
     * Listing passed in under the extra "house_detail". setData does nothing when it is missing,
     * and addBookingHouse reads its h_id and r_id.
     */
    private HouseDetailModel houseDetailModel;
    /**
     * Each picker stays null when the config lacks its data, and onClick then ignores taps on that
     * picker's row.
     */
    private OptionPicker datePicker;
    private OptionPicker timePicker;
    private int dateIndex = 0;
    /**
     * Zero-based position of the chosen slot in the config's look_house_time list. The booking
     * sends this number as plan_look_time, not the slot text. Both indexes start at 0, which
     * matches the pickers' initial selection.
     */
    private int timeIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_house);
        // initView must run before initParams, because initParams and setData write into the bound
        // views.
        initView();
        initParams();
    }

    public void initParams() {
        title.setText("预约看房");
        // A missing "config.json" cache entry gives null. That skips both pickers, the orientation
        // text and the tag names.
        bookingHouseConfigBean = (RentAllConfigBean) ACache.get(this).getAsObject("config.json");
        houseDetailModel = (HouseDetailModel) getIntent().getSerializableExtra("house_detail");


        if (bookingHouseConfigBean != null && bookingHouseConfigBean.getLook_house_date() > 0) {
            // getNextDays gives one label per day starting today, so a look_house_date of 7 offers
            // today and the next six days.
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
            datePicker.setSubmitTextColor(Color.parseColor("#ff7500"));
            datePicker.setTextColor(Color.parseColor("#ff7500"));
            datePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                @Override
                public void onOptionPicked(int index, String item) {
                    dateIndex = index;
                    booking_house_date_et.setText(item);

                    // Picking a date resets the time field to the first slot and timeIndex to 0,
                    // so a time picked earlier is not kept for the new day.
                    List<String> list = bookingHouseConfigBean.getLook_house_time();

                    if (list != null && list.size() > 0) {
                        timeIndex = 0;
                        booking_house_time_et.setText(list.get(0));
                    }
                }
            });
        }

        if (bookingHouseConfigBean != null && bookingHouseConfigBean.getLook_house_time() != null && bookingHouseConfigBean.getLook_house_time().size() > 0) {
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
            timePicker.setSubmitTextColor(Color.parseColor("#ff7500"));
            timePicker.setTextColor(Color.parseColor("#ff7500"));
            timePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                @Override
                public void onOptionPicked(int index, String item) {
                    timeIndex = index;
                    booking_house_time_et.setText(item);
                }
            });
        }
        // setData runs last, so the config is already loaded when it looks up orientation and tag
        // names.
        setData();
    }

    public void setData() {

        if (houseDetailModel != null) {
            booking_house_title_tv.setText(houseDetailModel.getHouse_title());
            // The phone field is prefilled from the cached user_phone. The user can still edit it,
            // and the edited text is what the booking sends.
            booking_house_phone.setText(ACache.get(this).getAsString("user_phone"));
            StringBuffer info = new StringBuffer();
            // Room and hall are always shown and acreage only when present, then the orientation
            // name. Room 3, hall 2 and acreage "89" give "3室2厅 | 89m²   |   " before the
            // orientation.
            info.append(houseDetailModel.getRoom() + "室" + houseDetailModel.getHall() + "厅" + " | ");
            if (!TextUtils.isEmpty(houseDetailModel.getAll_acreage())) {
            info.append(houseDetailModel.getAll_acreage() + "m²" + "   |   ");
            }
            // The orientation is skipped when the config was not loaded.
            // getOrientation_id() is used as a zero-based index into the orientation list, so it
            // must be numeric and within range.
            if (bookingHouseConfigBean != null && bookingHouseConfigBean.getOrientation() != null
                    && bookingHouseConfigBean.getOrientation().size() > 0
                    && ! TextUtils.isEmpty(houseDetailModel.getOrientation_id())) {
                info.append(bookingHouseConfigBean.getOrientation().get(
                        Integer.parseInt(houseDetailModel.getOrientation_id())));
            }
            booking_house_info_tv.setText(info);

            // An empty or null rent shows "0" instead of a blank price.
            if (!TextUtils.isEmpty(houseDetailModel.getAll_rent())) {
                booking_house_price_tv.setText(houseDetailModel.getAll_rent());
            } else {
                booking_house_price_tv.setText("0");
            }

            // Lease mode "1" selects one badge and the list_images URL; any other value selects
            // the other badge and r_list_images. equals is called on the value, so getLease_mode()
            // must not be null here.
            if (houseDetailModel.getLease_mode().equals("1")) {
                booking_house_info_type.setBackgroundResource(R.mipmap.img_list_zheng);
                DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(houseDetailModel.getList_images())).setAutoPlayAnimations(true).build();
                booking_iv_image.setController(draweeController);
            } else {
                booking_house_info_type.setBackgroundResource(R.mipmap.img_list_he);
                DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(houseDetailModel.getR_list_images())).setAutoPlayAnimations(true).build();
                booking_iv_image.setController(draweeController);
            }

            // Same pattern as lease mode: "1" picks one source badge and anything else picks the
            // other. getHouse_comefrom() must not be null either.
            if (houseDetailModel.getHouse_comefrom().equals("1")) {
                booking_house_info_type2.setBackgroundResource(R.mipmap.img_list_yu);
            } else {
                booking_house_info_type2.setBackgroundResource(R.mipmap.img_list_ge);
            }

            // District, street and name are joined with single spaces.
            booking_house_location_tv.setText(houseDetailModel.getXdistrict_name()+" "+houseDetailModel.getXstreet_name()+" "+houseDetailModel.getXname());

            // The third badge is always hidden on this screen.
            booking_house_info_type3.setVisibility(View.GONE);
            addLabels();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.top_left_btn:
                this.finish();
                break;

            // With no picker (config missing or empty for that field), the tap does nothing.
            case R.id.booking_house_date_rl:
                if (datePicker != null) {
                    datePicker.show();
                }
                break;

            case R.id.booking_house_time_rl:
                if (timePicker != null) {
                    timePicker.show();
                }
                break;

            case R.id.commit_house_booking_rl:
                // Checks run in order: phone first, then date and time. Each failure shows a toast
                // and stops. Only emptiness is checked, not the number's format.
                if (TextUtils.isEmpty(booking_house_phone.getText().toString()) || TextUtils.isEmpty(booking_house_phone.getText().toString())) {
                    Toast.makeText(this, "请填写手机号", Toast.LENGTH_SHORT).show();
                } else {
                    // These fields are filled only from the picker callbacks, and picking a date
                    // also fills the time. So a date must be picked before the booking can be
                    // sent.
                    if (TextUtils.isEmpty(booking_house_date_et.getText().toString()) || TextUtils.isEmpty(booking_house_time_et.getText().toString())) {
                        Toast.makeText(this, "请填写看房日期和时间", Toast.LENGTH_SHORT).show();
                    } else {
                        addBookingHouse();
                    }
                }
                break;
        }
    }


    /**
     * Adds at most three tag views to the flow layout, built from the comma-separated special ids
     * of the listing.
     */
    private void addLabels() {
        if (!TextUtils.isEmpty(houseDetailModel.getR_special())) {
            String[] labels = houseDetailModel.getR_special().split(",");
            int labelNum;
            // "4,9,2,7" gives labelNum 3 (tokens 4, 9 and 2), while "5" gives 1.
            if (labels.length < 3) {
                labelNum = labels.length;
            } else {
                labelNum = 3;
            }
            for (int i = 0; i < labelNum; i++) {
                // Empty tokens and the literal "''" are skipped but still use up one of the three
                // slots. For "3,,'',8" only a tag for 3 appears, and 8 is never reached.
                if (!TextUtils.isEmpty(labels[i]) && !labels[i].equals("''")) {
                    TextView textView = new TextView(this);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    textView.setTextColor(Color.parseColor("#2b7ec5"));
                    textView.setBackgroundResource(R.drawable.shape_rounded_corner_gray5);
                    textView.setGravity(Gravity.CENTER);
                    textView.setPadding(Utils.dp2px(this, 2), 0, Utils.dp2px(this, 2), 0);
                    // Each token is parsed as an int and matched against the config's special
                    // keys, so the token must be numeric and the config must be loaded. With no
                    // matching key the tag is still added, but with no text.
                    for (RentAllConfigBean.SpecialBean specialBean : bookingHouseConfigBean.getSpecial()) {
                        if (Integer.parseInt(labels[i]) == specialBean.getKey())
                            textView.setText(specialBean.getValue());
                    }
                    // Width wraps the text, height is fixed at 20dp, and there are 4dp margins on
                    // the left, right and bottom.
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                    params.leftMargin = Utils.dp2px(this, 4);
                    params.rightMargin = Utils.dp2px(this, 4);
                    params.bottomMargin = Utils.dp2px(this, 4);
                    params.height = Utils.dp2px(this, 20);
                    textView.setLayoutParams(params);
                    booking_house_tag_list.addView(textView);
                }
            }
            // Called once after all tags are added, so the flow layout measures the new children
            // together.
            booking_house_tag_list.requestLayout();
        }
    }

    /**
     * Only the back button, the date row, the time row and the submit row get this activity as
     * click listener. These are exactly the ids onClick handles.
     */
    private void initView() {
        title = (TextView) findViewById(R.id.title);
        btn_left = (Button) findViewById(R.id.top_left_btn);
        btn_left.setOnClickListener(this);
        booking_iv_image = (SimpleDraweeView) findViewById(R.id.booking_iv_image);
        booking_house_info_type3 = (TextView) findViewById(R.id.booking_house_info_type3);
        booking_house_info_type2 = (TextView) findViewById(R.id.booking_house_info_type2);
        booking_house_info_type = (TextView) findViewById(R.id.booking_house_info_type);
        fl_image = (FrameLayout) findViewById(R.id.fl_image);
        booking_house_title_tv = (TextView) findViewById(R.id.booking_house_title_tv);
        booking_house_info_tv = (TextView) findViewById(R.id.booking_house_info_tv);
        booking_house_price_tv = (TextView) findViewById(R.id.booking_house_price_tv);
        booking_house_price_tv_type = (TextView) findViewById(R.id.booking_house_price_tv_type);
        ll_price = (LinearLayout) findViewById(R.id.ll_price);
        booking_house_location_tv = (TextView) findViewById(R.id.booking_house_location_tv);
        booking_house_tag_list = (FlowLayout) findViewById(R.id.booking_house_tag_list);
        booking_house_tag_list_ll = (LinearLayout) findViewById(R.id.booking_house_tag_list_ll);
        house_info_rl = (RelativeLayout) findViewById(R.id.house_info_rl);
        booking_house_phone = (EditText) findViewById(R.id.booking_house_phone);
        booking_house_date_et = (TextView) findViewById(R.id.booking_house_date_et);
        booking_house_date_rl = (RelativeLayout) findViewById(R.id.booking_house_date_rl);
        booking_house_date_rl.setOnClickListener(this);
        booking_house_time_et = (TextView) findViewById(R.id.booking_house_time_et);
        booking_house_time_rl = (RelativeLayout) findViewById(R.id.booking_house_time_rl);
        booking_house_time_rl.setOnClickListener(this);
        commit_house_booking_tx = (TextView) findViewById(R.id.commit_house_booking_tx);
        commit_house_booking_rl = (LinearLayout) findViewById(R.id.commit_house_booking_rl);
        commit_house_booking_rl.setOnClickListener(this);
    }


    /**
     * Sets up a LoopView as a non-looping wheel with 20dp side padding, 10dp top and bottom
     * padding, text size 14 and the first item selected.
     */
    private void initLooper(LoopView loopview, ArrayList<String> strings) {
        loopview.setNotLoop();// 不循环
        loopview.setViewPadding(Utils.dp2px(this, 20), Utils.dp2px(this, 10), Utils.dp2px(this, 20), Utils.dp2px(this, 10));
        loopview.setItems(strings);
        loopview.setTextSize(14);
        loopview.setInitPosition(0);
    }

    /**
     * Builds the booking request and sends it. The date is sent as "yyyy-MM-dd", but the time is
     * sent as the picker index (timeIndex), not its text. The telephone comes from the edit
     * field. getAccessToken calls this method again once it
     * has fetched a new token.
     */
    private void addBookingHouse() {
        HashMap<String, String> paramsMaps = new HashMap<>();
        paramsMaps.put("city", CommonParams.CITY);
        // Turns the picker label back into yyyy-MM-dd through getTime.
        paramsMaps.put("plan_look_date", BookingHouseActivity.getTime("yyyy-MM-dd", booking_house_date_et.getText().toString()));
        paramsMaps.put("plan_look_time", timeIndex + "");
        paramsMaps.put("h_id", houseDetailModel.getH_id());
        paramsMaps.put("r_id", houseDetailModel.getR_id());
        paramsMaps.put("telephone", booking_house_phone.getText().toString());

        // The token comes from AppConfig at call time, so a resubmission made after getAccessToken
        // reads it again.
        Call<ResponseList<EmptyResponse>> houseDetail = RetrofitSingleton.getInstance().create(RetrofitImpl.class).addBookingHouse("v1.0", AppConfig.getInstance(this).getAccessToken(), "1", paramsMaps);
        houseDetail.enqueue(new Callback<ResponseList<EmptyResponse>>() {
            @Override
            public void onResponse(Call<ResponseList<EmptyResponse>> call, Response<ResponseList<EmptyResponse>> response) {

                // A response without a body, such as a Retrofit non-2xx reply, ends silently with
                // no toast.
                if (response.body() == null) {
                    return;
                }
                // After a -996 the toast and finish below still run. So the token refresh, and the
                // resubmission it makes, continue after this screen has started closing.
                if (response.body().getCode() == -996) {
                    getAccessToken();
                }
                Toast.makeText(BookingHouseActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                BookingHouseActivity.this.finish();
            }

            @Override
            public void onFailure(Call<ResponseList<EmptyResponse>> call, Throwable t) {
                // A network failure is only logged, and the screen stays open.
                t.printStackTrace();
            }
        });
    }

    /**
     * Requests a new access token, signed with an MD5 of the app credentials, device id, random
     * string and timestamp. It caches the token under "access_token" and then calls
     * addBookingHouse again.
     */
    public void getAccessToken() {
        // Unix time in seconds. The same value goes into the signature and into the timestamp
        // parameter, so the two match.
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        String random = "abcdefghijklmn";
        // The secret appears only inside this string, which is hashed before sending. The request
        // itself carries the city, "v1.0", timestamp, app id, random string, MD5 and device id.
        String signature = "app_id=" + "YOUR_APP_ID" + "&app_secret=" + "YOUR_APP_SECRET" + "&device_id=" + Utils.getUniquePsuedoID() + "&rand_str=" + random + "&timestamp=" + timestamp;

        Call<com.jalrarix.azn_tf.network.params.Response<TokenResponse>> call = RetrofitSingleton.getInstance().create(RetrofitImpl.class).getAccessToken(CommonParams.CITY, "v1.0", timestamp + "", "YOUR_APP_ID", random,
                Utils.getMD5(signature), Utils.getUniquePsuedoID());
        call.enqueue(new Callback<com.jalrarix.azn_tf.network.params.Response<TokenResponse>>() {
            @Override
            public void onResponse(Call<com.jalrarix.azn_tf.network.params.Response<TokenResponse>> call, Response<com.jalrarix.azn_tf.network.params.Response<TokenResponse>> response) {
                // A missing body or missing data stops here without resubmitting.
                if (response.body() == null || response.body().getData() == null) {
                    return;
                }
                String access_token = response.body().getData().getAccess_token();
                ACache.get(BookingHouseActivity.this).put("access_token",access_token);
                addBookingHouse();
            }

            @Override
            public void onFailure(Call<com.jalrarix.azn_tf.network.params.Response<TokenResponse>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Builds one label per day for the date picker, from today onward, in the form MM月dd日(周X).
     */
    private static List<String> getNextDays(int days) {
        String zhou = "日一二三四五六";
        Calendar instance = Calendar.getInstance();
        instance.setTime(new Date());
        // Starts from yesterday because the loop adds a day before each label, which makes the
        // first label today.
        instance.add(Calendar.DATE, -1);
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        List<String> zhous = new ArrayList<String>();
        for (int i = 0; i < days; i++) {
            instance.add(Calendar.DATE, 1);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so ind - 1 indexes zhou: 1 gives
            // "日" and 7 gives "六".
            int ind = instance.get(Calendar.DAY_OF_WEEK);
            // Each label is ten characters: six for MM月dd日 and four for the (周X) suffix that
            // getTime cuts off.
            zhous.add(sdf.format(instance.getTime()) + "(周" + zhou.substring(ind - 1, ind) + ")");
        }
        return zhous;
    }


    /**
     * Turns a picker label back into a date in the given format. The last 4 characters are cut
     * off, which are exactly the "(周X)" suffix added by getNextDays. The current year is then
     * prefixed, since the label has none. For example, "03月05日(周二)" becomes "<this year>-03-05"
     * with "yyyy-MM-dd". On any failure it returns "". Labels whose month is before the current
     * month get the next year instead.
     */
    public static String getTime(String format, String dateInString) {

        String date1 = "";
        try {

            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            // The first two characters are the zero-padded month from MM月. Calendar.MONTH is
            // zero-based, hence + 1. In December (12), a label starting with "01" gets the next
            // year.
            if (Integer.parseInt(dateInString.substring(0, 2)) < cal.get(Calendar.MONTH) + 1) {
                year++;
            }
            String yearString = year + "";
            // This pattern matches the label without its suffix, with the year placed in front.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
            // A label shorter than four characters or a parse failure throws here, and the catch
            // leaves date1 as "".
            date1 = dateToString(format, formatter.parse(yearString + "年" + dateInString.substring(0, dateInString.length() - 4)));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return date1;
    }

    /**
     * Formats a date with the given pattern. It returns null if the pattern is rejected or
     * formatting throws, and getTime passes that null on to its caller.
     */
    public static String dateToString(String format, Date date) {
        String strDate = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            strDate = formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strDate;
    }
}
