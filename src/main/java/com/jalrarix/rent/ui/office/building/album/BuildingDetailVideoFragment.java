/*
 * Plays one building video as a page of a pager. findViews takes the page index, sets up the
 * player with the URL at that index in the host activity's media, and attaches a controller whose
 * clicks go through detectVideoNet. An RxBus subscription reacts to banner scroll events: it
 * pauses when another index is reported and starts playing when this index is. A post 600 ms after
 * setup auto-starts playback. detectVideoNet checks the network before playing: with none it shows
 * a toast, on Wi-Fi it plays at once, and on mobile data it asks for confirmation through a static
 * flag shared by every instance. onPause pauses the player, and onDestroy disposes the
 * subscription and notifies the player manager.
 */
package com.jalrarix.rent.ui.office.building.album;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.tool.NetWorkUtil;
import com.jalrarix.library.ui.base.BaseFragment;
import com.jalrarix.library.ui.popup.dialog.ModalDialog;
import com.jalrarix.newhouse.model.BuildingInfo;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.FragmentBuildingDetailVideoBinding;
import com.jalrarix.rent.event.OnBannerScrollerListener;
import com.jalrarix.rent.ui.office.building.BuildingDetailAlbumActivity;
import com.lanberen.nimlibrary.util.RxBus;
import com.van.tmplayer.TmVideoPlayerManager;
import com.van.tmplayer.TxVideoPlayerController;

import io.reactivex.disposables.CompositeDisposable;

public class BuildingDetailVideoFragment extends BaseFragment {

    private int position = 0;
    private int eventType = -1;
    private FragmentBuildingDetailVideoBinding binding;
    private BuildingInfo.Media media;
    private TxVideoPlayerController controller;
    /**
     * Static, so once the user confirms on mobile data, every instance of this fragment skips the
     * prompt until the process ends; it is set only from the dialog's play button.
     */
    public static boolean mobileNetHintShowed = false;
    /**
     * Holds the banner-scroll subscription so that onDestroy can dispose it and no more events
     * reach a destroyed fragment.
     */
    CompositeDisposable disposable = new CompositeDisposable();

    public static BuildingDetailVideoFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_position", position);
        BuildingDetailVideoFragment fragment = new BuildingDetailVideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_building_detail_video;
    }

    @Override
    protected void findViews() {
        binding = (FragmentBuildingDetailVideoBinding) getBinding();
        position = getArguments().getInt("extra_position");
        media = ((BuildingDetailAlbumActivity)getActivity()).getMedia();

        binding.tmVideoPlayer.setPlayerType(222);
        // position must be a valid index into media.getVideo(); a page index beyond the video list
        // throws when the list is read here.
        binding.tmVideoPlayer.setUp(media.getVideo().get(position).getUrl(), null);
        controller = new TxVideoPlayerController(getContext());
        controller.setTitle("");
        controller.setLenght(-1);
        controller.setDetectNetWork(true);
        // Every controller click goes through the network check, but detectVideoNet acts only on
        // types 1, 4, 7 and 8, so other click types do nothing here.
        controller.setControllerClickListner((type) -> detectVideoNet(type, false));
        binding.tmVideoPlayer.setController(controller);
        // Pause when the banner scrolls away from this page, start playing when it scrolls back
        disposable.add(RxBus.getDefault().toObservable(OnBannerScrollerListener.class).subscribe((listener) -> {
            if (listener.getPosition() != position) {
                // Operation 3 is sent only while the player is playing, so a scroll event for
                // another page leaves a stopped player untouched.
                if (binding != null && binding.tmVideoPlayer.isPlaying()) {
                    controller.operateVideo(null, 3, null);
                }
            } else {
                if (binding != null) {
                    detectVideoNet(1, false);
                }
            }
        }));
        // getContext() is checked because the fragment may be detached before the 600 ms have
        // passed, and detectVideoNet dereferences it.
        new Handler().postDelayed(() -> {
            if (getContext() != null) {
                detectVideoNet(1, true);
            }
        }, 600);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void request() {

    }

    /**
     * Checks the network state before a play-type event is forwarded to the controller with the
     * same type, so the controller receives exactly the event that was clicked.
     */
    private void detectVideoNet(int type, boolean isAuto){
        eventType = type;
        // Only events that start playback need a network check
        if (type == 1 || type == 4 || type == 7 || type == 8) {
            // getContext() is null once the fragment is detached; the delayed auto-start checks it
            // first, and bus events stop at onDestroy.
            if (NetWorkUtil.isUnavailable(getContext().getApplicationContext())) {
                ToastUtils.showShort("当前无网络");
            } else if (NetWorkUtil.isWifiAvailable(getContext().getApplicationContext())) {
                if (controller != null) {
                    controller.operateVideo(null, type, null);
                }
            } else if (NetWorkUtil.isMobileAvailable(getContext().getApplicationContext())) {
                // Until the flag is set, the dialog appears on every play event. Tapping cancel
                // leaves the flag false, so the next event asks again.
                if (!mobileNetHintShowed) {
                    new ModalDialog.Builder()
                            .content("您当前使用的是手机网络是否继续")
                            .left("取消").light(ModalDialog.LightType.RIGHT).right("播放")
                            .rightClick((v) -> {
                                if (controller != null) {
                                    controller.operateVideo(null, type, null);
                                }
                                // The flag is set after the play call, so only a confirmed choice
                                // suppresses later prompts.
                                mobileNetHintShowed = true;
                            }).build(getActivity()).show();
                } else {
                    if (controller != null) {
                        controller.operateVideo(null, type, null);
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        // binding is assigned in findViews, and this check covers a pause that comes before the
        // views exist.
        if (binding != null) {
            binding.tmVideoPlayer.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
        // Notifies the player manager singleton through onBackPressd when the fragment goes away.
        TmVideoPlayerManager.instance().onBackPressd();
    }
}
