// Stand-in for Retrofit 2's RxJava 1 call adapter (com.squareup.retrofit2:adapter-rxjava, built with
// the project's modified Retrofit, which no registry serves): a service method may return
// rx.Observable<T> (emits the converted body, or fails with HttpException for a non-2xx code) or
// rx.Observable<Response<T>> (emits the response). The call runs when subscribed, on the subscribing
// thread; unsubscribing cancels it.
package retrofit2.adapter.rxjava;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;
import rx.Observable;
import rx.exceptions.Exceptions;
import rx.subscriptions.Subscriptions;

public final class RxJavaCallAdapterFactory extends CallAdapter.Factory {
    private RxJavaCallAdapterFactory() {
    }

    public static RxJavaCallAdapterFactory create() {
        return new RxJavaCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Only Observable is adapted here: a Single or Completable return type gets null (no
        // adapter) in this stub, unlike the RxJava 1 adapter, which also adapts those.
        if (getRawType(returnType) != Observable.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("Observable return type must be parameterized as Observable<Foo>");
        }
        Type observableType = getParameterUpperBound(0, (ParameterizedType) returnType);
        // Only Response is unwrapped here: in this stub Observable<Result<Foo>> takes Result as
        // the body type, unlike the RxJava 1 adapter, which wraps each response or failure in a
        // Result.
        if (getRawType(observableType) == Response.class) {
            if (!(observableType instanceof ParameterizedType)) {
                throw new IllegalStateException("Response must be parameterized as Response<Foo>");
            }
            return new ObservableAdapter(getParameterUpperBound(0, (ParameterizedType) observableType), true);
        }
        return new ObservableAdapter(observableType, false);
    }

    private static final class ObservableAdapter implements CallAdapter<Object, Observable<?>> {
        private final Type responseType;
        private final boolean wantsResponse;

        ObservableAdapter(Type responseType, boolean wantsResponse) {
            this.responseType = responseType;
            this.wantsResponse = wantsResponse;
        }

        @Override
        public Type responseType() {
            return responseType;
        }

        @Override
        public Observable<?> adapt(final Call<Object> originalCall) {
            return Observable.create(subscriber -> {
                // Each subscription runs its own copy of the call.
                final Call<Object> call = originalCall.clone();
                subscriber.add(Subscriptions.create(call::cancel));
                try {
                    Response<Object> response = call.execute();
                    if (subscriber.isUnsubscribed()) {
                        return;
                    }
                    if (wantsResponse) {
                        subscriber.onNext(response);
                    } else if (response.isSuccessful()) {
                        subscriber.onNext(response.body());
                    } else {
                        subscriber.onError(new HttpException(response));
                        return;
                    }
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onCompleted();
                    }
                } catch (Throwable t) {
                    Exceptions.throwIfFatal(t);
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(t);
                    }
                }
            });
        }
    }
}
