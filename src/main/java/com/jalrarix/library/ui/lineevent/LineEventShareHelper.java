/*
 * Builds a share link and share text for one tour line and binds them to a view's click, which
 * opens the share panel through ShareOperation.
 */
package com.jalrarix.library.ui.lineevent;

import android.app.Activity;
import android.view.View;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.newhouse.model.LineEvent;

public class LineEventShareHelper {
    public static final String SHARE_IMAGE = "";
    /**
     * The first %s takes the city and the second takes the event id: city "bj" with id "42" gives
     * ...&city=bj&e_id=42.
     */
    public static final String SHARE_URL =
            "https://m.realty.example/?app=kft&act=detail&type=newhouse&&city=%s&e_id=%s";


    /**
     * The URL and content are built once, when the listener is bound. The title and id passed at
     * click time are read from the line object when it is clicked.
     */
    public static final void share(final Activity activity, final LineEvent.Line line, String city, View view) {
        final String url = String.format(SHARE_URL, city, line.getE_id());

        // The title and the call-up text are joined directly, with no separator.
        final String content = line.getE_title() + line.getE_call_up();

        CorePreferences.DEBUG("Share url: " + url);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareOperation.shareShow(activity,
                        activity.findViewById(android.R.id.content),
                        line.getE_title(),
                        content,
                        SHARE_IMAGE,
                        null, null, null,
                        url,
                        line.getE_id(), 0);
            }
        });
    }
}
