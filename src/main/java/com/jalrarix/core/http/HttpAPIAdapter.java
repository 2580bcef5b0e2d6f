/*
 * Wraps the inherited get and post calls into typed helpers that return the raw reply text, one
 * bean, or a list of beans built from a JSON reply. Each helper that sends a request first checks
 * connectivity with the stored Context, then runs the request, and for bean results parses the
 * text into a Gson element that ReflectUtil copies into the runtime class of the sample object t.
 * Failures are split by phase: no network, transport, and parsing each raise their own exception
 * type, so callers can tell them apart. Map parameters are turned into NameValuePair lists, and
 * overloads without a flag delegate with urlEncode set to true. Subclasses must supply
 * getAppNewVersion and may override the fixed connection settings at the end.
 */
package com.jalrarix.core.http;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.bean.VersionInfo;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.reflect.ReflectUtil;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.core.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.message.AbstractHttpMessage;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * Abstract only because of getAppNewVersion; the actual transport comes from the inherited get and
 * post methods, which every helper here calls.
 */
public abstract class HttpAPIAdapter extends BaseHttpAPI {

    /**
     * Read only by the DeviceUtil.isNetConnect checks at the start of each request helper.
     */
    private Context      context;
    private static final boolean DEBUG = false;

    public HttpAPIAdapter(Context ctx) {
        this.context = ctx;
    }

    /**
     * Pure pass-through to the base header setup; a subclass that overrides it again loses the
     * base defaults unless it also calls super.
     */
    @Override
	protected void setDeaultRequestHeader(AbstractHttpMessage request) {
		super.setDeaultRequestHeader(request);
	}

	/**
	 * 获取应用最新版本
	 * 
	 * @return
	 */
	public abstract VersionInfo getAppNewVersion();

	
    /**
     *  直接将对象post到服务器
     */
	public <T> T postWithObject(String url,List<NameValuePair> params,T t) throws HtppApiException,NetworkUnavailableException ,HttpParseException{
		 // Connectivity is checked before anything else, so an offline device fails at once with
		 // NetworkUnavailableException and no HTTP call is attempted.
		 if (!DeviceUtil.isNetConnect(context)) {
	            throw new NetworkUnavailableException("Network Unavailable.");
	        }
		 String data = "";
	        // Transport phase: any exception thrown by post is rewrapped as HtppApiException,
	        // which keeps network and server errors apart from parse errors below.
	        try { 
	        	data = post(url,params);	        	
	            output(data);
	        } catch (Exception e) {	
	        	throw new HtppApiException("postWithObject occurs exception", e);
	        } 
		try {
			// Only the runtime class of t is used, so t acts as a type token and is never filled
			// itself; passing an instance of some bean class yields a new instance of that same
			// class. A null t throws inside this try and surfaces as HttpParseException.
			T result=(T) ReflectUtil.copy(t.getClass(), JsonUtil.getJsonElement(data));
			return result;
		} catch (Exception e) {
			// The raw reply is appended to the message, so a malformed body can be inspected from
			// the exception alone.
			throw new HttpParseException("data parese  occurs exception:" + data, e);
		}
	}
	
    /**
     * Same three steps as the NameValuePair overload, but the request body is a multipart entity
     * built by the caller.
     */
    public <T> T postWithObject(String url,MultipartEntity reqEntity,T t) throws HtppApiException,NetworkUnavailableException ,HttpParseException{
    	 if (!DeviceUtil.isNetConnect(context)) {
	            throw new NetworkUnavailableException("Network Unavailable.");
	        }
		 String data = "";
	        try { 
	        	data = post(url,reqEntity);	        	
	            output(data);
	        } catch (Exception e) {	
	        	throw new HtppApiException("postWithObject occurs exception", e);
	        } 
        try {
            T result=(T) ReflectUtil.copy(t.getClass(), JsonUtil.getJsonElement(data));
            return result;
        } catch (Exception e) {
            throw new HttpParseException("data parese  occurs exception:" + data, e);
        }   
    }
    /**
     * Same three steps again, taking a Map of parameters that is converted to NameValuePair pairs
     * inside the transport try.
     */
    public <T> T postWithObject(String url,Map<String,String> params,T t) throws HtppApiException,NetworkUnavailableException ,HttpParseException{
    	 if (!DeviceUtil.isNetConnect(context)) {
	            throw new NetworkUnavailableException("Network Unavailable.");
	        }
    	 String data = "";
	        try {
	        	// Conversion runs inside the try, so a null key or value fails on toString with a
	        	// NullPointerException and is reported as HtppApiException; an empty map sends no
	        	// parameters, and pair order follows the map's iteration order.
	        	List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
	        	Set<Map.Entry<String, String>> entries = params.entrySet();
	        	for (Map.Entry<String, String> entry : entries) {
	        		paramsList.add(new BasicNameValuePair(entry.getKey().toString(),
	        				entry.getValue().toString()));
	        	}
	        	data = post(url,paramsList);	        	
	            output(data);
	        } catch (Exception e) {	
	        	throw new HtppApiException("postWithObject occurs exception", e);
	        } 
        try {
            T result=(T) ReflectUtil.copy(t.getClass(), JsonUtil.getJsonElement(data));
            return result;
        } catch (Exception e) {
            throw new HttpParseException("data parese  occurs exception:" + data, e);
        }   
    }
	/**
	 * 直接将对象post到服务器,服务器返回的是list
	 */
	public <T> List<T> postWithList(String url, List<NameValuePair> params, T t)throws HtppApiException, NetworkUnavailableException, HttpParseException {

		if (!DeviceUtil.isNetConnect(context)) {
			throw new NetworkUnavailableException("Network Unavailable.");
		}
		String data = "";
		try {
			data = post(url, params);
			output(data);
		} catch (Exception e) {
			throw new HtppApiException("getWithList occurs exception", e);
		}
		try {
			List<T> ts = new ArrayList<T>();
			// Each array element is copied separately into t's class, keeping server order; a
			// reply holding three objects gives a three-item list. If the reply is a JSON object
			// instead of an array, Gson's getAsJsonArray throws and the caller gets
			// HttpParseException.
			JsonArray ja = JsonUtil.getJsonElement(data).getAsJsonArray();
			if (ja != null) {
				for (int i = 0; i < ja.size(); i++) {
					T result = (T) ReflectUtil.copy(t.getClass(), ja.get(i));
					ts.add(result);
				}
			}
			return ts;
		} catch (Exception e) {
			throw new HttpParseException("data parese  occurs exception:" + data, e);
		}
	}
	/**
	 * Multipart counterpart of the list helper above, with identical parsing rules.
	 */
	public <T> List<T> postWithList(String url, MultipartEntity reqEntity, T t)throws HtppApiException, NetworkUnavailableException, HttpParseException {

		if (!DeviceUtil.isNetConnect(context)) {
			throw new NetworkUnavailableException("Network Unavailable.");
		}
		String data = "";
		try {
			data = post(url, reqEntity);
			output(data);
		} catch (Exception e) {
			throw new HtppApiException("postWithObject occurs exception", e);
		}
		try {
			List<T> ts = new ArrayList<T>();
			JsonArray ja = JsonUtil.getJsonElement(data).getAsJsonArray();
			if (ja != null) {
				for (int i = 0; i < ja.size(); i++) {
					T result = (T) ReflectUtil.copy(t.getClass(), ja.get(i));
					ts.add(result);
				}
			}
			return ts;
		} catch (Exception e) {
			throw new HttpParseException("data parese  occurs exception:" + data, e);
		}
	}
   

	/**
	 * Returns the reply text without parsing, so only network and transport failures are possible
	 * and no HttpParseException is declared.
	 */
	public String getWithString(String url, Map<String,String> params)throws HtppApiException, NetworkUnavailableException {

		if (!DeviceUtil.isNetConnect(context)) {
			throw new NetworkUnavailableException("Network Unavailable.");
		}
		try {
			List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
			Set<Map.Entry<String, String>> entries = params.entrySet();
			for (Map.Entry<String, String> entry : entries) {
				paramsList.add(new BasicNameValuePair(entry.getKey().toString(),entry.getValue().toString()));
			}
			String data = get(url, paramsList);
			output(data);
			return data;
		} catch (Exception e) {
			throw new HtppApiException("getWithObject occurs exception", e);
		}
	}
	
	/**
	 * 根据url cache 的类型去获取url的数据(不带缓存更新)，返回String
	 * @param url
	 * @param params
	 * @param cacheOptions
	 * @return
	 * @throws HtppApiException
	 * @throws NetworkUnavailableException
	 */
    public String getWithString(String url, Map<String,String> params,int cacheOptions)
            throws HtppApiException, NetworkUnavailableException {
        // cacheOptions is handed unchanged to the base get; how it selects cache behaviour is
        // decided there.
        if (!DeviceUtil.isNetConnect(context)) {
            throw new NetworkUnavailableException("Network Unavailable.");
        }
        try {
            List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
            Set<Map.Entry<String, String>> entries = params.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                paramsList.add(new BasicNameValuePair(entry.getKey().toString(),
                        entry.getValue().toString()));
            }
            String data = get(url, paramsList,cacheOptions);
            output(data);
            return data;
        } catch (Exception e) {
            throw new HtppApiException("getWithObject occurs exception", e);
        }

    }

    /**
     * Defaults urlEncode to true.
     */
    public String getWithString(String url, List<NameValuePair> params)
            throws HtppApiException, NetworkUnavailableException {
        return getWithString(url, params, true);
    }
    /**
     * urlEncode is forwarded unchanged to the base get; the caller's list is sent as is, with no
     * copying or conversion.
     */
    public String getWithString(String url, List<NameValuePair> params,boolean urlEncode)
            throws HtppApiException, NetworkUnavailableException {
        if (!DeviceUtil.isNetConnect(context)) {
            throw new NetworkUnavailableException("Network Unavailable.");
        }
        try {
            String data = get(url, params,urlEncode);
            output(data);
            return data;
        } catch (Exception e) {
            throw new HtppApiException("getWithObject occurs exception", e);
        }

    }
    /**
     * List-parameter variant with a cache option; otherwise identical to the overload above.
     */
    public String getWithString(String url, List<NameValuePair> params,int cacheOptions)
            throws HtppApiException, NetworkUnavailableException {
        if (!DeviceUtil.isNetConnect(context)) {
            throw new NetworkUnavailableException("Network Unavailable.");
        }
        try {
            String data = get(url, params,cacheOptions);
            output(data);
            return data;
        } catch (Exception e) {
            throw new HtppApiException("getWithObject occurs exception", e);
        }

    }
    /**
     * 根据url cache 的类型去获取url的数据(不带缓存更新)，返回T 对象Bean
     * @param url
     * @param params
     * @param t
     * @param cacheOptions
     * @return
     * @throws HtppApiException
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     */
    public <T> T getWithObject(String url, List<NameValuePair> params, T t, int cacheOptions)
            throws HtppApiException, NetworkUnavailableException, HttpParseException {
        if (!DeviceUtil.isNetConnect(context)) {
            throw new NetworkUnavailableException("Network Unavailable.");
        }
        String data = "";
        try {
            data = get(url, params,cacheOptions);
            output(data);
        } catch (Exception e) {
            throw new HtppApiException("getWithObject occurs exception", e);
        }
        try {
            T result = (T) ReflectUtil.copy(t.getClass(), JsonUtil.getJsonElement(data));
            return result;
        } catch (Exception e) {
            // Unlike the post helpers, this path prints the stack trace and leaves the raw reply
            // out of the exception message, so the body cannot be recovered from the exception.
            e.printStackTrace();
            throw new HttpParseException("data parese  occurs exception:" , e);
        }
    }

    public <T> T getWithObject(String url, List<NameValuePair> params, T t)
            throws HtppApiException, NetworkUnavailableException, HttpParseException {
        // Defaults urlEncode to true.
        return getWithObject(url, params, t,true);
    }
    /**
     * 是否需要urlencode
     * @param url
     * @param params
     * @param t
     * @param urlEncode
     * @return
     * @throws HtppApiException
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     */
    public <T> T getWithObject(String url, List<NameValuePair> params, T t,boolean urlEncode)
            throws HtppApiException, NetworkUnavailableException, HttpParseException {
        if (!DeviceUtil.isNetConnect(context)) {
            throw new NetworkUnavailableException("Network Unavailable.");
        }
        String data = "";
        try {
            data = get(url, params,urlEncode);
            output(data);
        } catch (Exception e) {
            throw new HtppApiException("getWithObject occurs exception", e);
        }
        try {
            T result = (T) ReflectUtil.copy(t.getClass(), JsonUtil.getJsonElement(data));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            throw new HttpParseException("data parese  occurs exception:" , e);
        }
    }

    /**
     * This and the two Map overloads below are synchronized on the adapter instance, so calls
     * through them on one adapter run one at a time while the other helpers take no lock; the lock
     * is reentrant, so delegating to the synchronized overload cannot deadlock.
     */
    public synchronized <T> T getWithObject(String url, Map<String,String> params, T t)
            throws HtppApiException, NetworkUnavailableException, HttpParseException {
        return getWithObject(url, params,t, true);
    }
    public synchronized <T> T getWithObject(String url, Map<String,String> params, T t,boolean urlEncode)
            throws HtppApiException, NetworkUnavailableException, HttpParseException {
    	if (!DeviceUtil.isNetConnect(context)) {
    		throw new NetworkUnavailableException("Network Unavailable.");
    	}
    	String data = "";
    	try {
    		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
    		Set<Map.Entry<String, String>> entries = params.entrySet();
    		for (Map.Entry<String, String> entry : entries) {
    			paramsList.add(new BasicNameValuePair(entry.getKey().toString(),
    					entry.getValue().toString()));
    		}
    		data = get(url, paramsList,urlEncode);
            output(data);
        } catch (Exception e) {
            throw new HtppApiException("getWithObject occurs exception", e);
        } 
        try {
            // These Map overloads parse with a new Gson JsonParser rather than JsonUtil; the copy
            // into t's class is the same as elsewhere.
            JsonParser jp = new JsonParser();
            T result=(T) ReflectUtil.copy(t.getClass(), jp.parse(data));
            return result;
        } catch (Exception e) {
            throw new HttpParseException("data parese  occurs exception:" + data, e);
        }
    }
    /**
     * Cache-option counterpart of the Map overload above, sharing its lock, conversion and parse
     * path.
     */
    public synchronized <T> T getWithObject(String url, Map<String,String> params, T t,int cacheOPtion)
            throws HtppApiException, NetworkUnavailableException, HttpParseException {
        if (!DeviceUtil.isNetConnect(context)) {
            throw new NetworkUnavailableException("Network Unavailable.");
        }
        String data = "";
        try {
            List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
            Set<Map.Entry<String, String>> entries = params.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                paramsList.add(new BasicNameValuePair(entry.getKey().toString(),
                        entry.getValue().toString()));
            }
            data = get(url, paramsList,cacheOPtion);
            output(data);
        } catch (Exception e) {
            throw new HtppApiException("getWithObject occurs exception", e);
        } 
        try {
            JsonParser jp = new JsonParser();
            T result=(T) ReflectUtil.copy(t.getClass(), jp.parse(data));
            return result;
        } catch (Exception e) {
            throw new HttpParseException("data parese  occurs exception:" + data, e);
        }
    }


    public <T> List<T> getWithList(String url, List<NameValuePair> params, T t)
            throws HtppApiException, NetworkUnavailableException, HttpParseException {
        // Defaults urlEncode to true.
        return getWithList(url, params, t, true);
    }
    public <T> List<T> getWithList(String url, List<NameValuePair> params, T t,boolean urlEncode)
            throws HtppApiException, NetworkUnavailableException, HttpParseException {
        if (!DeviceUtil.isNetConnect(context)) {
            throw new NetworkUnavailableException("Network Unavailable.");
        }
        String data = "";
        try {
            data = get(url, params,urlEncode);
        } catch (Exception e) {
            throw new HtppApiException("getWithList occurs exception", e);
        }
        try {
            List<T> ts = new ArrayList<T>();
            JsonArray ja = null;
            // Empty reply text is treated as no items: ja stays null and an empty list is returned
            // instead of a parse error. Unlike the other list helpers, empty text is never handed
            // to JsonUtil here.
            if (!StringUtils.isEmpty(data)) {
                ja = JsonUtil.getJsonElement(data).getAsJsonArray();
            }
            if (ja != null) {
                for (int i = 0; i < ja.size(); i++) {
                    T result = (T) ReflectUtil.copy(t.getClass(), ja.get(i));
                    ts.add(result);
                }

            }
            return ts;
        } catch (Exception e) {
            throw new HttpParseException("data parese  occurs exception:" + data, e);
        }

    }
    
    /**
     * 直接将string解析成对象列表
     * @param jsonString
     * @param t
     * @return
     * @throws HttpParseException
     */
    public <T> List<T> getListWithString(String jsonString, T t) throws HttpParseException{
            // Parses a string the caller already holds: no connectivity check and no request, only
            // the same array-to-list copy the list helpers use; a string with two objects gives
            // two beans.
            try {
                JsonArray ja = JsonUtil.getJsonElement(jsonString).getAsJsonArray();
                List<T> ts = new ArrayList<T>();
                if (ja != null) {
                    for (int i = 0; i < ja.size(); i++) {
                        T result = (T) ReflectUtil.copy(t.getClass(), ja.get(i));
                        ts.add(result);
                    }
                }
                return ts;
            } catch (Exception e) {
                throw new HttpParseException("data parese  occurs exception:" + jsonString, e);
            }
    }

	/**
	 * Map version of the list helper; converts the map as the other Map overloads do, then follows
	 * the same array parsing.
	 */
	public <T> List<T> getWithList(String url, Map<String,String> params, T t,boolean urlEncode)
			throws HtppApiException, NetworkUnavailableException, HttpParseException {
		if (!DeviceUtil.isNetConnect(context)) {
			throw new NetworkUnavailableException("Network Unavailable.");
		}
		String data = "";
		try {
			List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
			Set<Map.Entry<String, String>> entries = params.entrySet();
			for (Map.Entry<String, String> entry : entries) {
				paramsList.add(new BasicNameValuePair(entry.getKey().toString(),
						entry.getValue().toString()));
			}
			
			data = get(url, paramsList,urlEncode);
			output(data);
		} catch (Exception e) {
			throw new HtppApiException("getWithList occurs exception", e);
		}
		try {
			List<T> ts = new ArrayList<T>();
			JsonArray ja = JsonUtil.getJsonElement(data).getAsJsonArray();
			if (ja != null) {
				for (int i = 0; i < ja.size(); i++) {
					T result = (T) ReflectUtil.copy(t.getClass(), ja.get(i));
					ts.add(result);
				}
			}
			return ts;
		} catch (Exception e) {
			throw new HttpParseException("data parese  occurs exception:"
					+ data, e);
		}
	}
	
    public <T> List<T> getWithList(String url, Map<String,String> params, T t)
            throws HtppApiException, HttpParseException, NetworkUnavailableException {
        // Defaults urlEncode to true.
        return getWithList(url, params, t, true);
    }

    private void output(String data) {
    }

    @Override
    public int setConnectTimeOut() {
        // Fixed value handed to the base class for its connect timeout; override in a subclass to
        // change it.
        return 10000;
    }

    @Override
    public boolean setUSEGIZP() {
        // Fixed at true for every instance; a subclass overrides it to report a different setting
        // to the base class.
        return true;
    }

    @Override
    public String setCharEncode() {
        // HTTP.UTF_8 is HttpCore's constant for the UTF-8 charset name.
        return HTTP.UTF_8;
    }
    public void setEncode(String encode){
        // Writes the inherited CHARENCODE field directly, independent of what setCharEncode
        // returns.
        CHARENCODE= encode;
    }

    /**
     * 默认端口80
     */
    @Override
    public int setHttpPort() {
        // 80 is the standard port for plain HTTP, so URLs without an explicit port keep working.
        return 80;
    }

    /**
     * 默认端口443
     */
    @Override
    public int setHttpsPort() {
        // 443 is the standard port for HTTPS.
        return 443;
    }
}
