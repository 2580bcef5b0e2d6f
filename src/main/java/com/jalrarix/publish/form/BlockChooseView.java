/*
 * Form row that holds a block name and a block id for publishing. In PUBLISH mode a tap opens
 * BlockChooseActivity, and the choice comes back as a broadcast. A receiver registered only while
 * the view is attached turns that broadcast into field values, display text and a change event.
 * checkForPublish, getValues and setValues let the surrounding form validate, export and restore
 * the same two values under the keys blockname and blockId.
 */
package com.jalrarix.publish.form;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.library.ui.secondsell.BlockChooseActivity;
import com.jalrarix.publish.R;
import com.jalrarix.publish.type.PublishActions;

import java.util.HashMap;
import java.util.Map;

/**
 * View to allow choose a block
 */
public class BlockChooseView extends PublishItemBaseView implements View.OnClickListener {
    /**
     * Null or empty means no block is chosen, and checkForPublish rejects that.
     */
    private String mBlockName;

    private String mBlockId;

    private TextView mEdit;

    /**
     * Reads the blockName and blockId extras. A broadcast without them sets both fields to null
     * and shows a placeholder text, but the change event still fires.
     */
    private BroadcastReceiver mBlockChooseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mBlockName = intent.getStringExtra("blockName");
            mBlockId = intent.getStringExtra("blockId");

            // Guards only the text update; both fields have already been updated.
            if (mEdit != null) {
                if (TextUtils.isEmpty(mBlockName)) {
                    mEdit.setText("小区未知");
                } else {
                    mEdit.setText(mBlockName);
                }
            }

            fireOnChangeEvent();
        }
    };

    public BlockChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BlockChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlockChooseView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        CorePreferences.DEBUG("Creating BlockChooseView.");

        LayoutInflater.from(context).inflate(R.layout.publish_item_block_choose, this);

        mEdit = (TextView) findViewById(R.id.edit);
        // Disabled so it is not typed into. Its value comes only from the broadcast or from
        // setValues.
        mEdit.setEnabled(false);

        // In any other mode no listener is attached, so the row only displays its value.
        if (mPublishAction == PublishActions.PUBLISH) {
            setOnClickListener(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registering on attach and unregistering on detach keep the pair balanced, since
        // unregistering a receiver that is not registered throws. RECEIVER_NOT_EXPORTED limits
        // delivery to broadcasts from this app.
        getContext().registerReceiver(mBlockChooseReceiver,
                new IntentFilter("com.jalrarix.newhouse.tool.ActionCode.INTENT_CHOOSE_BLOCK_FINISHED"),
                Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDetachedFromWindow() {

        getContext().unregisterReceiver(mBlockChooseReceiver);
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(getContext(), BlockChooseActivity.class);
        // Passes rent as the INTENT_FROM_TYPE extra for the opened activity.
        intent.putExtra(BlockChooseActivity.INTENT_FROM_TYPE, "rent");
        getContext().startActivity(intent);
    }

    @Override
    public boolean checkForPublish() {
        // Only the block name is required; the block id may be empty
        if (TextUtils.isEmpty(mBlockName)) {
            Toast.makeText(getContext(), R.string.text_block_name_hint, Toast.LENGTH_SHORT).show();
            focusOnError();
            return false;
        }

        return true;
    }

    @Override
    public Map<String, String> getValues(Map<String, String> values) {
        if (values == null) {
            values = new HashMap<String, String>();
        }

        // Empty values are left out rather than written as empty strings, so an absent key means
        // unset.
        if (!TextUtils.isEmpty(mBlockName)) {
            values.put("blockname", mBlockName);
        }
        if (!TextUtils.isEmpty(mBlockId)) {
            values.put("blockId", mBlockId);
        }

        return values;
    }

    @Override
    public void setValues(Map<String, String> values) {
        // An empty map resets both fields and the text. A non-empty map overwrites only the keys
        // it contains.
        if (values.isEmpty()) {
            mBlockName = "";
            mEdit.setText("");
            mBlockId = "";
        }

        if (values.containsKey("blockname")) {
            mBlockName = values.get("blockname");
            mEdit.setText(mBlockName);
            // Only a non-empty name fires a change event, so restoring a blank name stays silent.
            if (!TextUtils.isEmpty(mBlockName)) {
                fireOnChangeEvent();
            }
        }

        if (values.containsKey("blockId")) {
            mBlockId = values.get("blockId");
        }

        // Both the blockId and blockid spellings are accepted. When both are present, the
        // lowercase one wins because it is applied last.
        if (values.containsKey("blockid")) {
            mBlockId = values.get("blockid");
        }
    }
}
