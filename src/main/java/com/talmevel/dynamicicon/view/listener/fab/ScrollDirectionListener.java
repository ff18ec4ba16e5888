package com.talmevel.dynamicicon.view.listener.fab;

/**
 * Listener for scroll direction detection. Provide methods to be call on
 * scrolling up or down.
 */
public interface ScrollDirectionListener {
    /**
     * Called when scrolling up.
     */
    void onScrollUp();

    /**
     * Called on scrolling down.
     */
    void onScrollDown();
}
