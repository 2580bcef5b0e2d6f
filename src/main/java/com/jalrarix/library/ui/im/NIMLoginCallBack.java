package com.jalrarix.library.ui.im;

import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.taofang.net.model.BaseRoot;

/**
 * Answers IMAdapter.login with the user's info, which carries the chat account and token.
 */
public interface NIMLoginCallBack {

    void onSuccess(BaseRoot<UserBean> userBeanBaseRoot);

    void onFail(Throwable exception);
}
