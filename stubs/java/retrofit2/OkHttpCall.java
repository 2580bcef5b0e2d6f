// Stand-in for Retrofit 2 (the project's modified build, which no registry serves): a Call that runs
// its request through OkHttp and converts the response.
package retrofit2;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Request;
import okhttp3.ResponseBody;

final class OkHttpCall<T> implements Call<T> {
    private final ServiceMethod serviceMethod;
    private final Object[] args;
    private volatile boolean canceled;
    private okhttp3.Call rawCall;
    private boolean executed;

    OkHttpCall(ServiceMethod serviceMethod, Object[] args) {
        this.serviceMethod = serviceMethod;
        this.args = args;
    }

    @Override
    public Response<T> execute() throws IOException {
        return execute(null);
    }

    @Override
    public Response<T> execute(CacheControl cacheControl) throws IOException {
        okhttp3.Call call;
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already executed.");
            }
            executed = true;
            call = rawCall = createRawCall(cacheControl);
        }
        if (canceled) {
            call.cancel();
        }
        return parseResponse(call.execute());
    }

    @Override
    public void enqueue(final Callback<T> callback) {
        if (callback == null) {
            throw new NullPointerException("callback == null");
        }
        okhttp3.Call call;
        Throwable failure = null;
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already executed.");
            }
            executed = true;
            call = null;
            try {
                call = rawCall = createRawCall(null);
            } catch (Throwable t) {
                failure = t;
            }
        }
        if (failure != null) {
            deliverFailure(callback, failure);
            return;
        }
        if (canceled) {
            call.cancel();
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response rawResponse) {
                final Response<T> response;
                try {
                    response = parseResponse(rawResponse);
                } catch (Throwable e) {
                    deliverFailure(callback, e);
                    return;
                }
                // Answers here always pass through the callback executor, even for calls handed to
                // a call adapter; in Retrofit the call answers on OkHttp's thread, and only the
                // default adapter moves answers to the executor.
                serviceMethod.retrofit().callbackExecutor.execute(() -> {
                    if (canceled) {
                        callback.onFailure(OkHttpCall.this, new IOException("Canceled"));
                    } else {
                        callback.onResponse(OkHttpCall.this, response);
                    }
                });
            }

            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                deliverFailure(callback, e);
            }
        });
    }

    private void deliverFailure(final Callback<T> callback, final Throwable t) {
        serviceMethod.retrofit().callbackExecutor.execute(() -> callback.onFailure(OkHttpCall.this, t));
    }

    private okhttp3.Call createRawCall(CacheControl cacheControl) throws IOException {
        Request request = serviceMethod.toRequest(args);
        if (cacheControl != null) {
            request = request.newBuilder().cacheControl(cacheControl).build();
        }
        return serviceMethod.retrofit().callFactory.newCall(request);
    }

    @SuppressWarnings("unchecked")
    private Response<T> parseResponse(okhttp3.Response rawResponse) throws IOException {
        // The metadata response keeps an empty in-memory body that reads as zero bytes, unlike
        // Retrofit, whose placeholder body throws IllegalStateException when read.
        ResponseBody rawBody = rawResponse.body();
        // The body is handed on alone; the raw response keeps only its metadata.
        okhttp3.Response metadata = rawResponse.newBuilder()
                .body(ResponseBody.create(rawBody != null ? rawBody.contentType() : null,
                        rawBody != null ? rawBody.contentLength() : 0, new okio.Buffer()))
                .build();
        int code = rawResponse.code();
        if (code < 200 || code >= 300) {
            ResponseBody buffered = rawBody != null ? Retrofit.buffer(rawBody)
                    : ResponseBody.create(null, 0, new okio.Buffer());
            return Response.error(buffered, metadata);
        }
        if (code == 204 || code == 205 || rawBody == null) {
            if (rawBody != null) {
                rawBody.close();
            }
            return Response.success(null, metadata);
        }
        return Response.success((T) serviceMethod.convertResponse(rawBody), metadata);
    }

    @Override
    public synchronized boolean isExecuted() {
        return executed;
    }

    @Override
    public void cancel() {
        canceled = true;
        okhttp3.Call call;
        synchronized (this) {
            call = rawCall;
        }
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        if (canceled) {
            return true;
        }
        synchronized (this) {
            return rawCall != null && rawCall.isCanceled();
        }
    }

    @SuppressWarnings("CloneDoesntCallSuperClone")
    @Override
    public OkHttpCall<T> clone() {
        return new OkHttpCall<>(serviceMethod, args);
    }

    @Override
    public synchronized Request request() {
        // Retrofit builds the raw call here and keeps it for a later execute or enqueue; this stub
        // builds a fresh request on each call before execution and stores nothing.
        if (rawCall != null) {
            return rawCall.request();
        }
        try {
            return serviceMethod.toRequest(args);
        } catch (IOException e) {
            throw new RuntimeException("Unable to create request.", e);
        }
    }
}
