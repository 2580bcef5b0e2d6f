package com.jalrarix.publish.type;

/**
 * Mode in which a publish form is opened.
 */
public enum PublishActions {
    PUBLISH,//发布
    MODIFY,//修改
    VIEW;//查看


}
