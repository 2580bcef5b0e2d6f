/*
 * Builds a share link for a line event from a city name and the event's id, and wires a button so
 * that a tap opens the share view with the event title, a description and that link. Nothing is
 * shared until the button is clicked; the link is only computed and logged here.
 */
package com.jalrarix.newhouse.ui.lineevent;

import android.app.Activity;
import android.view.View;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.newhouse.model.LineEvent;
import com.jalrarix.newhouse.tool.ShareOperation;

public class LineEventShareHelper {
	public static final String SHARE_URL = "http://m.estate-portal.example/?app=kft&act=detail&type=newhouse&&city=%s&e_id=%s";
	public static final String SHARE_IMAGE = "";

	public static final void share(final Activity activity, final LineEvent.Line line, String cityName,
	                               View shareBtn) {
		// The first placeholder takes cityName and the second the event id; the description is the
		// title followed directly by the call-up text, with no separator.
		final String url = String.format(SHARE_URL, cityName, line.getE_id());
		final String description = line.getE_title() + line.getE_call_up();
		CorePreferences.DEBUG("Share url: " + url);
		shareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareOperation.shareShow(activity, activity.findViewById(android.R.id.content),
						line.getE_title(), description, SHARE_IMAGE, null, null, null, url, line.getE_id());
			}
		});
	}
}
