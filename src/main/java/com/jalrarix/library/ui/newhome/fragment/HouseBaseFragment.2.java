package com.jalrarix.library.ui.newhome.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeAdapter;
import com.jalrarix.library.databinding.FragmentHouseBaseBinding;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.adapter.item.newhouse.NewHouseItem;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxReqErrorListener;
import com.jalrarix.library.ui.newhome.view.ScrollViewHorzFling;
import com.van.glpanorama.imageview.GyroscopeObserver;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Fragment for a house detail page: it fills the same-district list, picks the phone number to
 * show, and forwards scroll and touch events to the host listener.
 */
public class HouseBaseFragment extends BaseHouseFragment implements View.OnClickListener, RxReqErrorListener {

    private AutoClearedValue<FragmentHouseBaseBinding> binding;

    private ScrollView vScrollContent;

    private GyroscopeObserver gyroscopeManager;

    private TextView vHxjiexi;
    private TextView vYifangyijia;


    /**
     * 获取400电话
     */
    private String get400Tel() {
        // Fallback order: cornet first, then the combined 400 line, then the house's own tel, and
        // finally the fixed hotline when the result is empty.
        String tel;
        if (houseData == null) {
            tel = "4008181365";
        } else {
            // The cornet is used only when is_hgs is exactly "1" and the cornet is non-empty; the
            // null checks guard the nested getters.
            if (houseData.getHgs() != null
                    && houseData.getHgs().getEntry() != null
                    && "1".equals(houseData.getIs_hgs())
                    && !TextUtils.isEmpty(houseData.getHgs().getEntry().getCornet())) {
                tel = houseData.getHgs().getEntry().getCornet();
            } else if (isZxgf()) {
                // The number and short_tel are joined by a comma.
                tel = "400-8181-365," + houseData.getZxdf().getShort_tel();
            } else {
                tel = houseData.getH_tel();
            }
            if (TextUtils.isEmpty(tel)) {
                return "4008181365";
            } else {
                return tel;
            }
        }
        return tel;
    }

    /**
     * 显示同区域楼盘
     */
    private void showSameDistHouseList() {
        if (houseData != null && houseData.getSame_dist_house_list() != null
                && !houseData.getSame_dist_house_list().isEmpty()) {
            binding.get().mSameDistLayout.getRoot().setVisibility(View.VISIBLE);
            // The items are copied into a new list, so the adapter does not hold houseData's own
            // list.
            ArrayList list = new ArrayList<>();
            list.addAll(houseData.getSame_dist_house_list());
            MultiItemTypeAdapter adapter = new MultiItemTypeAdapter<>(getActivity(), list);
            adapter.addItemViewDelegate(new NewHouseItem());
            binding.get().mSameDistLayout.mSameDistList.setAdapter(adapter);
        } else {
            binding.get().mSameDistLayout.getRoot().setVisibility(View.GONE);
        }
    }


    private void setHouseDetailEntrance() {
        // Only shop-type listings relabel the two entries; otherwise the existing text is kept.
        if (isShopType) {
            vHxjiexi.setText("主力商铺");
            vYifangyijia.setText("商铺分布");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers with the application context, and onPause unregisters, so the sensor only
        // listens while the fragment is resumed.
        gyroscopeManager.register(getContext().getApplicationContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        gyroscopeManager.unregister();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The observer is created here, so onResume depends on onActivityCreated having run first.
        gyroscopeManager = new GyroscopeObserver();
        // The value is π/3 radians, so the gyroscope tilt is capped at 60 degrees.
        gyroscopeManager.setMaxAngle(1.0471975511965976);
    }


    @Override
    protected int showOrHideTopBtn() {
        if (vScrollContent == null) return View.GONE;
        return vScrollContent.getScrollY() > 10 ? View.VISIBLE : View.GONE;
    }

    /**
     * Shows or hides the floating buttons while the content is touched and
     * forwards the horizontal scroll direction to the host.
     */
    private void scrollMove() {
        vScrollContent.setOnTouchListener((v, ev) -> {
            v.performClick();
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                startTimer();
                // The 200 ms delay lets scrollY settle after the finger lifts before the top
                // button state is chosen.
                v.postDelayed(() -> {
                    if (fragmentInteractLisener != null) {
                        // This uses a 5 px threshold, while showOrHideTopBtn uses more than 10, so
                        // between 6 and 10 px the two checks disagree.
                        fragmentInteractLisener.dispathToTop(vScrollContent.getScrollY() <= 5 ? View.GONE : View.VISIBLE);
                    }
                }, 200);
            }
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                stopTimer();
                if (fragmentInteractLisener != null)
                    fragmentInteractLisener.dispathBottomLay(View.GONE);
            }
            // Returning false leaves the event unconsumed, so the ScrollView still scrolls
            // normally.
            return false;
        });
        if (vScrollContent instanceof ScrollViewHorzFling) {
            ((ScrollViewHorzFling) vScrollContent)
                    .setScrollListener(direction -> {
                        if (fragmentInteractLisener != null) {
                            fragmentInteractLisener.dispatchScrollDirection(direction);
                        }
                    });
        }
    }


    @NonNull
    private Map<String, String> getReqMap() {
        // This always requests page 1 with 25 items per page.
        Map<String, String> maps = new HashMap<>();
        maps.put("userid", UserProfile.instance().getUserId());
        maps.put("city", CityManager.getInstance().getCityName());
        maps.put("deviceId", AppProfile.instance().getDeviceID());
        maps.put("page", "1");
        maps.put("pageSize", "25");
        maps.put("cityid", CityManager.getInstance().getCityKey());
        return maps;
    }

}
