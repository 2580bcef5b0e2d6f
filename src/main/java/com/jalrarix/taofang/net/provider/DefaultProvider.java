/*
 * Abstract base for a Retrofit ParamProvider that returns URL parameters unchanged and gives
 * subclasses a helper that lists the distinct <name> placeholders in a header template.
 */
package com.jalrarix.taofang.net.provider;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.ParamProvider;

/**
 * <ul>
 * <li>公共参数提供者</li>
 * <ul>
 */
public abstract class DefaultProvider implements ParamProvider {


    @Override
    public Object getUrlParam(String urlParam) {
        return urlParam;
    }

    /**
     * 解析出所有 &lt;name&gt; 形式的占位名（去重）
     */
    protected List<String> parseHeaderReg(String value) {
        List<String> regValues = new ArrayList<String>();
        if (TextUtils.isEmpty(value)) {
            return regValues;
        }
        // Matches '<', then one or more characters other than '}' or '>', then '>';
        // "a=<uid>;b=<phone>;c=<uid>" yields [uid, phone] in first-seen order.
        Pattern pattern = Pattern.compile("\\<([^}>]+)\\>");
        Matcher matcher = pattern.matcher(value);
        while (matcher.find()) {
            //find group
            String group = matcher.group();
            group = group.substring(1, group.length() - 1);
            // add group
            if (!regValues.contains(group)) regValues.add(group);
        }
        return regValues;
    }
}
