/*
 * Hosts the IM library's NimChatListFragment as a child in layout_conversation_list and handles
 * its callbacks. A click opens a chat, a delete asks for confirmation before removing the contact,
 * and a change in client status sets a tip bar. The fragment also shows a notification banner on
 * resume while notifications are off, and it can show a centered dialog that leads to the app's
 * system settings. When the host context implements the merge-screen listener, tip and banner
 * changes are mirrored to it. The binding is created in onCreateView, so every method that touches
 * views needs the view to exist.
 */
package com.jalrarix.library.ui.im.chatlist;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.util.PackageUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.databinding.FragmentNimChatListBinding;
import com.jalrarix.library.event.OnDeleteChatConversation;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.NIMChatListAndUserMsgMergeFragmentInteractLisener;
import com.jalrarix.library.ui.news.view.CenterDialog;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.lanberen.nimlibrary.ui.fragment.NimChatListFragment;
import com.lanberen.nimlibrary.util.RxBus;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class NIMChatListFragment extends BaseFragment implements NimChatListFragment.ChatListListener {

    /**
     * Null unless the host context implements the listener, which is why every use is
     * null-checked.
     */
    private NIMChatListAndUserMsgMergeFragmentInteractLisener fragmentInteractLisener;
    /**
     * The child list fragment; the delete confirmation does nothing while this is null.
     */
    private NimChatListFragment chatListFragment;

    FragmentNimChatListBinding binding;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the merged chat-and-messages screen listens; the plain chat list screen does not.
        if (context instanceof NIMChatListAndUserMsgMergeFragmentInteractLisener) {
            fragmentInteractLisener = (NIMChatListAndUserMsgMergeFragmentInteractLisener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is not attached here because the fragment returns it; initView then runs with
        // the binding ready.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_nim_chat_list, container, false);
        initView();
        initData();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so returning from system settings with notifications now
        // enabled hides the banner.
        refreshNotifyLayout();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void initData() {

    }

    private void initView() {
        // Always creates and replaces the child, so a freshly created view never shows a stale
        // instance.
        showChatListFragDynamic();
        binding.mBack.setOnClickListener(v -> {
            getActivity().finish();
        });
        binding.headView.setVisibility(View.GONE);
        binding.divider.setVisibility(View.GONE);
        // In Android, passing null still marks the tip bar clickable, so it consumes taps instead
        // of letting them reach the list below.
        binding.layoutChatlistTip.setOnClickListener(null);

        // Opens this app's details page in system settings so the user can turn notifications on;
        // any exception, such as no activity to handle the intent, is caught and printed.
        binding.layoutNotify.getRoot().setOnClickListener(v -> {
            try {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", HouseTinkerApplicationLike.getInstance().getApplication().getPackageName(), null));
                if (!TextUtils.isEmpty(intent.getAction()))
                    startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Closing the banner records the current time in AppProfile and hides the matching banner
        // on the partner screen as well.
        binding.layoutNotify.ivClose.setOnClickListener(v -> {
            binding.layoutNotify.getRoot().setVisibility(View.GONE);
            AppProfile.instance().setCloseNotifyTimeMS(System.currentTimeMillis());
            if (fragmentInteractLisener != null) {
                fragmentInteractLisener.syncNotifyView(View.GONE);
            }
        });

    }

    /**
     * Called by the host to mirror the other screen's banner; visibility is changed only when it
     * differs.
     */
    public void syncNotifyView(int visibility) {
        if (binding.layoutNotify.getRoot().getVisibility() != visibility) {
            binding.layoutNotify.getRoot().setVisibility(visibility);
        }
    }

    private void refreshNotifyLayout() {
        // The banner shows only when notifications are disabled and AppProfile.isToday() is false;
        // for example, with notifications off and isToday() true it stays hidden.
        if (!NotificationManagerCompat.from(getActivity()).areNotificationsEnabled() && !AppProfile.instance().isToday()) {
            binding.layoutNotify.getRoot().setVisibility(View.VISIBLE);
        } else {
            binding.layoutNotify.getRoot().setVisibility(View.GONE);
        }
    }

    /**
     * Reuses the child found by tag, adds a new one if none exists, or reattaches it if it is
     * detached. executePendingTransactions then runs the commit at once, so chatListFragment is
     * live on return; an already attached child is left as it is.
     */
    public void showChatListFrag() {
        FragmentManager fm = getChildFragmentManager();
        chatListFragment = (NimChatListFragment) fm.findFragmentByTag("NimChatListFragment");
        if (chatListFragment == null || chatListFragment.isDetached()) {
            FragmentTransaction ft = fm.beginTransaction();
            if (chatListFragment == null) {
                chatListFragment = new NimChatListFragment();
                ft.replace(R.id.layout_conversation_list, chatListFragment, "NimChatListFragment");
            } else {
                ft.attach(chatListFragment);
            }
            ft.commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
    }

    /**
     * Unlike showChatListFrag, this never looks up an existing child, and its commit runs later,
     * not immediately.
     */
    public void showChatListFragDynamic() {
        chatListFragment = new NimChatListFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.layout_conversation_list, chatListFragment, "NimChatListFragment").commitAllowingStateLoss();
    }

    @Override
    public void clickRecentContact(@NotNull RecentContact recentContact) {
        // Logs the click with the contact id, then opens a chat for that id.
        AnalyticsAgent.onCustomClick(getClass().getName(), "IMlist-click", null, recentContact == null ? "" : recentContact.getContactId());
        IMUtils.startUnspecifiedChatActivity(getActivity(), recentContact.getContactId());
    }

    @Override
    public void deleteRecentContact(@NotNull RecentContact recentContact) {
        showDeleteDialog(getActivity(), R.string.app_title, recentContact);
    }

    @Override
    public void refreshClientStatus(StatusCode status) {
        // A null status gets the same failure tip as NET_BROKEN.
        if (status == null) {
            updateTip("网络连接失败", true, false, true, false);
            return;
        }
        // LOGINED hides every tip element. UNLOGIN, CONNECTING and LOGINING show only
        // pbChatlistTip1 with the bar hidden. Every other status shows the icon and the bar with
        // failure text. For example, CONNECTING calls updateTip(..., false, false, false, true),
        // so layoutChatlistTip goes GONE, pbChatlistTip1 becomes VISIBLE, and the listener
        // receives VISIBLE for its tab progress.
        switch (status) {
            case LOGINED:
                updateTip("登录成功", false, false, false, false);
                break;
            case UNLOGIN:
                updateTip("未登录", false, false, false, true);
                break;
            case NET_BROKEN:
                updateTip("网络连接失败", true, false, true, false);
                break;
            case CONNECTING:
                updateTip("正在连接服务器", false, false, false, true);
                break;
            case LOGINING:
                updateTip("正在登录中", false, false, false, true);
                break;
            case FORBIDDEN:
                updateTip("网络连接失败", true, false, true, false);
                break;
            case VER_ERROR:
                updateTip("网络连接失败", true, false, true, false);
                break;
            case PWD_ERROR:
                updateTip("网络连接失败", true, false, true, false);
                break;
            case KICKOUT:
            case KICK_BY_OTHER_CLIENT:
                updateTip("网络连接失败", true, false, true, false);
                break;
            default:
                updateTip("网络连接失败", true, false, true, false);
                break;
        }
    }

    private void showDeleteDialog(Context context, int titleResId, @NotNull final RecentContact chooseContact) {
        CustomDialogUtil.showCustomerDialog(context, titleResId, R.string.text_chatlist,
                R.string.text_chatlist_delete, R.string.dialog_button_cancel,
                new ConfirmDialogListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        if (chatListFragment != null) {
                            // Logs the deletion, then removes the contact from the child list by
                            // id.
                            AnalyticsAgent.onCustomClick(getClass().getName(), "IMlist-delete", null, chooseContact == null ? "" : chooseContact.getContactId());
                            chatListFragment.deleteRecentContact(chooseContact.getContactId());
                            // Afterwards it queries the remaining recent contacts and posts
                            // OnDeleteChatConversation carrying the first one. It posts null on a
                            // failed query or an empty list, so with two contacts left,
                            // subscribers receive the first of the two.
                            NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                                @Override
                                public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                                    RxBus.getDefault().post(new OnDeleteChatConversation(code == ResponseCode.RES_SUCCESS && recents != null && recents.size() > 0 ? recents.get(0) : null));
                                }
                            });
                        }
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {

                    }
                });
    }

    /**
     * The four flags map in order to ivChatlistTip, pbChatlistTip, layoutChatlistTip and
     * pbChatlistTip1, where true means VISIBLE. The last flag also drives the listener's tab
     * progress, and the message with the first three flags is mirrored to its user-message view.
     */
    private void updateTip(String message, boolean iv1Visibility, boolean pb1Visibility, boolean layoutVisibility, boolean pb2Visibility) {
        binding.tvChatlistTip.setText(message);
        binding.ivChatlistTip.setVisibility(iv1Visibility ? View.VISIBLE : View.GONE);
        binding.pbChatlistTip.setVisibility(pb1Visibility ? View.VISIBLE : View.GONE);
        binding.layoutChatlistTip.setVisibility(layoutVisibility ? View.VISIBLE : View.GONE);
        binding.pbChatlistTip1.setVisibility(pb2Visibility ? View.VISIBLE : View.GONE);

        if (fragmentInteractLisener != null) {
            fragmentInteractLisener.updateNimChatListTabPb(pb2Visibility ? View.VISIBLE : View.GONE);
        }
        if (fragmentInteractLisener != null) {
            fragmentInteractLisener.syncUserMsgClientStatus(message, iv1Visibility, pb1Visibility, layoutVisibility);
        }
    }


    /**
     * Created lazily on first show and reused afterwards.
     */
    private CenterDialog centerDialog;

    public void closeDialog() {
        // Skipped when the activity is closed or not on top, so nothing touches a dialog whose
        // window is going away.
        if (Utils.isActivityCLosed(getActivity()) || !PackageUtil.isTopActivy(getActivity()))
            return;
        if (centerDialog != null && centerDialog.isShowing()) {
            centerDialog.dismiss();
        }
    }

    public void showNotifyCenterDialog() {
        if (Utils.isActivityCLosed(getActivity()) || !PackageUtil.isTopActivy(getActivity()))
            return;
        // The first call builds the dialog; later calls only show the same instance.
        if (centerDialog == null) {
            initNotifyDialog();
        }
        centerDialog.show();
    }

    private void initNotifyDialog() {
        if (centerDialog == null) {
            centerDialog = new CenterDialog(getActivity());
            // Fixed height of 259dp, converted to pixels for this screen's density.
            int height = ScreenUtil.dip2px(getActivity(), 259);
            centerDialog.setContentView(R.layout.layout_notify_center_dialog, height);
            centerDialog.setCanceledOnTouchOutside(true);
            ImageView iv_close = (ImageView) centerDialog.findViewById(R.id.iv_close);
            Button btn_open_notify = (Button) centerDialog.findViewById(R.id.btn_goto_settins);

            iv_close.setOnClickListener(v -> closeDialog());

            btn_open_notify.setOnClickListener(v -> {
                closeDialog();
                try {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", HouseTinkerApplicationLike.getInstance().getApplication().getPackageName(), null));
                    if (!TextUtils.isEmpty(intent.getAction()))
                        startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // A cancel in Android also dismisses the dialog, so a cancel can record the close
            // twice; dismissing by the buttons records it once.
            centerDialog.setOnCancelListener(dialog -> AppProfile.instance().setCloseNimNotify());

            centerDialog.setOnDismissListener(dialog -> AppProfile.instance().setCloseNimNotify());
        }

    }

    /**
     * Arguments are an empty Bundle; the fragment reads no arguments of its own.
     */
    public static NIMChatListFragment newInstance() {
        Bundle args = new Bundle();
        NIMChatListFragment fragment = new NIMChatListFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
