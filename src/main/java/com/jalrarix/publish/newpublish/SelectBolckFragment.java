/*
 * Lets the user pick a residential block, either from blocks near the device location or by typing
 * a keyword, and hands the chosen Block back to whoever opened the screen. On lazy init it checks
 * location permission and, when the located city matches the selected city, loads nearby blocks
 * through LocationTask and then GetBlockTask. Each edit of the search box calls request(), which
 * queries the server. Both paths write into the one blocks list the adapter was built on, so
 * whichever response arrives last decides what is shown. Empty or failed searches go through
 * setNoBlock.
 */
package com.jalrarix.publish.newpublish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.PermissionUtils;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.task.GetBlockTask;
import com.jalrarix.library.task.LocationTask;
import com.jalrarix.library.ui.base.BaseFragment;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.popup.dialog.ModalDialog;
import com.jalrarix.library.ui.util.CallUtils;
import com.jalrarix.library.ui.util.SimpleTextWatcher;
import com.jalrarix.library.ui.views.SpannableTextView;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.publish.R;
import com.jalrarix.publish.databinding.FragmentSelectBlockBinding;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.util.ArrayList;
import java.util.List;

public class SelectBolckFragment extends BaseFragment {
    public final static String KEY_BLOCK = "select_block";
    FragmentSelectBlockBinding binding;
    /**
     * Backing list handed to the adapter in initViews; it is only cleared and refilled, never
     * reassigned, because the adapter keeps this reference.
     */
    List<Block> blocks;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_select_block;
    }

    @Override
    protected void findViews() {
        binding = (FragmentSelectBlockBinding) getBinding();
    }

    @Override
    protected void initViews() {
        blocks = new ArrayList<>();
        binding.mList.setAdapter(new CommonAdapter<Block>(getActivity(), R.layout.item_select_block, blocks) {
            @Override
            protected void convert(ViewHolder holder, Block item, int position) {
                holder.setText(R.id.m_name, item.getBlockname());
                holder.setText(R.id.m_area, item.getDistrict());
                holder.setText(R.id.m_alias, item.alias);
                holder.getConvertView().setOnClickListener(view -> {
                    // Started as the root fragment: return the result to the calling activity
                    if (getFragmentManager().getBackStackEntryCount() == 0) {
                        Intent intent = new Intent();
                        intent.putExtra(KEY_BLOCK, item);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    } else {
                        // Pushed from another fragment: deliver the Block as a fragment result
                        // under KEY_BLOCK, close the keyboard and pop back to the caller.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(KEY_BLOCK, item);
                        setFragmentResult(Activity.RESULT_OK, bundle);
                        hideSoftInput();
                        pop();
                    }
                });
            }
        });
    }

    @Override
    protected void addListener() {
        binding.headView.getBtn_left().setOnClickListener(view -> pop());
        binding.mWord.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable edt) {
                // A search runs on every change, including when the box is emptied, so an empty
                // keyword is sent as well.
                binding.mClear.setVisibility(edt.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                request();
            }
        });
        // Setting empty text fires afterTextChanged above, which hides this button and re-runs the
        // search.
        binding.mClear.setOnClickListener(view -> binding.mWord.setText(""));
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Without the permission, nearby blocks load only after the grant callback; on denial a
        // dialog offers the app settings page, and the list stays empty until the user types.
        if (!PermissionUtils.isGranted("LOCATION")) {
            PermissionUtils.permission("LOCATION")
                    .callback(new PermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted() {
                            getNear();
                        }

                        @Override
                        public void onDenied() {
                            new ModalDialog
                                    .Builder()
                                    .title("打开\"定位服务\"来允许\"" + getString(R.string.app_name) + "\"确定您的位置")
                                    .content(getString(R.string.app_name) + "需要使用您的位置来为您提供房源查找服务")
                                    .left("取消")
                                    .light(ModalDialog.LightType.RIGHT)
                                    .right("设置")
                                    .rightClick(view -> PermissionUtils.launchAppDetailsSettings())
                                    .build(getActivity())
                                    .show();
                        }
                    })
                    .request();
        } else {
            getNear();
        }

    }

    private void getNear() {
        String currentCity = CityManager.getInstance().getCityName();
        String locationCity = CityManager.getInstance().getLocationCity();
        // Nearby blocks are fetched only when the located city equals the chosen city, so a user
        // located in one city but browsing another gets no nearby list.
        if (!locationCity.equals(currentCity)) {
            return;
        }
        LocationTask mLocationTask = new LocationTask(getActivity(), R.string.text_locationing_wait);
        mLocationTask.setTag(-1);
        mLocationTask.execute();
        mLocationTask.setLocationListener((location, isCanceled) -> {
            // The location callback can arrive after the fragment has left its activity;
            // GetBlockTask needs a live activity, so the lookup is dropped then.
            if (getActivity() == null) return;
            GetBlockTask mGetBlockTask = new GetBlockTask(getActivity(), location, "rant");
            mGetBlockTask.setBlockTaskListener(result -> {
                binding.mTip.setVisibility(View.VISIBLE);
                binding.mTip.setText("附近小区");
                // A non-empty result replaces the list; a null or empty one shows the empty view
                // but leaves earlier rows in place.
                if (result != null && result.size() > 0) {
                    binding.mEmpty.setVisibility(View.GONE);
                    blocks.clear();
                    blocks.addAll(result);
                    binding.mList.getAdapter().notifyDataSetChanged();
                } else {
                    binding.mEmpty.setVisibility(View.VISIBLE);
                }
            });
            mGetBlockTask.execute();
        });
    }

    @Override
    protected void request() {
        String word = binding.mWord.getText().toString();
        RetrofitSingleton
                .create(BaseUrlService.class)
                .getSecondHouseListBySearch(word)
                .compose(RxAndroidUtils.asyncAndError(this, 1, this::onRxError))
                .subscribe(blocks -> {
                    // The empty view is hidden in both branches; a null or empty list falls back
                    // to setNoBlock instead.
                    binding.mEmpty.setVisibility(View.GONE);
                    if (blocks != null && blocks.size() != 0) {
                        // The lambda parameter shadows the field, hence this.blocks for the
                        // adapter's list.
                        this.blocks.clear();
                        this.blocks.addAll(blocks);
                        binding.mList.getAdapter().notifyDataSetChanged();
                        binding.mTip.setVisibility(View.GONE);
                    } else {
                        setNoBlock();
                    }
                });
    }

    @Override
    public void onRxError(int code, boolean isCompleted, RxAndroidUtils.RxErrorType errorType) {
        // Request errors get the same no-result state as an empty search.
        setNoBlock();
    }

    /**
     * Empties the list and turns mTip into a two-part line: a prompt, then a tappable service
     * number, both in the main color at size 14.
     */
    public void setNoBlock() {
        blocks.clear();
        binding.mList.getAdapter().notifyDataSetChanged();
        binding.mTip.setVisibility(View.VISIBLE);
        binding.mTip.setSpannableText(new SpannableTextView.SpannableItem(
                "没有找到？点击拨打电话",
                getResources().getColor(R.color.main_color),
                14
        ));
        // The number is picked by city key: "nj" gets its own service line, every other city the
        // shared one.
        String phone = getString(
                "nj".equals(CityManager.getInstance().getCityKey()) ? R.string.service_phone_nj : R.string.service_phone
        );
        binding.mTip.appendSpannable(new SpannableTextView.SpannableItem(
                phone + "反馈",
                getResources().getColor(R.color.main_color),
                14, v -> {
            // An exception from CallUtils.call is only printed, so a failed dial leaves the screen
            // as it was.
            try {
                CallUtils.call(getActivity(), phone);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
    }

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static SelectBolckFragment newInstance() {

        Bundle args = new Bundle();

        SelectBolckFragment fragment = new SelectBolckFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
