/*
 * Abstract base that requires subclasses to provide a read and write flag saying that no more
 * items remain.
 */
package com.jalrarix.taofang.net.model;

public abstract class FbsBase {
    public abstract boolean getHasNoMore();

    public abstract void setHasNoMore(boolean noMore);
}
