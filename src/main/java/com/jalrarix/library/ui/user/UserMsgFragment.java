/*
 * Reads the locally cached push messages and groups them into four lists: system notices merged
 * with sign-up messages, house messages, city news and subscriptions. Each list fills one row, and
 * rows whose list is empty are hidden. loadMessages runs on every onResume and pull-to-refresh,
 * building the lists inside an Observable and updating the views in the subscriber. The hosting
 * activity is reached through the interface captured in onAttach. The chat row asks it to switch
 * tabs, closing the notification banner asks it to hide the banner on the other page, and it
 * pushes the chat client status in through syncClientStatus.
 */
package com.jalrarix.library.ui.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.databinding.DataBindingUtil;

import com.jalrarix.core.bean.NotificationDataRec;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.databinding.FragmentUserMsgBinding;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.NIMChatListAndUserMsgMergeFragmentInteractLisener;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.user.messagebox.MessageBoxListActivity;
import com.jalrarix.newhouse.ui.apn.record.NotificationDataRecActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Observable;

/**
 * The notifications page of the message centre: one row per kind of pushed message kept on the
 * phone (system notices and sign-up reminders, house news, city news, news subscriptions) with
 * the newest message, its time and the number unread; a row opens that kind's list. Kinds with
 * nothing stored are hidden. The chat row switches to the chat tab and the comment row opens the
 * comment message box.
 */
public class UserMsgFragment extends BaseFragment {

    /**
     * Type keys for the push cache lookups in loadMessages.
     */
    private static final String TYPE_NEWS = "1";
    private static final String TYPE_SYSTEM = "4";
    private static final String TYPE_SUBSCRIBE = "5";

    private FragmentUserMsgBinding binding;
    /**
     * Null when the host does not implement the interface, so every use checks it.
     */
    private NIMChatListAndUserMsgMergeFragmentInteractLisener interactLisener;

    public static UserMsgFragment newInstance() {
        return new UserMsgFragment();
    }

    /**
     * A message time for a list row: "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd" this year,
     * "yyyy-MM-dd" before. The time is epoch seconds or milliseconds; anything else throws.
     */
    public static String buildNewsDate(String msgTime) {
        // Parsing throws on null or non-numeric text; callers here catch that and show an empty
        // time.
        long time = Long.parseLong(msgTime.trim());
        // Values below 10^11 are taken as seconds: 1700000000 becomes 1700000000000 ms, while
        // millisecond times from the early 1970s on are already above the threshold.
        if (time < 100000000000L) {
            time *= 1000;
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Date date = new Date(time);
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            // Days are compared only within the same calendar year. A message from 31 December
            // read on 1 January therefore gets the full "yyyy-MM-dd" form, and a time later in the
            // year than now gives a negative count and the "MM-dd" form.
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
            }
            if (days == 1) {
                return "昨天 " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
            }
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof NIMChatListAndUserMsgMergeFragmentInteractLisener) {
            interactLisener = (NIMChatListAndUserMsgMergeFragmentInteractLisener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_user_msg, container, false);
        // The header and the chat status tip are hidden here; the tip only appears once
        // syncClientStatus sets showLayout.
        binding.headView.setVisibility(View.GONE);
        binding.layoutChatlistTip.setVisibility(View.GONE);
        binding.layoutChatlistTip.setOnClickListener(null);
        binding.mImLayout.setOnClickListener(v -> {
            if (interactLisener != null) {
                interactLisener.dispathTab(NIMChatListAndUserMsgMergeActivity.TAB_CHAT_LIST);
            }
        });
        binding.sysMsgLayout.setOnClickListener(v -> startActivity(new Intent(getActivity(), MsgSystemActivity.class)));
        binding.houseMsgLayout.setOnClickListener(v -> startActivity(new Intent(getActivity(), MsgHouseActivity.class)));
        binding.newsMsgLayout.setOnClickListener(v -> startActivity(new Intent(getActivity(), NotificationDataRecActivity.class)));
        binding.newsSubLayout.setOnClickListener(v -> startActivity(new Intent(getActivity(), MySubscribeActivity.class)));
        binding.houseRecommendLayout.setVisibility(View.GONE);
        binding.commentNoticeLayout.setOnClickListener(v -> startActivity(new Intent(getActivity(), MessageBoxListActivity.class)));
        // Opens this app's details page in system settings so notifications can be turned on; if
        // no activity handles the intent, the exception is printed and nothing happens.
        binding.layoutNotify.getRoot().setOnClickListener(v -> {
            try {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        binding.layoutNotify.ivClose.setOnClickListener(v -> {
            binding.layoutNotify.getRoot().setVisibility(View.GONE);
            // The close time is stored in AppProfile and the other page is told to hide its
            // banner; that call also reaches this page, where syncNotifyView finds it already
            // hidden.
            AppProfile.instance().setCloseNotifyTimeMS(System.currentTimeMillis());
            if (interactLisener != null) {
                interactLisener.syncNotifyView(View.GONE);
            }
        });
        binding.swipeRefreshLayout.setOnRefreshListener(this::loadMessages);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner shows only when notifications are disabled and AppProfile.isToday() is false,
        // and is hidden otherwise. Messages are reloaded on every resume, which in the message
        // centre means each time this tab becomes current.
        if (!NotificationManagerCompat.from(getActivity()).areNotificationsEnabled() && !AppProfile.instance().isToday()) {
            binding.layoutNotify.getRoot().setVisibility(View.VISIBLE);
        } else {
            binding.layoutNotify.getRoot().setVisibility(View.GONE);
        }
        loadMessages();
    }

    /** Only writes when different, so the two pages syncing each other do not bounce. */
    public void syncNotifyView(int visibility) {
        if (binding != null && binding.layoutNotify.getRoot().getVisibility() != visibility) {
            binding.layoutNotify.getRoot().setVisibility(visibility);
        }
    }

    /** The chat service's connection state, as the chat list reports it. */
    public void syncClientStatus(String info, boolean showIcon, boolean showProgress, boolean showLayout) {
        if (binding == null) {
            return;
        }
        binding.layoutChatlistTip.setVisibility(showLayout ? View.VISIBLE : View.GONE);
        binding.tvChatlistTip.setText(info);
        binding.ivChatlistTip.setVisibility(showIcon ? View.VISIBLE : View.GONE);
        binding.pbChatlistTip.setVisibility(showProgress ? View.VISIBLE : View.GONE);
    }

    private void loadMessages() {
        // The four lists must stay in this order, since the subscriber maps indexes 0 to 3 to the
        // system, house, news and subscription rows.
        Observable.<List<List<NotificationDataRec>>>fromCallable(() -> {
            HouseTinkerApplicationLike app = HouseTinkerApplicationLike.getInstance();
            String phone = UserProfile.instance().getMobile();
            List<List<NotificationDataRec>> all = new ArrayList<>();
            // The system list is a new ArrayList, so adding the sign-up messages does not change
            // the list the cache returned; sign-up and house messages need a phone number and are
            // empty without one.
            List<NotificationDataRec> system = new ArrayList<>(nonNull(app.getPushCacheByType(TYPE_SYSTEM)));
            if (!TextUtils.isEmpty(phone)) {
                system.addAll(nonNull(app.getPushCacheSignMsg(phone)));
            }
            all.add(system);
            all.add(TextUtils.isEmpty(phone) ? new ArrayList<>() : nonNull(app.getPushCacheHouseMsg(phone)));
            all.add(nonNull(app.getPushCacheNewsMsg()));
            all.add(nonNull(app.getPushCacheByType(TYPE_SUBSCRIBE)));
            return all;
        }).compose(RxAndroidUtils.asyncAndError(this, false))
                .subscribe(all -> {
                    // Every outcome (data, error or completion) stops the pull-to-refresh spinner.
                    binding.swipeRefreshLayout.setRefreshing(false);
                    showRow(all.get(0), binding.sysMsgLayout, binding.sysMsgTxt, binding.sysMsgTime, binding.sysMsgCount, false);
                    showRow(all.get(1), binding.houseMsgLayout, binding.houseMsgTxt, binding.houseMsgTime, binding.houseMsgCount, false);
                    // Only the city news row counts unread by mark, hence true here.
                    showRow(all.get(2), binding.newsMsgLayout, binding.newsMsgTxt, binding.newsMsgTime, binding.newsMsgCount, true);
                    showRow(all.get(3), binding.newsSubLayout, binding.newsSubTxt, binding.newsSubTime, binding.newsSubCount, false);
                }, e -> binding.swipeRefreshLayout.setRefreshing(false), () -> binding.swipeRefreshLayout.setRefreshing(false));
    }

    private static List<NotificationDataRec> nonNull(List<NotificationDataRec> list) {
        return list == null ? new ArrayList<>() : list;
    }

    /** City news ("1") counts as unread by its mark "0"; the others by their read flag. */
    private void showRow(List<NotificationDataRec> list, RelativeLayout layout, TextView txt, TextView time, ImageButton count, boolean byMark) {
        if (list.isEmpty()) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        // The newest message is found by scanning: list.get(0) is only the starting candidate,
        // replaced by any record with a larger msgTime.
        NotificationDataRec newest = list.get(0);
        int unread = 0;
        for (NotificationDataRec rec : list) {
            // The badge only shows whether anything is unread; the count itself is not displayed.
            if (byMark ? "0".equals(rec.getMark()) : rec.getAlreadyRead() == 0) {
                unread++;
            }
            if (compareTime(rec, newest) > 0) {
                newest = rec;
            }
        }
        // Empty message text falls back to the title.
        txt.setText(TextUtils.isEmpty(newest.getMessage()) ? newest.getTitle() : newest.getMessage());
        try {
            time.setText(buildNewsDate(newest.getMsgTime()));
        } catch (Exception e) {
            time.setText("");
        }
        count.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    private static int compareTime(NotificationDataRec a, NotificationDataRec b) {
        try {
            return Long.compare(Long.parseLong(a.getMsgTime().trim()), Long.parseLong(b.getMsgTime().trim()));
        } catch (Exception e) {
            // A missing or unparsable time compares as equal, so in showRow such a record never
            // replaces the current newest; for readable times, "1700000000" against "1699999999"
            // gives 1.
            return 0;
        }
    }
}
