/*
 * Retries failed calls and carries the retry state between attempts in an X-OkHttp-Retry request
 * header. intercept turns any non-2xx status into an HttpException and passes every IOException to
 * attemptRetryOnException. That method loads the previous timeout and retry count from the header
 * into a DefaultRetryPolicy and chooses by failure type whether to give up or retry. It waits
 * before retrying server errors, then runs the call again on a client derived from
 * OkHttpClientFactory with the policy's connect timeout. The retried call runs through that
 * client's own interceptors, so the header lets a later pass continue the count.
 */
package com.jalrarix.sdk.net.okhttp.interceptor;

import android.text.TextUtils;

import com.jalrarix.sdk.net.okhttp.HttpException;
import com.jalrarix.sdk.net.okhttp.OkHttpClientFactory;
import com.jalrarix.sdk.net.okhttp.retry.DefaultRetryPolicy;

import java.io.IOException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.HttpDate;

public class RetryInterceptor implements Interceptor {
    private static final String TAG = "RetryInterceptor";
    private static final boolean DEBUG = true;
    public static final String HTTP_HEADER_X_RETRY = "X-OkHttp-Retry";

    public Logger logger;

    public RetryInterceptor() {
        logger = Logger.getLogger(TAG);
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = null;
        try {
            response = chain.proceed(request);
            int code = response.code();
            // The HttpException is caught by the catch below, so a bad status follows the same
            // retry path as a network failure.
            if (code < 200 || code > 299) throw new HttpException(response);
        } catch (IOException e) {
            response = attemptRetryOnException(chain, e);
        }
        // A null response is turned into a synthetic 520 "Unknown Error" that is thrown as an
        // HttpException.
        if (response == null) {
            Response error = new Response.Builder().protocol(Protocol.HTTP_1_1).code(520).message("Unknown Error").request(request).build();
            throw new HttpException(error);
        }
        return response;
    }

    private Response attemptRetryOnException(Chain chain, IOException e) throws IOException {
        Request request = chain.request();
        int timeOut = 0;
        int retryCount = 0;
        String header = request.header(HTTP_HEADER_X_RETRY);
        String errorMessage = null;

        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy();

        // A header without numeric "retry-count" or "time-out" values makes parseInt throw, and
        // then the original failure is rethrown with no retry.
        Map<String, String> headerMap = parseHeaderMap(header);
        if (headerMap != null) {
            try {
                retryCount = Integer.parseInt(headerMap.get("retry-count"));
                timeOut = Integer.parseInt(headerMap.get("time-out"));
                retryPolicy.setCurrentRetryCount(retryCount);
                retryPolicy.setCurrentTimeoutMs(timeOut);
            } catch (NumberFormatException e1) {
                throw e;
            }
        }

        try {
            errorMessage = e.getMessage();
            if (TextUtils.isEmpty(errorMessage))
                errorMessage = "Unknown Error";
            if (errorMessage.length() > 50)
                errorMessage = errorMessage.substring(0, 50);
            // The message is cut to 50 characters and URL-encoded so it can go into the retry
            // header value.
            errorMessage = URLEncoder.encode(errorMessage, "UTF-8");

            // Any IOException thrown by the policy here ends retrying through the catch below.
            retryPolicy.retry(e);
            if (e instanceof HttpException) {
                int code = ((HttpException) e).code();
                // For 5xx errors the default wait is 5 seconds. A 503 follows Retry-After and
                // gives up if the wait is over 20 seconds. A 504 gives up at once.
                if (code >= 500) {
                    errorMessage = "Server Error";
                    long suggestedDelay = 5;
                    if (code == 503) {
                        Response response = ((HttpException) e).response();
                        String retryAfter = response.header("Retry-After");
                        if (retryAfter != null) {
                            suggestedDelay = getDelay(retryAfter, response.header("Date"));
                        }
                        if (suggestedDelay > 20) {
                            throw e;
                        } else {
                            try {
                                Thread.sleep(suggestedDelay * 1000);
                            } catch (InterruptedException e1) {
                                //do nothing
                            }
                        }
                    } else if (code == 504) { // HTTP 504 Gateway Timeout
                        throw e;
                    }

                    try {
                        System.out.println("delay " + suggestedDelay);
                        Thread.sleep(suggestedDelay * 1000);
                    } catch (InterruptedException e1) {
                        //do nothing
                    }
                } else if (code >= 400) {
                    errorMessage = "Client Error";
                    throw e;
                }
            } else if (e instanceof SocketTimeoutException) {
                errorMessage = "Time Out";
            } else if (e instanceof UnknownHostException) {
                errorMessage = "Dns Fail";
                //检测是网络连接失败还是dns解析失败
                if (!hasConnectionAvailable()) {
                    throw e;
                }
                errorMessage = "Dns Fail";
            } else if (e instanceof SocketException && "Socket Closed".equalsIgnoreCase(e.getMessage())) {
                errorMessage = "Socket Closed";
            } else {
                throw e;
            }
        } catch (IOException e1) {
            logger.warning("Give up retry : " + e1.getMessage());
            // If this request was already a retry, the thrown message adds the previous counters,
            // for example "Time+Out;time-out=2500;retry-count=1".
            if (retryCount != 0) {
                String eMessage = String.format("%s;time-out=%s;retry-count=%s", errorMessage, Integer.toString(timeOut), Integer.toString(retryCount));
                throw new IOException(eMessage, e1);
            }
            throw e1;
        }

        if (DEBUG) e.printStackTrace();
        timeOut = retryPolicy.getCurrentTimeout();
        // The new client copies the factory client's setup but takes its connect timeout from the
        // policy. OkHttp's own retry on connection failure is turned off, so only this interceptor
        // decides retries.
        OkHttpClient.Builder builder = OkHttpClientFactory.getClient().newBuilder();
        builder.connectTimeout(timeOut, TimeUnit.MILLISECONDS);
        builder.retryOnConnectionFailure(false);
        OkHttpClient client = builder.build();


        // Written in the format parseHeaderMap reads on the next pass. The leading reason has no
        // '=', so it parses as a key with an empty value.
        String newRetryHeader = String.format("%s; time-out=%s; retry-count=%s", errorMessage, Integer.valueOf(retryPolicy.getCurrentTimeout()), Integer.valueOf(retryPolicy.getCurrentRetryCount()));
        Request newRequest = request.newBuilder().header(HTTP_HEADER_X_RETRY, newRetryHeader).build();

        // The failed response's body is closed before the new call is made.
        if (e instanceof HttpException) ((HttpException) e).response().body().close();
        return client.newCall(newRequest).execute();
    }

    /**
     * Retry-After may be a number of seconds, so "10" gives 10. It may also be an HTTP date, which
     * gives that date minus the Date header in seconds, floored at 0. Any parse failure, including
     * a missing Date, gives 5.
     */
    private static long getDelay(String returnValue, String currentDate) {
        long seconds;
        try {
            seconds = Integer.valueOf(returnValue);
        } catch (NumberFormatException nfe) {
            try {
                long returnTime = HttpDate.parse(returnValue).getTime();
                long currentTime = HttpDate.parse(currentDate).getTime();
                long diff = returnTime - currentTime;
                seconds = Math.max(0L, diff / 1000);
            } catch (Exception e) {
                seconds = 5;
            }
        }
        return seconds;
    }

    /**
     * 解析X-OkHttp-Retry
     *
     * @param header X-OkHttp-Retry=value
     * @return Map----请求的记录
     */
    private static Map<String, String> parseHeaderMap(String header) {
        if (header == null || "".equals(header)) return null;
        Map<String, String> headerMap = new HashMap<String, String>();
        // Segments are split on ';' and then on '=', and names and values are trimmed. For
        // example, "Time Out; time-out=2500; retry-count=1" gives {"Time Out"="",
        // "time-out"="2500", "retry-count"="1"}. Anything after a second '=' in a segment is
        // dropped.
        String[] token = header.split(";");
        for (String s : token) {
            String[] t = s.split("=");
            String name = null;
            String value = null;
            if (t.length >= 1) {
                name = t[0];
            }
            if (t.length >= 2) {
                value = t[1];
            }

            if (name != null && !"".equals(name)) {
                headerMap.put(name.trim(), value != null ? value.trim() : "");
            }
        }
        return headerMap;
    }

    /**
     * Returns true as soon as one non-loopback interface reports up. It does not test whether any
     * remote host can be reached.
     */
    public static boolean hasConnectionAvailable() throws SocketException {
        Enumeration<NetworkInterface> nifs = NetworkInterface.getNetworkInterfaces();
        while (nifs.hasMoreElements()) {
            NetworkInterface nif = nifs.nextElement();
            if (!nif.isLoopback() && nif.isUp()) {
                System.out.println(nif.getDisplayName() + " connected to network");
                return true;
            }
        }
        return false;
    }
}
