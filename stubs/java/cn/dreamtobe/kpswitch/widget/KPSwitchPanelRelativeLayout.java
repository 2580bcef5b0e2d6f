// Stand-in for KPSwitch (cn.dreamtobe.kpswitch, which no registry serves): the panel shown in place of
// the soft keyboard; here a RelativeLayout shown and hidden by its callers.
package cn.dreamtobe.kpswitch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class KPSwitchPanelRelativeLayout extends RelativeLayout {
    public KPSwitchPanelRelativeLayout(Context context) {
        super(context);
    }

    public KPSwitchPanelRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
