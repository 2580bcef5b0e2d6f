/*
 * Shows a screen asking the user to log in, whose login button navigates through ARouter to the
 * /library/login route. It only inflates the layout and wires that one click; it loads no data and
 * holds no state besides the inflated view.
 */
package com.jalrarix.library.ui.auction.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;

public class NoLoginFragment  extends BaseFragment {

    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_no_login, container, false);
        mView.findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/library/login").navigation();
            }
        });
        return mView;
    }

}
