/*
 * Builds StateListDrawables from drawable resource IDs, where -1 means no drawable for that state.
 * StateListDrawable uses the first entry whose states match, so specific states are added first
 * and the empty state set goes last as the fallback.
 */
package com.jalrarix.library.ui.views.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class BackgroundSelectorUtil {
	public static StateListDrawable getPressedSelector(Context context, int pressed,
			int normal) {
		StateListDrawable bg = new StateListDrawable();
		Drawable normalDrawable = normal == -1 ? null : context.getResources()
				.getDrawable(normal);
		Drawable pressedDrawable = pressed == -1 ? null : context.getResources()
				.getDrawable(pressed);

		// Both attributes are state_pressed, so this entry matches any pressed state.
		bg.addState(
				new int[] { android.R.attr.state_pressed,
						android.R.attr.state_pressed }, pressedDrawable);
		bg.addState(
				new int[] { android.R.attr.state_pressed,
						android.R.attr.state_focused }, pressedDrawable);
		bg.addState(new int[] {}, normalDrawable);
		return bg;

	}

	public static StateListDrawable getSelectedSelector(Context context, int selected,
			int normal) {
		StateListDrawable bg = new StateListDrawable();
		Drawable normalDrawable = normal == -1 ? null : context.getResources()
				.getDrawable(normal);
		Drawable selectedDrawable = selected == -1 ? null : context.getResources()
				.getDrawable(selected);

		// Used when the view is selected. Every other state falls through to normal.
		bg.addState(
				new int[] { android.R.attr.state_selected }, selectedDrawable);
		bg.addState(new int[] {}, normalDrawable);
		return bg;

	}
	public static StateListDrawable getCheckeddSelector(Context context, int checked,
			int unchecked) {
		StateListDrawable bg = new StateListDrawable();
		Drawable uncheckedDrawable = unchecked == -1 ? null : context.getResources()
				.getDrawable(unchecked);
		Drawable checkedDrawable = checked == -1 ? null : context.getResources()
				.getDrawable(checked);

		// AlbumActivity uses this for its title arrow, which follows the CheckedTextView's checked
		// state.
		bg.addState(new int[] {android.R.attr.state_checked}, checkedDrawable);
		bg.addState(new int[] {}, uncheckedDrawable);
		return bg;

	}
}
