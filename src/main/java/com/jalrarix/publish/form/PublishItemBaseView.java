/*
 * Base class for the fields of a publishing form. Each constructor runs initBase, which takes the
 * config, publish type and action from the host activity when the context is a
 * PublishBaseFormActivity. It then reads the label, hint and required attributes and calls the
 * subclass init to inflate its layout. Last, it decorates any child with id label or id edit.
 * Subclasses move data through a string map with setValues and getValues, validate in
 * checkForPublish, and call fireOnChangeEvent to notify listeners. startActivityForResult passes
 * launches to whichever host activity type the context matches.
 */
package com.jalrarix.publish.form;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.library.model.HouseBaseInfo;
import com.jalrarix.library.type.PublishType;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.comment.activity.HouseCommentPublishActivity;
import com.jalrarix.library.ui.fangboshi.FbsStarDetailAcitvity;
import com.jalrarix.library.ui.newhome.HouseCommentActivity;
import com.jalrarix.library.ui.newhome.HouseCommentDetailActivity;
import com.jalrarix.library.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.user.UserBuildingCommentActivty;
import com.jalrarix.publish.PublishBaseFormActivity;
import com.jalrarix.publish.PublishTitleBuilder;
import com.jalrarix.publish.R;
import com.jalrarix.publish.type.PublishActions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class PublishItemBaseView extends FrameLayout implements PublishTitleBuilder.TitleBuilderTextProvider {
	
	/**
	 * Replaces the action taken from the activity, but init has already run, so setup that init
	 * did based on the old action (such as disabling edits in VIEW mode) is not redone.
	 */
	public void setmPublishAction(PublishActions mPublishAction) {
		this.mPublishAction = mPublishAction;
	}

	/**
	 * Read from the required attribute, default false; it decides whether the label keeps its
	 * marker drawable and whether subclasses validate in checkForPublish.
	 */
	protected boolean mRequired;
	protected String mLabel;
	protected String mHint;
	
	protected Context mContext;
	/**
	 * Stays null when the context is not a PublishBaseFormActivity, and then config, type and
	 * action also stay null unless set later.
	 */
	protected PublishBaseFormActivity mActivity;
	protected HouseBaseInfo mPublishConfig;
	protected PublishType mPublishType;
	protected PublishActions mPublishAction;
	
	/**
	 * Kept free of duplicate instances by addOnChangeListener's identity check.
	 */
	private List<OnChangeListener> mOnChangeListeners = new ArrayList<OnChangeListener>();

	public PublishItemBaseView(Context context) {
		super(context);
		initBase(context, null);
	}

	public PublishItemBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBase(context, attrs);
	}

	public PublishItemBaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initBase(context, attrs);
	}
	
	/**
	 * Attributes are read before init so subclasses can use mLabel, mHint, mRequired and
	 * mPublishAction there. The label and edit views are decorated after init because they only
	 * exist once the subclass has inflated its layout.
	 */
	private void initBase(Context context, AttributeSet attrs) {
		CorePreferences.DEBUG("Creating form view: " + this.getClass().getSimpleName());
		mContext = context;
		if(context instanceof PublishBaseFormActivity){
			mActivity = (PublishBaseFormActivity)context;
			mPublishConfig = mActivity.getPublishConfig();
			mPublishType = mActivity.getPublishType();
			mPublishAction = mActivity.getPublishAction();
		}else{
			CorePreferences.ERROR("PublishBaseFormActivity not found.");
		}
			
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Publish_PublishItemBaseView);
		mLabel = a.getString(R.styleable.Publish_PublishItemBaseView_label);
		mHint = a.getString(R.styleable.Publish_PublishItemBaseView_hint);
		mRequired = a.getBoolean(R.styleable.Publish_PublishItemBaseView_required, false);
		CorePreferences.DEBUG("Properties read from layout: " + mLabel + ", " + mRequired);
		// The TypedArray must be recycled once its values are copied out.
		a.recycle();
		
		// init runs inside the superclass constructor, before subclass field initializers run, so
		// a subclass field with an initializer is reassigned after init returns.
		init(context, attrs);
		
		View labelView = findViewById(R.id.label);
		if((labelView != null) && (labelView instanceof TextView)) {
			TextView labelTv = (TextView)labelView;
			// Only required fields keep the layout's compound drawable on the label; the others
			// have it cleared.
			if (!mRequired) {
				labelTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
			// A label attribute overrides the layout text; without one, mLabel takes the layout's
			// text so getLabelForToast still has a label to work with.
			if(mLabel != null){
				labelTv.setText(mLabel);
			} else {
				mLabel = labelTv.getText().toString();
			}
		}
		
		View editView = findViewById(R.id.edit);
		if((editView != null) && (editView instanceof TextView)) {
			TextView editTv = (TextView)editView;
			// The layout's own hint wins; the attribute hint only fills an empty one.
			if(TextUtils.isEmpty(editTv.getHint())){
				editTv.setHint(mHint);
			}
		}
	}

	protected abstract void init(Context context, AttributeSet attrs);
	

	/**
	 * The two detail activities are checked before mActivity. The form activity receives this view
	 * as well, so it can route the result back. If the context matches no listed type, the call
	 * does nothing.
	 */
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		if(mContext instanceof HouseCommentDetailActivity) {
			((HouseCommentDetailActivity)mContext).startActivityForResult(intent, requestCode);
		} else if(mContext instanceof FbsStarDetailAcitvity) {
			((FbsStarDetailAcitvity)mContext).startActivityForResult(intent, requestCode);
		} else if (mActivity != null) {
			mActivity.viewStartActivityForResult(this, intent, requestCode);
		} else if(mContext instanceof HouseCommentPublishActivity) {
			((HouseCommentPublishActivity) mContext).startActivityForResult(intent,
					requestCode);
		} else if(mContext instanceof NewHouseDetailActivity) {
			((NewHouseDetailActivity)mContext).startActivityForResult(intent,
					requestCode);
		} else if(mContext instanceof HouseCommentActivity) {
			((HouseCommentActivity)mContext).startActivityForResult(intent,
					requestCode);
		} else if(mContext instanceof MockActivity) {
			((MockActivity) mContext).startActivityForResult(intent, requestCode);
		} else if(mContext instanceof NewHouseRefectorActivity) {
			((NewHouseRefectorActivity)mContext).startActivityForResult(intent,
					requestCode);
		} else if(mContext instanceof UserBuildingCommentActivty) {
			((UserBuildingCommentActivty)mContext).startActivityForResult(intent,
					requestCode);
		}
		
	}

	/**
	 * Empty by default; subclasses override it to handle results of launches they started.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	
	/**
	 * Fills the field from map entries under the subclass's own keys.
	 */
	public abstract void setValues(Map<String, String> map);
	/**
	 * Adds this field's entries to the given map, creating one if null, and returns it so several
	 * fields can be collected into one map.
	 */
	public abstract Map<String, String> getValues(Map<String, String> map);
	
	/**
	 * Returns false, usually after showing a toast, when the field blocks publishing.
	 */
	public abstract boolean checkForPublish();
	
	protected String getLabelForToast() {
		String s;
		// Strips ASCII spaces, no-break spaces, ASCII colons and full-width colons, so "面积 ："
		// becomes "面积".
		s = mLabel.replaceAll(" ", "").replaceAll("\u00A0", "").replaceAll("\\:", "").replaceAll("：", "");
		return s;
	}

	public void addOnChangeListener(OnChangeListener listener) {
		// Compares by identity, so adding the same instance twice registers it only once.
		for (OnChangeListener l : mOnChangeListeners) {
			if(l == listener) return;
		}
		mOnChangeListeners.add(listener);
	}
	
	public void removeOnChangeListener(OnChangeListener listener) {
		// List.remove matches by equals and removes at most one entry.
		mOnChangeListeners.remove(listener);
	}
	
	public void fireOnChangeEvent() {
		// The list is iterated directly, so onChange must not add or remove listeners.
		for (OnChangeListener listener : mOnChangeListeners) {
			listener.onChange(this);
		}
	}
	
	public void setLabel(String label) {
		// "Price" becomes "Price:", and "价格：" stays as it is. mLabel is not updated, so toasts
		// keep the old label.
		if(!label.endsWith("：") && !label.endsWith(":")) {
			label += ":";
		}
		TextView labelTv = (TextView)findViewById(R.id.label);
		labelTv.setText(label);
	}
	
	public String getText() {
		View editView = findViewById(R.id.edit);
		// Returns null when there is no edit child or it is not a TextView.
		if(editView == null) return null;
		if(!(editView instanceof TextView)) return null;
		TextView editTv = (TextView)editView;
		return editTv.getText().toString();
	}
	
	static public interface OnChangeListener {
		void onChange(PublishItemBaseView view);
	}

	@Override
	public int getViewId() {
		return getId();
	}
	
	/**
	 * Catches every exception, null input included, so parseInt("12a", 5) returns 5.
	 */
	protected int parseInt (String value, int defaultValue) {
		try {
			return Integer.parseInt(value);
		} catch (Exception e) {
			return defaultValue;
		}
	}
	
	/**
	 * firstNonEmpty(null, "", "a") returns "a"; it returns null when every argument is null or
	 * empty, or none is passed.
	 */
	protected String firstNonEmpty(String ... strings) {
		for (String string : strings) {
			if(!TextUtils.isEmpty(string)) return string;
		}
		return null;
	}

	protected void focusOnError() {
		// Focusable-in-touch-mode is switched on just for requestFocus, since in touch mode focus
		// is refused otherwise, and is switched off again afterwards.
		setFocusableInTouchMode(true);
		requestFocus();
		setFocusableInTouchMode(false);
	}

	public boolean isRequired() {
		return mRequired;
	}

	public void setRequired(boolean required) {
		this.mRequired = required;
		View labelView = findViewById(R.id.label);
		if((labelView != null) && (labelView instanceof TextView)) {
			TextView labelTv = (TextView)labelView;
			// Unlike initBase, this sets the ic_start drawable itself, so it can turn the marker
			// back on.
			if(mRequired) {
				labelTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_start, 0, 0, 0);
			} else {
				labelTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
		}
	}
}
