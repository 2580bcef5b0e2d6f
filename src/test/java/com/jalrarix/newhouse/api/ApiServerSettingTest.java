package com.jalrarix.newhouse.api;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.jalrarix.newhouse.model.CityLocation;
import com.jalrarix.taofang.net.http.BaseUrlService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.ApiServer;

/**
 * The app's own network path (RetrofitSingleton, the OkHttp client and its URL interceptor) reaches
 * the server on this machine through the "newhouse.api.server" setting: the city of the start's
 * location is asked of it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiServerSettingTest {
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
    public void coordinatesGiveTheNearestCityAndDistrict() throws Exception {
        CityLocation location = RetrofitSingleton.create(BaseUrlService.class)
                .getCoordConvertCity(31.82, 117.31).execute().body();
        assertEquals(1, location.getResult());
        assertEquals("合肥", location.getData());
        assertEquals("包河", location.getDist());
    }
}
