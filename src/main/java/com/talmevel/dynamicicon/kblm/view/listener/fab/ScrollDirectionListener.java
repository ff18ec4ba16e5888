package com.talmevel.dynamicicon.kblm.view.listener.fab;

/**
 * Interface for scroll direction listeners.
 */
public interface ScrollDirectionListener {

    /**
     * Only the direction is reported; neither callback receives a scroll distance.
     */
    void onScrollUp();

    void onScrollDown();

}
