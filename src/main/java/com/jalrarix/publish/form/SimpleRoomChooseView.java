/*
 * Shows a form field for picking a room type from the configured "room" list through a
 * single-choice dialog. The chosen position in that list is the value, with -1 meaning nothing
 * chosen. It is read and written under the map key "room" and enforced by `checkForPublish` when
 * the field is required.
 */
package com.jalrarix.publish.form;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.publish.R;
import com.jalrarix.publish.type.PublishActions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimpleRoomChooseView extends PublishItemBaseView implements View.OnClickListener {
	private String mRoomText;
	/**
	 * -1 means nothing chosen; any value of 0 or more is an index into the "room" list.
	 */
	private int mRoomValue = -1;
	private TextView mEdit;
	
    public SimpleRoomChooseView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
    }

	public SimpleRoomChooseView(Context context, AttributeSet attrs) {
	    super(context, attrs);
    }

	public SimpleRoomChooseView(Context context) {
	    super(context);
    }

	@Override
    protected void init(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.publish_item_room_choose, this);
		mEdit = (TextView)findViewById(R.id.edit);
		// Clicks open the dialog only outside VIEW mode.
		if (mPublishAction != PublishActions.VIEW) {
			setOnClickListener(this);
		}
    }

	@Override
	public void onClick(View v) {
		// The whole list is offered, including index 0, so positions and stored values match one
		// to one.
		final String[] items = ((ArrayList<String>)mPublishConfig.getSell_config().get("room")).toArray(new String[0]);
		ActivityUtil.showSingleChooseDialog(getContext(), R.string.text_roomtype, items, new ActivityUtil.ItemDialogOnChooseListener() {
			@Override
			public void onChoose(DialogInterface dialog, int which) {
				// The dialog position itself becomes the stored value, so the first entry is saved
				// as "0".
				mRoomValue = which;
				mRoomText = items[which];
				mEdit.setText(mRoomText);
				fireOnChangeEvent();
			}
			
		});
	}

	@Override
    public boolean checkForPublish() {
	    if (mRequired) {
	    	if (mRoomValue < 0) {
	    		Toast.makeText(getContext(), "请选择" + getLabelForToast(), Toast.LENGTH_SHORT).show();
	    		focusOnError();
	    		return false;
	    	}
	    }
	    return true;
    }

	@Override
    public Map<String, String> getValues(Map<String, String> map) {
	    if (map == null) {
	    	map = new HashMap<String, String>();
	    }
	    
	    // Nothing is written until a room is chosen.
	    if (mRoomValue >= 0) {
			map.put("room", "" + mRoomValue);
	    }
	    return map;
    }

	@Override
    public void setValues(Map<String, String> m) {
	    if (m.containsKey("room")) {
	    	// An unparsable value becomes 0, which shows the first entry. Both the text and
	    	// mRoomValue are restored here.
	    	int proomvalue = parseInt(m.get("room"), 0);
	    	List<String> room_list = (List<String>) mPublishConfig.getSell_config().get("room");
	    	// An out-of-range index is ignored, and the previous value and text stay as they were.
	    	if( proomvalue >=0 && proomvalue < room_list.size() ){
	    		mRoomValue = proomvalue;
	    		mRoomText = room_list.get(proomvalue);
	    		mEdit.setText(mRoomText);
	    	}
	    }
    }

	
}
