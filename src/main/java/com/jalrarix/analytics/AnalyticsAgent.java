/*
 * Turns app lifecycle callbacks and user actions into analytics event objects and passes each one
 * to the handler returned by AnalyticsThread.getHandler. Two static fields are shared by every
 * call. appContext is the last context given to a session or app-start call, and it decides which
 * getHandler overload is used. mMap maps a short class name, or the last dot-separated part of a
 * page id, to a gaWebsiteid value that is written into the events. Page and fragment resume calls
 * start a progress event keyed by the component's hashCode, and the matching pause call ends it by
 * that same hashCode. So setMap should run before the resume and click calls for their lookups to
 * find anything.
 */
package com.jalrarix.analytics;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.jalrarix.analytics.pojo.CustomEvent;
import com.jalrarix.analytics.pojo.Event;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.analytics.pojo.ProgressEvent;
import com.jalrarix.analytics.pojo.Session;
import com.jalrarix.analytics.pojo.SubPageEvent;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import proguard.annotation.Keep;
import proguard.annotation.KeepPublicClassMembers;

/**
 * ProGuard is told to keep this class and its public static entry points under their names, so
 * host apps can call them after shrinking.
 */
@Keep
@KeepPublicClassMembers
public class AnalyticsAgent {

    private static final boolean DEBUG = false;
    private static final String TAG = AnalyticsAgent.class.getSimpleName();
    /**
     * Stays null until onSessionStart, onSessionUpdate, onSessionPost or onAppStart runs. Until
     * then every dispatch falls back to the no-argument getHandler().
     */
    private static Context appContext;
    /**
     * When this is null or empty, every lookup below is skipped and the page id stays empty. A
     * non-empty map can still return null for a missing key.
     */
    private static Map<String,String> mMap;

    /**
     * Stores the caller's map reference itself, so later changes the caller makes to that map are
     * seen by every lookup.
     */
    public static void setMap(Map<String, String> map) {
        mMap = map;
    }

    /**
     * The context is recorded before dispatch, so later event calls use the context-taking handler
     * as well.
     */
    public static void onSessionStart(Context context, Session session) {
        appContext = context;
        AnalyticsThread.getHandler(context).sendSessionStart(session);
    }

    public static void onSessionUpdate(Context context, Session session) {
        appContext = context;
        AnalyticsThread.getHandler(context).sendSessionUpdate(session);
    }

    public static void onSessionPost(Context context) {
        appContext = context;
        // Sends message code 6 with no payload. What it triggers is decided by the handler, not
        // here.
        AnalyticsThread.getHandler(context).sendEmptyMessage(6);
    }

    public static void onAppStart(Context context) {
        appContext = context;
        // appContext is set first, so the "start" event is sent through the handler obtained with
        // this context.
        onEvent(new CustomEvent("start"));
    }

    public static PageEvent onActivityResume(Activity activity) {
        // Same as the three-argument form, with no page name and page type 0.
        return onActivityResume(activity, null, 0);
    }

    public static PageEvent onActivityResume(Activity activity, int ptype) {
        return onActivityResume(activity, null, ptype);
    }

    /**
     * The gaWebsiteid is looked up by the activity's simple class name, for example
     * "DetailActivity". The result is stored as a one-key JSON string under "content".
     */
    public static PageEvent onActivityResume(Activity activity, String pname, int ptype) {
        String gaWebsiteId = "";
        if(mMap!=null && mMap.size() > 0) {
            gaWebsiteId = mMap.get(activity.getClass().getSimpleName());

        }

        JSONObject jObject = new JSONObject();
        try {
            // If the lookup returned null, org.json's put removes the key, so content becomes
            // "{}". onEventStart then sees an empty gaWebsiteid and retries the lookup from the
            // page name.
            jObject.put("gaWebsiteid", gaWebsiteId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The activity's hashCode is the id here, and onActivityPause passes the same hashCode to
        // end this event.
        PageEvent pageEvent = new PageEvent(activity.hashCode(), activity.getClass().getName(), pname, ptype);
        pageEvent.put("content",jObject.toString());
        // onEventStart may rewrite "content" before the event is dispatched, so the returned
        // PageEvent reflects that rewrite.
        onEventStart(pageEvent);
        return pageEvent;
    }

    /**
     * This changes the caller's extendMap: its "content" entry is replaced by JSON that includes
     * gaWebsiteid, and every other entry is then copied into the PageEvent.
     */
    public static PageEvent onActivityResume(Activity activity, Map extendMap) {
        String gaWebsiteId = "";
        if(mMap!=null && mMap.size() > 0) {
            gaWebsiteId = mMap.get(activity.getClass().getSimpleName());
        }

        PageEvent pageEvent = new PageEvent(activity.hashCode(), activity.getClass().getName());
        if (null != extendMap && extendMap.size() > 0) {
            // A "content" value is expected to be a String holding a JSON object, for example
            // "{\"a\":1}", which becomes "{\"a\":1,\"gaWebsiteid\":\"x\"}".
            String content = (String)extendMap.get("content");
            if(!TextUtils.isEmpty(content)){
                try {
                    // If the content is not valid JSON, the exception is caught, the map keeps its
                    // original content, and that text is copied to the event unchanged.
                    JSONObject jsonObject = new JSONObject(content);
                    jsonObject.put("gaWebsiteid", gaWebsiteId);
                    extendMap.put("content",jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                JSONObject jObject = new JSONObject();
                try {
                    jObject.put("gaWebsiteid", gaWebsiteId);
                    extendMap.put("content",jObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Entries with a null key or a null value are skipped. All others are stored as
            // String.valueOf text, so non-string values arrive in their toString form.
            Set<?> entrys = extendMap.entrySet();
            for (Object o : entrys) {
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) o;
                Object key = entry.getKey();
                Object val = entry.getValue();
                if (key != null && val != null) {
                    pageEvent.put(String.valueOf(key),
                            String.valueOf(val));
                }
            }
        } else {
            // With no extension map, the event's content holds only gaWebsiteid, or "{}" when the
            // lookup gave null.
            JSONObject jObject = new JSONObject();
            try {
                jObject.put("gaWebsiteid", gaWebsiteId);
                pageEvent.put("content",jObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        onEventStart(pageEvent);
        return pageEvent;
    }

    public static void onActivityPause(Activity activity) {
        // Ends the progress event by the same hashCode that onActivityResume used as the PageEvent
        // id. A different Activity instance will not match.
        onEventEnd(activity.hashCode());
    }

    /**
     * Builds a SubPageEvent with the fragment's hashCode and class name, the hosting activity's
     * hashCode, no page name and type 0. The lookup uses the fragment's simple class name.
     */
    public static PageEvent onFragmentResume(Fragment fragment) {
        String gaWebsiteId = "";
        if(mMap!=null && mMap.size() > 0) {
            gaWebsiteId = mMap.get(fragment.getClass().getSimpleName());
        }
        // getActivity() is read here, so this call belongs to the period when the fragment is
        // attached to an activity.
        SubPageEvent subPageEvent = new SubPageEvent(fragment.hashCode(),
                fragment.getClass().getName(), fragment.getActivity()
                .hashCode(), null, 0);
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("gaWebsiteid", gaWebsiteId);
            subPageEvent.put("content",jObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onEventStart(subPageEvent);
        return subPageEvent;
    }

    /**
     * Same as the one-argument form, but the caller supplies the page name and page type.
     */
    public static PageEvent onFragmentResume(Fragment fragment, String pname,
                                             int ptype) {
        String gaWebsiteId = "";
        if(mMap!=null && mMap.size() > 0) {
            gaWebsiteId = mMap.get(fragment.getClass().getSimpleName());
        }

        JSONObject jObject = new JSONObject();
        try {
            jObject.put("gaWebsiteid", gaWebsiteId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SubPageEvent subPageEvent = new SubPageEvent(fragment.hashCode(),
                fragment.getClass().getName(), fragment.getActivity()
                .hashCode(), pname, ptype);
        subPageEvent.put("content",jObject.toString());
        onEventStart(subPageEvent);
        return subPageEvent;
    }

    /**
     * The type is appended to the class name with an underscore. For example,
     * "com.app.ListFragment" with type "rent" becomes "com.app.ListFragment_rent". The mMap lookup
     * still uses the plain simple name "ListFragment".
     */
    public static PageEvent onFragmentResume(Fragment fragment, String type, String pname,
                                             int ptype) {
        String gaWebsiteId = "";
        if(mMap!=null && mMap.size() > 0) {
            gaWebsiteId = mMap.get(fragment.getClass().getSimpleName());
        }

        JSONObject jObject = new JSONObject();
        try {
            jObject.put("gaWebsiteid", gaWebsiteId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SubPageEvent subPageEvent = new SubPageEvent(fragment.hashCode(),
                fragment.getClass().getName() + "_" + type, fragment.getActivity()
                .hashCode(), pname, ptype);
        subPageEvent.put("content",jObject.toString());
        onEventStart(subPageEvent);
        return subPageEvent;
    }

    /**
     * Unlike the other fragment overloads, this builds a plain PageEvent, so no hosting-activity
     * hashCode is recorded. It also replaces the caller's extendMap "content" the same way as the
     * Activity Map overload.
     */
    public static PageEvent onFragmentResume(Fragment fragment, Map extendMap) {
        String gaWebsiteId = "";
        if(mMap!=null && mMap.size() > 0) {
            gaWebsiteId = mMap.get(fragment.getClass().getSimpleName());
        }

        PageEvent pageEvent = new PageEvent(fragment.hashCode(), fragment.getClass().getName());
        if (null != extendMap && extendMap.size() > 0) {
            // Same string cast and JSON merge rules as the Activity Map overload: valid JSON gains
            // gaWebsiteid, and invalid JSON is copied unchanged.
            String content = (String)extendMap.get("content");
            if(!TextUtils.isEmpty(content)){
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    jsonObject.put("gaWebsiteid", gaWebsiteId);
                    extendMap.put("content",jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                JSONObject jObject = new JSONObject();
                try {
                    jObject.put("gaWebsiteid", gaWebsiteId);
                    extendMap.put("content",jObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Null keys or values are dropped, and every other entry becomes a string field on the
            // page event.
            Set<?> entrys = extendMap.entrySet();
            for (Object o : entrys) {
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) o;
                Object key = entry.getKey();
                Object val = entry.getValue();
                if (key != null && val != null) {
                    pageEvent.put(String.valueOf(key),
                            String.valueOf(val));
                }
            }
        } else {
            JSONObject jObject = new JSONObject();
            try {
                jObject.put("gaWebsiteid", gaWebsiteId);
                pageEvent.put("content",jObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        onEventStart(pageEvent);
        return pageEvent;
    }

    @TargetApi(11)
    public static PageEvent onFragmentResume(android.app.Fragment fragment) {
        String gaWebsiteId = "";
        if(mMap!=null && mMap.size() > 0) {
            gaWebsiteId = mMap.get(fragment.getClass().getSimpleName());
        }
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("gaWebsiteid", gaWebsiteId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SubPageEvent subPageEvent = new SubPageEvent(fragment.hashCode(),
                fragment.getClass().getName(), fragment.getActivity()
                .hashCode());
        subPageEvent.put("content",jObject.toString());
        onEventStart(subPageEvent);
        return subPageEvent;
    }

    /**
     * Ends the event started by onFragmentResume for this same fragment instance, matched by
     * hashCode.
     */
    public static void onFragmentPause(Fragment fragment) {
        onEventEnd(fragment.hashCode());
    }

    @TargetApi(11)
    public static void onFragmentPause(android.app.Fragment fragment) {
        onEventEnd(fragment.hashCode());
    }

    /**
     * A click is recorded as a bare Event keyed by the view's hashCode, with no page id or extra
     * fields.
     */
    public static void onViewClick(View view) {
        onEvent(new Event(view.hashCode()));
    }

    /**
     * Every one-shot event goes through here. The context-taking getHandler is used only once
     * appContext has been set by a session or app-start call.
     */
    public static void onEvent(Event event) {
        if (appContext != null) {
            AnalyticsThread.getHandler(appContext).sendEvent(event);
        } else {
            AnalyticsThread.getHandler().sendEvent(event);
        }
    }

    /**
     * For PageEvent and its subclasses, this makes sure "content" carries a gaWebsiteid before
     * dispatch. Other ProgressEvents are sent unchanged.
     */
    public static void onEventStart(ProgressEvent event) {
        // for pageEvent
        if (event instanceof PageEvent) {
            PageEvent pageEvent = (PageEvent) event;
            String jsonStr = pageEvent.get("content");
            // No content yet: a fresh JSON object is built, with the id derived from the page
            // name.
            if(TextUtils.isEmpty(jsonStr)) {
                JSONObject jsonObject = new JSONObject();
                String gaWebsiteId = getGaWebsiteid(pageEvent);
                try {
                    jsonObject.put("gaWebsiteid", gaWebsiteId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pageEvent.put("content",jsonObject.toString());

            }

            else {
                try {
                    // Existing content is parsed, and gaWebsiteid is filled in only when it is
                    // missing or empty. If the content is not JSON, the exception is caught and
                    // the event is sent with its content as it was.
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    String gaid = jsonObject.optString("gaWebsiteid");
                    if(TextUtils.isEmpty(gaid)){
                        // If the name-based lookup also finds nothing, put with null removes the
                        // key, so content is rewritten without a gaWebsiteid.
                        jsonObject.put("gaWebsiteid",getGaWebsiteid(pageEvent));
                        pageEvent.put("content",jsonObject.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Dispatch happens whether or not the JSON work above succeeded.
        if (appContext != null) {
            AnalyticsThread.getHandler(appContext).sendEventStart(event);
        } else {
            AnalyticsThread.getHandler().sendEventStart(event);
        }
    }

    /**
     * Returns the mMap value for the last dot-separated part of the page name. For example,
     * "com.app.ui.DetailActivity" looks up "DetailActivity". A name without a dot, or a null or
     * empty map, gives "". A key missing from the map gives null.
     */
    private static String getGaWebsiteid(PageEvent pageEvent) {
        String pageName = "";
        String gaWebsiteId = "";
        if(TextUtils.isEmpty(gaWebsiteId)) {
            pageName = pageEvent.getmPageName();
            if(!TextUtils.isEmpty(pageName) && pageName.contains(".")) {
                // split takes a regex, so the dot is escaped. An unescaped "." would match every
                // character and leave an empty array.
                String[] split = pageName.split("\\.");
                if(null != mMap && mMap.size() > 0) {
                    gaWebsiteId = mMap.get(split[split.length - 1]);
                }
            }
        }
        return gaWebsiteId;
    }

    /**
     * Progress updates go through the same handler choice as the other dispatch methods.
     */
    public static void onEventProgress(ProgressEvent.Progress progress) {
        if (appContext != null) {
            AnalyticsThread.getHandler(appContext).sendEventProgress(progress);
        } else {
            AnalyticsThread.getHandler().sendEventProgress(progress);
        }
    }

    public static void onEventEnd(ProgressEvent event) {
        // Ends by the event's uuid, which lets callers end an event from the object returned by a
        // resume call.
        onEventEnd(event.getUuid());
    }

    public static void onEventEnd(long event) {
        if (appContext != null) {
            AnalyticsThread.getHandler(appContext).sendEventEnd(event);
        } else {
            AnalyticsThread.getHandler().sendEventEnd(event);
        }
    }

    /**
     * Records a "click" with pageId and objectId, using "" for null. gaWebsiteid is added only
     * when mMap is non-empty and pageId contains a dot. For example, "com.app.HomeActivity" looks
     * up "HomeActivity", and a null result is written as "".
     */
    public static void onCustomClick(String pageId, String eventName,
                                     String eventObj) {
        CustomEvent event = new CustomEvent("click");
        event.put("pageId", pageId == null ? "" : pageId);
        event.put("objectId", eventName == null ? "" : eventName);
        if(null != mMap && mMap.size() > 0 && !TextUtils.isEmpty(pageId) && pageId.contains(".")){
            String[] split = pageId.split("\\.");
            // split of a string that contains a dot plus other characters gives at least one
            // element, so the last index is valid.
            if(null != split && split.length > 0){
                String gaWebsiteId = mMap.get(split[split.length - 1]);
                event.put("gaWebsiteid", TextUtils.isEmpty(gaWebsiteId)?"":gaWebsiteId);
            }
        }
        // eventObj is left out entirely when it is null or empty, rather than written as "".
        if (!TextUtils.isEmpty(eventObj)){
            event.put("eventObj", eventObj);
        }
        onEvent(event);

    }

    /**
     * Same fixed fields as onCustomClick. The extendMap entries are then put after them, skipping
     * any null key or value.
     */
    public static void onCustomClickMap(String pageId, String objectId,
                                        Map extendMap) {
        CustomEvent event = new CustomEvent("click");
        event.put("pageId", pageId == null ? "" : pageId);
        event.put("objectId", objectId == null ? "" : objectId);

        if(null != mMap && mMap.size() > 0 && !TextUtils.isEmpty(pageId) && pageId.contains(".")){
            String[] split = pageId.split("\\.");
            if(null != split && split.length > 0){
                String gaWebsiteId = mMap.get(split[split.length - 1]);
                event.put("gaWebsiteid", TextUtils.isEmpty(gaWebsiteId)?"":gaWebsiteId);
            }
        }

        if (null != extendMap && extendMap.size() > 0) {
            Set<?> entrys = extendMap.entrySet();
            for (Object o  : entrys) {
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) o;
                Object key = entry.getKey();
                Object val = entry.getValue();
                if (key != null && val != null) {
                    event.put(String.valueOf(key), String.valueOf(val));
                }
            }
        }
        onEvent(event);
    }

    /**
     * The whole JSON object is stored under "content". JSONObject.toString gives at least "{}", so
     * any non-null object produces a content field.
     */
    public static void onCustomClickJson(String pageId, String objectId,
                                         JSONObject extendJson) {
        CustomEvent event = new CustomEvent("click");
        event.put("pageId", pageId == null ? "" : pageId);
        event.put("objectId", objectId == null ? "" : objectId);

        if(null != mMap && mMap.size() > 0 && !TextUtils.isEmpty(pageId) && pageId.contains(".")){
            String[] split = pageId.split("\\.");
            if(null != split && split.length > 0){
                String gaWebsiteId = mMap.get(split[split.length - 1]);
                event.put("gaWebsiteid", TextUtils.isEmpty(gaWebsiteId)?"":gaWebsiteId);
            }
        }

        if (null != extendJson && !TextUtils.isEmpty(extendJson.toString())) {
                event.put("content", extendJson.toString());
        }
        onEvent(event);
    }

    /**
     * 带contextId的点击采集
     * @param pageId
     * @param eventName
     * @param eventObj
     * @param mPageId
     */
    public static void onCustomClick(String pageId, String eventName,
                                     String eventObj, String mPageId) {
        // Same as the three-argument onCustomClick, plus a contextId field that is added only when
        // mPageId is non-empty.
        CustomEvent event = new CustomEvent("click");
        event.put("pageId", pageId == null ? "" : pageId);
        event.put("objectId", eventName == null ? "" : eventName);
        if(null != mMap && mMap.size() > 0 && !TextUtils.isEmpty(pageId) && pageId.contains(".")){
            String[] split = pageId.split("\\.");
            if(null != split && split.length > 0){
                String gaWebsiteId = mMap.get(split[split.length - 1]);
                event.put("gaWebsiteid", TextUtils.isEmpty(gaWebsiteId)?"":gaWebsiteId);
            }
        }
        if (!TextUtils.isEmpty(eventObj)){
            event.put("eventObj", eventObj);
        }
        if (!TextUtils.isEmpty(mPageId)) {
            event.put("contextId", mPageId);
        }
        onEvent(event);
    }

    /**
     * Null arguments become the placeholder strings "reqType", "reqBody" and "resp", while the
     * four-argument overload uses "". No gaWebsiteid lookup is done for API events.
     */
    public static void onCallAPI(String requestType, String requestBody,
                                 String response) {
        CustomEvent event = new CustomEvent("api");
        event.put("requestType", requestType == null ? "reqType" : requestType);
        event.put("requestBody", requestBody == null ? "reqBody" : requestBody);
        event.put("response", response == null ? "resp" : response);

        onEvent(event);
    }


    /**
     * Records an API call like the three-argument overload, plus the search keyword. Null
     * arguments become "" here.
     */
    public static void onCallAPI(String requestType, String requestBody,
                                 String response, String searchKey) {
        CustomEvent event = new CustomEvent("api");
        event.put("requestType", requestType == null ? "" : requestType);
        event.put("requestBody", requestBody == null ? "" : requestBody);
        event.put("response", response == null ? "" : response);
        //搜索关键字
        event.put("searchKey",searchKey == null ? "" : searchKey);

        onEvent(event);
    }

    /**
     * The response field is filled with the literal text "response".
     */
    public static void onCallAPI(String requestType, String requestBody) {
        onCallAPI(requestType, requestBody, "response");
    }

    /**
     * 采集用户点广告的动作
     *
     * @param pageId (当前页面)
     * @param adId   (广告位ID)
     * @param adDesc (房源广告描述)
     */
    public static void onADClick(String pageId, String adId, String adDesc, String mPageId) {

        // Records an "adclick" with the page, the ad slot id and its description, each defaulting
        // to "" when null. gaWebsiteid is taken from pageId, and contextId comes from mPageId only
        // when it is non-empty.
        CustomEvent event = new CustomEvent("adclick");
        event.put("pageId", pageId == null ? "" : pageId);
        event.put("adId", adId == null ? "" : adId);
        event.put("adDesc", adDesc == null ? "" : adDesc);
        if(null != mMap && mMap.size() > 0 && !TextUtils.isEmpty(pageId) && pageId.contains(".")){
            String[] split = pageId.split("\\.");
            if(null != split && split.length > 0){
                String gaWebsiteId = mMap.get(split[split.length - 1]);
                event.put("gaWebsiteid", TextUtils.isEmpty(gaWebsiteId)?"":gaWebsiteId);
            }
        }
        if (!TextUtils.isEmpty(mPageId)) {
            event.put("contextId", mPageId);
        }
        onEvent(event);
    }

    /**
     * 用户在主动提交表单时调用的函数，用于表达用户主动提交了某些信息/
     *
     * @param pageId              (当前页面)
     * @param huoDongBianHao      (活动编号)
     * @param registrationContent (报名内容)
     */
    public static void onReport(String pageId, String huoDongBianHao, String registrationContent) {
        // Passes a null contextId, so the event carries no contextId field.
        onReport(pageId, huoDongBianHao, registrationContent, null);
    }

    /**
     * 用户在主动提交表单时调用的函数，用于表达用户主动提交了某些信息/
     *
     * @param pageId              (当前页面)
     * @param huoDongBianHao      (活动编号)
     * @param registrationContent (报名内容)
     * @param contextId           (上下文页面)
     */
    public static void onReport(String pageId, String huoDongBianHao, String registrationContent, String contextId) {

        // Records a "sign" event. objectId repeats huoDongBianHao, which is also written into the
        // JSON content below.
        CustomEvent customEvent = new CustomEvent("sign");
        customEvent.put("pageId", pageId == null ? "" : pageId);
        customEvent.put("objectId", huoDongBianHao == null ? "" : huoDongBianHao);
        if (null != mMap && mMap.size() > 0 && !TextUtils.isEmpty(pageId) && pageId.contains(".")) {
            String[] split = pageId.split("\\.");
            if (null != split && split.length > 0) {
                String gaWebsiteId = mMap.get(split[split.length - 1]);
                customEvent.put("gaWebsiteid", TextUtils.isEmpty(gaWebsiteId) ? "" : gaWebsiteId);
            }
        }
        if (!TextUtils.isEmpty(contextId)) {
            customEvent.put("contextId", contextId);
        }
        // Each content key is added only when its value is non-empty. With both values empty,
        // toString is "{}", which still passes the check below. Only an exception leaves content
        // out.
        JSONObject jObject = null;
        try {
            jObject = new JSONObject();
            if (!TextUtils.isEmpty(huoDongBianHao)) {
                jObject.put("huoDongBianHao", huoDongBianHao);
            }
            if (!TextUtils.isEmpty(registrationContent)) {
                jObject.put("baoMingNeiRong", registrationContent);
            }
        } catch (Exception e) {
            jObject = null;
        }
        if (null != jObject && !TextUtils.isEmpty(jObject.toString())) {
            customEvent.put("content", jObject.toString());
        }
        onEvent(customEvent);
    }

    /**
     * 用户在主动提交表单时调用的函数，用于表达用户主动提交了某些信息/
     *
     * @param pageId              (当前页面)
     * @param huoDongBianHao      (活动编号)
     * @param registrationContent (报名内容)
     * @param registrationResult  (报名结果)
     */
    public static void onReportResult(String pageId, String huoDongBianHao, String registrationContent, String registrationResult) {
        // Passes a null contextId to the five-argument form.
        onReportResult(pageId, huoDongBianHao, registrationContent, null, registrationResult);
    }

    /**
     * 用户在主动提交表单时调用的函数，用于表达用户主动提交了某些信息/
     *
     * @param pageId              (当前页面)
     * @param huoDongBianHao      (活动编号)
     * @param registrationContent (报名内容)
     * @param contextId           (上下文页面)
     * @param registrationResult  (报名结果)
     */
    public static void onReportResult(String pageId, String huoDongBianHao, String registrationContent, String contextId, String registrationResult) {
        // Same as the four-argument onReport, with the registration result added under
        // "baoMingJieGuo" when it is non-empty.
        CustomEvent customEvent = new CustomEvent("sign");
        customEvent.put("pageId", pageId == null ? "" : pageId);
        customEvent.put("objectId", huoDongBianHao == null ? "" : huoDongBianHao);
        if (null != mMap && mMap.size() > 0 && !TextUtils.isEmpty(pageId) && pageId.contains(".")) {
            String[] split = pageId.split("\\.");
            if (null != split && split.length > 0) {
                String gaWebsiteId = mMap.get(split[split.length - 1]);
                customEvent.put("gaWebsiteid", TextUtils.isEmpty(gaWebsiteId) ? "" : gaWebsiteId);
            }
        }
        if (!TextUtils.isEmpty(contextId)) {
            customEvent.put("contextId", contextId);
        }
        // Builds the content JSON the same way as in onReport, so at least "{}" is stored unless
        // an exception occurs.
        JSONObject jObject = null;
        try {
            jObject = new JSONObject();
            if (!TextUtils.isEmpty(huoDongBianHao)) {
                jObject.put("huoDongBianHao", huoDongBianHao);
            }
            if (!TextUtils.isEmpty(registrationContent)) {
                jObject.put("baoMingNeiRong", registrationContent);
            }
            if (!TextUtils.isEmpty(registrationResult)) {
                jObject.put("baoMingJieGuo", registrationResult);
            }
        } catch (Exception e) {
            jObject = null;
        }
        if (null != jObject && !TextUtils.isEmpty(jObject.toString())) {
            customEvent.put("content", jObject.toString());
        }
        onEvent(customEvent);

    }

    /**
     * 统计拨打电话
     *
     * @param pageId   (当前页面)
     * @param telNo    (拨打的电话号码)
     */
    public static void onCallPhone(String pageId, String telNo, String mPageId) {
        // Records a "call" with pageId and telNo, defaulting to "". contextId is added only when
        // mPageId is non-empty.
        CustomEvent event = new CustomEvent("call");
        event.put("pageId", pageId == null ? "" : pageId);
        event.put("telNo", telNo == null ? "" : telNo);
        if(null != mMap && mMap.size() > 0 && !TextUtils.isEmpty(pageId) && pageId.contains(".")){
            String[] split = pageId.split("\\.");
            if(null != split && split.length > 0){
                String gaWebsiteId = mMap.get(split[split.length - 1]);
                event.put("gaWebsiteid", TextUtils.isEmpty(gaWebsiteId)?"":gaWebsiteId);
            }
        }
        if (!TextUtils.isEmpty(mPageId)){
            event.put("contextId", mPageId);
        }
        onEvent(event);
    }


    /**
     * 统计用户的分享动作
     *
     * @param codeChannel           分享渠道编号
     * @param contextId             当前页pageid
     * @param pageId                分享的目标页面
     * @param extendMap                扩展内容
     */
    public static void onShare(String codeChannel, String contextId, String pageId,
                               Map extendMap) {
        // Unlike the click methods, each field is added only when it is non-empty, so missing
        // values are absent instead of "".
        CustomEvent event = new CustomEvent("share");
        if (!TextUtils.isEmpty(codeChannel)) {
            event.put("codeChannel", codeChannel);
        }
        if (!TextUtils.isEmpty(contextId)) {
            event.put("contextId", contextId);
        }
        if (!TextUtils.isEmpty(pageId)) {
            event.put("pageId", pageId);
        }


        // The gaWebsiteid comes from the target pageId, not from contextId.
        if(null != mMap && mMap.size() > 0 && !TextUtils.isEmpty(pageId) && pageId.contains(".")){
            String[] split = pageId.split("\\.");
            if(null != split && split.length > 0){
                String gaWebsiteId = mMap.get(split[split.length - 1]);
                event.put("gaWebsiteid", TextUtils.isEmpty(gaWebsiteId)?"":gaWebsiteId);
            }
        }

        // Extra entries are copied last, and entries with a null key or value are dropped.
        if (null != extendMap && extendMap.size() > 0) {
            Set<?> entrys = extendMap.entrySet();
            for (Object o  : entrys) {
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) o;
                Object key = entry.getKey();
                Object val = entry.getValue();
                if (key != null && val != null) {
                    event.put(String.valueOf(key), String.valueOf(val));
                }
            }
        }
        onEvent(event);
    }

    /**
     * 扫描二维点击量统计
     *
     * @param targetPageId 分享的目标页面
     * @param codeChannel  分享渠道编号
     * @param erWeiMaURL   二维码跳转的URL
     * @param mPageId      当前页面PageId
     */
    public static void onQrcode(String targetPageId, String codeChannel,
                                String erWeiMaURL, String mPageId) {
        // The event name is the literal "qrode". The gaWebsiteid lookup uses targetPageId.
        CustomEvent event = new CustomEvent("qrode");
        if (!TextUtils.isEmpty(targetPageId)) {
            event.put("targetPageId", targetPageId);
        }
        if (!TextUtils.isEmpty(codeChannel)) {
            event.put("codeChannel", codeChannel);
        }
        if (!TextUtils.isEmpty(mPageId)) {
            event.put("contextId", mPageId);
        }

        if(null != mMap && mMap.size() > 0 && !TextUtils.isEmpty(targetPageId) && targetPageId.contains(".")){
            String[] split = targetPageId.split("\\.");
            if(null != split && split.length > 0){
                String gaWebsiteId = mMap.get(split[split.length - 1]);
                event.put("gaWebsiteid", TextUtils.isEmpty(gaWebsiteId)?"":gaWebsiteId);
            }
        }

        // The QR target URL goes into the JSON content. When the URL is empty, content is "{}".
        JSONObject jObject = null;
        try {
            jObject = new JSONObject();
            if (!TextUtils.isEmpty(erWeiMaURL)) {
                jObject.put("erWeiMaURL", erWeiMaURL);
            }
        } catch (Exception e) {
            jObject = null;
        }
        if (null != jObject && !TextUtils.isEmpty(jObject.toString())) {
            event.put("content", jObject.toString());
        }
        onEvent(event);
    }

    /**
     * 统计用户的搜索行为
     *
     * @param searchKey 搜索关键字
     * @param searchType 搜索类型
     * @param response 搜索响应
     */
    public static void onSearch(String searchKey, String searchType, String response) {
        // Search events carry no page id, so no gaWebsiteid lookup is done. Each field defaults to
        // "".
        CustomEvent event = new CustomEvent("search");
        event.put("searchKey", searchKey == null ? "" : searchKey);
        event.put("searchType", searchType == null ? "" : searchType);
        event.put("response", response == null ? "" : response);

        onEvent(event);
    }

    /**
     * 统计用户的登录行为
     * @param accountName
     * @param loginType 登录类型
     */
    public static void onLogin(String accountName, String loginType) {
        // loginType itself becomes the event name, so different login types produce differently
        // named events.
        CustomEvent event = new CustomEvent(loginType);
        event.put("accountName", accountName == null ? "" : accountName);
        onEvent(event);
    }

    /** 统计发消息量
     * @param pageId 用户当前所在页面
     * @param friendId 发送给的用户的Id
     */
    public static void onIm(String pageId, String friendId) {
        // Passes a null contextId, so no contextId field is added.
        onIm(pageId, friendId, null);
    }



    /** 统计发消息量
     * @param pageId 用户当前所在页面
     * @param friendId 发送给的用户的Id
     * @param contextId 上下文页面
     */
    public static void onIm(String pageId, String friendId, String contextId) {
        CustomEvent customEvent = new CustomEvent("im");
        customEvent.put("pageId",pageId == null?"":pageId);
        customEvent.put("friendId",friendId == null?"":friendId);
        if(null != mMap && mMap.size() > 0 && !TextUtils.isEmpty(pageId) && pageId.contains(".")){
            String[] split = pageId.split("\\.");
            if(null != split && split.length > 0){
                String gaWebsiteId = mMap.get(split[split.length - 1]);
                customEvent.put("gaWebsiteid", TextUtils.isEmpty(gaWebsiteId)?"":gaWebsiteId);
            }
        }
        // Only null is filtered here: an empty contextId is still written, unlike the isEmpty
        // checks used elsewhere.
        if (null != contextId) {
            customEvent.put("contextId", contextId == null ? "" : contextId);
        }
        onEvent(customEvent);
    }

    /**
     * 记录推送次数
     * @param content: 消息内容
     * @param mPageId: 当前页面
     */
    public static void onPush(String content , String mPageId) {
        // contextId is always present ("" for null). content is passed to put exactly as given,
        // without JSON wrapping.
        CustomEvent event = new CustomEvent("push");
        event.put("contextId", mPageId == null ? "" : mPageId);
        event.put("content", content);
        onEvent(event);
    }



    /**
     * 滴滴助手事件统计
     * @param content 找房条件
     */
    public static void onDiDi(String content) {
        // The search conditions are wrapped as {"zhaoFangTiaoJian": content}. When content is
        // empty, "{}" is stored.
        CustomEvent event = new CustomEvent("didi");
        JSONObject jObject  = null;
        try{
            jObject = new JSONObject();
            if (!TextUtils.isEmpty(content)){
                jObject.put("zhaoFangTiaoJian",content);
            }
        }catch (Exception e) {
            jObject = null;
        }
        if (null != jObject && !TextUtils.isEmpty(jObject.toString())) {
            event.put("content", jObject.toString());
        }
        onEvent(event);
    }

    /**
     * The crash event is queued before the session end, through the same handler choice, so the
     * handler receives the crash first.
     */
    public static void onCrash() {
        onEvent(new CustomEvent("crash"));
        if (appContext != null) {
            AnalyticsThread.getHandler(appContext).sendSessionEnd();
        } else {
            AnalyticsThread.getHandler().sendSessionEnd();
        }
    }

    /**
     * 统计页面加载时间
     * @param mPageId  页面标识
     * @param first_paint  开始时间
     * @param entry_data 结束时间
     */
    public static void onPageRender(String mPageId, String first_paint , String entry_data) {
        // Records a "performance" event. Start and end times are stored as given, without parsing.
        // gaWebsiteid follows the same dot-suffix lookup on mPageId.
        CustomEvent event = new CustomEvent("performance");
        event.put("pageId", mPageId == null ? "" : mPageId);
        event.put("startTime", first_paint == null ? "" : first_paint);
        event.put("endTime", entry_data == null ? "" : entry_data);
        if(null != mMap && mMap.size() > 0 && !TextUtils.isEmpty(mPageId) && mPageId.contains(".")){
            String[] split = mPageId.split("\\.");
            if(null != split && split.length > 0){
                String gaWebsiteId = mMap.get(split[split.length - 1]);
                event.put("gaWebsiteid", TextUtils.isEmpty(gaWebsiteId)?"":gaWebsiteId);
            }
        }
        onEvent(event);
    }

    /**
     * Ends the session without sending any event first, unlike onCrash.
     */
    public static void onAppExit(){
        if (appContext != null) {
            AnalyticsThread.getHandler(appContext).sendSessionEnd();
        } else {
            AnalyticsThread.getHandler().sendSessionEnd();
        }
    }

}
