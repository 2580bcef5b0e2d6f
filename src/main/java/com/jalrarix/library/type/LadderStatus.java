package com.jalrarix.library.type;

/**
 * 阶梯团状态
 */
public interface LadderStatus {

    /**
     * 草稿
     */
    int DRAFT = 1;

    /**
     * 进行中
     */
    int GOING = 2;

    /**
     * 关闭
     */
    int CLOSE = 3;

    /**
     * 因为报名截止而关闭
     */
    int CUTOFF = 4;
}
