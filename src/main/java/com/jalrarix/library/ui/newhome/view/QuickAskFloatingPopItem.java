package com.jalrarix.library.ui.newhome.view;

/**
 * One ready-made question of the floating quick-ask list: the text sent to the chat, the key of
 * the automatic answer, an icon address, a link and a kind.
 */
public class QuickAskFloatingPopItem {

    private final String autoTextKey;
    private final String textInput;
    private final String iconUrl;
    private final String link;
    private final int type;

    public QuickAskFloatingPopItem(String autoTextKey, String textInput, String iconUrl, String link, int type) {
        this.autoTextKey = autoTextKey;
        this.textInput = textInput;
        this.iconUrl = iconUrl;
        this.link = link;
        this.type = type;
    }

    public String getAutoTextKey() {
        return autoTextKey;
    }

    public String getTextInput() {
        return textInput;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLink() {
        return link;
    }

    public int getType() {
        return type;
    }
}
