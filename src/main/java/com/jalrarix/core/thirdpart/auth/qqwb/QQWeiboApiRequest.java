/*
 * Sends a QQ Weibo post with the stored QQ token and checks the JSON reply. With a picture path,
 * the fields and the file go as a multipart upload to the upload URL; otherwise they go as form
 * parameters to the update URL. Both carry the same app key, token, openid, oauth_version, scope
 * and format fields. A failure while sending becomes a WeiboException, and so does a nonzero
 * errcode in the reply, with its message chosen by getReadableMsg.
 */
package com.jalrarix.core.thirdpart.auth.qqwb;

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

public class QQWeiboApiRequest implements WeiboApiRequest {

	@Override
	public String post(WeiboHttpAPi httpApi, Thirdpart weibo,
			AppKeyInfo appKeyInfo, String content, String pic,
			WeiboAsyncRequest.RequestListener listener) throws WeiboException {

		String response = null;
		try {

			// The token is read before either branch. If none is stored, the calls on it throw,
			// and the catch below turns that into a WeiboException.
			AccessToken acessToken = weibo.getAccessToken(Thirdpart.TYPE_QQ_WEIBO);
			// A null or empty pic selects the plain text post.
			if (!TextUtils.isEmpty(pic)) {
				MultipartEntity mpEntity = new MultipartEntity();
				StringBody appkey = new StringBody(appKeyInfo.getApp_key(),
						Charset.forName("UTF-8"));
				StringBody token = new StringBody(acessToken.getToken(),
						Charset.forName("UTF-8"));
				StringBody openid = new StringBody(acessToken.getOpenid(),
						Charset.forName("UTF-8"));
				StringBody oauth_version = new StringBody("2.a",
						Charset.forName("UTF-8"));
				StringBody scope = new StringBody("all",
						Charset.forName("UTF-8"));
				StringBody format = new StringBody("json",
						Charset.forName("UTF-8"));

				StringBody statusText = new StringBody(content,
						Charset.forName("UTF-8"));
				FileBody fileBody = new FileBody(new File(pic));

				mpEntity.addPart("oauth_consumer_key", appkey);
				mpEntity.addPart("access_token", token);
				mpEntity.addPart("openid", openid);
				mpEntity.addPart("oauth_version", oauth_version);
				mpEntity.addPart("scope", scope);
				mpEntity.addPart("format", format);
				mpEntity.addPart("content", statusText);
				mpEntity.addPart("pic", fileBody);

				response = httpApi.post(weibo.getUploadUrl(Thirdpart.TYPE_QQ_WEIBO),
						mpEntity);
			} else {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("oauth_consumer_key",
						appKeyInfo.getApp_key()));
				params.add(new BasicNameValuePair("access_token", acessToken
						.getToken()));
				params.add(new BasicNameValuePair("openid", acessToken
						.getOpenid()));
				params.add(new BasicNameValuePair("oauth_version", "2.a"));
				params.add(new BasicNameValuePair("scope", "all"));
				params.add(new BasicNameValuePair("format", "json"));
				params.add(new BasicNameValuePair("content", content));
				response = httpApi.post(weibo.getUpdateUrl(Thirdpart.TYPE_QQ_WEIBO),
						params);
			}
		} catch (Exception e) {
			// The exception is logged and kept as the cause of the WeiboException.
			CorePreferences.ERROR(e);
			throw new WeiboException("send weibo occurs exception", e);
		}
		// Both codes default to 0, so a reply that can't be parsed or lacks errcode is only logged
		// and is returned as a success.
		int ret = 0;
		int errcode = 0;
		try {
			JsonObject jsonResult = JsonUtil.getJsonObject(response);
			ret = jsonResult.get("ret").getAsInt();
			errcode = jsonResult.get("errcode").getAsInt();
			jsonResult.get("msg").toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Example: ret 1 with errcode 10 throws with the first text of case 10, while errcode 0
		// returns the raw response.
		if (0 != errcode) {
			String errMsg = getReadableMsg(ret, errcode);
			throw new WeiboException(errMsg, errcode);
		}
		return response;
	}

	/**
	 * Maps errcode to a fixed message. Codes 9 and 10 pick between two texts by whether ret is 1,
	 * and unlisted codes give null.
	 */
	private String getReadableMsg(int ret, int errcode) {
		String msg = null;
		switch (errcode) {
		case 4:
			msg = "讲文明，树新风！";
			break;
		case 1:
			msg = "clientip错误！";
			break;
		case 2:
			msg = "内容超出长度限制或为空！";
			break;
		case 10:
			msg = (ret == 1 ? "频率限制！"
					: " 图片格式错误，目前仅支持gif、jpeg、jpg、png、bmp及ico格式");
			break;
		case 9:
			msg = (ret == 1 ? "包含垃圾信息！" : "图片大小超出限制或为0！");
			break;
		case 5:
			msg = "禁止访问！";
			break;
		case 16:
			msg = "腾讯服务器内部错误导致发表失败！";
			break;
		case 13:
			msg = "请不要连续发表重复内容！";
			break;
		case 70:
			msg = "上传图片失败！";
			break;
		case 1472:
			msg = "腾讯服务器内部错误导致发表失败！";
			break;
		}
		return msg;
	}

}
