/*
 * Builds pooled Apache HttpClient clients from timeout, charset, gzip and port values that
 * subclasses supply, then sends GET and POST requests and returns the body as a string, an entity
 * or a decompressed stream. The constructor calls the abstract setters and then builds the shared
 * client, so the setters run before any subclass field initialisers and must not rely on them. GET
 * requests are built by generateGetRequest, which encodes the parameters, moves the identity
 * parameters into a custom request header and then signs the request, either in the URL or in that
 * header. String responses pass through responseHandler, which unwraps gzip and decodes the body.
 * The GET methods also report calls slower than 500 ms to the analytics agent.
 */
package com.jalrarix.core.http;

import android.text.TextUtils;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.HttpUrlUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLHandshakeException;

import org.apache.commons.lang.StringUtils;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.NoHttpResponseException;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.AbstractHttpMessage;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public abstract class BaseHttpAPI {
	public static final int CHANNLE_TYPE_STANDER = 1;
	public static final int CHANNLE_TYPE_COMMONS = 2;
	/**
	 * Names listed here are taken out of the GET query string by checkParam. A name mapped to true
	 * is carried in the custom header instead; a name mapped to false would be dropped without
	 * being carried anywhere.
	 */
	private static Map<String, Boolean> excludeParams = new HashMap<String, Boolean>(10);
	static {
		excludeParams.put("deviceid", true);
		excludeParams.put("phone", true);
		excludeParams.put("uid", true);
		excludeParams.put("app_channel", true);

	}
	/**
	 * generateGetRequest picks URL signing when the request url occurs inside this string
	 * (encrptHost.indexOf(url)). An exact match or a prefix of it qualifies; a url that adds a
	 * path after it does not.
	 */
	private static String encrptHost = "http://api.example/cm-web/rest/interface/";
	/**
	 * Semicolon-separated service names that get a signed URL. Membership is tested with indexOf,
	 * so any substring of an entry also matches, e.g. "HouseComment" matches through
	 * "HouseCommentReply".
	 */
	private static String encryptParams = "CommentHouse;HouseCommentReply;HouseCommentReplyList;CommentReport;HouseCommentReplyPraise;GetUserCreditsInfo;GetUserBillList;RecordUserInvitation";
	/**
	 * This value and the four fields after it are overwritten in the constructor by the subclass
	 * setters. TIMEOUT is used for both the connect timeout and the read timeout unless an
	 * overload passes its own value.
	 */
	protected int TIMEOUT = 10000;// connection timeout
	protected String CHARENCODE = "UTF-8";
	protected boolean USEGZIP = true;
	protected int HTTP_PORT = 80;
	protected int HTTPS_PORT = 443;
	// set the size of buffer
	protected int BUFFER_SIZE = 8192;
	private static final String HOUSE365_HEADER = "X-House365-Client";
	private static final boolean DEBUG = false;

	/**
	 * Retry policy: retry stops once executionCount reaches 3. A NoHttpResponseException is
	 * retried, and an SSL handshake failure never is. Any other IOException is retried only when
	 * the request carries no body. For example, a GET that times out on its first run is retried,
	 * while the same failure on a POST is not.
	 */
	private HttpRequestRetryHandler requestRetryHandler = new HttpRequestRetryHandler() {
		public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
			final int RETRY = 3;
			if (executionCount >= RETRY) {
				// 如果超过最大执行次数则不重试
				return false;
			}

			if (exception instanceof NoHttpResponseException) {
				return true;
			}
			if (exception instanceof SSLHandshakeException) {
				return false;
			}
			HttpRequest request = (HttpRequest) context.getAttribute(ExecutionContext.HTTP_REQUEST);
			// A request that encloses an entity, such as a POST, is treated as unsafe to resend,
			// because its body may already have been acted on.
			boolean idempotent = ! (request instanceof HttpEntityEnclosingRequest);
			if (idempotent) {
				return true;
			}
			return false;
		}
	};
	private final DefaultHttpClient client;
	private static final String TAG = "BaseHttpAPI";

	/**
	 * Turns a response into a String without looking at the status code, so an error page is
	 * returned like any other body. It returns null only when the response has no entity. The
	 * whole body is read into memory.
	 */
	private ResponseHandler<String> responseHandler = new ResponseHandler<String>() {

		@Override
		public String handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				String result = null;
				Header header = entity.getContentEncoding();
				if (header != null) {
					String contentEncoding = header.getValue();
					if (contentEncoding != null) {
						if (contentEncoding.contains("gzip")) {
							entity = new GzipDecompressingEntity(entity);
						}
					}
				}
				// The charset from the response Content-Type header takes priority. CHARENCODE is
				// used only when the server sends none.
				String charSet = EntityUtils.getContentCharSet(entity) == null ? CHARENCODE : EntityUtils.getContentCharSet(entity);
				result = new String(EntityUtils.toByteArray(entity), charSet);

				return result;
			}
			return null;
		}

	};
	/**
	 * The client must be built last, because createDefHttpClient reads TIMEOUT and both ports when
	 * it creates the params and the scheme registry.
	 */
	public BaseHttpAPI() {
		TIMEOUT = setConnectTimeOut();
		CHARENCODE = setCharEncode();
		USEGZIP = setUSEGIZP();
		HTTP_PORT = setHttpPort();
		HTTPS_PORT = setHttpsPort();
		client = createDefHttpClient();
	}

	/**
	 * 定义构建得到的http请求的超时时间
	 * 
	 * @return
	 */
	public abstract int setConnectTimeOut();

	/**
	 * 定义客户端的http请求编码格式
	 * 
	 * @return
	 */
	public abstract String setCharEncode();

	/**
	 * 是否对http-response进行gzip压缩
	 * 
	 * @return
	 */
	public abstract boolean setUSEGIZP();

	public abstract int setHttpPort();

	public abstract int setHttpsPort();


	/**
	 * Registers http and https on the configured ports behind a ThreadSafeClientConnManager, so
	 * the single client field can be shared across threads. If setup throws, it falls back to
	 * createDefClient, which builds the same setup but leaves the SSL hostname verifier at its
	 * default.
	 */
	public DefaultHttpClient createDefHttpClient() {
		try {
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), HTTP_PORT));
			registry.register(new Scheme("https", sf, HTTPS_PORT));

			HttpParams params = createHttpParams();

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
			return new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return createDefClient();
	}

	/**
	 * Same scheme registry as createDefHttpClient, with default TIMEOUT-based params and the SSL
	 * factory used as obtained.
	 */
	public DefaultHttpClient createDefClient() {
		SchemeRegistry supportedSchemes = new SchemeRegistry();
		SocketFactory sf = PlainSocketFactory.getSocketFactory();
		Scheme httpScheme = new Scheme("http", sf, HTTP_PORT);
		supportedSchemes.register(httpScheme);
		supportedSchemes.register(new Scheme("https", org.apache.http.conn.ssl.SSLSocketFactory.getSocketFactory(), HTTPS_PORT));

		final HttpParams params = createHttpParams();

		ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, supportedSchemes);
		return new DefaultHttpClient(ccm, params);
	}
	
	/**
	 * The caller's params are used exactly as given, with none of the timeout or buffer settings
	 * from createHttpParams added.
	 */
	public DefaultHttpClient createDefClient(HttpParams params) {
		SchemeRegistry supportedSchemes = new SchemeRegistry();
		SocketFactory sf = PlainSocketFactory.getSocketFactory();
		Scheme httpScheme = new Scheme("http", sf, HTTP_PORT);
		supportedSchemes.register(httpScheme);
		supportedSchemes.register(new Scheme("https", org.apache.http.conn.ssl.SSLSocketFactory.getSocketFactory(), HTTPS_PORT));
		
		ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, supportedSchemes);
		return new DefaultHttpClient(ccm, params);
	}

	/**
	 * Default params: connect and read timeouts both come from TIMEOUT, the socket buffer size
	 * from BUFFER_SIZE, and the protocol is HTTP/1.1. With stale checking off, a pooled connection
	 * is not tested before it is reused.
	 */
	private final HttpParams createHttpParams() {
		HttpParams params = new BasicHttpParams();

		// Turn off stale checking.
		HttpConnectionParams.setStaleCheckingEnabled(params, false);

		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT);
		HttpConnectionParams.setSocketBufferSize(params, BUFFER_SIZE);

		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		// The protocol content charset is fixed to UTF-8 whatever CHARENCODE holds. Query and form
		// encoding use CHARENCODE separately.
		HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
		return params;
	}

	/**
	 * Builds a new client with its own connection pool on every call. The timeout overloads of get
	 * and post use it, so they never share the pooled client field.
	 */
	public DefaultHttpClient createHttpClientWithHttpParams(HttpParams params) {

		try {
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), HTTP_PORT));
			registry.register(new Scheme("https", sf, HTTPS_PORT));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

			return new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return createDefClient();
	}

	/**
	 * Only the connect timeout changes here; the read timeout stays TIMEOUT. For example,
	 * customTimeout 3000 with TIMEOUT 10000 gives 3 s to connect and 10 s to read.
	 */
	private final HttpParams createHttpParams(int customTimeout) {
		HttpParams params = new BasicHttpParams();

		// Turn off stale checking.
		HttpConnectionParams.setStaleCheckingEnabled(params, false);

		HttpConnectionParams.setConnectionTimeout(params, customTimeout);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT);
		HttpConnectionParams.setSocketBufferSize(params, BUFFER_SIZE);

		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
		return params;
	}

	private final HttpParams createHttpParams(int customTimeout, int soTimeout) {
		HttpParams params = new BasicHttpParams();

		// Turn off stale checking.
		HttpConnectionParams.setStaleCheckingEnabled(params, false);

		HttpConnectionParams.setConnectionTimeout(params, customTimeout);
		HttpConnectionParams.setSoTimeout(params, soTimeout);
		HttpConnectionParams.setSocketBufferSize(params, BUFFER_SIZE);

		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
		return params;
	}

	/**
	 * The gzip header is sent only when the subclass enabled USEGZIP. Bodies are still decoded
	 * whenever the response declares gzip.
	 */
	protected void setDeaultRequestHeader(AbstractHttpMessage message) {
		if (USEGZIP)
			message.addHeader("Accept-Encoding", "gzip");
	}

	/**
	 * Entries are put in list order, so for a duplicate name the last value wins.
	 */
	private Map<String, Object> convertToParamMap(List<NameValuePair> params) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		for (NameValuePair entry : params) {
			paramMap.put(entry.getName(), entry.getValue());
		}
		return paramMap;
	}

	/**
	 * Defaults gbk to true, so the custom formatter runs and identity parameters move into the
	 * header.
	 */
	private HttpGet generateGetRequest(String url, List<NameValuePair> params) {
		return generateGetRequest(url, params, true);
	}

	private HttpGet generateGetRequest(String url, List<NameValuePair> params, boolean gbk) {
		String paramString = "";
		HttpGet httpget = new HttpGet();
		String requestUrl;
		if (params != null && params.size() > 0) {
			// httpget has to exist before formatting, because the custom format writes the
			// excluded parameters into its header. For example, params uid=7 and serviceName=X
			// give the query "serviceName=X" and the header "uid=7;". With gbk false,
			// URLEncodedUtils keeps every parameter in the query.
			paramString = (gbk) ? format(params, CHARENCODE, httpget) : URLEncodedUtils.format(params, CHARENCODE);
			requestUrl = url + "?" + paramString;
		} else {
			requestUrl = url;
		}
		StringBuffer pp = new StringBuffer("");
		if (encrptHost.indexOf(url) != -1) {
			// One timestamp goes into both the signed text and the URL. The signature covers
			// paramString + "&signTime=" + signTime, where paramString is the query after the
			// excluded parameters were removed.
			long signTime = System.currentTimeMillis();
			pp.append(paramString);
			pp.append("&signTime=");
			pp.append(signTime);
			String sign = HttpUrlUtils.encrypt(pp.toString());
			String serviceName = getServiceName(paramString);
			// The URL is changed only when the query is non-empty, its serviceName is listed in
			// encryptParams and encryption produced a signature. Otherwise the request goes out
			// unsigned.
			if (!TextUtils.isEmpty(paramString) && !TextUtils.isEmpty(serviceName) && encryptParams.indexOf(serviceName) != -1 && !TextUtils.isEmpty(sign)) {
				// The buffer is cleared and reused to build the new URL: the original URL, then
				// signTime, then sign.
				pp.delete(0, pp.length());
				requestUrl = pp.append(requestUrl).append("&signTime=").append(signTime).append("&sign=").append(sign).toString();
			}
		} else {
			// Outside the signing host, the signature covers the query alone, possibly the empty
			// string. It is appended to the custom header as "sign=<value>" after any moved
			// parameters, e.g. "uid=7;sign=abc".
			String sign = HttpUrlUtils.encrypt(paramString);
			if (!TextUtils.isEmpty(sign)) {
				addHeader("sign=" + sign, httpget);
			}

		}

		// URI.create throws IllegalArgumentException if the combined string is not a valid URI.
		// Only the query part was percent-encoded.
		httpget.setURI(URI.create(requestUrl));

		CorePreferences.DEBUG("get:" + requestUrl);
		setDeaultRequestHeader(httpget);

		return httpget;
	}

	public String get(String url, List<NameValuePair> params) throws ParseException, IOException {
		return get(url, params, true);
	}

	public String get(String url, List<NameValuePair> params, boolean gbk) throws ParseException, IOException {
		HttpGet httpget = generateGetRequest(url, params, gbk);
		long startTime = System.currentTimeMillis();
		String JSONResult;
		// execute with a ResponseHandler consumes the entity, so the pooled connection is released
		// before the method returns.
		String result = client.execute(httpget, responseHandler);
		long costTime = System.currentTimeMillis() - startTime;
		CorePreferences.DEBUG("result:" + result);
		CorePreferences.DEBUG("request-response took time :" + costTime + "ms");
		// 添加API分析
		apiAnalytic(costTime, httpget.getURI().toString(), (JSONResult = result));
		return JSONResult;
	}

	/**
	 * Uses the gbk=true builder, and the timeout applies only to connecting. It builds a throwaway
	 * client per call.
	 */
	public String get(String url, List<NameValuePair> params, int timeOut) throws ParseException, IOException {
		HttpGet httpget = generateGetRequest(url, params);
		long startTime = System.currentTimeMillis();
		String JSONResult;
			String result = createHttpClientWithHttpParams(createHttpParams(timeOut)).execute(httpget, responseHandler);
			CorePreferences.DEBUG("result:" + result);
		// 添加API分析
		apiAnalytic(System.currentTimeMillis() - startTime, httpget.getURI().toString(), (JSONResult = result));
		return JSONResult;
	}

	/**
	 * Returns the entity unread, so the pooled connection stays leased until the caller consumes
	 * or closes its content. The timing passed to analytics covers only the time until headers
	 * arrive.
	 */
	public HttpEntity getWithHttpEntity(String url, List<NameValuePair> params) throws IOException {
		HttpGet httpget = generateGetRequest(url, params);
		long startTime = System.currentTimeMillis();
		HttpEntity JSONResult;
		HttpResponse response = client.execute(httpget);
		HttpEntity httpEntity = response.getEntity();
		// 添加API分析
		apiAnalytic(System.currentTimeMillis() - startTime, httpget.getURI().toString(), JSONResult = httpEntity);
		return JSONResult;
	}

	public HttpEntity getWithHttpEntity(String url, List<NameValuePair> params, int timeOut) throws IOException {
		HttpGet httpget = generateGetRequest(url, params);
		long startTime = System.currentTimeMillis();
		HttpEntity JSONResult;
		HttpClient ttpHttpClient = createHttpClientWithHttpParams(createHttpParams(timeOut));
		HttpResponse response = ttpHttpClient.execute(httpget);
		HttpEntity httpEntity = response.getEntity();
		// 添加API分析
		apiAnalytic(System.currentTimeMillis() - startTime, httpget.getURI().toString(), JSONResult = httpEntity);
		return JSONResult;
	}

	/**
	 * Gzip bodies are unwrapped according to the response Content-Encoding header. The caller must
	 * close the stream to free the connection.
	 */
	public InputStream getWithStream(String url, List<NameValuePair> params) throws IOException {
		return getUngzippedStream(getWithHttpEntity(url, params));
	}

	public InputStream getWithStream(String url, List<NameValuePair> params, int timeOut) throws IOException {
		return getUngzippedStream(getWithHttpEntity(url, params, timeOut));

	}

	/**
	 * POST sends the URL unchanged: no signing, no header moves and no analytics. Only the gzip
	 * Accept-Encoding header is added.
	 */
	public String post(String url, HttpEntity requestEntity) throws IOException {
		CorePreferences.DEBUG("post:" + url);

		HttpPost post = new HttpPost(url);
		setDeaultRequestHeader(post);

		post.setEntity(requestEntity);
		String result = client.execute(post, responseHandler);

		CorePreferences.DEBUG(result);
		return result;
	}
	
	public String post(String url, HttpEntity requestEntity, int timeOut) throws IOException {
		CorePreferences.DEBUG("post:" + url);
		
		HttpPost post = new HttpPost(url);
		setDeaultRequestHeader(post);
		
		post.setEntity(requestEntity);
		String result = createHttpClientWithHttpParams(createHttpParams(timeOut)).execute(post, responseHandler);
		
		CorePreferences.DEBUG(result);
		return result;
	}
	
	/**
	 * Both timeouts come from the caller, through a new client built for this call only.
	 */
	public String post(String url, HttpEntity requestEntity, int connTimeOut, int socTimeOut) throws IOException {
		CorePreferences.DEBUG("post:" + url);
		
		HttpPost post = new HttpPost(url);
		setDeaultRequestHeader(post);
		
		post.setEntity(requestEntity);
		String result = createHttpClientWithHttpParams(createHttpParams(connTimeOut,socTimeOut)).execute(post, responseHandler);
		
		CorePreferences.DEBUG(result);
		return result;
	}

	public String post(String url, List<NameValuePair> params) throws IOException {
		// The form body is encoded in CHARENCODE. An unknown charset name raises
		// UnsupportedEncodingException, which is an IOException.
		return post(url, new UrlEncodedFormEntity(params, CHARENCODE));
	}

	public InputStream postWithStream(String url, HttpEntity requestEntity) throws IOException {
		return getUngzippedStream(postWithHttpEntity(url, requestEntity));
	}

	/**
	 * Like getWithHttpEntity, this leaves the connection leased until the returned entity is
	 * consumed.
	 */
	public HttpEntity postWithHttpEntity(String url, HttpEntity requestEntity) throws IOException {
		CorePreferences.DEBUG(url);

		HttpPost post = new HttpPost(url);
		setDeaultRequestHeader(post);

		post.setEntity(requestEntity);
		HttpResponse response = client.execute(post);

		return response.getEntity();
	}

	public BasicNameValuePair generateGetParameter(String key, String value) {
		return new BasicNameValuePair(key, value);
	}

	/**
	 * Returns the raw content when there is no Content-Encoding header or it has no value. When
	 * the value contains "gzip", it wraps the content in GZIPInputStream, which reads the gzip
	 * header at once and throws IOException if the bytes are not gzip.
	 */
	public InputStream getUngzippedStream(HttpEntity entity) throws IOException {
		InputStream stream = entity.getContent();
		if (stream == null)
			return stream;

		Header header = entity.getContentEncoding();
		if (header == null)
			return stream;

		String contentEncoding = header.getValue();
		if (contentEncoding == null)
			return stream;

		if (contentEncoding.contains("gzip"))
			stream = new GZIPInputStream(stream);

		return stream;
	}
	
	/**
	 * Returns the text between the first "serviceName=" and the next '&', or up to the end of the
	 * string. For example, "a=1&serviceName=CommentHouse&b=2" gives "CommentHouse". It returns ""
	 * when the key is absent.
	 */
	private String getServiceName(String paramString) {
		String serviceName="";
		if(!TextUtils.isEmpty(paramString)&&paramString.indexOf("serviceName=") != -1) {
			int start = paramString.indexOf("serviceName=");
			serviceName = paramString.substring(start);
			if(serviceName.indexOf("&")!=-1) {
				serviceName = serviceName.substring(serviceName.indexOf("=")+1, serviceName.indexOf("&"));
			}else {
				serviceName = serviceName.substring(serviceName.indexOf("=")+1);
			}
			
		}
		return serviceName;
	}

	/**
	 * Searches the full URL: a method= value wins over a serviceName= value, and the fixed default
	 * string is returned when neither is present. For example, "...?method=user.login&x=1" gives
	 * "user.login".
	 */
	private String getMethodParam(String paramString) {
		String method = "uname.getDefault";
		if (paramString.indexOf("method=") != -1) {
			int start = paramString.indexOf("method=");
			method = paramString.substring(start);
			if (method.indexOf("&") != -1) {
				method = method.substring(method.indexOf("=") + 1, method.indexOf("&"));
			} else {
				method = method.substring(method.indexOf("=") + 1);
			}
		} else if (paramString.indexOf("serviceName=") != -1) {
			int start = paramString.indexOf("serviceName=");
			method = paramString.substring(start);
			if (method.indexOf("&") != -1) {
				method = method.substring(method.indexOf("=") + 1, method.indexOf("&"));
			} else {
				method = method.substring(method.indexOf("=") + 1);
			}
		}
		return method;
	}

	/**
	 * Only calls that take more than 500 ms are reported. A null or empty body counts as Fail. For
	 * example, 620 ms with "" is reported as Fail, and 400 ms is not reported at all.
	 */
	private void apiAnalytic(long time, String urlStr, String result) {
		String status = "Success";
		if (TextUtils.isEmpty(result))
			status = "Fail";
		if (time > 500 && !TextUtils.isEmpty(urlStr))
			AnalyticsAgent.onCallAPI(getMethodParam(urlStr), "" + time, status, urlStr);
	}

	private void apiAnalytic(long time, String urlStr, Object result) {
		String status = "Success";
		if (result == null)
			status = "Fail";
		if (time > 500)
			AnalyticsAgent.onCallAPI(getMethodParam(urlStr), "" + time, status);
	}

	private static boolean checkParam(NameValuePair parameter, HttpGet httpget) {

		boolean result = true;
		result = !excludeParams.containsKey(parameter.getName());
		// excludeParams.get is unboxed here, which is only reached for names that contain-check
		// true. Returning false keeps the parameter out of the query whether or not it reaches the
		// header.
		if (!result && excludeParams.get(parameter.getName())) {
			Header header = httpget.getFirstHeader(HOUSE365_HEADER);
			// An excluded parameter with an empty or null value is dropped completely, with
			// nothing added to the header.
			if(StringUtils.isEmpty(parameter.getValue())){
				return result;
			}
			// The header holds "name=value;" pairs, always URL-encoded as UTF-8 whatever charset
			// format was given. For example, uid=7 then phone=123 gives "uid=7;phone=123;". It is
			// removed and added again so the request carries a single header.
			if (header == null) {
				httpget.addHeader(HOUSE365_HEADER, encode(parameter.getName(), "UTF-8") + NAME_VALUE_SEPARATOR + encode(parameter.getValue(), "UTF-8") + QP_SEP_S);
			} else {
				String value = header.getValue() + encode(parameter.getName(), "UTF-8") + NAME_VALUE_SEPARATOR + encode(parameter.getValue(), "UTF-8") + QP_SEP_S;
				httpget.removeHeaders(HOUSE365_HEADER);
				httpget.addHeader(HOUSE365_HEADER, value);
			}
		}
		return result;
	}

	/**
	 * Appends param to the end of any existing header value without adding a separator, so the
	 * caller supplies its own delimiters.
	 */
	private void addHeader(String param, HttpGet httpget) {
		Header header = httpget.getFirstHeader(HOUSE365_HEADER);
		if (header == null) {
			httpget.addHeader(HOUSE365_HEADER, param);
		} else {
			String value = header.getValue() + param;
			httpget.removeHeaders(HOUSE365_HEADER);
			httpget.addHeader(HOUSE365_HEADER, value);
		}

	}

	// ==================URLEncodedUtils 中可用于直接调用的--改造版本 ====================================

	public static String format(final List<? extends NameValuePair> parameters, final String encoding, final HttpGet httpget) {
		// Uses '&' between query pairs, as a URL query string expects.
		return format(parameters, QP_SEP_A, encoding, httpget);
	}

	/**
	 * Works like URLEncodedUtils.format, except that checkParam filters each parameter and may
	 * write to httpget's header. A separator is added only between emitted pairs, so skipped
	 * parameters leave no empty slot. A null value emits the bare name without '='.
	 */
	public static String format(final List<? extends NameValuePair> parameters, final char parameterSeparator, final String encoding, final HttpGet httpget) {
		final StringBuilder result = new StringBuilder();
		for (final NameValuePair parameter : parameters) {

			boolean isParam = checkParam(parameter, httpget);
			if (!isParam)
				continue;
			final String encodedName = encode(parameter.getName(), encoding);
			final String encodedValue = encode(parameter.getValue(), encoding);
			if (result.length() > 0)
				result.append(parameterSeparator);
			result.append(encodedName);
			if (encodedValue != null) {
				result.append(NAME_VALUE_SEPARATOR);
				result.append(encodedValue);
			}
		}
		return result.toString();
	}

	private static final char QP_SEP_A = '&';
	private static final String NAME_VALUE_SEPARATOR = "=";
	/**
	 * Ends every name=value pair written into the custom header.
	 */
	private static final char QP_SEP_S = ';';


	/**
	 * Null content stays null, and format relies on that to emit a bare name. A null charset falls
	 * back to ISO-8859-1. An unsupported charset is rethrown as an unchecked
	 * IllegalArgumentException. URLEncoder encodes a space as '+'.
	 */
	private static String encode(final String content, final String charset) {
		if (content == null) {
			return null;
		}
		try {
			return URLEncoder.encode(content, charset != null ? charset : HTTP.ISO_8859_1);
		} catch (UnsupportedEncodingException problem) {
			throw new IllegalArgumentException(problem);
		}
	}


}
