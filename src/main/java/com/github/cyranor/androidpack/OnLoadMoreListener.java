package com.github.cyranor.androidpack;

/**
 * Callback for requesting more items when the list is scrolled near its end.
 */
public interface OnLoadMoreListener {
    /**
     * Called when more items should be loaded
     */
    void onLoadMore();
}
