package com.jalrarix.news.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.news.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import stubs.testing.Screens;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.taofang.net.http.BaseUrlService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.ApiServer;
import stubs.testing.Ui;

/** The comments of an article (news.json): listed, and a comment posted by a logged-in user listed next. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NewsCommentActivtyTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void theCommentsAreListedAndAPostedOneIsShownNext() throws Exception {
        ProviderPool.setCity("nj");
        BaseUrlService users = RetrofitSingleton.create(BaseUrlService.class);
        users.getValidateCode("13800001002", "login", "0").execute();
        UserProfile.instance().setUserInfo(users.userLoginByCode("13800001002",
                server.issuedCode("13800001002"), "newhouse", "android").execute().body());
        assertEquals("1002", UserProfile.instance().getUserId());

        Activity activity = Screens.open(ARouter.getInstance().build("/news/comment").withString("news_id", "7001"), NewsCommentActivty.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the comments", () -> Ui.findText(root, "再等等看。") != null);

        activity.findViewById(R.id.rl_open_comment_view).performClick();
        ((EditText) activity.findViewById(R.id.ev_content)).setText("江宁也在涨");
        activity.findViewById(R.id.btn_reply_post).performClick();
        Ui.until("the posted comment", () -> Ui.findText(root, "江宁也在涨") != null
                && !(Ui.findText(root, "江宁也在涨") instanceof EditText));
    }
}
