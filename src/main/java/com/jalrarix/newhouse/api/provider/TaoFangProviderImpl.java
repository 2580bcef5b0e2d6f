/*
 * Supplies common request values to the networking layer from ProviderPool: filled header
 * templates, single query values and full service URLs.
 */
package com.jalrarix.newhouse.api.provider;

import android.text.TextUtils;

import com.jalrarix.taofang.net.provider.DefaultProvider;
import com.jalrarix.taofang.net.url.URLFactory;

import java.util.List;

public class TaoFangProviderImpl extends DefaultProvider {

    @Override
    public Object getHeaderParam(String param) {
        // 根据类型合成适用的公共参数
        List<String> list = parseHeaderReg(param);
        if (list.size() > 0) {
            for (String result : list) {
                String s = ProviderPool.getParamMap().get(result) == null ? "" : ProviderPool.getParamMap().get(result);
                param = param.replace("<" + result + ">", s);
            }
            return param;
        }
        return "";
    }

    @Override
    public Object getQueryParam(String param) {
        // 根据类型合成适用的公共参数
        return ProviderPool.getParamMap().get(param) == null ? "" : ProviderPool.getParamMap().get(param);

    }

    @Override
    public Object getUrlParam(String param) {
        // 根据地址和类型返回全路径地址
        String serviceUrl = URLFactory.produceUrl(ProviderPool.getApp_channel(), param);
        // An empty URL from URLFactory falls back to the parent's URL.
        if (!TextUtils.isEmpty(serviceUrl)) {
            return serviceUrl;
        }
        return super.getUrlParam(param);
    }
}
