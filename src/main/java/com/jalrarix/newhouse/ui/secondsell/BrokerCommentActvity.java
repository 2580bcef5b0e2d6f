/*
 * Shows the assessments in a BrokerComment passed as a serializable extra under INTENT_DATA, in a
 * list screen whose right and share buttons are hidden. preparedCreate reads the extra and
 * initView builds the adapter from it, so the extra must be read before the views are set up. The
 * left top button closes the screen.
 */
package com.jalrarix.newhouse.ui.secondsell;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.BrokerComment;

public class BrokerCommentActvity extends BaseCommonActivity implements
View.OnClickListener{

	private static final String TAG = "BrokerCommentActvity";
	private TextView title;
	private Button btn_left;
	private ImageView btn_right;
	private Button btn_share;
	private ListView commentListView;
	private static final boolean DEBUG = true;
	private BrokerComment brokerComment;
	public static final String INTENT_DATA="intent_data";

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		if (DEBUG) Log.v(TAG,"preparedCreate()");
		setContentView(R.layout.activity_proprietor_delegations);
		// Read here so the comment data is ready when initView creates the adapter.
		brokerComment = (BrokerComment)getIntent().getSerializableExtra(INTENT_DATA);
	}

	@Override
	protected void initView() {
		if (DEBUG) Log.v(TAG,"initView()");
		title =(TextView) findViewById(R.id.title);
		title.setText("房源点评");
		btn_left = (Button) findViewById(R.id.top_left_btn);
		btn_right = (ImageView) findViewById(R.id.top_right_imagebtn);
		// This layout also holds a right image button and a share button, which are hidden here.
		btn_right.setVisibility(View.GONE);
		btn_share = (Button)findViewById(R.id.share_button);
		btn_share.setVisibility(View.GONE);
		commentListView = (ListView)findViewById(R.id.list_proprietor_delegation);
		btn_left.setOnClickListener(this);
		// The adapter reads its rows from the assessments of this comment object.
		BrokerCommentAdapter adapter = new BrokerCommentAdapter(this, brokerComment);
		commentListView.setAdapter(adapter);
	}

	@Override
	protected void initData() {
		if (DEBUG) Log.v(TAG,"initData()");
	}

	@Override
	public void onClick(View v) {
		if (DEBUG) Log.v(TAG,"onClick()");
		if (v.getId() == R.id.top_left_btn) {
			finish();
		}
	}
}
