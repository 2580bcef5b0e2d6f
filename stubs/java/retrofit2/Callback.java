// Stand-in for Retrofit 2 (the project's modified build, which no registry serves): the answer of an
// enqueued call, delivered on the main thread.
package retrofit2;

public interface Callback<T> {
    /** An HTTP response arrived (also for error codes: see {@link Response#isSuccessful()}). */
    void onResponse(Call<T> call, Response<T> response);

    /** The request failed to run or its response could not be converted. */
    void onFailure(Call<T> call, Throwable t);
}
