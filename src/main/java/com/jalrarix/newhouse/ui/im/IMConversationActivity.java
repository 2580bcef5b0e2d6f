package com.jalrarix.newhouse.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.jalrarix.core.activity.BaseTabActivity;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;

public class IMConversationActivity extends BaseTabActivity {

	public static final String INTENT_HIDE_HEADER = "hide_header";
	private HeadNavigateView headView;
	private static final boolean DEBUG = true;
	private static final String TAG = "IMConversationActivity";

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.im_conversation_layout);

		headView = (HeadNavigateView) findViewById(R.id.head_view);
		headView.setTvTitleText(R.string.text_im);
		headView.getBtn_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		headView.getBtn_right().setVisibility(View.INVISIBLE);
		boolean hide = getIntent().getBooleanExtra(INTENT_HIDE_HEADER, true);
		if (hide) {
			headView.setVisibility(View.GONE);
		}
		Intent intent2 = new Intent(getApplicationContext(), IMUtils.getInstance().getConversatonListClass());
        intent2.putExtra(IMConstant.ShowAdd, false);
		try {
			addTab("1", new View(this), intent2);
		} catch (Exception e) {
			if (DEBUG) {
				Log.e(TAG, e.getMessage(), e);
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		IMUtils.exit(this);
	}
}
