package com.jalrarix.azn_tf.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A sheet that rises from the bottom of the screen and shows the view that the caller hands in.
 */
public class ActionSheetFragment extends DialogFragment {

    /** What the sheet shows: here, the caller's own view. */
    public enum CHOICE {
        CUSTOMER
    }

    private CHOICE mChoice = CHOICE.CUSTOMER;
    private View mCustomerView;
    private FragmentManager mManager;

    public static ActionSheetFragment build(FragmentManager manager) {
        ActionSheetFragment fragment = new ActionSheetFragment();
        fragment.mManager = manager;
        return fragment;
    }

    public ActionSheetFragment setChoice(CHOICE choice) {
        mChoice = choice;
        return this;
    }

    public ActionSheetFragment setCustomerView(View view) {
        mCustomerView = view;
        return this;
    }

    public void show() {
        show(mManager, "ActionSheetFragment");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (mChoice == CHOICE.CUSTOMER && mCustomerView != null) {
            if (mCustomerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mCustomerView.getParent()).removeView(mCustomerView);
            }
            // the view lies in the sheet's LinearLayout panel, which the callers take it out of
            LinearLayout panel = new LinearLayout(requireContext());
            panel.addView(mCustomerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(panel);
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }
}
