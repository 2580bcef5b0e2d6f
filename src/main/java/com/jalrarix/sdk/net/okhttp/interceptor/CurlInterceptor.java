/*
 * Logs each outgoing request as a curl command through java.util.logging at INFO under the
 * "Ok2Curl" logger, then proceeds with the original, unchanged request. CurlBuilder builds the
 * command from a copy of the request.
 */
package com.jalrarix.sdk.net.okhttp.interceptor;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CurlInterceptor implements Interceptor {

    private static final String TAG = "Ok2Curl";
    private Logger logger;

    public CurlInterceptor() {
        logger = Logger.getLogger(TAG);
    }


    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // CurlBuilder gets a rebuilt copy, and chain.proceed gets the caller's original request
        // object.
        Request requestCopy = request.newBuilder().build();
        CurlBuilder curlBuilder = new CurlBuilder(requestCopy);

        String curl = curlBuilder.build();
        logger.log(Level.INFO, curl);

        final Response response = chain.proceed(request);

        return response;
    }

}
