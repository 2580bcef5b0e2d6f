/*
 * Holds one lazily built Retrofit instance and caches each service proxy it creates in a soft
 * reference, keyed by the service interface. create checks that cache first. It builds a new proxy
 * when there is no entry or the collector has cleared it, so callers may receive a fresh proxy
 * after memory pressure. The Retrofit instance uses the shared OkHttp client, SoapService's Gson
 * and RxJava call adapters.
 */
package com.jalrarix.newhouse.api;

import com.jalrarix.newhouse.api.provider.TaoFangProviderImpl;
import com.jalrarix.sdk.net.okhttp.OkHttpClientFactory;
import com.jalrarix.sdk.net.okhttp.converter.UrlEncodedConverterFactory;

import java.lang.ref.SoftReference;
import java.util.HashMap;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class RetrofitSingleton {

    private static Retrofit retrofit;
    private static HashMap<Class, SoftReference> map = new HashMap<Class, SoftReference>();

    private static Retrofit getInstance() {
        if (retrofit == null) {
            init();
        }
        return retrofit;
    }

    private synchronized static void init() {
        OkHttpClient okHttpClient = OkHttpClientFactory.getClient();
        // Retrofit tries converter factories in the order they were added, so the URL-encoded
        // converter gets the first chance at each type and the Gson converter comes after it.
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl("https://www.estate-api.example/")
                .addConverterFactory(UrlEncodedConverterFactory.create())
                .addConverterFactory(HouseGsonConverterFactory.create(SoapService.getGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .setParamProvider(new TaoFangProviderImpl())
                .build();
    }

    public static <T> T create(Class<T> service) {
        SoftReference<T> softReference = map.get(service);
        T t = null;
        // A cleared soft reference yields null, which is handled like a missing entry.
        if (softReference != null)
            t = softReference.get();
        if (t == null) {
            t = getInstance().create(service);
            map.put(service, new SoftReference<>(t));
        }
        return t;
    }

}
