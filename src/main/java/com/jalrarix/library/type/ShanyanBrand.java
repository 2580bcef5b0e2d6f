/*
 * Decides per device brand whether a feature is on; each constant holds a brand-name string and a
 * mutable flag, and only OTHER starts on. init() turns brands on from the global config, and
 * isOpen() looks up the current Build.BRAND. Before init() runs, only devices that fall through to
 * OTHER report true.
 */
package com.jalrarix.library.type;

import android.os.Build;
import android.text.TextUtils;

import com.jalrarix.library.profile.AppProfile;

/**
 * description ：闪验的品牌
 */
public enum ShanyanBrand {
    HUAWEI("huawei,honor",false),
    XIAOMI("xiaomi",false),
    OPPO("oppo",false),
    VIVO("vivo",false),
    SAMSUNG("samsung",false),
    MEIZU("meizu",false),
    OTHER("other",true);

    /**
     * Mutable and process-wide; init() only ever sets it to true, so nothing here turns a brand
     * off again.
     */
    boolean isOpen;
    String name;

    ShanyanBrand(String name, boolean isOpen) {
        this.isOpen = isOpen;
        this.name = name;
    }

    public static ShanyanBrand getBrand(String key) {

        if (TextUtils.isEmpty(key)) {
            return OTHER;
        }

        for (ShanyanBrand item : values()) {
            // Checks whether the constant's name contains the key, case-insensitively, and the
            // first match in declaration order wins; "honor" matches HUAWEI, but a brand like
            // "redmi" that appears in no name falls to OTHER.
            if (item.name.toUpperCase().contains(key.toUpperCase())) return item;
        }
        return OTHER;
    }


    public static boolean isOpen(){
        return getBrand(Build.BRAND).isOpen;
    }

    public static void init(){
        // Returns before touching any flag when the config is absent, which leaves every brand at
        // its declared default.
        if (AppProfile.instance().getGlobalConfig()==null) return;

        // A flag turns on only when its config field is exactly 1.
        if(AppProfile.instance().getGlobalConfig().shanyan_huawei==1){
            HUAWEI.isOpen = true;
        }
        if(AppProfile.instance().getGlobalConfig().shanyan_xiaomi==1){
            XIAOMI.isOpen = true;
        }
        if(AppProfile.instance().getGlobalConfig().shanyan_oppo==1){
            OPPO.isOpen = true;
        }
        if(AppProfile.instance().getGlobalConfig().shanyan_samsung==1){
            SAMSUNG.isOpen = true;
        }
        if(AppProfile.instance().getGlobalConfig().shanyan_meizu==1){
            MEIZU.isOpen = true;
        }
        if(AppProfile.instance().getGlobalConfig().shanyan_vivo==1){
            VIVO.isOpen = true;
        }
    }
}
