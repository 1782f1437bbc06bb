package com.github.cyranor.androidpack.adapter;

import static com.github.cyranor.androidpack.ViewType.PLACEHOLDER_VIEW;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.github.cyranor.androidpack.adapter.model.PlaceholderModel;

/**
 * A subclass of the EndlessRecyclerViewAdapter and an adapter for implementing PlaceHolderModel.
 * only implements placeholder.
 */
public abstract class EmptyEndlessRecyclerViewAdapter<M, PM> extends EndlessRecyclerViewAdapter<M> implements PlaceholderModel<PM> {

    /**
     * While this is non-null and the list has no rows at all, a single placeholder row is shown.
     */
    private PM placeholder;

    /**
     * An adapter whose progress view is inflated from the given layout
     *
     * @param progressViewLayoutId layout Id of the progress view
     */
    public EmptyEndlessRecyclerViewAdapter(int progressViewLayoutId) {
        // Only the layout id is set here, so the threshold stays 0.
        super(progressViewLayoutId);
    }

    /**
     * An adapter which uses the given view as progress view
     *
     * @param progressView custom progress view
     */
    public EmptyEndlessRecyclerViewAdapter(View progressView) {
        super(progressView);

    }

    /**
     * Same as {@link #EmptyEndlessRecyclerViewAdapter(int)} but
     * with threshold parameter, threshold for setting loadmore view(progress-view)
     *
     * @param progressViewLayoutId layout Id of the progress view
     * @param threshold            number of remaining items at which more items are requested
     */
    public EmptyEndlessRecyclerViewAdapter(int progressViewLayoutId, int threshold) {
        super(progressViewLayoutId, threshold);
    }

    /**
     * Same as {@link #EmptyEndlessRecyclerViewAdapter(View)} but
     * with threshold parameter, threshold for setting loadmore view(progress-view)
     *
     * @param progressView Progress view.
     * @param threshold    number of remaining items at which more items are requested
     */
    public EmptyEndlessRecyclerViewAdapter(View progressView, int threshold) {
        super(progressView, threshold);
    }

    /**
     * Same as {@link EndlessRecyclerViewAdapter#EndlessRecyclerViewAdapter(View, int, int)}.
     *
     * @param progressView         progress view
     * @param progressViewLayoutId progress view layout id, this layout will be the first priority instead of view.
     * @param threshold            number of remaining items at which more items are requested
     */
    public EmptyEndlessRecyclerViewAdapter(View progressView, int progressViewLayoutId, int threshold) {
        super(progressView, progressViewLayoutId, threshold);

    }

    /**
     * No notify call is made, so the change shows at the next count or rebind.
     */
    @Override
    public void setPlaceholder(PM placeholder) {
        this.placeholder = placeholder;
    }

    @Override
    public void removePlaceHolder(){
        this.placeholder = null;
    }

    @Override
    public int getItemCount() {
        // The parent count already includes the progress row, so it is 0 only with no items and
        // loading disabled. Example: 0 items, loading disabled, placeholder set gives 1 row. With
        // 0 items and loading enabled there is 1 progress row and no placeholder.
        if (placeholder != null && !isLoadingEnabled() && super.getItemCount() <= 0)
            return 1;
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // This matches the getItemCount condition, so the placeholder can only be the single row
        // at position 0. Any other position is an item or the progress row, as the parent decides.
        if (placeholder != null && super.getItemCount() <= 0)
            return PLACEHOLDER_VIEW;
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case PLACEHOLDER_VIEW: {
                holder = createPlaceholderViewHolder(parent);
                break;
            }
            default:{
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
            case PLACEHOLDER_VIEW: {
                // The placeholder is bound from the stored model; position is not used.
                onBindPlaceholderViewHolder(holder, placeholder);
                break;
            }
            default:{
                super.onBindViewHolder(holder, position);
                break;
            }
        }
    }

    /**
     * Called only for PLACEHOLDER_VIEW rows.
     */
    protected abstract RecyclerView.ViewHolder createPlaceholderViewHolder(ViewGroup viewGroup);

    protected abstract void onBindPlaceholderViewHolder(RecyclerView.ViewHolder viewHolder, PM placeholderModel);
}
