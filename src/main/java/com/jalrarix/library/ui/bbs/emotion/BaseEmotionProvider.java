/*
 * Abstract contract for an emotion table that maps drawable ids to the text codes written into
 * posts. Subclasses fill the table in init.
 */
package com.jalrarix.library.ui.bbs.emotion;

import android.content.Context;

import java.util.List;

/**
 * 表情表：表情图片 id 与发送给服务端的文字代码之间的对应。init 之后才可查询。
 */
public abstract class BaseEmotionProvider {

    public abstract void init(Context context);

    /**
     * 表情面板中按顺序显示的图片 id
     */
    public abstract List<Integer> loadImageIdList();

    public abstract String convertImageIdToCode(int imageId);

    public abstract int convertCodeToImageId(String code);
}
