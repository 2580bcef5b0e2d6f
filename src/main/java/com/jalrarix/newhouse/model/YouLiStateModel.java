package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class YouLiStateModel implements Serializable {
    private int im_num;
    private int fy_num;

    public int getIm_num() {
        return im_num;
    }

    public int getFy_num() {
        return fy_num;
    }
}
