/*
 * Generic callback that receives a finished task's result of type T.
 */
package com.jalrarix.newhouse.interfaces;

public interface TaskFinishListener<T> {
    public void onFinish(T t);
}
