/*
 * Background thread that fetches one page of chat history over HTTP and reports the result to a
 * Handler. The constructor builds the query URL for a group, a discussion or a one-to-one chat,
 * adding the current user's token, a fixed page size of 10 and descending order. run downloads the
 * body and parses its JSON into AirMessage objects, then posts what=1 with the page data, what=2
 * when there are no records, or what=3 on an HTTP, I/O or JSON failure. setHandler must be called
 * before start, because each of these outcomes posts to it.
 */
package com.prirator.mt.model;

import android.os.Handler;
import android.util.Log;

import com.prirator.mt.sdk.TMManager;
import com.prirator.repackaged.AirMessage;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownLoadAirInfoThread extends Thread {
    private static final String TAG = "DownLoadAirInfoThread";
    private Handler             handler;
    private String              RequestURL;
    private String              allUrl;

    private String              fromid;
    private String              toid;
    private int                 pageNum;

    private int                 totalRecord;
    private String              totalPage;
    private String              currentPage;
    /**
     * Both flags are copied at the end of the constructor. The URL itself is built from the
     * parameters.
     */
    private boolean isGroup=false;
    private boolean isDiscussion=false;
    private ArrayList<AirMessage> airMessageList;

    public DownLoadAirInfoThread(String url, String fromid, String toid, int pageNum, boolean isGroup,
                                 boolean isDiscussion) {

        this.RequestURL = url;
        this.fromid = fromid;
        this.toid = toid;
        this.pageNum = pageNum;
        // isGroup wins when both flags are true. Group and discussion queries use userId, and
        // one-to-one queries use fromUserId and toUserId. Parameters are appended directly, so url
        // must already end where a query parameter can start.
        if (isGroup) {
            allUrl = this.RequestURL + "userId=" + this.fromid + "&groupId=" + this.toid + "&token="
                    + TMManager.getInstance().getMTCacheManager().getCurrentUser().token + "&page=" + pageNum
                    + "&perPage=10&orderCriteria=desc";
        } else if (isDiscussion) {
            allUrl = this.RequestURL + "userId=" + this.fromid + "&discussionId=" + this.toid + "&token="
                    + TMManager.getInstance().getMTCacheManager().getCurrentUser().token + "&page=" + pageNum
                    + "&perPage=10&orderCriteria=desc";
        } else {
            allUrl = this.RequestURL + "fromUserId=" + this.fromid + "&toUserId=" + this.toid + "&token="
                    + TMManager.getInstance().getMTCacheManager().getCurrentUser().token + "&page=" + pageNum
                    + "&perPage=10&orderCriteria=desc";
        }
        // token不写入日志
        Log.d(TAG, "allUrl = " + allUrl.replaceAll("token=[^&]*", "token=***"));
        airMessageList = new ArrayList<AirMessage>();
        this.isGroup = isGroup;
        this.isDiscussion = isDiscussion;

    }

    /** 下载文本消息 */
    private void downLoadAirInfo() {
        try {
            URL url = new URL(allUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Connect and read time out after 30 seconds each.
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(30 * 1000);
            // A non-200 response is reported to the handler as failure.
            if (conn.getResponseCode() == 200) {
                // The reader uses the platform default charset, and the body is joined without
                // line breaks.
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuffer sb = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }

                Log.d("dev","messagellllllllllll = "+sb.toString() );
                // Parsing, and so the handler message, is delayed by half a second.
                Thread.sleep(500);
                phraseMessage(sb.toString());

            } else {
                handler.sendEmptyMessage(3);
            }

        } catch (Exception e) {
            // Any exception here, including an interrupted sleep or a bad URL, is reported as
            // what=3.
            android.os.Message message = (handler.obtainMessage());
            message.what = 3;
            message.sendToTarget();
            e.printStackTrace();
        }
    }

    /** 解析下载文本消息 */
    private void phraseMessage(String responseMessage) {
        try {
            JSONObject responseJson = new JSONObject(responseMessage);
            // A missing totalRecord key throws JSONException, which is reported as what=3.
            totalRecord = responseJson.getInt("totalRecord");
            if (totalRecord > 0) {
                 totalPage = responseJson.getString("totalPage");
                 currentPage = responseJson.getString("currPage");
                JSONArray jArray;
                if(isGroup){
                    jArray = responseJson.getJSONArray("messages");
                }else{
                    jArray = responseJson.getJSONArray("messages");
                }

                for (int i = 0; i < jArray.length(); i++) {
                    AirMessage airMessage = new AirMessage();
                    // Each element needs date, fromTMUserId and msg. Group and discussion pages
                    // also need showName, and one-to-one pages need toTMUserId. One missing key
                    // aborts the whole page with what=3.
                    JSONObject json = (JSONObject) jArray.opt(i);
                    airMessage.setDate(json.getLong("date"));
                    airMessage.setFromTMUserId(json.getString("fromTMUserId"));
                    airMessage.setMsg(json.getString("msg"));
                    if (isGroup) {
                        airMessage.setShowName(json.getString("showName"));
                    } else if (isDiscussion) {
                        airMessage.setShowName(json.getString("showName"));
                    } else {
                        airMessage.setToTMUserId(json.getString("toTMUserId"));
                    }

                    airMessageList.add(airMessage);
                }

                android.os.Message message = (handler.obtainMessage());
                // The page was requested in descending order, and reversing gives ascending order:
                // dates 30, 20, 10 become 10, 20, 30.
                Collections.reverse(airMessageList);
                sendMessageClass sMessageClass=new sendMessageClass();
                sMessageClass.totalPage=totalPage;
                sMessageClass.currentPage=currentPage;
                sMessageClass.airMessageList=airMessageList;
                // what=1 carries a sendMessageClass in obj, and receivers cast obj to read it.
                message.what = 1;
                message.obj=sMessageClass;
                message.sendToTarget();
            }else{
                android.os.Message message=(handler.obtainMessage());
                // what=2 means totalRecord was 0 or less, so no list is sent.
                message.what=2;
                message.sendToTarget();
            }

        } catch (JSONException e) {
            handler.sendEmptyMessage(3);
            e.printStackTrace();

        }
    }

    public ArrayList<AirMessage> getAirMessageList() {
        return airMessageList;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public Handler getHandler() {
        return handler;
    }

    public String getTotalPage() {
        return totalPage;
    }

    @Override
    public void run() {
        downLoadAirInfo();
    }

    public void setAirMessageList(ArrayList<AirMessage> airMessageList) {
        this.airMessageList = airMessageList;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * Non-static inner class, so each instance keeps a reference to its thread. The page numbers
     * stay strings, exactly as read from the JSON.
     */
    public class sendMessageClass{
        public String totalPage;
        public String currentPage;
        public ArrayList<AirMessage> airMessageList;
    }
}
