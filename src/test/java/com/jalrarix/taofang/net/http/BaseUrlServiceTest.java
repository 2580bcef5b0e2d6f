/*
 * Calls BaseUrlService, built by RetrofitSingleton, synchronously with execute() against an
 * ApiServer started once for the class and stopped after it. Each test first sets the city on
 * ProviderPool, so the same service answers with that city's config, news or login. The login test
 * depends on server state: the code it reads back with issuedCode is the one its own request
 * caused to be issued.
 */
package com.jalrarix.taofang.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.newhouse.model.GlobalConfig;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.ApiServer;

/**
 * The start's global config with its splash ad, the news lists and the log-in by SMS code, asked
 * of the server stand-in through the app's own service and its common city parameter.
 * Expectations come from stubs/server/data (cities.json, ads.json, news.json, users.json).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseUrlServiceTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Called in each test only after ProviderPool.setCity, so the calls it makes carry the city
     * just chosen.
     */
    private static BaseUrlService service() {
        return RetrofitSingleton.create(BaseUrlService.class);
    }

    @Test
    public void globalConfigAndSplashAdAreThoseOfTheChosenCity() throws Exception {
        ProviderPool.setCity("hf");
        GlobalConfig config = service().getGlobalProfile("App", "").execute().body().getData();
        assertEquals(0, config.map_search_conf);
        assertEquals("地铁房", config.getSearch_keywords());
        assertEquals(1, config.getSplashAdList().size());
        assertEquals("502", config.getSplashAdList().get(0).getA_id());
    }

    @Test
    public void newsListIsTheCitysChannelNewestFirstPagedAndSearchable() throws Exception {
        ProviderPool.setCity("nj");
        // Page 1 with size 10 holds both news, 7001 before 7002. Page 2 with size 1 holds only the
        // second one, 7002. The keyword 江宁 leaves only 7002, so one call checks paging and another
        // checks the filter.
        assertEquals(List.of("7001", "7002"), ids(service().getNewsList("", 1, 1, 10).execute().body()));
        assertEquals(List.of("7002"), ids(service().getNewsList("", 1, 2, 1).execute().body()));
        assertEquals(List.of("7002"), ids(service().getNewsList("江宁", 1, 1, 10).execute().body()));
    }

    @Test
    public void smsCodeLogsInTheUserOnceAndAWrongCodeIsRefused() throws Exception {
        ProviderPool.setCity("nj");
        String phone = "13800001001";
        assertEquals(1, service().getValidateCode(phone, "login", "0").execute().body().getResult());
        // Reads back the code the server issued for this phone, so the test can log in without
        // receiving an SMS.
        String code = server.issuedCode(phone);

        // The wrong code always differs from the issued one: it is 000000, unless that was the
        // issued code, in which case it is 111111.
        String wrong = code.equals("000000") ? "111111" : "000000";
        // A refused code must not use up the real code, which is accepted on the next call.
        assertNotEquals(1, service().userLoginByCode(phone, wrong, "newhouse", "android").execute().body().getResult());

        BaseRoot<UserBean> root = service().userLoginByCode(phone, code, "newhouse", "android").execute().body();
        assertEquals(1, root.getResult());
        assertEquals("1001", root.getData().getPassport_uid());
        assertEquals("南京买房人", root.getData().getPassport_username());

        // The same code sent a second time must be refused, so each issued code logs in once at
        // most.
        assertNotEquals(1, service().userLoginByCode(phone, code, "newhouse", "android").execute().body().getResult());
    }

    /**
     * Collects the ids in response order, so the equality checks above test order as well as
     * content.
     */
    private static List<String> ids(List<News> news) {
        List<String> ids = new ArrayList<>();
        for (News n : news) {
            ids.add(n.getN_id());
        }
        return ids;
    }
}
