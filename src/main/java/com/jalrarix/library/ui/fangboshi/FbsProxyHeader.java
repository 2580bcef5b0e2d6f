/*
 * Declares one callback that receives the FbsQaTag.FbsQaTagNew whose tag view was clicked.
 */
package com.jalrarix.library.ui.fangboshi;

import com.jalrarix.newhouse.model.FbsQaTag;

public interface FbsProxyHeader {

    /**
     * 点击标签
     */
    void onClickTagView(final FbsQaTag.FbsQaTagNew tag);

}
