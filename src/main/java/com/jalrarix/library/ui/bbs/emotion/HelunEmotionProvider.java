/*
 * Uses the same fifteen drawables as the default table, paired in order with bracketed text codes
 * instead of the default short codes.
 */
package com.jalrarix.library.ui.bbs.emotion;

import android.content.Context;

/**
 * 合伦社区（FunctionConf.isDiffCommunity）发帖用的表情，代码为中括号文字。
 */
public class HelunEmotionProvider extends DefaultEmotionProvider {

    @Override
    public void init(Context context) {
        putAll(new String[]{"[微笑]", "[吃惊]", "[偷笑]", "[卖萌]", "[开心]", "[生气]", "[不开心]", "[囧]",
                "[发呆]", "[汗]", "[愤怒]", "[悲伤]", "[无奈]", "[笑哭]", "[大哭]"});
    }
}
