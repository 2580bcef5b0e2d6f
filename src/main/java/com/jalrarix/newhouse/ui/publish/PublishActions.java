package com.jalrarix.newhouse.ui.publish;

/**
 * Says whether the publish screen creates a listing, edits one, or only shows it read-only.
 */
public enum  PublishActions {
    PUBLISH,     // 发布
    MODIFY,      // 修改
    VIEW         // 仅查看
}
