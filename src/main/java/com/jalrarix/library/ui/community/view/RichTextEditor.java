/*
 * Builds a post as an ordered column of text boxes and image items inside one vertical
 * LinearLayout, the scroll view's single child. The focus listener and the insert and remove
 * methods all keep lastFocusEdit up to date, and insertImage splits that box at its cursor around
 * the new image. Removing an image joins the text boxes on either side. photoNum goes up only in
 * insertImage and down on each removal. buildEditData walks the children in order and turns them
 * into segments.
 */
package com.jalrarix.library.ui.community.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.comment.tools.ConvertUtils;
import com.jalrarix.newhouse.model.EditData;

import java.util.ArrayList;
import java.util.List;

/**
 * 发帖用的图文编辑器：一列交替的文字框和图片。图片插在当前输入框的光标处，光标后的文字移到图片下方的新输入框；
 * buildEditData 按顺序交出各段内容。第一个输入框的 tag 为 1。
 */
public class RichTextEditor extends ScrollView {
    public interface OnClickImageListener {
        void OnClickDataImage(View view);
    }

    public interface onImageClose {
        void onImageClose();
    }

    /**
     * Child order here is the order of the post; each insert or remove method changes it.
     */
    private final LinearLayout allLayout;
    private final LayoutInflater inflater;
    /**
     * Target box for insertImage. The constructor starts it at the first box.
     */
    private EditText lastFocusEdit;
    private OnClickImageListener onClickImageListener;
    private onImageClose onImageCloseListener;
    /**
     * insertImageByURL does not count its images, so code restoring a draft has to set this
     * through setPhotoNum.
     */
    private int photoNum;

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        allLayout = new LinearLayout(context);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        addView(allLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        EditText first = createEditText(getResources().getString(R.string.libuiam_rich_editor_hint));
        // Every other box gets tag 0 from createEditText. Nothing in this class reads the tags.
        first.setTag(1);
        allLayout.addView(first);
        lastFocusEdit = first;
    }

    private EditText createEditText(String hint) {
        // Inflated against allLayout without attaching, so it gets that parent's layout params and
        // the caller decides where to add it.
        EditText editText = (EditText) inflater.inflate(R.layout.libuiam_rich_edittext, allLayout, false);
        editText.setHint(hint);
        editText.setTag(0);
        // Tracks the box the user last focused, so an image goes where the user was typing.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                lastFocusEdit = (EditText) v;
            }
        });
        return editText;
    }

    public void setOnDataImageClickListener(OnClickImageListener listener) {
        this.onClickImageListener = listener;
    }

    public void setOnImageClose(onImageClose listener) {
        this.onImageCloseListener = listener;
    }

    public void setPhotoNum(int photoNum) {
        this.photoNum = photoNum;
    }

    public int getPhotoNum() {
        return photoNum;
    }

    public LinearLayout getAllLayout() {
        return allLayout;
    }

    public EditText getLastFocusEdit() {
        return lastFocusEdit;
    }

    /**
     * 在末尾的输入框后追加文字（恢复草稿时按顺序调用）
     */
    public void insertText(String text) {
        // Reuses a trailing empty box, such as the one after an image, so restored text does not
        // leave empty boxes between segments. Otherwise a new box is appended.
        View last = allLayout.getChildAt(allLayout.getChildCount() - 1);
        EditText target;
        if (last instanceof EditText && TextUtils.isEmpty(((EditText) last).getText())) {
            target = (EditText) last;
        } else {
            target = createEditText("");
            allLayout.addView(target);
        }
        target.setText(text);
        lastFocusEdit = target;
    }

    /**
     * 在末尾追加一张已上传的图片（恢复草稿时用）
     */
    public void insertImageByURL(String url) {
        // No local path is given, so buildEditData reports a null imagePath for this image.
        RelativeLayout imageLayout = createImageLayout(null, url);
        allLayout.addView(imageLayout);
        EditText after = createEditText("");
        allLayout.addView(after);
        lastFocusEdit = after;
        DataImageView imageView = imageLayout.findViewById(R.id.edit_imageView);
        // The view stays blank until the callback delivers a bitmap, and it stays blank if the
        // result is null.
        ConvertUtils.getBitmapByPicUrl(url, bitmap -> {
            if (bitmap != null) {
                imageView.setBitmap(bitmap);
            }
        });
    }

    /**
     * 在光标处插入本地图片 imagePath（已上传为 url）
     */
    public void insertImage(String imagePath, String url) {
        // Falls back to the first child if no box has been recorded.
        EditText edit = lastFocusEdit != null ? lastFocusEdit : (EditText) allLayout.getChildAt(0);
        int index = allLayout.indexOfChild(edit);
        String text = edit.getText().toString();
        // Clamps the selection into the text's bounds. For "abcdef" with the cursor at 3, "abc"
        // stays, the image goes to index+1, and "def" moves to a new box at index+2.
        int cursor = Math.max(0, Math.min(edit.getSelectionStart(), text.length()));
        String before = text.substring(0, cursor);
        String after = text.substring(cursor);
        edit.setText(before);

        RelativeLayout imageLayout = createImageLayout(imagePath, url);
        allLayout.addView(imageLayout, index + 1);
        EditText afterEdit = createEditText("");
        afterEdit.setText(after);
        allLayout.addView(afterEdit, index + 2);
        // Focus moves to the box below the image with its cursor at the start, so the user keeps
        // typing right after the picture.
        afterEdit.requestFocus();
        afterEdit.setSelection(0);
        lastFocusEdit = afterEdit;
        photoNum++;

        DataImageView imageView = imageLayout.findViewById(R.id.edit_imageView);
        // Decodes at roughly screen width. BitmapFactory returns null for an unreadable file,
        // which leaves the view empty.
        imageView.setBitmap(decodeSampled(imagePath, getResources().getDisplayMetrics().widthPixels));
    }

    private RelativeLayout createImageLayout(String imagePath, String url) {
        final RelativeLayout imageLayout = (RelativeLayout) inflater.inflate(R.layout.libuiam_rich_image_item, allLayout, false);
        DataImageView imageView = imageLayout.findViewById(R.id.edit_imageView);
        imageView.setAbsolutePath(imagePath);
        imageView.setUrl(url);
        imageView.setOnClickListener(v -> {
            if (onClickImageListener != null) {
                onClickImageListener.OnClickDataImage(v);
            }
        });
        // The close button removes the whole item, not just the picture.
        imageLayout.findViewById(R.id.image_close).setOnClickListener(v -> removeImage(imageLayout));
        return imageLayout;
    }

    private void removeImage(View imageLayout) {
        int index = allLayout.indexOfChild(imageLayout);
        allLayout.removeView(imageLayout);
        // Floored at 0 because images added through insertImageByURL were never counted.
        photoNum = Math.max(0, photoNum - 1);
        // The text boxes above and below the removed image are joined into one.
        View prev = index > 0 ? allLayout.getChildAt(index - 1) : null;
        // After the removal, the view that followed the image now sits at index. getChildAt
        // returns null when index is past the end.
        View next = allLayout.getChildAt(index);
        if (prev instanceof EditText && next instanceof EditText) {
            EditText prevEdit = (EditText) prev;
            String prevText = prevEdit.getText().toString();
            // For example, "abc" and "def" become "abcdef" with the cursor at 3, where they were
            // joined.
            prevEdit.setText(prevText + ((EditText) next).getText());
            prevEdit.setSelection(prevText.length());
            allLayout.removeView(next);
            lastFocusEdit = prevEdit;
        }
        // Fires after every removal, whether or not a merge happened.
        if (onImageCloseListener != null) {
            onImageCloseListener.onImageClose();
        }
    }

    private static Bitmap decodeSampled(String path, int reqWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image's size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while the halved width still reaches reqWidth. With a width of 4000
        // and reqWidth 1080, 2000 ≥ 1080 gives 2, then 1000 < 1080 stops, so the image decodes at
        // 2000 wide. An unreadable file reports a negative width and keeps the sample at 1.
        while (reqWidth > 0 && options.outWidth / (sample * 2) >= reqWidth) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 按顺序取出各段：非空文字段（type "1"）和图片段（type "2"）
     */
    public List<EditData> buildEditData() {
        List<EditData> dataList = new ArrayList<>();
        int count = allLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = allLayout.getChildAt(i);
            EditData data = new EditData();
            if (child instanceof EditText) {
                String text = ((EditText) child).getText().toString();
                // Empty boxes are dropped unless the layout has only one child. In that case an
                // empty editor still yields one type "1" segment holding "".
                if (TextUtils.isEmpty(text) && count > 1) {
                    continue;
                }
                data.type = "1";
                data.inputStr = text;
            } else if (child instanceof ViewGroup) {
                // Image items are ViewGroups. Any group without the image view is skipped rather
                // than reported.
                DataImageView imageView = child.findViewById(R.id.edit_imageView);
                if (imageView == null) {
                    continue;
                }
                data.type = "2";
                // The path is null for images restored by URL, and the URL is whatever the caller
                // passed to insertImage.
                data.imagePath = imageView.getAbsolutePath();
                data.imageUrl = imageView.getUrl();
            } else {
                continue;
            }
            dataList.add(data);
        }
        return dataList;
    }
}
