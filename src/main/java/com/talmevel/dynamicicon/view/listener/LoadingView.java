/*
 * Declares a pair of callbacks to show and hide a loading indicator.
 */
package com.talmevel.dynamicicon.view.listener;

public interface LoadingView {
    void showLoading();

    void hideLoading();
}
