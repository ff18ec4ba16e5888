/*
 * Declares callbacks for showing an error, flagged local or not, and switching to one of three
 * screens.
 */
package com.talmevel.dynamicicon.view.listener;

public interface IWelcomeView {
    void showError(String error, boolean isLocal);

    void turnToMain();

    void turnToGuide();

    void turnToLogin();
}
