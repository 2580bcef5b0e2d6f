package com.jalrarix.library.ui.im;

import com.lanberen.nimlibrary.bean.ExtraMessageItem;
import com.lanberen.nimlibrary.bean.VRUserInfo;

/**
 * The data of one outgoing VR call: whom to call, the JSON sent with the call, both parties and
 * the extra of the VR card message.
 */
public class VRDKBean {
    private final String account;
    private final String extendSendTelData;
    private final VRUserInfo vrUserInfo;
    private final ExtraMessageItem extraVrCardMessageItem;

    public VRDKBean(String account, String extendSendTelData, VRUserInfo vrUserInfo, ExtraMessageItem extraVrCardMessageItem) {
        this.account = account;
        this.extendSendTelData = extendSendTelData;
        this.vrUserInfo = vrUserInfo;
        this.extraVrCardMessageItem = extraVrCardMessageItem;
    }

    public String getAccount() {
        return account;
    }

    public String getExtendSendTelData() {
        return extendSendTelData;
    }

    public VRUserInfo getVrUserInfo() {
        return vrUserInfo;
    }

    public ExtraMessageItem getExtraVrCardMessageItem() {
        return extraVrCardMessageItem;
    }
}
