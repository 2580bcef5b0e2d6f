// Stand-in for KPSwitch (cn.dreamtobe.kpswitch, keyboard/panel switching, which no registry serves):
// the root layout of a screen with a keyboard-sized panel; here a plain RelativeLayout.
package cn.dreamtobe.kpswitch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class KPSwitchRootRelativeLayout extends RelativeLayout {
    public KPSwitchRootRelativeLayout(Context context) {
        super(context);
    }

    public KPSwitchRootRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
