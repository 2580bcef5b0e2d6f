package com.prirator.mt.eventbus.event;

/**
 * 功能:下拉刷新
 */
public class RefreshPullDownEvent {
}
