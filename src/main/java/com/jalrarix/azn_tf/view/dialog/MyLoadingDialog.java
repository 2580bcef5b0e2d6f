/*
 * Non-cancelable dialog fragment that shows an image, a title, a message and two buttons. The
 * content comes from arguments stored by getInstanceWithCall and applied in onCreateView through
 * setCloseChoiceCall. The back key and outside touches cannot close it; only the buttons or
 * setFinish do. Callers attach optional positive, negative and dismiss callbacks. The buttons run
 * theirs before dismissing, while setFinish runs the dismiss callback after.
 */
package com.jalrarix.azn_tf.view.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrarix.azn_tf.R;
import com.jalrarix.azn_tf.utils.Utils;

public class MyLoadingDialog extends DialogFragment {
    TextView loading_dialog_tips,loading_dialog_cancel;
    ProgressBar loading_dialog_progressbar;
    RelativeLayout loading_container,choice_container;
    LinearLayout toast_textimage_container,toast_text_container,toast_titletext_container;

    SimpleDraweeView toast_textimage_image_call;
    TextView choice_content,choice_title_new;

    Button positiveButton,negativeButton;
    OnDialogPos onDialogPosListener;
    OnDialogNeg onDialogNegListener;
    OnDialogDismiss onDialogDismissListener;


    /**
     * Set true by setCloseChoiceCall. While it is false, the positive button runs its callback but
     * leaves the dialog open, whereas the negative button dismisses regardless.
     */
    boolean isChoiceNeedClose = false;

    public void setOnDialogPosListener(OnDialogPos onDialogPosListener) {
        this.onDialogPosListener = onDialogPosListener;
    }

    public void setOnDialogNegListener(OnDialogNeg onDialogNegListener) {
        this.onDialogNegListener = onDialogNegListener;
    }

    public void setOnDialogDismissListener(OnDialogDismiss onDialogDismissListener) {
        this.onDialogDismissListener = onDialogDismissListener;
    }

    public MyLoadingDialog() {
    }

    /**
     * Arguments go into a Bundle rather than fields so the FragmentManager can restore them when
     * it recreates the fragment. Type 1 tells onCreateView to fill the choice layout.
     */
    public static MyLoadingDialog getInstanceWithCall(String imageUrl, String title, String content,String pos,String neg) {
        MyLoadingDialog dialog = new MyLoadingDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("content", content);
        bundle.putString("title", title);
        bundle.putString("pos", pos);
        bundle.putString("neg", neg);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Drops the title bar and makes the window background transparent so only the inflated
        // layout's own background shows. Back-press and outside-touch cancelling are both
        // disabled.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming both the down and up events of the back key keeps the dialog open.
                // Every other key returns false and is handled normally.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        View view = inflater.inflate(R.layout.dialog_myloading, container, false);

        choice_container = (RelativeLayout) view.findViewById(R.id.choice_container);
        choice_content = (TextView) view.findViewById(R.id.choice_content);
        choice_title_new = (TextView) view.findViewById(R.id.choice_title_new);
        positiveButton = (Button) view.findViewById(R.id.positiveButton);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before any dismiss, while the dialog is still attached.
                // Dismiss is attempted only once setCloseChoiceCall has set isChoiceNeedClose.
                if (onDialogPosListener != null) {
                    onDialogPosListener.onPos();
                }
                if (isChoiceNeedClose)
                    try {
                        dismiss();
                    } catch (Exception e) {

                    }
            }
        });
        negativeButton = (Button) view.findViewById(R.id.negativeButton);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (onDialogNegListener != null) {
                    onDialogNegListener.onNeg();
                }

                // Any exception from dismiss, such as the IllegalStateException a fragment
                // transaction throws after state is saved, is swallowed, so the click just ends.
                try {
                    dismiss();
                } catch (Exception e) {

                }
            }
        });

        toast_textimage_image_call = (SimpleDraweeView) view.findViewById(R.id.toast_textimage_image_call);
        // Hidden by default; setCloseChoiceCall makes it visible when it fills the choice layout.
        toast_textimage_image_call.setVisibility(View.GONE);


        // getArguments() is dereferenced here, so the fragment must be created with arguments, as
        // getInstanceWithCall does. Any type other than 1 leaves the layout as inflated.
        if (getArguments().getInt("type") == 1) {
            setCloseChoiceCall(getArguments().getString("imageUrl"), getArguments().getString("title"), getArguments().getString("content"),getArguments().getString("pos"),getArguments().getString("neg"));
        }


        return view;
    }


    /**
     * Hides the five containers only when every reference is set; if any one is null, nothing is
     * hidden.
     */
    private void closeAll() {
        if (loading_container == null || choice_container == null || toast_textimage_container == null || toast_text_container == null || toast_titletext_container == null) {
            return;
        }
        loading_container.setVisibility(View.GONE);
        choice_container.setVisibility(View.GONE);
        toast_textimage_container.setVisibility(View.GONE);
        toast_text_container.setVisibility(View.GONE);
        toast_titletext_container.setVisibility(View.GONE);
    }

    /**
     * Fills the choice layout and makes the positive button close the dialog. Before onCreateView
     * has bound the views, the null check returns early, so a call at that point changes nothing
     * beyond closeAll.
     */
    public void setCloseChoiceCall(String imageUrl, String title, String content,String pos,String neg) {
        closeAll();
        if (choice_content == null || choice_container == null || positiveButton == null || negativeButton == null || toast_textimage_image_call == null || choice_title_new == null) {
            return;
        }
        toast_textimage_image_call.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(imageUrl)) {
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(imageUrl))
                    .setAutoPlayAnimations(true)
                    .build();
            toast_textimage_image_call.setController(controller);
        }else {
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse("res:///" + R.mipmap.ic_launcher))
                    .setAutoPlayAnimations(true)
                    .build();
            toast_textimage_image_call.setController(controller);
        }
        choice_title_new.setVisibility(View.VISIBLE);
        choice_title_new.setText(title);
        choice_container.setVisibility(View.VISIBLE);
        choice_content.setText(content);
        choice_content.setTextSize(15f);
        positiveButton.setText(pos);
        negativeButton.setText(neg);
        negativeButton.setTextColor(Color.parseColor("#999999"));
        ((RelativeLayout.LayoutParams) choice_container.getLayoutParams()).topMargin = Utils.dp2px(getActivity(),36f);
        // The positive button only becomes closing once all content is set. The top-margin cast
        // just above requires choice_container's parent to be a RelativeLayout; otherwise the cast
        // throws.
        isChoiceNeedClose=true;
    }


    /**
     * Dismisses while swallowing any failure, then fires the dismiss callback even if dismiss
     * threw. Button clicks dismiss directly and never reach this callback.
     */
    public void setFinish(){
        try{
            dismiss();
        }catch (Exception e){

        }
        if(onDialogDismissListener!=null){
            onDialogDismissListener.onDismiss();
        }
    }

    /**
     * Positive-button callback, run before the optional dismiss.
     */
    public interface OnDialogPos {
        void onPos();
    }

    /**
     * Negative-button callback, run just before the dialog dismisses.
     */
    public interface OnDialogNeg {
        void onNeg();
    }

    /**
     * Fired only by setFinish, after its dismiss attempt.
     */
    public interface OnDialogDismiss {
        void onDismiss();
    }
}
