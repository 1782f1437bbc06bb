package com.github.cyranor.androidpack.adapter;

import static com.github.cyranor.androidpack.ViewType.HEADER_VIEW;
import static com.github.cyranor.androidpack.ViewType.ITEM_VIEW;
import static com.github.cyranor.androidpack.ViewType.PLACEHOLDER_VIEW;
import static com.github.cyranor.androidpack.ViewType.PROGRESS_VIEW;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.github.cyranor.androidpack.adapter.model.HeaderModel;
import com.github.cyranor.androidpack.adapter.model.PlaceholderModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter which combines management of header, placeholder and progress view.
 * For case if you want endless in placeholder page and still using header, use this instead of
 * {@link HeaderEndlessRecyclerViewAdapter}.
 */

public abstract class HeaderEmptyEndlessRecyclerViewAdapter<M, HM, PM> extends EndlessRecyclerViewAdapter<M>
        implements HeaderModel<HM>, PlaceholderModel<PM> {

    /**
     * Headers take adapter positions 0 to size-1, ahead of the placeholder, items and progress
     * row.
     */
    private List<HM> headers = new ArrayList<>();
    private PM placeholder;

    /**
     * An adapter whose progress view is inflated from the given layout
     *
     * @param progressViewLayoutId layout Id of the progress view
     */
    public HeaderEmptyEndlessRecyclerViewAdapter(int progressViewLayoutId) {
        // The threshold is 1 here, unlike the parent's single-argument constructor.
        this(null, progressViewLayoutId, 1);
    }

    /**
     * An adapter which uses the given view as progress view
     *
     * @param progressView custom progress view
     */
    public HeaderEmptyEndlessRecyclerViewAdapter(View progressView) {
        this(progressView, -1, 1);
    }

    /**
     * Same as {@link #HeaderEmptyEndlessRecyclerViewAdapter(int)} but
     * with threshold parameter, threshold for setting loadmore view(progress-view)
     *
     * @param progressViewLayoutId layout Id of the progress view
     * @param threshold            number of remaining items at which more items are requested
     */
    public HeaderEmptyEndlessRecyclerViewAdapter(int progressViewLayoutId, int threshold) {
        this(null, progressViewLayoutId, threshold);
    }

    /**
     * Same as {@link #HeaderEmptyEndlessRecyclerViewAdapter(View)} but
     * with threshold parameter, threshold for setting loadmore view(progress-view)
     *
     * @param progressView Progress view.
     * @param threshold    number of remaining items at which more items are requested
     */
    public HeaderEmptyEndlessRecyclerViewAdapter(View progressView, int threshold) {
        this(progressView, -1, threshold);
    }

    /**
     * Same as {@link EndlessRecyclerViewAdapter#EndlessRecyclerViewAdapter(View, int, int)}.
     *
     * @param progressView         progress view
     * @param progressViewLayoutId progress view layout id, this layout will be the first priority instead of view.
     * @param threshold            number of remaining items at which more items are requested
     */
    public HeaderEmptyEndlessRecyclerViewAdapter(View progressView, int progressViewLayoutId, int threshold) {
        super(progressView, progressViewLayoutId, threshold);
    }

    @Override
    public void setPlaceholder(PM placeholder) {
        this.placeholder = placeholder;
    }

    @Override
    public void removePlaceHolder() {
        this.placeholder = null;
    }

    @Override
    public void addItem(M item) {
        // Appends after the last item, at the adapter position that follows the headers and items.
        addItem(headers.size() + getItemSize(), item);
    }

    @Override
    public void addItem(int position, M item) {
        // Converts an adapter position to an item index, as getItem does.
        getAllItems().add(position - headers.size(), item);
        notifyItemInserted(position);
    }

    @Override
    public M getItem(int position) {
        // Adapter positions count the headers first. Example: with 2 headers, position 3 is item
        // 1.
        return super.getItem(position - headers.size());
    }

    @Override
    public List<HM> getAllHeaders() {
        return headers;
    }

    @Override
    public HM getHeader(int position) {
        return headers.get(position);
    }

    @Override
    public void addHeader(HM headerItem) {
        headers.add(headerItem);
        // An appended header sits at position size-1; the rows after it shift down by one.
        notifyItemInserted(headers.size() - 1);
    }

    @Override
    public void addHeaders(List<HM> headers) {
        this.headers.addAll(headers);
        notifyDataSetChanged();
    }

    @Override
    public void removeHeader(int position) {
        headers.remove(position);
        // The header index equals the adapter position, since headers come first.
        notifyItemRemoved(position);
    }

    @Override
    public void clearHeader() {
        headers.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getHeaderSize() {
        return headers.size();
    }

    @Override
    public int getItemCount() {
        // The parent count includes the progress row while loading is enabled, so the placeholder
        // only counts when loading is disabled. Example: 2 headers, no items, loading disabled,
        // placeholder set: 2 + 1 + 0 = 3 rows.
        return getHeaderSize() + (placeholder != null && !isLoadingEnabled() && getAllItems().size() <= 0 ? 1 : 0) + super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The order is headers, then placeholder, then items, then progress row. The placeholder
        // branch needs no null check: without a placeholder, loading disabled and no items, no
        // position past the headers exists.
        return position < getHeaderSize() ? HEADER_VIEW : !isLoadingEnabled() && getAllItems().size() <= 0 ? PLACEHOLDER_VIEW : position >= getHeaderSize() && position < getAllItems().size() + getHeaderSize() ? ITEM_VIEW : PROGRESS_VIEW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case HEADER_VIEW: {
                holder = createHeaderViewHolder(parent);
                break;
            }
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
            case HEADER_VIEW: {
                // The header index equals the position, because headers lead the list.
                onBindHeaderViewHolder(holder, getHeader(position));
                break;
            }
            case PLACEHOLDER_VIEW: {
                onBindPlaceholderViewHolder(holder, placeholder);
                break;
            }
            default: {
                // Items and the progress row go to the parent with the unadjusted position.
                super.onBindViewHolder(holder, position);
                break;
            }
        }
    }

    /**
     * Called only for HEADER_VIEW rows.
     */
    protected abstract RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup viewGroup);

    /**
     * Called only for PLACEHOLDER_VIEW rows.
     */
    protected abstract RecyclerView.ViewHolder createPlaceholderViewHolder(ViewGroup viewGroup);

    protected abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, HM headerItem);

    protected abstract void onBindPlaceholderViewHolder(RecyclerView.ViewHolder holder, PM placeholderItem);
}
