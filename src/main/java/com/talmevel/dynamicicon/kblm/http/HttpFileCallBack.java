package com.talmevel.dynamicicon.kblm.http;

import java.io.File;

/**
 * Progress and result of a file download, on the main thread.
 */
public interface HttpFileCallBack {

    /** progress runs from 0 to 1; networkSpeed is in bytes per second. */
    void inProgress(long currentSize, long totalSize, float progress, long networkSpeed);

    void onSuccess(File file);

    void onError(Exception e);
}
