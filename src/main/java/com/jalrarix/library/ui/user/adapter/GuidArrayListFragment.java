/*
 * Shows one full-size guide image per fragment, with the page index and drawable id passed as
 * arguments. Only the page whose index is one less than the total page count responds to taps.
 * That tap opens the main route, forwarding any push extras and the first-login flag from the host
 * activity's intent, and then finishes the activity.
 */
package com.jalrarix.library.ui.user.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.base.BaseFragment;

import org.apache.commons.lang.StringUtils;

public class GuidArrayListFragment extends BaseFragment {

    /**
     * This is static, so every instance shares the page count from the most recent newInstance
     * call; it is used to find the last page.
     */
    private static int allNum;
    private int mNum;
    private int picName;

    /**
     * Create a new instance of GuidArrayListFragment, providing "num"
     * as an argument.
     */
    public static final GuidArrayListFragment newInstance(int num, int len, int drawable) {
        GuidArrayListFragment f = new GuidArrayListFragment();

        // Setting the static count here means the last call wins if several guide sequences are
        // created.
        allNum = len;
        // Supply num input as an argument.
        Bundle args = new Bundle();
        args.putInt("num", num);
        args.putInt("picName", drawable);
        f.setArguments(args);

        return f;
    }

    /**
     * When creating, retrieve this instance's number from its arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments give 0 for both the index and the drawable.
        mNum = getArguments() != null ? getArguments().getInt("num") : 0;
        picName = getArguments() != null ? getArguments().getInt("picName") : 0;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ImageView iv = new ImageView(getActivity());
        iv.setBackgroundResource(picName);
        // For example, with len 3 only the page with num 2 gets the click handler; earlier pages
        // ignore taps.
        if (mNum == allNum - 1) {
            iv.setOnClickListener(v -> {
                Postcard postcard = ARouter.getInstance().build("/main/main");

                // The push extras are forwarded only when type is non-empty; hid and channel are
                // passed along even if they are null.
                Intent intent = getActivity().getIntent();
                String type = intent.getStringExtra("type");
                String hid = intent.getStringExtra("hid");
                String channel = intent.getStringExtra("channel");

                //  push
                if (!StringUtils.isEmpty(type)) {
                    postcard.withString("type", type);
                    postcard.withString("hid", hid);
                    postcard.withString("channel", channel);
                }

                //  是否第一次登录的标识
                postcard.withInt("isFirst", intent.getIntExtra("isFirst", 0));

                postcard.navigation();
                // The guide activity is finished after navigating, so back does not return to the
                // guide.
                getActivity().finish();
            });
        }
        return iv;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
