/*
 * A publish-form field for choosing a room type from the sell config list "room", stored as the
 * chosen index in mRoomValue. Outside VIEW mode, a click opens a single-choice dialog over the
 * whole list, including entry 0, so the dialog index is the stored value. getValues writes "room"
 * as that index, and setValues parses an index back and restores it when it is in range.
 */
package com.jalrarix.newhouse.ui.publish.form;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.publish.PublishActions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimpleRoomChooseView extends PublishItemBaseView implements View.OnClickListener{


    private String mRoomText;

    private TextView mEdit;

    /**
     * -1 means nothing chosen; checkForPublish tests < 0 and getValues tests >= 0.
     */
    private int mRoomValue = -1;

    public SimpleRoomChooseView(Context context) {
        super(context);
    }

    public SimpleRoomChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleRoomChooseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {

        LayoutInflater.from(context).inflate(R.layout.publish_item_room_choose, this);
        mEdit = ((TextView) findViewById(R.id.edit));
        if (mPublishAction != PublishActions.VIEW) {
            setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        // The list is read again on every click and used whole, so which equals the index of the
        // text in the config list.
        final String[] chooseItems = mPublishConfig.getSell_config().get("room").toArray(new String[0]);
        ActivityUtil.showSingleChooseDialog(getContext(), R.string.text_roomtype, chooseItems,
                new ActivityUtil.ItemDialogOnChooseListener() {

                    @Override
                    public void onChoose(DialogInterface dialog, int which) {
                        // The dialog index is stored directly, with no offset.
                        mRoomValue = which;
                        mRoomText = chooseItems[which];
                        mEdit.setText(mRoomText);
                        fireOnChangeEvent();
                    }
                });
    }


    @Override
    public boolean checkForPublish() {
        if (mRequired && mRoomValue < 0) {
            Toast.makeText(getContext(), "请选择" + getLabelForToast(), Toast.LENGTH_SHORT).show();
            focusOnError();
            return false;
        }

        return true;
    }


    @Override
    public Map<String, String> getValues(Map<String, String> m) {
        if (m == null) {
            m = new HashMap<String, String>();
        }

        if (mRoomValue >= 0) {
            m.put("room", "" + mRoomValue);
        }

        return m;
    }


    @Override
    public void setValues(Map<String, String> m) {
        // A missing "room" key, or an index outside the list, leaves the previous state; with five
        // room entries, "5" is ignored.
        if (m.containsKey("room")) {
            int roomValue = 0;
            roomValue = parseInt(m.get("room"), roomValue);
            List<String> roomList = mPublishConfig.getSell_config().get("room");
            // The text and mRoomValue are both restored, so checkForPublish and
            // getValues see the restored value.
            if (roomValue >= 0 && roomValue < roomList.size()) {
                mRoomValue = roomValue;
                mRoomText = roomList.get(roomValue);
                mEdit.setText(mRoomText);
            }
        }

    }
}
