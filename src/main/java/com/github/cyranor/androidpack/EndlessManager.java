package com.github.cyranor.androidpack;

/**
 * Endless Manager Interface for {@link com.github.cyranor.androidpack.adapter.EndlessRecyclerViewAdapter}
 */
public interface EndlessManager {
    /**
     * Check whether is loading now or not.
     * @return true if is loading
     */
    boolean isLoading();

    /**
     * Set the loading state
     * @param loading whether more items are being loaded
     */
    void setLoading(boolean loading);

    /**
     * Returns whether the progress-view is enabled or not.
     *
     * @return true if the progress-view is enabled
     */
    boolean isLoadingEnabled();


    /**
     * Set set loading enabled
     * @param loadingEnabled will enabled progress-view or not
     */
    void setLoadingEnabled(boolean loadingEnabled);
}
