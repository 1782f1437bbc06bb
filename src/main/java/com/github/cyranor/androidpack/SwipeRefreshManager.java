package com.github.cyranor.androidpack;

/**
 * Interface for managing the swipe-to-refresh state
 */
public interface SwipeRefreshManager {
    /**
     * Returns whether it is refreshing now or not.
     * @return true if is refreshing
     */
    boolean isRefreshing();

    /**
     * Set swipe-to-refresh enabling
     * @param enabling will enabled swipe-to-refresh
     */
    void setRefreshEnabled(boolean enabling);

    /**
     * Set the refreshing state
     */
    void showRefreshing();

    /**
     * Clear the refreshing state
     */
    void hideRefreshing();

}
