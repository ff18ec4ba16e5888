package com.talmevel.dynamicicon.http;

/**
 * Reply of a form request, on the main thread: the body as a String, or a failure.
 */
public interface HttpPostCallBack {

    void onSuccess(Object result);

    /** code is the HTTP status, or -1 when no reply came (no connection, time-out). */
    void onFailure(int code, String msg);
}
