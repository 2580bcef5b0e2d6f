package com.jalrarix.library;

import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.taofang.net.model.BaseRoot;

import org.robolectric.RuntimeEnvironment;

/** Helpers of the library's tests: a logged-in user, and ARouter on this test's application. */
public final class LibraryTesting {
    private LibraryTesting() {
    }

    /** Stores the user as the login result, as the login screen does. */
    public static void logIn(String uid, String phone, String name) {
        UserBean user = new UserBean();
        user.setPassport_uid(uid);
        user.setPassport_phone(phone);
        user.setPassport_username(name);
        BaseRoot<UserBean> root = new BaseRoot<>();
        root.setResult(1);
        root.setData(user);
        UserProfile.instance().setUserInfo(root);
    }

    /**
     * ARouter is set up once a JVM, with the first test's application; a navigation without a
     * context starts from that one. Points it at the application of the running test, the one
     * application that the app has.
     */
    public static void routeFromThisApp() throws Exception {
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter")
                .getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }
}
