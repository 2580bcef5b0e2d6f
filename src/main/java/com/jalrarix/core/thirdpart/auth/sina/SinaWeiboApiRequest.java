/*
 * Posts a status update for an already authorized Thirdpart and then checks the JSON reply for an
 * error code. With a picture path it sends a multipart body to the upload URL, otherwise form
 * pairs to the update URL, and both carry the access token and the text. Failures while sending,
 * and replies with a nonzero error code, surface as WeiboException, the latter with a message
 * chosen by getReadableMsg; otherwise the raw reply string is returned.
 */
package com.jalrarix.core.thirdpart.auth.sina;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.thirdpart.auth.AppKeyInfo;
import com.jalrarix.core.thirdpart.auth.Thirdpart;
import com.jalrarix.core.thirdpart.auth.WeiboApiRequest;
import com.jalrarix.core.thirdpart.auth.WeiboAsyncRequest;
import com.jalrarix.core.thirdpart.auth.WeiboException;
import com.jalrarix.core.thirdpart.auth.WeiboHttpAPi;
import com.jalrarix.core.thirdpart.auth.dto.AccessToken;
import com.jalrarix.core.util.JsonUtil;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;

public class SinaWeiboApiRequest implements WeiboApiRequest {


    @Override
    public String post(WeiboHttpAPi weiboHttpApi, Thirdpart thirdPart, AppKeyInfo appKeyInfo,
                       String content, String picPath, WeiboAsyncRequest.RequestListener callback) throws WeiboException {
        String response = null;
        try {
            // The token, the upload URL and the update URL are all fetched with the same argument
            // 1.
            AccessToken accessToken = thirdPart.getAccessToken(1);
            // A null or empty picPath takes the plain form path; only a non-empty path makes a
            // multipart upload with the file attached.
            if (!TextUtils.isEmpty(picPath)) {
                MultipartEntity entity = new MultipartEntity(); //上传多个服务器端的类型。上传参数

                entity.addPart("access_token", new StringBody(accessToken.getToken(), Charset.forName("UTF-8")));
                entity.addPart("status", new StringBody(content, Charset.forName("UTF-8")));
                entity.addPart("pic", new FileBody(new File(picPath)));

                response = weiboHttpApi.post(thirdPart.getUploadUrl(1), entity);
            } else {
                List<NameValuePair> nvps = new ArrayList<NameValuePair>();
                nvps.add(new BasicNameValuePair("access_token", accessToken.getToken()));
                nvps.add(new BasicNameValuePair("status", content));

                response = weiboHttpApi.post(thirdPart.getUpdateUrl(1), nvps);
            }
        } catch (Exception e) {
            // Any failure while building or sending the request, such as a null token, is logged
            // and rethrown wrapped in a WeiboException with the cause attached.
            CorePreferences.ERROR(e);
            throw  new WeiboException("send weibo occurs exception", e);
        }

        try {
            // A reply without "error" or "error_code" makes get() return null and the next call
            // throw, which the generic catch below swallows, so such a reply is returned unchanged
            // as a success.
            JsonObject jsonObject = JsonUtil.getJsonObject(response);
            // Gson's toString on a string member keeps its quotes; for example, "error":"x" yields
            // "x" wrapped in quote characters, and that text becomes the message for codes
            // getReadableMsg does not map.
            String error = jsonObject.get("error").toString();
            int errCode = jsonObject.get("error_code").getAsInt();
            // Zero counts as success; for example, a reply with error_code 20019 throws with the
            // repeated-content message.
            if (errCode != 0) {
                throw new WeiboException(getReadableMsg(error, errCode), errCode);
            }
        } catch (WeiboException e) {
            // The API error is rethrown here first so the generic catch below cannot swallow it.
            throw e;
        } catch (Exception e) { // ignore all the json parse exceptions, so we can't handle each error specially
            e.printStackTrace();
        }
        return response;
    }



    /**
     * Replaces known service error codes with fixed user-facing messages; 20017 and 20019 share
     * one message, and any code not listed returns errMsg unchanged.
     */
    private static String getReadableMsg(String errMsg, int errCode) {
        switch (errCode) {
            case 20019:
            case 20017:
                errMsg = "不能重复分享相同内容！";
                break;
            case 10022:         errMsg = "IP请求频次超过上限！";        break;
            case 10023:         errMsg = "用户请求频次超过上限！";      break;
            case 10013:         errMsg = "不合法的微博用户！";          break;
            case 21301:         errMsg = "认证失败！";                  break;
            case 10009:         errMsg = "任务过多，系统繁忙！";        break;
            case 10010:         errMsg = "任务超时！";                  break;
            case 10014:         errMsg = "应用的接口访问权限受限！";    break;
            case 10018:         errMsg = "请求长度超过限制！";          break;
            case 20014:         errMsg = "安全检查参数有误，请再调用一次！";  break;
            case 20015:         errMsg = "账号、IP或应用非法，暂时无法完成此操作！";      break;
            case 20008:         errMsg = "内容为空！";                  break;
            case 20006:         errMsg = "图片太大！";                  break;
            case 20012:         errMsg = "输入文字太长，请确认不超过140个字符！";  break;
            case 20032:         errMsg = "发布成功，目前服务器可能会有延迟，请耐心等待1-2分钟！";    break;
            case 21603:         errMsg = "通知发送达到限制！";    break;
        }

        return errMsg;
    }
}
