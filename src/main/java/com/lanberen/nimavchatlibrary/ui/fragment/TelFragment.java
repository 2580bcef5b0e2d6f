/*
 * Shows the incoming-call screen for a VR viewing request. It plays the ring tone and fills the
 * caller and house card from the JSON extra of BaseAVManager.avChatData. It closes the host
 * activity when a hang-up, no-response or online-ack event arrives on RxBus. The host must
 * implement TelVRListener, which hears accept, reject and audioPermission, and accepting ends in a
 * reflective call to the main app's onCallReceive. The ring, the RxBus subscription and the
 * timeout notification are released in onDestroyView.
 */
package com.lanberen.nimavchatlibrary.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.lanberen.nimavchatlibrary.R;
import com.lanberen.nimavchatlibrary.manager.BaseAVManager;
import com.lanberen.nimavchatlibrary.util.AVChatSoundPlayer;
import com.lanberen.nimlibrary.params.AVChatTypeEnum;
import com.lanberen.nimlibrary.util.OtherUtils;
import com.lanberen.nimlibrary.util.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class TelFragment extends Fragment {
    /**
     * Bundle key under which getInstance stores the accid passed to the factory.
     */
    public static final String TelFragmentAccid="TelFragmentAccid";

    /**
     * Subscription to RxBus call events; it is created in onViewCreated and disposed in
     * onDestroyView.
     */
    private Disposable disposable;

    private Activity activity;
    private TelVRListener telVRListener;

    /**
     * Passes the accid through fragment arguments rather than a field, so the value is kept when
     * the system recreates the fragment.
     */
    public static TelFragment getInstance(String accid) {
        TelFragment telFragment=new TelFragment();
        Bundle bundle=new Bundle();
        bundle.putString(TelFragmentAccid, accid);
        telFragment.setArguments(bundle);
        return telFragment;
    }

    public interface TelVRListener {
        /**
         * 开始音频授权
         */
        void audioPermission();
        void accept();
        void reject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException unless the host context is an Activity that also
        // implements TelVRListener.
        this.activity= (Activity) context;
        telVRListener=(TelVRListener)context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_tel, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Log.d("NIM_AV_APP", "收到来电");
        AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING);

        TelFragment fragment=TelFragment.this;
        // Only AVChatTypeEnum events are taken, and they are observed on the main thread because
        // finish touches the UI. Any of the three listed events closes the screen, and other
        // values are ignored.
        disposable=RxBus.getDefault().toObservable(AVChatTypeEnum.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(avchatTypeEnum -> {
                    if (avchatTypeEnum==AVChatTypeEnum.PEER_HANG_UP) {
                        activity.finish();
                    }
                    if (avchatTypeEnum==AVChatTypeEnum.PEER_NO_RESPONSE) {
                        activity.finish();
                    }
                    if (avchatTypeEnum==AVChatTypeEnum.ONLINE_ACK) {
                        activity.finish();
                    }
                })
                .subscribe();

        view.findViewById(R.id.btn_receive).setOnClickListener(v -> {
            receive();
        });
        // Rejecting tells the listener first, then hangs up the call, then closes the host
        // activity.
        view.findViewById(R.id.btn_reject).setOnClickListener(v -> {
            if (telVRListener!=null) {
                telVRListener.reject();
            }
            BaseAVManager.getInstance().hangUp();
            fragment.activity.finish();
        });

        // Without call data there is nothing to show or answer, so the activity is closed and the
        // manager stopped.
        if (BaseAVManager.avChatData!=null) {
            try {
                // getJSONObject and getString throw when a key is missing, which jumps to the
                // toast below and leaves later views unfilled. The optString fields instead become
                // empty strings between the spaces.
                JSONObject extra=new JSONObject(BaseAVManager.avChatData.getExtra());
                JSONObject cardInfoObj=extra.getJSONObject("cardInfo");
                JSONObject customerObj=extra.getJSONObject("customer");
                TextView tvCallinfo=view.findViewById(R.id.tv_callinfo);
                tvCallinfo.setText("优居用户"+customerObj.getString("customerNickname")+"发起VR带看");

                TextView tvHouseTitle=view.findViewById(R.id.tv_housetitle);
                tvHouseTitle.setText(cardInfoObj.getString("houseTitle"));

                // The cover is decoded at a 150dp square, which limits memory for large pictures,
                // and animated covers play automatically.
                ImageRequest request= ImageRequestBuilder.newBuilderWithSource(
                        Uri.parse(cardInfoObj.getString("coverPic")))
                        .setResizeOptions(new ResizeOptions(SizeUtils.dp2px(150), SizeUtils.dp2px(150)))
                        .build();
                AbstractDraweeController controller=Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setAutoPlayAnimations(true)
                        .build();
                SimpleDraweeView draweeView=view.findViewById(R.id.iv_housepic);
                draweeView.setController(controller);

                TextView tvHousecontent=view.findViewById(R.id.tv_housecontent);
                tvHousecontent.setText(cardInfoObj.optString("unitType")+" "+cardInfoObj.optString("apartment")+" "+cardInfoObj.optString("buildarea"));
                TextView tvHouseprice=view.findViewById(R.id.tv_houseprice);
                tvHouseprice.setText(cardInfoObj.getString("price"));
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.showShort("数据异常");
            }
        } else {
            activity.finish();
            BaseAVManager.getInstance().stop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the subscribe in onViewCreated, which runs on every path, so the disposable
        // is set by the time the view is destroyed.
        disposable.dispose();
        AVChatSoundPlayer.instance().stop();
        BaseAVManager.getInstance().unregistTimeoutNotification();
    }

    /**
     * The checks run in order: call data present, listener told of accept, audio permission, NIM
     * login, customer accid, then the main-app hand-off.
     */
    private void receive() {
        if (BaseAVManager.avChatData==null) {
            activity.finish();
            return;
        }
        if (telVRListener!=null) {
            telVRListener.accept();
        }
        // 检查录音权限
        if (OtherUtils.lacksPermissions(activity, Manifest.permission.RECORD_AUDIO)) {
            // Accept has already been reported at this point, and the return means the user must
            // tap receive again after granting.
            telVRListener.audioPermission();
            return;
        }
        //已登陆的情况下再接收VR带看请求
        if (NIMClient.getStatus()!= StatusCode.LOGINED) {
            ToastUtils.showShort("网络异常，请稍后重试");
            return;
        }
        try {
            JSONObject extra=new JSONObject(BaseAVManager.avChatData.getExtra());
            JSONObject customerObj=extra.getJSONObject("customer");
            String customerAccid=customerObj.getString("customerAccid");
            // A call with an empty customer accid cannot be handed on, so it is hung up.
            if (TextUtils.isEmpty(customerAccid)) {
                BaseAVManager.getInstance().hangUp();
                activity.finish();
                return;
            }
            //调用主app逻辑，监听VR带看请求
            Class clazz=Class.forName("com.tortavel.params.NimInitParams");
            Method method=clazz.getDeclaredMethod("onCallReceive", Activity.class, String.class, String.class, String.class);
            method.setAccessible(true);
            // The Class object passed as receiver is ignored only for a static method, so
            // onCallReceive is expected to be static. The chat id is passed as text through string
            // concatenation.
            method.invoke(clazz, activity, BaseAVManager.avChatData.getAccount(), BaseAVManager.avChatData.getExtra(), ""+BaseAVManager.avChatData.getChatId());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("数据异常，终止VR带看");
            BaseAVManager.getInstance().hangUp();
            activity.finish();
        }
    }
}
