/*
 * Wraps the Gson adapter for any type so that a value which fails to parse becomes null, or a
 * placeholder BaseRoot, instead of aborting the whole response. create fetches the next adapter
 * for the type and returns one that passes writes through unchanged and guards reads. On a parse
 * error the read copies the offending value out of the reader with getRawValue. It then reports
 * the error along with the request URL held in UrlInterceptor's thread-local, and returns its
 * fallback.
 */
package com.jalrarix.newhouse.api.provider;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.jalrarix.sdk.net.okhttp.interceptor.UrlInterceptor;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.io.StringWriter;
import java.math.BigDecimal;

import okhttp3.HttpUrl;

public class LenientTypeAdapterFactory implements TypeAdapterFactory {
    private static final String TAG = "LenientTypeAdapter";
    /**
     * Constant true, so the crash reporting and the BaseRoot fallback below always run.
     */
    private static final boolean DEBUG = true;
    @Override
    public <T> TypeAdapter<T> create(Gson gson, final TypeToken<T> type) {
        // Asks Gson for the adapter this factory would otherwise shadow, so the wrapper delegates
        // to it instead of recursing into itself.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        return new TypeAdapter<T>() {

            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                try {
                    return delegate.read(in);
                } catch (JsonSyntaxException | IllegalStateException | NumberFormatException e) {
                    // Besides giving text for the report, reading the failed value advances the
                    // reader so parsing of the enclosing structure can go on.
                    String raw = getRawValue(in);
                    if (DEBUG) {
                        // 接口上报
                        HttpUrl forUrl = UrlInterceptor.threadLocal.get();
                        // Cleared once taken, so a later failure on this thread is reported only
                        // if the interceptor stores a URL again.
                        UrlInterceptor.threadLocal.set(null);
                        if(forUrl != null){
                            String scheme = forUrl.scheme();
                            String host = forUrl.host();
                            String encodedPath = forUrl.encodedPath();
                            String method = forUrl.queryParameter("method");
                            String name = forUrl.queryParameter("name");
                            String serviceCode = forUrl.queryParameter("serviceCode");
                            String serviceName = forUrl.queryParameter("serviceName");

                            // Rebuilds the URL from scheme, host, path and just four query
                            // parameters; an absent parameter appears as the text null through
                            // string concatenation.
                            String urlStr = scheme +"://"+ host + encodedPath + "?method=" + method + "&name=" + name + "&serviceCode=" + serviceCode + "&serviceName=" + serviceName;

                            CrashReport.postCatchedException(new Exception("Gson Parse Exception:" + urlStr, new Exception("Gson Parse Exception,\nMessage:" + e.toString() + ", rawValue:\"" + raw + "\"" + "," + "Url:" + forUrl.toString())));
                        }
                        if(e.getMessage().contains("at line 1 column 1 ") && type.getRawType().isAssignableFrom(BaseRoot.class)){   //解析成baseroot作为一个友好处理
                            try {
                                BaseRoot baseRoot = (BaseRoot) type.getRawType().newInstance();
                                baseRoot.setResult(0);
                                baseRoot.setMsg("数据解析异常");
                                baseRoot.setError(e.getMessage());
                                return (T) baseRoot;
                            } catch (InstantiationException e1) {
                                e1.printStackTrace();
                            } catch (IllegalAccessException e1) {
                                e1.printStackTrace();
                            } catch (Throwable e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                    if (raw.equals("[]") || raw.equals("\"\"") || raw.equalsIgnoreCase("\"null\"")) {
                        return null;
                    }
                    // Any failure that did not yield a BaseRoot becomes null, so the field or
                    // element it belonged to stays empty.
                    return null;
                }catch (Exception e){
                    e.printStackTrace();
                    return null;
                }
            }
        };
    }

    /**
     * Re-serialises one JSON value starting at the reader's current token and returns it as
     * compact text. nextToken tracks nesting depth: a scalar leaves it at 0, so the loop stops
     * after one token. For input {"a":[1]} the depth goes 1, 1, 2, 2, 1, 0 and the result is
     * {"a":[1]}.
     */
    public static String getRawValue(JsonReader in) throws IOException {
        StringWriter stringWriter = new StringWriter();
        JsonWriter out = new JsonWriter(stringWriter);

        int nextToken = 0;
        JsonToken peek;
        do {
            peek = in.peek();
            switch (peek) {
                case BEGIN_ARRAY:
                    nextToken++;
                    in.beginArray();
                    out.beginArray();
                    break;
                case END_ARRAY:
                    nextToken--;
                    in.endArray();
                    out.endArray();
                    break;
                case BEGIN_OBJECT:
                    nextToken++;
                    in.beginObject();
                    out.beginObject();
                    break;
                case END_OBJECT:
                    nextToken--;
                    in.endObject();
                    out.endObject();
                    break;
                case NAME:
                    out.name(in.nextName());
                    break;
                case STRING:
                    out.value(in.nextString());
                    break;
                case NUMBER:
                    String num = in.nextString();
                    // Goes through BigDecimal so the digits are written as read, with no round
                    // trip through double.
                    out.value(new BigDecimal(num));
                    break;
                case BOOLEAN:
                    out.value(in.nextBoolean());
                    break;
                case NULL:
                    in.nextNull();
                    out.nullValue();
                    break;
                case END_DOCUMENT:
                    return stringWriter.toString();
                default:
                    break;
            }
        } while (nextToken != 0);
        return stringWriter.toString();
    }
}
