// Stand-in for Retrofit 2 (the project's modified build, which no registry serves): what one service
// method's annotations say (HTTP method, URL, headers, parameters, body), read once; it builds the
// OkHttp request for each invocation.
package retrofit2;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

final class ServiceMethod {
    private final Retrofit retrofit;
    private final Method method;
    private final String httpMethod;
    private final String relativeUrl;
    private final Headers headers;
    private final boolean isFormEncoded;
    private final boolean isMultipart;
    private final String[] paramUrl;
    private final String[] paramQuerys;
    private final String[] paramHeaders;
    private final Annotation[] methodAnnotations;
    private final Annotation[][] parameterAnnotations;
    private final Type[] parameterTypes;
    private final Type responseType;
    private final boolean returnsCall;
    private final CallAdapter<Object, Object> callAdapter;
    private final Converter<ResponseBody, Object> responseConverter;

    @SuppressWarnings("unchecked")
    ServiceMethod(Retrofit retrofit, Class<?> service, Method method) {
        this.retrofit = retrofit;
        this.method = method;
        this.methodAnnotations = method.getAnnotations();
        this.parameterAnnotations = method.getParameterAnnotations();
        this.parameterTypes = method.getGenericParameterTypes();
        String verb = null;
        String url = "";
        GET get = method.getAnnotation(GET.class);
        POST post = method.getAnnotation(POST.class);
        // Only @GET and @POST are read; Retrofit also accepts @DELETE, @HEAD, @PATCH, @PUT,
        // @OPTIONS and @HTTP, which this stub rejects as lacking an HTTP method annotation.
        if (get != null) {
            verb = "GET";
            url = get.value();
        } else if (post != null) {
            verb = "POST";
            url = post.value();
        }
        if (verb == null) {
            throw methodError("HTTP method annotation is required (e.g., @GET, @POST, etc.).");
        }
        this.httpMethod = verb;
        this.relativeUrl = url;
        Headers.Builder headerBuilder = new Headers.Builder();
        retrofit2.http.Headers fixedHeaders = method.getAnnotation(retrofit2.http.Headers.class);
        if (fixedHeaders != null) {
            for (String header : fixedHeaders.value()) {
                int colon = header.indexOf(':');
                if (colon <= 0 || colon == header.length() - 1) {
                    throw methodError("@Headers value must be in the form \"Name: Value\". Found: \"" + header + "\"");
                }
                headerBuilder.add(header.substring(0, colon).trim(), header.substring(colon + 1).trim());
            }
        }
        this.headers = headerBuilder.build();
        this.isFormEncoded = method.isAnnotationPresent(FormUrlEncoded.class);
        // Both encodings may be set at once, and on @GET, which Retrofit rejects when the method
        // is parsed; here a form body takes precedence over a multipart one when the body is
        // chosen.
        this.isMultipart = method.isAnnotationPresent(Multipart.class);
        ParamUrl paramUrlAnnotation = method.getAnnotation(ParamUrl.class);
        if (paramUrlAnnotation == null) {
            paramUrlAnnotation = service.getAnnotation(ParamUrl.class);
        }
        this.paramUrl = paramUrlAnnotation != null ? paramUrlAnnotation.value() : null;
        ParamQuerys querysAnnotation = method.getAnnotation(ParamQuerys.class);
        if (querysAnnotation == null) {
            querysAnnotation = service.getAnnotation(ParamQuerys.class);
        }
        this.paramQuerys = querysAnnotation != null ? querysAnnotation.value() : new String[0];
        ParamHeaders headersAnnotation = method.getAnnotation(ParamHeaders.class);
        if (headersAnnotation == null) {
            headersAnnotation = service.getAnnotation(ParamHeaders.class);
        }
        this.paramHeaders = headersAnnotation != null ? headersAnnotation.value() : new String[0];

        Type returnType = method.getGenericReturnType();
        if (Types.getRawType(returnType) == Call.class) {
            this.returnsCall = true;
            this.callAdapter = null;
            this.responseType = Retrofit.callResponseType(returnType);
        } else {
            this.returnsCall = false;
            this.callAdapter = (CallAdapter<Object, Object>) retrofit.callAdapter(returnType, methodAnnotations);
            this.responseType = callAdapter.responseType();
        }
        if (responseType == okhttp3.Response.class || responseType == Response.class) {
            throw methodError("'" + responseType + "' is not a valid response body type.");
        }
        this.responseConverter = retrofit.responseBodyConverter(responseType, methodAnnotations);
    }

    Object invoke(Object[] args) {
        OkHttpCall<Object> call = new OkHttpCall<>(this, args);
        return returnsCall ? call : callAdapter.adapt(call);
    }

    Object convertResponse(ResponseBody body) throws IOException {
        return responseConverter.convert(body);
    }

    Retrofit retrofit() {
        return retrofit;
    }

    /** Builds the request for one invocation. */
    @SuppressWarnings("unchecked")
    Request toRequest(Object[] args) throws IOException {
        ParamProvider provider = retrofit.paramProvider;
        HttpUrl base = retrofit.baseUrl;
        if (paramUrl != null && paramUrl.length > 0) {
            String resolved = resolve(paramUrl[0], provider, 2);
            HttpUrl parsed = resolved == null ? null : HttpUrl.parse(resolved);
            if (parsed != null) {
                base = parsed;
            }
        }
        String urlString = relativeUrl;
        Request.Builder requestBuilder = new Request.Builder();
        List<String[]> queries = new ArrayList<>();
        Set<String> queryNames = new HashSet<>();
        Headers.Builder headerBuilder = headers.newBuilder();
        FormBody.Builder formBuilder = isFormEncoded ? new FormBody.Builder() : null;
        MultipartBody.Builder multipartBuilder = isMultipart ? new MultipartBody.Builder().setType(MultipartBody.FORM) : null;
        RequestBody body = null;

        for (int p = 0; p < args.length; p++) {
            Object value = args[p];
            // Annotations not matched below, and parameters without any, are ignored, and "{name}"
            // placeholders in the relative URL are never filled, unlike Retrofit, which rejects an
            // unannotated parameter and fills placeholders from @Path.
            for (Annotation annotation : parameterAnnotations[p]) {
                if (annotation instanceof Url) {
                    // A null @Url value keeps the annotation's URL, unlike Retrofit, which throws
                    // for a null @Url.
                    if (value != null) {
                        urlString = value.toString();
                    }
                } else if (annotation instanceof Query) {
                    Query query = (Query) annotation;
                    for (Object item : iterate(value)) {
                        queries.add(new String[]{query.value(), stringOf(item, p), query.encoded() ? "1" : "0"});
                        queryNames.add(query.value());
                    }
                } else if (annotation instanceof QueryMap) {
                    boolean encoded = ((QueryMap) annotation).encoded();
                    if (value != null) {
                        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                            // Null keys and values are skipped and a null map adds nothing, here
                            // and for @FieldMap and @PartMap, unlike Retrofit, which throws
                            // IllegalArgumentException in these cases.
                            if (entry.getKey() == null || entry.getValue() == null) {
                                continue;
                            }
                            String name = entry.getKey().toString();
                            queries.add(new String[]{name, stringOf(entry.getValue(), p), encoded ? "1" : "0"});
                            queryNames.add(name);
                        }
                    }
                } else if (annotation instanceof Header) {
                    for (Object item : iterate(value)) {
                        headerBuilder.add(((Header) annotation).value(), stringOf(item, p));
                    }
                } else if (annotation instanceof Field) {
                    Field field = (Field) annotation;
                    for (Object item : iterate(value)) {
                        addField(formBuilder, field.value(), stringOf(item, p), field.encoded());
                    }
                } else if (annotation instanceof FieldMap) {
                    boolean encoded = ((FieldMap) annotation).encoded();
                    if (value != null) {
                        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                            if (entry.getKey() != null && entry.getValue() != null) {
                                addField(formBuilder, entry.getKey().toString(), stringOf(entry.getValue(), p), encoded);
                            }
                        }
                    }
                } else if (annotation instanceof Part) {
                    // Encoding mismatches surface only when a request is built, as here, not when
                    // the method is first parsed, as in Retrofit.
                    if (multipartBuilder == null) {
                        throw methodError("@Part parameters can only be used with multipart encoding.");
                    }
                    addPart(multipartBuilder, ((Part) annotation).value(), ((Part) annotation).encoding(), value, p);
                } else if (annotation instanceof PartMap) {
                    if (multipartBuilder == null) {
                        throw methodError("@PartMap parameters can only be used with multipart encoding.");
                    }
                    if (value != null) {
                        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                            if (entry.getKey() != null && entry.getValue() != null) {
                                addPart(multipartBuilder, entry.getKey().toString(), ((PartMap) annotation).encoding(),
                                        entry.getValue(), p);
                            }
                        }
                    }
                } else if (annotation instanceof Body) {
                    if (value == null) {
                        throw new IllegalArgumentException("Body parameter value must not be null.");
                    }
                    Converter<Object, RequestBody> converter = retrofit.requestBodyConverter(
                            parameterTypes[p], parameterAnnotations[p], methodAnnotations);
                    body = converter.convert(value);
                }
            }
        }

        HttpUrl url = base.resolve(urlString);
        if (url == null) {
            throw new IllegalArgumentException("Malformed URL. Base: " + base + ", Relative: " + urlString);
        }
        HttpUrl.Builder urlBuilder = url.newBuilder();
        // Common parameters of the service first; the method's own values of the same name win.
        for (String template : paramQuerys) {
            int eq = template.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String name = template.substring(0, eq).trim();
            if (queryNames.contains(name) || url.queryParameter(name) != null) {
                continue;
            }
            String value = resolve(template.substring(eq + 1).trim(), provider, 1);
            if (value != null) {
                urlBuilder.addQueryParameter(name, value);
            }
        }
        for (String[] query : queries) {
            if ("1".equals(query[2])) {
                urlBuilder.addEncodedQueryParameter(query[0], query[1]);
            } else {
                urlBuilder.addQueryParameter(query[0], query[1]);
            }
        }
        for (String template : paramHeaders) {
            int colon = template.indexOf(':');
            if (colon <= 0) {
                continue;
            }
            String name = template.substring(0, colon).trim();
            if (headerBuilder.get(name) != null) {
                continue;
            }
            String value = resolve(template.substring(colon + 1).trim(), provider, 0);
            if (value != null) {
                // Provider values (user and device data) may hold non-ASCII text.
                headerBuilder.addUnsafeNonAscii(name, value);
            }
        }

        if (body == null) {
            // An empty form is sent as an empty body, unlike Retrofit, which requires a
            // @FormUrlEncoded method to have at least one @Field.
            if (formBuilder != null) {
                body = formBuilder.build();
            } else if (multipartBuilder != null) {
                body = multipartBuilder.build();
            } else if ("POST".equals(httpMethod)) {
                body = RequestBody.create(null, new byte[0]);
            }
        }
        Headers requestHeaders = headerBuilder.build();
        String contentType = requestHeaders.get("Content-Type");
        if (body != null && contentType != null) {
            MediaType mediaType = MediaType.parse(contentType);
            if (mediaType != null) {
                final RequestBody delegate = body;
                body = new RequestBody() {
                    @Override
                    public MediaType contentType() {
                        return mediaType;
                    }

                    @Override
                    public long contentLength() throws IOException {
                        return delegate.contentLength();
                    }

                    @Override
                    public void writeTo(okio.BufferedSink sink) throws IOException {
                        delegate.writeTo(sink);
                    }
                };
            }
        }
        return requestBuilder.url(urlBuilder.build()).headers(requestHeaders).method(httpMethod, body).build();
    }

    /**
     * The value of a @Param* template: "{key}" is asked of the provider (0 header, 1 query, 2 URL),
     * any other text is the value itself. Null when the provider gives nothing.
     */
    private static String resolve(String template, ParamProvider provider, int kind) {
        if (template.length() >= 2 && template.startsWith("{") && template.endsWith("}")) {
            if (provider == null) {
                return null;
            }
            String key = template.substring(1, template.length() - 1);
            Object value = kind == 0 ? provider.getHeaderParam(key)
                    : kind == 1 ? provider.getQueryParam(key) : provider.getUrlParam(key);
            return value == null ? null : value.toString();
        }
        return template;
    }

    private String stringOf(Object value, int p) throws IOException {
        // The converter is chosen by the value's runtime class, unlike Retrofit, which uses the
        // parameter's declared type, or its element type for iterables and arrays.
        Converter<Object, String> converter = retrofit.stringConverter(
                value.getClass(), parameterAnnotations[p]);
        return converter.convert(value);
    }

    private void addField(FormBody.Builder formBuilder, String name, String value, boolean encoded) {
        if (formBuilder == null) {
            throw methodError("@Field parameters can only be used with form encoding.");
        }
        if (encoded) {
            formBuilder.addEncoded(name, value);
        } else {
            formBuilder.add(name, value);
        }
    }

    private void addPart(MultipartBody.Builder builder, String name, String encoding, Object value, int p)
            throws IOException {
        if (value == null) {
            return;
        }
        // The @Part name is ignored for a MultipartBody.Part value, unlike Retrofit, which rejects
        // a @Part that gives a name for such a parameter.
        if (value instanceof MultipartBody.Part) {
            builder.addPart((MultipartBody.Part) value);
            return;
        }
        if (value instanceof Iterable || value.getClass().isArray()) {
            for (Object item : iterate(value)) {
                addPart(builder, name, encoding, item, p);
            }
            return;
        }
        RequestBody partBody;
        if (value instanceof RequestBody) {
            partBody = (RequestBody) value;
        } else {
            Converter<Object, RequestBody> converter =
                    retrofit.requestBodyConverter(value.getClass(), parameterAnnotations[p], methodAnnotations);
            partBody = converter.convert(value);
        }
        Headers partHeaders = Headers.of("Content-Disposition", "form-data; name=\"" + name + "\"",
                "Content-Transfer-Encoding", encoding);
        builder.addPart(partHeaders, partBody);
    }

    /** The values of a parameter: each item of an Iterable or array, nothing for null. */
    private static List<Object> iterate(Object value) {
        List<Object> values = new ArrayList<>();
        if (value == null) {
            return values;
        }
        if (value instanceof Iterable) {
            for (Object item : (Iterable<?>) value) {
                if (item != null) {
                    values.add(item);
                }
            }
        } else if (value.getClass().isArray()) {
            for (int i = 0, n = Array.getLength(value); i < n; i++) {
                Object item = Array.get(value, i);
                if (item != null) {
                    values.add(item);
                }
            }
        } else {
            values.add(value);
        }
        return values;
    }

    private RuntimeException methodError(String message) {
        return new IllegalArgumentException(message + "\n    for method "
                + method.getDeclaringClass().getSimpleName() + "." + method.getName());
    }
}
