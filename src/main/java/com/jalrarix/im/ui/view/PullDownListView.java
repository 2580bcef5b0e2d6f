package com.jalrarix.im.ui.view;

public interface PullDownListView {
}
