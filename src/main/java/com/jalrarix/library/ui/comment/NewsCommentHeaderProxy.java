/*
 * Callbacks a host implements so comment adapters can request camera, activity launches, comment
 * input and deletion.
 */
package com.jalrarix.library.ui.comment;

import android.content.Intent;

public interface NewsCommentHeaderProxy<T> {
    void openCamera();

    void startActivitFromHeader(Intent intent, int requestCode);

    void showCommentView(T t, boolean isReplyInComment);

    void delComment(String commId);
}
