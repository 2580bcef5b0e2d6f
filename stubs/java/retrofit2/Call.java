// Stand-in for Retrofit 2 (the project's modified build, which no registry serves): one request of a
// service method, run once (clone() for another run). The modified build adds execute(CacheControl).
package retrofit2;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Request;

public interface Call<T> extends Cloneable {
    Response<T> execute() throws IOException;

    /** Runs the request with the given cache control (e.g. CacheControl.FORCE_NETWORK). */
    Response<T> execute(CacheControl cacheControl) throws IOException;

    void enqueue(Callback<T> callback);

    boolean isExecuted();

    void cancel();

    boolean isCanceled();

    Call<T> clone();

    Request request();
}
