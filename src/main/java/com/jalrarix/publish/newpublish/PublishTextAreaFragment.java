/*
 * Edits a block of text on its own screen. newInstance stores the title and starting text, getData
 * reads them, and initViews fills the header and the field. Submit returns the current text with
 * RESULT_OK through setFragmentResult and pops. The header's left button pops without setting a
 * result.
 */
package com.jalrarix.publish.newpublish;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jalrarix.library.ui.base.BaseFragment;
import com.jalrarix.publish.R;
import com.jalrarix.publish.databinding.FragmentPublishTextareaBinding;

public class PublishTextAreaFragment extends BaseFragment {

    FragmentPublishTextareaBinding binding;
    /**
     * Public so that callers can read the returned text from the result bundle under the same key.
     */
    public static final String KEY_TEXT = "text";
    String text;
    private static final String KEY_TITLE = "title";

    String title;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_publish_textarea;
    }

    @Override
    protected void findViews() {
        binding = (FragmentPublishTextareaBinding) getBinding();
    }

    @Override
    protected void initViews() {
        binding.mText.setText(text);
        binding.headView.setTvTitleText(title);
    }

    @Override
    protected void addListener() {
        binding.headView.getBtn_left().setOnClickListener(v -> pop());
        binding.mSubmit.setOnClickListener(v -> {
            // Reads the field at submit time, so any edits made since initViews are returned.
            text = binding.mText.getText().toString();
            Bundle bundle = new Bundle();
            bundle.putString(KEY_TEXT, text);
            setFragmentResult(RESULT_OK, bundle);
            pop();
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    protected void getData() {
        super.getData();
        // A missing key yields null, which the text field shows as empty.
        text = getArguments().getString(KEY_TEXT);
        title = getArguments().getString(KEY_TITLE);
    }

    public static PublishTextAreaFragment newInstance(String title, String text) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TEXT, text);
        bundle.putString(KEY_TITLE, title);
        final PublishTextAreaFragment fragment = new PublishTextAreaFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
