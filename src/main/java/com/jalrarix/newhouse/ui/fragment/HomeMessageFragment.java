/*
 * Builds the message tab of the main screen. A view pager gets one page per title in
 * R.array.main_message_tabs: position 0 is a chat list and every other position is a user message
 * page, each with a custom tab view. onCreateView sets up the pages and the notification banner's
 * click handlers. onResume decides whether the banner shows, and syncNotifyView copies that choice
 * into the chat list page. The host drives the rest through the public methods, which switch
 * pages, toggle the chat tab spinner and fill the connection status line; each does nothing while
 * binding is null.
 */
package com.jalrarix.newhouse.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.blankj.utilcode.util.BarUtils;
import com.google.android.material.tabs.TabLayout;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.ui.fragment.MainTabFragment;
import com.jalrarix.library.ui.im.chatlist.NIMChatListFragment;
import com.jalrarix.library.ui.user.UserMsgFragment;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.databinding.FragmentHomeMessageBinding;

/**
 * The MESSAGE tab of the main screen: two pages, the chat list and the user's messages, under a
 * tab strip; above them the banner that asks to turn notifications on and the chat connection
 * status that the chat list reports through the host (MainActivity).
 */
public class HomeMessageFragment extends MainTabFragment {
    /**
     * Page positions, compared with the adapter's positions; dispathTab and updateNimChatListTabPb
     * rely on PAGE_CHAT being the first tab.
     */
    public static final int PAGE_CHAT = 0;
    public static final int PAGE_USER_MSG = 1;

    private FragmentHomeMessageBinding binding;
    /**
     * Null until instantiateItem receives that page from the pager, so the getters and
     * syncNotifyView must allow for null.
     */
    private NIMChatListFragment chatListFragment;
    private UserMsgFragment userMsgFragment;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_message, container, false);
        // The root is padded at the top by the status bar height so the tab strip and banner start
        // below the status bar.
        binding.getRoot().setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
        initPages();
        initNotifyTip();
        // The status line starts hidden; only syncUserMsgClientStatus with layoutVisible true
        // shows it.
        binding.mImStatusLayout.setVisibility(View.GONE);
        return binding.getRoot();
    }

    private void initPages() {
        final String[] titles = getResources().getStringArray(R.array.main_message_tabs);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the selected page is resumed, and the
        // other page stays at most started.
        binding.mViewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Every position other than 0 yields a UserMsgFragment, so a third title in the
                // array would add a second message page.
                if (position == PAGE_CHAT) {
                    return NIMChatListFragment.newInstance();
                }
                return new UserMsgFragment();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                Object page = super.instantiateItem(container, position);
                // The pager may hand back pages restored by the fragment manager, so the fields
                // are set from what it returns rather than from getItem.
                if (page instanceof NIMChatListFragment) {
                    chatListFragment = (NIMChatListFragment) page;
                } else if (page instanceof UserMsgFragment) {
                    userMsgFragment = (UserMsgFragment) page;
                }
                return page;
            }

            @Override
            public int getCount() {
                // The string array alone sets the page count, and it also bounds the indexes that
                // dispathTab accepts.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // setupWithViewPager creates one tab per page from getPageTitle, so the custom views can
        // only be attached after this call.
        binding.mTablayout.setupWithViewPager(binding.mViewpager);
        for (int i = 0; i < binding.mTablayout.getTabCount(); i++) {
            TabLayout.Tab tab = binding.mTablayout.getTabAt(i);
            if (tab != null) {
                // Inflated without a parent, so the layout's root parameters are not applied. The
                // view also holds the spinner that updateNimChatListTabPb looks up.
                View tabView = LayoutInflater.from(getContext()).inflate(R.layout.home_message_tab, null);
                ((TextView) tabView.findViewById(R.id.message_tab_title)).setText(titles[i]);
                tab.setCustomView(tabView);
            }
        }
    }

    private void initNotifyTip() {
        binding.tvGotosetting.setOnClickListener(v -> {
            try {
                // Opens this app's details page in the system settings, addressed by a package URI
                // built from the app's package name. Any failure to start it is only printed.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.fromParts("package", v.getContext().getPackageName(), null));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        binding.ivClose.setOnClickListener(v -> {
            // Records when the banner was closed. onResume keeps the banner hidden while
            // AppProfile.isToday() returns true.
            AppProfile.instance().setCloseNotifyTimeMS(System.currentTimeMillis());
            syncNotifyView(View.GONE);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Notifications may have been turned on in the settings meanwhile.
        boolean show = !NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
                && !AppProfile.instance().isToday();
        // Example: with notifications disabled and isToday() false, the banner gets VISIBLE; once
        // notifications are enabled or isToday() is true, it gets GONE.
        syncNotifyView(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onNewBundle(Bundle newBundle) {
        // Only a bundle that carries a "page" key switches pages; a null bundle or any other
        // bundle changes nothing.
        if (newBundle != null && newBundle.containsKey("page")) {
            dispathTab(newBundle.getInt("page"));
        }
    }

    /**
     * Returns null until the pager has instantiated the chat page.
     */
    public NIMChatListFragment getChatListFragment() {
        return chatListFragment;
    }

    public UserMsgFragment getUserMsgFragment() {
        return userMsgFragment;
    }

    /** Shows page 0 (chats) or 1 (the user's messages). */
    public void dispathTab(int index) {
        // Indexes below 0 or at or past the adapter's page count are ignored rather than passed to
        // the pager.
        if (binding != null && index >= 0 && index < binding.mViewpager.getAdapter().getCount()) {
            binding.mViewpager.setCurrentItem(index);
        }
    }

    /** The spinner on the chat tab while the chat service connects or logs in. */
    public void updateNimChatListTabPb(int visibility) {
        if (binding == null) {
            return;
        }
        // Only the first tab's custom view is searched for the spinner; a missing tab or custom
        // view leaves everything unchanged.
        TabLayout.Tab tab = binding.mTablayout.getTabAt(PAGE_CHAT);
        if (tab != null && tab.getCustomView() != null) {
            ProgressBar pb = tab.getCustomView().findViewById(R.id.message_tab_pb);
            pb.setVisibility(visibility);
        }
    }

    /** The notification banner here and in the chat list show and hide together. */
    public void syncNotifyView(int visibility) {
        if (binding == null) {
            return;
        }
        if (binding.mNotifacationTipLayout.getVisibility() != visibility) {
            binding.mNotifacationTipLayout.setVisibility(visibility);
        }
        // The chat list gets the value only while its view exists, so a call made before that page
        // has a view reaches only this fragment's banner.
        if (chatListFragment != null && chatListFragment.getView() != null) {
            chatListFragment.syncNotifyView(visibility);
        }
    }

    /** The chat connection status line: its text, its icon, its spinner and whether it shows. */
    public void syncUserMsgClientStatus(String info, boolean iconVisible, boolean progressVisible, boolean layoutVisible) {
        if (binding == null) {
            return;
        }
        // All four parts are written on every call, so a caller must pass the complete status each
        // time.
        binding.tvChatlistTip.setText(info);
        binding.ivChatlistTip.setVisibility(iconVisible ? View.VISIBLE : View.GONE);
        binding.pbChatlistTip.setVisibility(progressVisible ? View.VISIBLE : View.GONE);
        binding.mImStatusLayout.setVisibility(layoutVisible ? View.VISIBLE : View.GONE);
    }
}
