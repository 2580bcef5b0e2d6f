package com.jalrarix.im.ui.config;

public class ConversationConfigManager {
}
