/*
 * Form field views for a publish screen share this base: a FrameLayout that reads the label, hint
 * and required flag from layout attributes, then lets each subclass build its own layout in init.
 * The hosting activity, when it is a PublishBaseFormActivity, supplies the publish config, type
 * and action at construction time. A form drives each field through checkForPublish, getValues and
 * setValues. Fields report edits by calling fireOnChangeEvent, which notifies the registered
 * OnChangeListeners. Shared helpers handle toast labels, focusing a field after an error, number
 * parsing and starting activities for a result.
 */
package com.jalrarix.newhouse.ui.publish.form;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.HouseBaseInfo;
import com.jalrarix.newhouse.ui.MainActivity;
import com.jalrarix.newhouse.ui.MockActivity;
import com.jalrarix.newhouse.ui.newhome.CommentPublishActivity;
import com.jalrarix.newhouse.ui.newhome.HouseCommentActivity;
import com.jalrarix.newhouse.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.newhouse.ui.publish.PublishActions;
import com.jalrarix.newhouse.ui.publish.PublishBaseFormActivity;
import com.jalrarix.newhouse.ui.publish.PublishTitleBuilder;
import com.jalrarix.newhouse.ui.publish.PublishTypes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements the title-builder text provider through getText and getViewId, so a title can be
 * built from the text of this field's edit view.
 */
public abstract class PublishItemBaseView extends FrameLayout implements PublishTitleBuilder.TitleBuilderTextProvider {

    protected NewHouseApplication mApplication;
    protected Context mContext;
    /**
     * Set only when the context is a PublishBaseFormActivity and null otherwise;
     * startActivityForResult branches on it.
     */
    protected PublishBaseFormActivity mActivity;
    protected HouseBaseInfo mPublishConfig;
    protected PublishTypes mPublishType;
    /**
     * Copied from the activity before init runs, so a subclass sees it inside init; changing it
     * later through the setter does not redo any enabling or disabling a subclass did in init.
     */
    protected PublishActions mPublishAction;
    /**
     * Holds the layout attribute if one was given, otherwise the label view's own text once init
     * has inflated the layout; getLabelForToast and subclass messages depend on it.
     */
    protected String mLabel;
    protected String mHint;
    protected boolean mRequired;

    public void setmPublishAction(PublishActions mPublishAction) {
        this.mPublishAction = mPublishAction;
    }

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

    public interface OnChangeListener {
        void onChange(PublishItemBaseView v);
    }

    /**
     * Already initialised when initBase runs from the constructor, because base-class field
     * initialisers run before the constructor body.
     */
    private List<OnChangeListener> mOnChangeListeners = new ArrayList<OnChangeListener>();

    /**
     * Steps must run in this order: attributes are read first so init can use mRequired, mHint and
     * mPublishAction, and the label and edit lookups come after init because only the subclass
     * layout inflated there contains them. Since this runs inside the base constructor, subclass
     * field initialisers have not yet run when init is called.
     */
    private void initBase(Context context, AttributeSet attrs) {
        CorePreferences.DEBUG("Creating form view: " + this.getClass().getSimpleName());
        mApplication = (NewHouseApplication) context.getApplicationContext();
        this.mContext = context;
        if (context instanceof PublishBaseFormActivity) {
            mActivity = (PublishBaseFormActivity) context;
            mPublishConfig = mActivity.getPublishConfig();
            mPublishType = mActivity.getPublishType();
            mPublishAction = mActivity.getPublishAction();
        } else {
            CorePreferences.ERROR("PublishBaseFormActivity not found.");
        }

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.Publish_PublishItemBaseView);

        // attribute indices: 0 = required, 1 = label, 2 = hint
        mLabel = attributes.getString(1);
        mHint = attributes.getString(2);
        mRequired = attributes.getBoolean(0, false);
        CorePreferences.DEBUG("Properties read from layout: " + mLabel + ", " + mRequired);
        attributes.recycle();

        init(context, attrs);
        View labelView = this.findViewById(R.id.label);
        // Both lookups are skipped quietly when the subclass layout has no view with that id or
        // the view is not a TextView.
        if (labelView != null && labelView instanceof TextView) {
            TextView t = (TextView) labelView;
            if (!mRequired) {
                // not required so no '*'
                t.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // A label from the attributes replaces the layout text; without one, the layout text
            // is kept and copied back into mLabel.
            if (mLabel != null) {
                String l = mLabel;
                t.setText(l);
            } else {
                mLabel = t.getText().toString();
            }
        }
        View editView = this.findViewById(R.id.edit);
        if (editView != null && editView instanceof TextView) {
            TextView t = (TextView) editView;
            // A hint set in the layout takes priority; the attribute hint only fills an empty one.
            if (TextUtils.isEmpty(t.getHint())) {
                t.setHint(mHint);
            }
        }
    }

    /**
     * Called once from the base constructor; the subclass must inflate its layout into this view
     * here.
     */
    protected abstract void init(Context context, AttributeSet attrs);

    /**
     * check if the data is ok for publishing. The subclass SHOULD show
     * error/info about what's wrong on the view. Usually the subclass can call
     * focusOnError() to focus the view.
     */
    public abstract boolean checkForPublish();

    /**
     * put values on the view into the map. this is used when form submitted
     * 
     * @param m map to put
     * @return the map put new values into. Maybe the same as m, but can also be
     *         new map.
     */
    public abstract Map<String, String> getValues(Map<String, String> m);

    /**
     * set values from the map to this view.
     * 
     * @param m source map
     */
    public abstract void setValues(Map<String, String> m);

    /**
     * Inside a publish form, the request goes to the activity together with this view. Otherwise,
     * the context is checked against five known activity types in turn, and for any other context
     * the call does nothing.
     */
    protected void startActivityForResult(Intent intent, int requestCode) {
        if (mActivity != null) {
            mActivity.viewStartActivityForResult(this, intent, requestCode);
        } else {
            if (this.mContext instanceof CommentPublishActivity) {
                CommentPublishActivity s = (CommentPublishActivity) this.mContext;
                s.startActivityForResult(intent, requestCode);
            } else if (this.mContext instanceof NewHouseDetailActivity) {
                NewHouseDetailActivity s = (NewHouseDetailActivity) this.mContext;
                s.startActivityForResult(intent, requestCode);
            } else if (this.mContext instanceof HouseCommentActivity) {
                HouseCommentActivity s = (HouseCommentActivity) this.mContext;
                s.startActivityForResult(intent, requestCode);
            } else if (this.mContext instanceof MainActivity) {
                MainActivity s = (MainActivity) this.mContext;
                s.startActivityForResult(intent, requestCode);
            } else if (this.mContext instanceof MockActivity) {
                MockActivity s = (MockActivity) this.mContext;
                s.startActivityForResult(intent, requestCode);
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // sub views can override
    }

    protected String getLabelForToast() {
        // Strips ordinary spaces, non-breaking spaces, ASCII colons and full-width colons so the
        // label reads cleanly inside a toast, e.g. "Area :" becomes "Area".
        return mLabel.replaceAll(" ", "").replaceAll("\u00a0", "").replaceAll("\\:", "").replaceAll("：", "");
    }

    public void addOnChangeListener(OnChangeListener listener) {
        // Duplicates are detected by identity, not equals, so the same listener instance is only
        // registered once.
        for (OnChangeListener l : mOnChangeListeners) {
            if (l == listener) {
                // already exist
                return;
            }
        }
        mOnChangeListeners.add(listener);
    }

    public void removeOnChangeListener(OnChangeListener listener) {
        mOnChangeListeners.remove(listener);
    }

    public void fireOnChangeEvent() {
        // Listeners are called in the order they were added.
        for (OnChangeListener l : mOnChangeListeners) {
            l.onChange(this);
        }
    }

    public void setLabel(String l) {
        // Adds an ASCII colon unless the text already ends with an ASCII or full-width colon. Only
        // the label view changes; mLabel keeps its old value.
        String s = (l.endsWith("：") || l.endsWith(":")) ? l : l + ":";
        ((TextView) this.findViewById(R.id.label)).setText(s);
    }

    @Override
    public String getText() {
        // Returns null when the layout has no TextView with the edit id.
        View editView = this.findViewById(R.id.edit);
        if (editView != null && editView instanceof TextView) {
            return ((TextView) editView).getText().toString();
        } else {
            return null;
        }
    }

    @Override
    public int getViewId() {
        return this.getId();
    }

    protected int parseInt(String text, int defValue) {
        // Any exception, including a null or non-numeric text, yields defValue, e.g.
        // parseInt("12a", 0) returns 0.
        int result = defValue;
        try {
            result = Integer.parseInt(text);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Returns the first argument that is neither null nor empty, or null when every argument is
     * empty or none are passed.
     */
    protected String firstNonEmpty(String... args) {
        for (String s : args) {
            if (!TextUtils.isEmpty(s)) {
                return s;
            }
        }

        return null;
    }

    protected void focusOnError() {
        // The view is made focusable in touch mode only briefly, so requestFocus can succeed while
        // in touch mode, and is then restored to non-focusable.
        this.setFocusableInTouchMode(true);
        this.requestFocus();
        this.setFocusableInTouchMode(false);
    }
}
