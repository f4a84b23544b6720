/*
 * Callbacks for a download's notification lifecycle, its byte progress and the APK install step.
 */
package com.daldelia.kekeyouli.intefaces;

/**
 * 应用更新刷新布局
 */
public interface DownLoadListener {
    void finishNotify();

    void cancleNotification();

    void dismisNotification();

    void shownotifi();

    void refreshView(int soFarBytes, int totalBytes);

    void installApk();
}
