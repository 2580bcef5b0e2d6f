// Stand-in for the NetEase IM SDK (not served here): an image file.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.File;

public class ImageAttachment extends FileAttachment {

    public ImageAttachment() {
    }

    public ImageAttachment(File file) {
        super(file);
    }
}
