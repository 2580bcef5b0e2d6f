package com.lanberen.nimlibrary.bean;

/**
 * The outcome of a chat SDK call held in a Resource.
 */
public enum Status {
    LOADING, SUCESS, FAIL, Exception
}
