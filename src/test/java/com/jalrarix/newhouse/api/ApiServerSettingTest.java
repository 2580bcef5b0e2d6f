package com.jalrarix.newhouse.api;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.jalrarix.newhouse.model.CityLocation;
import com.jalrarix.sdk.net.okhttp.OkHttpClientFactory;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.HttpDate;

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
 * location is asked of it. Its retry tries a busy server's call again. Its JSON converter reads a
 * decimal string in an int field as the whole part.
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

    @Test
    public void aDecimalStringInAnIntFieldReadsAsItsWholePart() {
        CityLocation location = SoapService.getGson().fromJson("{\"result\":\"1.0\"}", CityLocation.class);
        assertEquals(1, location.getResult());
    }

    @Test
    public void aBusyAnswerWhoseRetryAfterDateHasPassedIsTriedAgainAtOnce() throws Exception {
        // a server whose first answer is a 503 with a Retry-After date a minute before its own Date
        AtomicInteger calls = new AtomicInteger();
        HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        busy.createContext("/", exchange -> {
            byte[] body = "ok".getBytes(StandardCharsets.UTF_8);
            int status = 200;
            if (calls.getAndIncrement() == 0) {
                long now = System.currentTimeMillis();
                exchange.getResponseHeaders().set("Date", HttpDate.format(new Date(now)));
                exchange.getResponseHeaders().set("Retry-After", HttpDate.format(new Date(now - 60_000)));
                status = 503;
            }
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        busy.start();
        try {
            Response response = OkHttpClientFactory.getClient().newCall(new Request.Builder()
                    .url("http://127.0.0.1:" + busy.getAddress().getPort() + "/").build()).execute();
            assertEquals(200, response.code());
            assertEquals("ok", response.body().string());
            assertEquals(2, calls.get());
        } finally {
            busy.stop(0);
        }
    }
}
