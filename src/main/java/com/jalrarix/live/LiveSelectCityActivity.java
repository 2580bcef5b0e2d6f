/*
 * Shows a selectable grid of cities fetched from the server and hands the tapped city back to the
 * calling screen as an activity result. The caller's current city arrives in the intent under
 * KEY_CITY and becomes the initial selection. initView wires the back button and starts the
 * request. initCity fills a hot-city grid and an other-city grid, and both share onConvert for
 * drawing cells and handling taps. A bad response or a request error shows a toast and closes the
 * screen without a result.
 */
package com.jalrarix.live;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.live.databinding.ActivitySelectCityBinding;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.LiveUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.live.LiveCitys;

import java.util.List;

@Route(path = "/live/selectCity")
public class LiveSelectCityActivity extends BaseCommonActivity {
    /**
     * Key used both for the current city passed in and for the chosen city sent back.
     */
    public static final String KEY_CITY = "city";

    /**
     * Selected city that onConvert compares every cell against; it starts as the value from the
     * intent and is replaced on each tap.
     */
    LiveCitys.LiveCity selcectCity;
    ActivitySelectCityBinding binding;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_city);
        // The cast expects the extra to be a LiveCitys.LiveCity, as startForResult puts there.
        selcectCity = (LiveCitys.LiveCity) getIntent().getSerializableExtra(KEY_CITY);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        binding.headView
                .getBtn_left()
                .setOnClickListener(view -> finish());
        // Relies on binding having been set in preparedCreate, because initCity writes adapters
        // into it.
        request();
    }

    private void request() {
        // asyncAndDialog receives onRxError as its error callback, so a failed call ends the same
        // way as an unusable response.
        RetrofitSingleton.create(LiveUrlService.class)
                .getAllCity()
                .compose(RxAndroidUtils.asyncAndDialog(this, "加载中...", 1, this::onRxError))
                .subscribe(root -> initCity(root));
    }

    protected void initCity(BaseRoot<LiveCitys> root) {
        // A missing or empty hot list counts as failure even if other cities came back; only the
        // hot list is checked.
        if (root != null && root.getData() != null && root.getData().hotcity != null && root.getData().hotcity.size() != 0) {
            List<LiveCitys.LiveCity> hotcity = root.getData().hotcity;
            List<LiveCitys.LiveCity> otherCities = root.getData().getOtherCities();
            // Adds an entry named 全国 (nationwide) with an empty first argument at index 0 of the
            // response's own hot list, so it always appears first.
            hotcity.add(0, new LiveCitys.LiveCity("", "全国"));
            binding.mHotGrid.setAdapter(new CommonAdapter<LiveCitys.LiveCity>(this, R.layout.item_city, hotcity) {
                @Override
                protected void convert(ViewHolder holder, LiveCitys.LiveCity data, int position) {
                    onConvert(holder, data);
                }
            });
            // otherCities is passed through unchecked.
            binding.mOtherGrid.setAdapter(new CommonAdapter<LiveCitys.LiveCity>(this, R.layout.item_city, otherCities) {
                @Override
                protected void convert(ViewHolder holder, LiveCitys.LiveCity data, int position) {
                    onConvert(holder, data);
                }
            });
        } else {
            // Code 1 with no error type marks a usable-looking response that held no hot cities.
            onRxError(1, false, null);
        }
    }

    public void onRxError(int code, boolean isNetworkInvalid, RxAndroidUtils.RxErrorType rxErrorType) {
        ToastUtils.showShort("获取城市列表失败，请稍后重试~");
        finish();
    }

    /**
     * Runs for every bound cell of both grids: a cell is highlighted only when its city equals
     * selcectCity.
     */
    private void onConvert(ViewHolder holder, LiveCitys.LiveCity data) {
        boolean equals = data.equals(selcectCity);
        holder.getConvertView().setSelected(equals);
        ((TextView) holder.getConvertView()).setText(data.cityName);
        holder.getConvertView().setOnClickListener(view -> onSelectCity(data));
    }

    private void onSelectCity(LiveCitys.LiveCity data) {
        // Both adapters are refreshed because the old selection may sit in either grid.
        selcectCity = data;
        binding.mHotGrid.getAdapter().notifyDataSetChanged();
        binding.mOtherGrid.getAdapter().notifyDataSetChanged();
        // The result is sent 200 ms later, so the new highlight stays on screen for that long
        // before the activity closes.
        new Handler()
                .postDelayed(() -> {
                    Intent intent = new Intent();
                    intent.putExtra(KEY_CITY, data);
                    setResult(RESULT_OK, intent);
                    finish();
                }, 200);
    }

    /**
     * Starts the picker with city as the pre-selected entry; the chosen city comes back under
     * KEY_CITY with RESULT_OK and request code code.
     */
    public static void startForResult(Activity activity, LiveCitys.LiveCity city, int code) {
        Intent intent = new Intent(activity, LiveSelectCityActivity.class);
        intent.putExtra(KEY_CITY, city);
        activity.startActivityForResult(intent, code);
    }
}
