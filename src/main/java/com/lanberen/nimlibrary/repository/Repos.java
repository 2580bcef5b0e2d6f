/*
 * Each method starts an asynchronous query on the chat service and at once returns a new
 * MutableLiveData, which stays empty until the service's callback fills it with a Resource. Both
 * queries ask for PAGE_SIZE messages counted from the anchor message. Success wraps the list, a
 * failure wraps its code, and a thrown error wraps the exception. Callers must observe the
 * returned LiveData to see the outcome, and every call gives a separate LiveData.
 */
package com.lanberen.nimlibrary.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanberen.nimlibrary.bean.Resource;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.List;

import kotlin.Pair;

/**
 * Chat history as LiveData: one page of messages older than the anchor.
 */
public class Repos {

    /**
     * Number of messages requested per call by both queries.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * A page from the server's history, newest first.
     */
    public static LiveData<Resource<List<IMMessage>>> pullMessageHistory(IMMessage anchor) {
        final MutableLiveData<Resource<List<IMMessage>>> data = new MutableLiveData<>();
        // The callbacks use setValue, which LiveData allows only on the main thread, so this
        // relies on the service delivering its callbacks there.
        NIMClient.getService(MsgService.class).pullMessageHistory(anchor, PAGE_SIZE, true).setCallback(new RequestCallback<List<IMMessage>>() {
            @Override
            public void onSuccess(List<IMMessage> param) {
                data.setValue(Resource.success(param));
            }

            @Override
            public void onFailed(int code) {
                data.setValue(Resource.fail(code));
            }

            @Override
            public void onException(Throwable exception) {
                data.setValue(Resource.exception(exception));
            }
        });
        return data;
    }

    /**
     * A page from this device's store, oldest first, with the flag telling whether it was asked for
     * by pulling down for older messages.
     */
    public static LiveData<Resource<Pair<List<IMMessage>, Boolean>>> queryMessageListExLocal(IMMessage anchor, final boolean isPullMessageHistory) {
        final MutableLiveData<Resource<Pair<List<IMMessage>, Boolean>>> data = new MutableLiveData<>();
        // QUERY_OLD reads back in time from the anchor. The flag is captured by the callback so
        // that the observer can tell a pull-down page from another load.
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, PAGE_SIZE, true).setCallback(new RequestCallback<List<IMMessage>>() {
            @Override
            public void onSuccess(List<IMMessage> param) {
                // The flag travels with the result unchanged, so a single observer can handle both
                // kinds of page.
                data.setValue(Resource.success(new Pair<>(param, isPullMessageHistory)));
            }

            @Override
            public void onFailed(int code) {
                data.setValue(Resource.fail(code));
            }

            @Override
            public void onException(Throwable exception) {
                data.setValue(Resource.exception(exception));
            }
        });
        return data;
    }
}
