// Stand-in for Retrofit 2's RxJava 1 call adapter (com.squareup.retrofit2:adapter-rxjava, built with
// the project's modified Retrofit, which no registry serves): the error an Observable of a body gives
// for a non-2xx response.
package retrofit2.adapter.rxjava;

import retrofit2.Response;

public class HttpException extends RuntimeException {
    private final int code;
    private final String message;
    private final transient Response<?> response;

    public HttpException(Response<?> response) {
        super("HTTP " + response.code() + " " + response.message());
        this.code = response.code();
        this.message = response.message();
        this.response = response;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public Response<?> response() {
        return response;
    }
}
