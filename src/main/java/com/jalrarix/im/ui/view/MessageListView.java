package com.jalrarix.im.ui.view;

public class MessageListView {
}
