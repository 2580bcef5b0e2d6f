/*
 * Generic callback through which a finished task hands over its one result.
 */
package com.jalrarix.library.interfaces;

public interface TaskFinishListener<T> {

    void onFinish(T t);

}
