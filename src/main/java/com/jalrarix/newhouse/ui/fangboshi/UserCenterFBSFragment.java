package com.jalrarix.newhouse.ui.fangboshi;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.profile.AppProfile;
import com.jalrarix.newhouse.task.GetFbsUnreadCountTask;
import com.jalrarix.newhouse.ui.MockActivity;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;

public class UserCenterFBSFragment extends BaseFragment implements View.OnClickListener {

    private TextView requestNotice;
    private TextView collectionsNotice;
    private NewHouseApplication newHouseApplication;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_fbs, container, false);
        newHouseApplication = (NewHouseApplication) getActivity().getApplication();
        HeadNavigateView headNavigateView = (HeadNavigateView) rootView.findViewById(R.id.head_view);
        headNavigateView.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        rootView.findViewById(R.id.layout_request).setOnClickListener(this);
        rootView.findViewById(R.id.layout_collections).setOnClickListener(this);
        requestNotice = (TextView) rootView.findViewById(R.id.fbs_unread_msg_count);
        collectionsNotice = (TextView) rootView.findViewById(R.id.collections_notice);
        requestNotice.setVisibility(View.GONE);
        collectionsNotice.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_request:
                if (AppProfile.FBS_NEW_OLD_ENTRANCE_CONFIG == 1){
                    startActivity(MockActivity.genIntent(FbsMyRequestFragment.class, null));
                }else {
                    startActivity(MockActivity.genIntent(MyRequestFragment.class, null));
                }
                break;
            case R.id.layout_collections:
                if (AppProfile.FBS_NEW_OLD_ENTRANCE_CONFIG == 1) {
                    startActivity(MockActivity.genIntent(FbsNewCollectionsFragment.class, null));
                }else {
                    startActivity(MockActivity.genIntent(CollectionsFragment.class, null));
                }

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(newHouseApplication.userProfile.getUserId())) {
            new GetFbsUnreadCountTask(getActivity(), requestNotice).execute();
        }
    }

}
