/*
 * Declares one callback, update, which receives a Subject instance.
 */
package com.prirator.mt.model;

/**
 * 观察者接口
 * 
 */
public interface Observer {
	public void update(Subject subject);
}
