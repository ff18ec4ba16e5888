/*
 * Base for activities that share two helpers. One hides the soft keyboard for a given view. The
 * other downloads an APK in the background through BaseHttpUtil and then registers the finished
 * file with the system DownloadManager, so it appears as a completed download that can be opened
 * to install.
 */
package com.talmevel.dynamicicon.view.act;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.kblm.http.HttpFileCallBack;

import java.io.File;

/**
 * 基类：所有主界面 Activity 的父类（收起输入法、后台下载新版 APP）
 */
public class BassActivity extends FragmentActivity {

    /**
     * 收起输入法
     */
    public void shurufa(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view must be attached to a window: its token picks the window whose keyboard is
        // closed.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 后台下载APP：经 BaseHttpUtil 下载为 newapp.apk，下载完成后登记到系统下载，在通知栏点击安装
     */
    public void DownloadFile(String url) {
        // Always writes to the same name in the app's external downloads directory, so a new
        // download targets the same file. getExternalFilesDir can return null when shared storage
        // is unavailable.
        new BaseHttpUtil().doDownloadFile(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath(), "newapp.apk", url, new HttpFileCallBack() {
            @Override
            public void inProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }

            @Override
            public void onSuccess(File file) {
                DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                // Registers the existing file rather than downloading again. The APK MIME type and
                // the notification flag let a tap on the notification open the installer.
                downloadManager.addCompletedDownload(file.getName(), file.getName(), false,
                        "application/vnd.android.package-archive", file.getAbsolutePath(), file.length(), true);
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }
}
