/*
 * Keeps one list, recentContacts, which it shares with a ChatListAdapter, and refills it through
 * showContacts. showContacts sorts the list newest first and switches between the list and the
 * empty view. In onViewCreated, the fragment subscribes to ObserveResponse events on the RxBus:
 * recent-contact, deletion and login-sync events trigger a reload, and online status is passed to
 * the host. It then reports the current status and loads once. onDestroyView drops the
 * subscription and the binding, and a query result that arrives later finds a null binding and is
 * ignored.
 */
package com.lanberen.nimlibrary.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.lanberen.nimlibrary.bean.ObserveResponse;
import com.lanberen.nimlibrary.manager.MessageManager;
import com.lanberen.nimlibrary.ui.adapter.ChatListAdapter;
import com.lanberen.nimlibrary.util.RxBus;
import com.lanberen.nimuilibrary.R;
import com.lanberen.nimuilibrary.databinding.FragmentNimchatlistBinding;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The conversation list: the recent sessions, newest first, kept up to date from the chat events.
 * Taps, long taps and the login state go to the host (parent fragment or activity), which
 * implements ChatListListener.
 */
public class NimChatListFragment extends Fragment {

    /**
     * The host is looked up by listener() at every call, not stored, so a host change is picked up
     * and a detached fragment simply finds none.
     */
    public interface ChatListListener {
        void clickRecentContact(@NonNull RecentContact recentContact);

        /**
         * Called on a long press. The fragment deletes nothing itself; the host decides, and it
         * can call deleteRecentContact.
         */
        void deleteRecentContact(@NonNull RecentContact recentContact);

        void refreshClientStatus(@NonNull StatusCode statusCode);
    }

    private FragmentNimchatlistBinding binding;
    /**
     * Shared by reference with the adapter. It is changed only in showContacts, which notifies the
     * adapter right after.
     */
    private final List<RecentContact> recentContacts = new ArrayList<>();
    private ChatListAdapter adapter;
    private Disposable disposable;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_nimchatlist, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new ChatListAdapter(recentContacts, new ChatListAdapter.OnRecentContactListener() {
            @Override
            public void onClick(RecentContact recentContact) {
                ChatListListener listener = listener();
                if (listener != null) {
                    listener.clickRecentContact(recentContact);
                }
            }

            @Override
            public void onLongClick(RecentContact recentContact) {
                ChatListListener listener = listener();
                if (listener != null) {
                    listener.deleteRecentContact(recentContact);
                }
            }
        });
        binding.setAdapter(adapter);
        binding.executePendingBindings();
        // observeOn moves the handling to the main thread, where the list and the views may be
        // touched.
        disposable = RxBus.getDefault().toObservable(ObserveResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    switch (response.getType()) {
                        case ObserveRecentContact:
                        case ObserveRecentContactDeleted:
                        case ObserveLoginSyncDataStatus:
                            // Each of these events triggers a full reload instead of patching the
                            // list with the event's data.
                            queryRecentContacts();
                            break;
                        case OnlineStatus:
                            ChatListListener listener = listener();
                            // The instanceof check skips an OnlineStatus event whose data is not a
                            // StatusCode.
                            if (listener != null && response.getData() instanceof StatusCode) {
                                listener.refreshClientStatus((StatusCode) response.getData());
                            }
                            break;
                        default:
                            break;
                    }
                }, Throwable::printStackTrace);
        // Reports the current status once, so the host does not have to wait for the next
        // OnlineStatus event.
        ChatListListener listener = listener();
        if (listener != null) {
            listener.refreshClientStatus(NIMClient.getStatus());
        }
        queryRecentContacts();
    }

    private ChatListListener listener() {
        // When both the parent fragment and the activity implement the interface, the parent
        // fragment wins.
        if (getParentFragment() instanceof ChatListListener) {
            return (ChatListListener) getParentFragment();
        }
        if (getActivity() instanceof ChatListListener) {
            return (ChatListListener) getActivity();
        }
        return null;
    }

    private void queryRecentContacts() {
        // When the client is not logged in, the list is emptied without asking the service.
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            showContacts(new ArrayList<>());
            return;
        }
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                // A failed query or a null result leaves the shown list as it was.
                if (code == ResponseCode.RES_SUCCESS && result != null) {
                    showContacts(result);
                }
            }
        });
    }

    private void showContacts(List<RecentContact> contacts) {
        // A query result can arrive after onDestroyView has cleared the binding. The view is gone
        // by then, so nothing is updated.
        if (binding == null) {
            return;
        }
        recentContacts.clear();
        recentContacts.addAll(contacts);
        // Sorts by time, descending: contacts with times 300 and 500 end up in the order 500, 300.
        Collections.sort(recentContacts, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        adapter.notifyDataSetChanged();
        binding.layoutChatlistEmpty.setVisibility(recentContacts.isEmpty() ? View.VISIBLE : View.GONE);
        binding.rvNimchatlist.setVisibility(recentContacts.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Removes the session with the account; the list reloads on the deletion event.
     */
    public void deleteRecentContact(String account) {
        MessageManager.deleteRecentContact2(account, SessionTypeEnum.P2P);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops events from reaching a fragment whose view is gone. The next
        // onViewCreated subscribes again.
        if (disposable != null) {
            disposable.dispose();
        }
        // Cleared so that the null check in showContacts can tell that the view is gone.
        binding = null;
    }
}
