/*
 * Two callbacks for showing and hiding a loading indicator.
 */
package com.talmevel.dynamicicon.kblm.view.listener;

public interface LoadingView {
    void showLoading();

    void hideLoading();
}
