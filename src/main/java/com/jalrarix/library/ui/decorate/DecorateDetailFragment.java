/*
 * Shows one decoration case: a cover image, its attributes, picture groups each in a nested image
 * list, and other cases from the same company. newInstance packs the case, house and info-type ids
 * into the arguments, getData reads them back, and lazy init calls request. On success, request
 * stores the detail, fills the views through initViews, and then loads the same-company cases
 * using the detail's company_id. On a non-200 response, request shows the server message and
 * leaves the page. The status bar becomes transparent after a successful load and white again in
 * onDestroyView.
 */
package com.jalrarix.library.ui.decorate;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.databinding.FragmentDecorateDetailBinding;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.ui.base.BaseFragment;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.popup.dialog.ModalDialog;
import com.jalrarix.library.ui.popup.popupwindow.DecorateApplyPopupWindow;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.Decorate;
import com.jalrarix.taofang.net.model.DecorateDetail;

import java.util.List;

public class DecorateDetailFragment extends BaseFragment {
    /**
     * Argument keys shared by newInstance and getData.
     */
    private static final String KEY_CASE_ID = "caseId";
    private static final String KEY_HOUSE_ID = "houseId";
    private static final String KEY_INFO_TYPE = "infoType";

    FragmentDecorateDetailBinding binding;

    /**
     * Read from the arguments by getData; request sends all three ids unchanged, and the apply
     * popup also receives caesId.
     */
    String caesId;
    String houseId;
    String infoType;
    /**
     * Stays null until the detail request succeeds; the apply, call and share handlers check it
     * before use.
     */
    DecorateDetail data;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_decorate_detail;
    }

    @Override
    protected void findViews() {
        binding = (FragmentDecorateDetailBinding) getBinding();
    }

    @Override
    protected void initViews() {
        // Returns while no detail has loaded; request calls this method again after storing the
        // response.
        if (data == null)
            return;
        binding.mFront.setImageUrl(data.detail.cover);
        binding.mTitle.setText(data.detail.zxan_name);
        binding.mStyle.setText(data.detail.design_style_name);
        binding.mCompany.setText(data.detail.company_name);
        binding.mDecorateType.setText(data.detail.decoration_type_name);
        binding.mWayName.setText(data.detail.decoration_way_name);
        binding.mHouseName.setText(data.detail.house_name);
        binding.mArea.setText(data.detail.getArea());
        binding.mInfotype.setText(data.detail.house_property_name);
        binding.mRoom.setText(data.detail.house_type_str);
        binding.mSameCompany.setText(data.detail.company_name + "其他装修案例");

        // The outer list has one row per picture group, and each row gets its own adapter over
        // that group's images.
        final CommonAdapter<DecorateDetail.Pic> adapter = new CommonAdapter<DecorateDetail.Pic>(getActivity(), R.layout.item_decorate_detail, data.pictures) {
            @Override
            protected void convert(ViewHolder holder, DecorateDetail.Pic pic, int position) {
                holder.setText(R.id.m_title, pic.type_name);
                RecyclerView mImgList = holder.getView(R.id.m_img_list);
                CommonAdapter<DecorateDetail.Image> adapter = new CommonAdapter<DecorateDetail.Image>(getActivity(), R.layout.item_decorate_detail_img, pic.list) {
                    @Override
                    protected void convert(ViewHolder holder, DecorateDetail.Image image, int position) {
                        HouseDraweeView draweeView = holder.getView(R.id.m_img);
                        draweeView.setImageUrl(image.img_url);
                        // Here position is the inner convert's image index, so the full-screen
                        // album opens at the tapped image within its group's URL list.
                        holder.getConvertView().setOnClickListener(v -> {
                            AlbumFullScreenActivity.start(getActivity(), pic.type_name, position, pic.getImageUrls());
                        });
                    }
                };
                mImgList.setAdapter(adapter);
            }
        };
        binding.mImgList.setFocusable(false);
        binding.mImgList.setAdapter(adapter);
    }

    @Override
    protected void addListener() {
        // Logs the click before the null check, so the event is recorded even when no detail has
        // loaded; the popup receives the case id and the house name.
        binding.mApply.setOnClickListener(view -> {
            AnalyticsAgent.onCustomClick(DecorateDetailFragment.class.getSimpleName(), "zxalxq-bm", null);
            if (data == null || data.detail == null)
                return;
            DecorateApplyPopupWindow popupWindow = new DecorateApplyPopupWindow(getActivity());
            popupWindow.showAtButtom(this, caesId, data.detail.house_name);
        });
        binding.mCall.setOnClickListener(view -> {
            AnalyticsAgent.onCustomClick(DecorateDetailFragment.class.getSimpleName(), "zxalxq-dhzx", null);
            // With no detail or no service phone, a one-button dialog is shown instead of starting
            // a call.
            if (data == null || data.detail == null || TextUtils.isEmpty(data.detail.service_phone)) {
                ModalDialog modalDialog = new ModalDialog.Builder().content("暂无联系电话").left("确定").build(getActivity());
                modalDialog.show();
                return;
            }
            TelUtil.getCallIntent(data.detail.service_phone, getActivity(), "sell");
        });
        binding.mShare.setOnClickListener(view -> {
            if (data == null || data.detail == null)
                return;
            // The activity's content root view is passed along with the detail.
            ShareOperation.shareNewhouseDecorateDetail(getActivity(), getActivity().findViewById(android.R.id.content), data.detail);
        });
        binding.mBack.setOnClickListener(view -> {
            // Pops only when another entry lies below this one on the back stack; otherwise it
            // finishes the activity, so a lone detail page closes its host.
            if (getFragmentManager().getBackStackEntryCount() > 1) {
                pop();
            } else {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Loading starts on the first lazy initialization of the fragment.
        request();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Restores a white status bar with top padding, undoing the transparent bar set after a
        // successful load.
        StatusBarUtil.setStatusBarColorWithPaddingTop(getActivity(), Color.WHITE);
    }

    @Override
    protected void request() {
        BaseUrlService baseUrlService = RetrofitSingleton.create(BaseUrlService.class);
        // Tag 1 marks this request and tag 2 marks the same-company request, so onRxError can tell
        // which one failed; this request also shows a loading dialog.
        baseUrlService.getDecorateDetail(houseId, caesId, infoType)
                .compose(RxAndroidUtils.asyncAndDialog(this, "正在加载...", 1, this::onRxError))
                .subscribe(root -> {
                    // Only 200 counts as success. The same-company list is requested after the
                    // detail because it needs the detail's company_id.
                    if (root.getResult() == 200) {
                        StatusBarUtil.setStatusBarColor(getActivity(), Color.TRANSPARENT);
                        data = root.getData();
                        initViews();
                        RetrofitSingleton.create(BaseUrlService.class).getSameDecorates(data.detail.company_id)
                                .compose(RxAndroidUtils.asyncAndError(this, 2, this::onRxError))
                                .subscribe(sameRoot -> {
                                    // A null value at any level, or an empty list, hides the
                                    // same-company section.
                                    if (sameRoot == null || sameRoot.getData() == null || sameRoot.getData().getData() == null || sameRoot.getData().getData().size() <= 0) {
                                        binding.mSameLayout.setVisibility(View.GONE);
                                        return;
                                    }
                                    initSameLayout(sameRoot.getData().getData());
                                });
                    }else{
                        // On failure, shows the server message and leaves the page, using the same
                        // back-stack rule as the back button.
                        ToastUtils.showShort(root.getMsg());
                        if (getFragmentManager().getBackStackEntryCount() > 1) {
                            pop();
                        } else {
                            getActivity().finish();
                        }
                    }
                });
    }

    @Override
    public void onRxError(int code, boolean dialogErrorASyncParse, RxAndroidUtils.RxErrorType onErrorHandle) {
        // Only the same-company request (tag 2) is handled here, by hiding its section; errors
        // tagged 1 get no action in this method.
        if (code == 2) {
            binding.mSameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the section visible before attaching the adapter; each item's root view is itself the
     * image view.
     */
    private void initSameLayout(List<Decorate> data) {
        binding.mSameLayout.setVisibility(View.VISIBLE);
        binding.mSameCase.setFocusable(false);
        CommonAdapter<Decorate> adapter = new CommonAdapter<Decorate>(getActivity(), R.layout.item_decorate_case_img, data) {
            @Override
            protected void convert(ViewHolder holder, Decorate decorate, int position) {
                HouseDraweeView draweeView = (HouseDraweeView) holder.getConvertView();
                draweeView.setImageUrl(decorate.cover);
                holder.getConvertView().setOnClickListener(view -> {
                    AnalyticsAgent.onCustomClick(DecorateDetailFragment.class.getSimpleName(), "zxalxq-gdal", null);
                    // Opens the tapped case as a new instance of this fragment and pops the
                    // current one, so browsing between cases keeps a single detail page on the
                    // stack.
                    startWithPop(newInstance(decorate.case_id, decorate.house_id, decorate.house_property));
                });
            }
        };
        binding.mSameCase.setAdapter(adapter);
    }

    @Override
    protected void getData() {
        // Bundle.getString returns null for a missing key, and request passes such nulls on
        // unchanged.
        caesId = getArguments().getString(KEY_CASE_ID);
        houseId = getArguments().getString(KEY_HOUSE_ID);
        infoType = getArguments().getString(KEY_INFO_TYPE);
    }

    /**
     * Packs the three ids into the arguments that getData reads back.
     */
    public static DecorateDetailFragment newInstance(String caesId, String houseId, String infoType) {
        Bundle args = new Bundle();
        args.putString(KEY_CASE_ID, caesId);
        args.putString(KEY_HOUSE_ID, houseId);
        args.putString(KEY_INFO_TYPE, infoType);
        DecorateDetailFragment fragment = new DecorateDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
