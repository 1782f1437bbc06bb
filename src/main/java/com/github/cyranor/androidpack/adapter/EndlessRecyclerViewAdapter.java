package com.github.cyranor.androidpack.adapter;

import static com.github.cyranor.androidpack.ViewType.PROGRESS_VIEW;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.cyranor.androidpack.EndlessManager;
import com.github.cyranor.androidpack.OnLoadMoreListener;
import com.github.cyranor.androidpack.R;

/**
 * Base adapter for {@link RecyclerView} which shows a progress view after the items while loading
 * is enabled and requests more items when the list is scrolled near its end.
 * <p>
 * Items, headers, placeholder and progress view each use their own view type.
 * <p>
 * #### HEADERS
 * use {@link HeaderEndlessRecyclerViewAdapter} instead
 * #### PLACEHOLDER
 * use {@link EmptyEndlessRecyclerViewAdapter} instead
 * #### Combo of Headers and Placeholder
 * use {@link HeaderEmptyEndlessRecyclerViewAdapter} instead
 */
public abstract class EndlessRecyclerViewAdapter<M> extends RecyclerViewAdapter<M> implements EndlessManager {

    private OnLoadMoreListener loadMoreListener;
    private boolean isLoading;
    /**
     * Enabled by default, so a trailing progress row exists until it is turned off.
     */
    private boolean isLoadingEnabled = true;
    private int progressViewLayoutId;
    /**
     * The number of rows left after the last visible one at which onLoadMore is requested.
     */
    private int threshold;
    private View progressView;

    /**
     * An adapter whose progress view is inflated from the given layout
     *
     * @param progressViewLayoutId layout Id of the progress view
     */
    public EndlessRecyclerViewAdapter(int progressViewLayoutId) {
        // progressView stays null and threshold stays 0 with this constructor.
        this.progressViewLayoutId = progressViewLayoutId;
    }

    /**
     * The main constructor
     *
     * @param progressView         Progress view.
     * @param progressViewLayoutId progress layout of id, used instead of the view if positive
     * @param threshold            number of remaining items at which more items are requested
     */
    public EndlessRecyclerViewAdapter(View progressView, int progressViewLayoutId, int threshold) {
        this.progressView = progressView;
        this.progressViewLayoutId = progressViewLayoutId;
        this.threshold = threshold;
    }

    public EndlessRecyclerViewAdapter() {
        this(R.layout.view_progress);
    }

    /**
     * An adapter which uses the given view as progress view
     *
     * @param progressView custom progress view
     */
    public EndlessRecyclerViewAdapter(View progressView) {
        // -1 is not positive, so the given view is used instead of inflating a layout; the
        // threshold is 1.
        this(progressView, -1, 1);
    }

    /**
     * Same as {@link #EndlessRecyclerViewAdapter(int)} but
     * with threshold parameter, threshold for setting loadmore view(progress-view)
     *
     * @param progressViewLayoutId layout Id of the progress view
     * @param threshold            number of remaining items at which more items are requested
     */
    public EndlessRecyclerViewAdapter(int progressViewLayoutId, int threshold) {
        this(null, progressViewLayoutId, threshold);
    }

    /**
     * Same as {@link EndlessRecyclerViewAdapter#EndlessRecyclerViewAdapter(View)} but
     * with threshold parameter, threshold for setting loadmore view(progress-view)
     *
     * @param progressView Progress view.
     * @param threshold    number of remaining items at which more items are requested
     */
    public EndlessRecyclerViewAdapter(View progressView, int threshold) {
        this(progressView, -1, threshold);
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public void setLoading(boolean loading) {
        // Nothing in this class clears the flag after onLoadMore. It must be set back to false, or
        // no further load is ever requested.
        this.isLoading = loading;
    }

    @Override
    public boolean isLoadingEnabled() {
        return isLoadingEnabled;
    }

    @Override
    public void setLoadingEnabled(boolean loadingEnabled) {
        isLoadingEnabled = loadingEnabled;
        // A full refresh, because this flag adds or removes the trailing progress row.
        notifyDataSetChanged();
    }

    /**
     * Set the {@link OnLoadMoreListener} listener of this adapter.
     *
     * @param loadMoreListener OnLoadMoreListener callback that will be called when scrolled
     *                         near the bottom
     */
    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * The layout manager is read once, here, so it must be set on the RecyclerView first. Only a
     * LinearLayoutManager triggers loading.
     */
    public void setupScrollListenerToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new EndlessScrollListener(recyclerView.getLayoutManager()));
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the items is the progress row.
        return position < super.getItemCount() ? super.getItemViewType(position) : PROGRESS_VIEW;
    }

    @Override
    public int getItemCount() {
        // Example: 10 items with loading enabled gives 11 rows; with loading disabled, 10.
        return super.getItemCount() + (isLoadingEnabled ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case PROGRESS_VIEW: {
                holder = createProgressViewHolder(parent);
                break;
            }default: {
                holder = super.onCreateViewHolder(parent, viewType);
                break;
            }
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case PROGRESS_VIEW: {
                // The progress row has no data to bind.
                break;
            }default:{
                super.onBindViewHolder(holder, position);
                break;
            }
        }
    }

    private RecyclerView.ViewHolder createProgressViewHolder(ViewGroup parent) {
        // A positive layout id takes priority. Otherwise the same supplied view instance is
        // wrapped in the holder.
        return progressViewLayoutId > 0
                ? new ProgressViewHolder(LayoutInflater.from(parent.getContext()).inflate(progressViewLayoutId, parent, false))
                : new ProgressViewHolder(progressView);
    }

    private class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class EndlessScrollListener extends RecyclerView.OnScrollListener {

        private RecyclerView.LayoutManager layoutManager;

        EndlessScrollListener(RecyclerView.LayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Other layout managers never request more items.
            if (!(layoutManager instanceof LinearLayoutManager))
                return;

            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            final int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            // The item count only, without the progress row.
            final int lastItemPosition = EndlessRecyclerViewAdapter.super.getItemCount();
            // Example: 20 items, threshold 1, fires once the last visible position reaches 19.
            // isLoading is set first so later scroll events do not request again.
            if (!isLoading && isLoadingEnabled && lastItemPosition - lastVisibleItemPosition <= threshold) {
                isLoading = true;
                // Posted so the listener does not run during the scroll callback
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is called without a null check, so it must be set before
                        // scrolling can reach the threshold.
                        loadMoreListener.onLoadMore();
                    }
                });

            }
        }
    }
}
