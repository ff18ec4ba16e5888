/*
 * View callbacks: three navigation targets and showError, which takes a message and a flag.
 */
package com.talmevel.dynamicicon.kblm.view.listener;

public interface IWelcomeView {
    void turnToMain();
    void turnToGuide();
    void turnToLogin();
    void showError(String error,boolean isLogin);
}
