// Stand-in for Retrofit 2 (the project's modified build, which no registry serves): create() turns a
// service interface into a proxy whose methods build OkHttp requests from their annotations, run
// them through the OkHttp client and convert the bodies with the converter factories. The modified
// build adds setParamProvider: the base URL (@ParamUrl), common query parameters (@ParamQuerys) and
// common headers (@ParamHeaders) of a service come from its ParamProvider.
package retrofit2;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import android.os.Handler;
import android.os.Looper;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public final class Retrofit {
    private final Map<Method, ServiceMethod> serviceMethodCache = new ConcurrentHashMap<>();
    final okhttp3.Call.Factory callFactory;
    final HttpUrl baseUrl;
    final List<Converter.Factory> converterFactories;
    final List<CallAdapter.Factory> callAdapterFactories;
    final ParamProvider paramProvider;
    final Executor callbackExecutor;

    Retrofit(okhttp3.Call.Factory callFactory, HttpUrl baseUrl, List<Converter.Factory> converterFactories,
            List<CallAdapter.Factory> callAdapterFactories, ParamProvider paramProvider, Executor callbackExecutor) {
        this.callFactory = callFactory;
        this.baseUrl = baseUrl;
        this.converterFactories = Collections.unmodifiableList(converterFactories);
        this.callAdapterFactories = Collections.unmodifiableList(callAdapterFactories);
        this.paramProvider = paramProvider;
        this.callbackExecutor = callbackExecutor;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        // Default interface methods also arrive here and fail for lacking @GET or
                        // @POST, unlike Retrofit, which invokes them through the platform.
                        return loadServiceMethod(service, method).invoke(args != null ? args : new Object[0]);
                    }
                });
    }

    private ServiceMethod loadServiceMethod(Class<?> service, Method method) {
        // Two threads may each build a ServiceMethod for the same method here; Retrofit builds it
        // under a lock, so each method is parsed once.
        ServiceMethod result = serviceMethodCache.get(method);
        if (result == null) {
            result = new ServiceMethod(this, service, method);
            serviceMethodCache.put(method, result);
        }
        return result;
    }

    public HttpUrl baseUrl() {
        return baseUrl;
    }

    public CallAdapter<?, ?> callAdapter(Type returnType, Annotation[] annotations) {
        for (CallAdapter.Factory factory : callAdapterFactories) {
            CallAdapter<?, ?> adapter = factory.get(returnType, annotations, this);
            if (adapter != null) {
                return adapter;
            }
        }
        throw new IllegalArgumentException("Could not locate call adapter for " + returnType);
    }

    @SuppressWarnings("unchecked")
    public <T> Converter<T, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations) {
        if (type == RequestBody.class || (type instanceof Class && RequestBody.class.isAssignableFrom((Class<?>) type))) {
            return value -> (RequestBody) value;
        }
        for (Converter.Factory factory : converterFactories) {
            Converter<?, RequestBody> converter =
                    factory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, this);
            if (converter != null) {
                return (Converter<T, RequestBody>) converter;
            }
        }
        throw new IllegalArgumentException("Could not locate RequestBody converter for " + type);
    }

    @SuppressWarnings("unchecked")
    public <T> Converter<ResponseBody, T> responseBodyConverter(Type type, Annotation[] annotations) {
        // Every ResponseBody result is buffered here because @Streaming is not checked, unlike
        // Retrofit, which hands the body on unread for @Streaming methods.
        if (type == ResponseBody.class) {
            // Buffers the whole body so that it can be read after the connection is gone.
            return value -> (T) buffer(value);
        }
        if (type == Void.class) {
            return value -> {
                value.close();
                return null;
            };
        }
        for (Converter.Factory factory : converterFactories) {
            Converter<ResponseBody, ?> converter = factory.responseBodyConverter(type, annotations, this);
            if (converter != null) {
                return (Converter<ResponseBody, T>) converter;
            }
        }
        throw new IllegalArgumentException("Could not locate ResponseBody converter for " + type);
    }

    @SuppressWarnings("unchecked")
    public <T> Converter<T, String> stringConverter(Type type, Annotation[] annotations) {
        for (Converter.Factory factory : converterFactories) {
            Converter<?, String> converter = factory.stringConverter(type, annotations, this);
            if (converter != null) {
                return (Converter<T, String>) converter;
            }
        }
        return value -> value.toString();
    }

    /** A copy of the body held in memory; the original is closed. */
    static ResponseBody buffer(ResponseBody body) throws IOException {
        try {
            okio.Buffer buffer = new okio.Buffer();
            body.source().readAll(buffer);
            return ResponseBody.create(body.contentType(), body.contentLength(), buffer);
        } finally {
            body.close();
        }
    }

    public static final class Builder {
        private okhttp3.Call.Factory callFactory;
        private HttpUrl baseUrl;
        private final List<Converter.Factory> converterFactories = new ArrayList<>();
        private final List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();
        private ParamProvider paramProvider;
        private Executor callbackExecutor;

        public Builder() {
        }

        public Builder client(OkHttpClient client) {
            return callFactory(client);
        }

        public Builder callFactory(okhttp3.Call.Factory factory) {
            if (factory == null) {
                throw new NullPointerException("factory == null");
            }
            this.callFactory = factory;
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            return baseUrl(HttpUrl.get(baseUrl));
        }

        public Builder baseUrl(HttpUrl baseUrl) {
            List<String> pathSegments = baseUrl.pathSegments();
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
            }
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            // There is no null check, unlike Retrofit, which throws NullPointerException here; a
            // null factory fails later with NullPointerException during converter lookup.
            converterFactories.add(factory);
            return this;
        }

        public Builder addCallAdapterFactory(CallAdapter.Factory factory) {
            callAdapterFactories.add(factory);
            return this;
        }

        /** The provider of the @ParamUrl, @ParamQuerys and @ParamHeaders values. */
        public Builder setParamProvider(ParamProvider paramProvider) {
            this.paramProvider = paramProvider;
            return this;
        }

        public Builder callbackExecutor(Executor executor) {
            this.callbackExecutor = executor;
            return this;
        }

        public Retrofit build() {
            if (baseUrl == null) {
                throw new IllegalStateException("Base URL required.");
            }
            okhttp3.Call.Factory factory = callFactory != null ? callFactory : new OkHttpClient();
            Executor executor = callbackExecutor;
            if (executor == null) {
                // Callbacks of enqueue() run on the main thread, as on Android.
                final Handler handler = new Handler(Looper.getMainLooper());
                executor = handler::post;
            }
            return new Retrofit(factory, baseUrl, new ArrayList<>(converterFactories),
                    new ArrayList<>(callAdapterFactories), paramProvider, executor);
        }
    }

    static Type callResponseType(Type returnType) {
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("Call return type must be parameterized as Call<Foo> or Call<? extends Foo>");
        }
        return Types.getParameterUpperBound(0, (ParameterizedType) returnType);
    }
}
