// Stand-in for JPush (cn.jpush.android, not rebuilt): the layout and icons of a custom push
// notification.
package cn.jpush.android.api;

import android.content.Context;

public class CustomPushNotificationBuilder {
    public final int layout;
    public final int iconViewId;
    public final int titleViewId;
    public final int contentViewId;
    public int statusBarDrawable;
    public int layoutIconDrawable;

    public CustomPushNotificationBuilder(Context context, int layout, int iconViewId, int titleViewId,
            int contentViewId) {
        this.layout = layout;
        this.iconViewId = iconViewId;
        this.titleViewId = titleViewId;
        this.contentViewId = contentViewId;
    }
}
