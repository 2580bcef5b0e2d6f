/*
 * A FlowLayout whose children come from a TagAdapter. changeAdapter removes every child and, for
 * each item, wraps the adapter's view in a TagView frame, copies margins onto the frame, and
 * checks the frame when the position is pre-checked or setSelected returns true. setAdapter and
 * onChanged both clear the selection and rebuild. Tapping a frame calls the tag-click listener and
 * then the select listener with a copy of the selection; the tap does not change which tags are
 * checked.
 */
package com.jalrarix.library.ui.views.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout filled from a TagAdapter. Each tag is wrapped in a checkable frame, so a tag view
 * with a state_checked background shows whether it is selected. The selection comes from the
 * adapter (setSelected, getPreCheckedList) and is redrawn by notifyDataChanged; tapping a tag tells
 * the click listener, then the select listener with the current selection.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter adapter;
    /**
     * Positions checked during the last rebuild; it is only filled in changeAdapter.
     */
    private final Set<Integer> selected = new HashSet<>();
    private OnTagClickListener onTagClickListener;
    private OnSelectListener onSelectListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        // The adapter must not be null; its notifyDataChanged now rebuilds this layout.
        adapter.setOnDataChangedListener(this);
        selected.clear();
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onChanged() {
        selected.clear();
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        // Every tag view is rebuilt from the adapter on each change, none is reused.
        removeAllViews();
        Set<Integer> preChecked = adapter.getPreCheckedList();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            View tagView = adapter.getView(this, i, item);
            TagView frame = new TagView(getContext());
            // Lets the tag view take the frame's drawable state, so a state_checked background
            // follows the frame.
            tagView.setDuplicateParentStateEnabled(true);
            ViewGroup.LayoutParams childLp = tagView.getLayoutParams();
            // FlowLayout measures margins from the frame's params, so the tag's margins move to
            // the frame and the tag keeps only its width and height inside it.
            if (childLp instanceof MarginLayoutParams) {
                frame.setLayoutParams(new MarginLayoutParams((MarginLayoutParams) childLp));
                tagView.setLayoutParams(new FrameLayout.LayoutParams(childLp.width, childLp.height));
            } else {
                frame.setLayoutParams(generateDefaultLayoutParams());
            }
            frame.addView(tagView);
            addView(frame);
            // Checked if either source marks it; the pre-checked set is read as it is at rebuild
            // time.
            if (preChecked.contains(i) || adapter.setSelected(i, item)) {
                selected.add(i);
                frame.setChecked(true);
            }
            final int position = i;
            // The value returned by onTagClick is not used, and the select listener gets a copy so
            // changing it does not touch selected.
            frame.setOnClickListener(v -> {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(frame, position, TagFlowLayout.this);
                }
                if (onSelectListener != null) {
                    onSelectListener.onSelected(new HashSet<>(selected));
                }
            });
        }
    }

    /** The frame around one tag; its checked state reaches the tag view through duplicateParentState. */
    static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECK_STATE = new int[]{android.R.attr.state_checked};
        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            // One extra slot is reserved for the checked state merged below.
            int[] states = super.onCreateDrawableState(extraSpace + 1);
            if (checked) {
                mergeDrawableStates(states, CHECK_STATE);
            }
            return states;
        }

        @Override
        public void setChecked(boolean checked) {
            // Refreshes the drawable state only when the value changes, which also updates the
            // child through duplicateParentState.
            if (this.checked != checked) {
                this.checked = checked;
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }
    }
}
