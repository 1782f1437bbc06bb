package com.github.cyranor.androidpack.adapter;

import static com.github.cyranor.androidpack.ViewType.HEADER_VIEW;
import static com.github.cyranor.androidpack.ViewType.ITEM_VIEW;
import static com.github.cyranor.androidpack.ViewType.PROGRESS_VIEW;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.github.cyranor.androidpack.adapter.model.HeaderModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter which combines management of header, progressview.
 */

public abstract class HeaderEndlessRecyclerViewAdapter<M, HM> extends EndlessRecyclerViewAdapter<M> implements HeaderModel<HM> {

    /**
     * Headers take adapter positions 0 to size-1, before the items and the progress row.
     */
    private List<HM> headers = new ArrayList<>();

    /**
     * An adapter whose progress view is inflated from the given layout
     *
     * @param progressViewLayoutId layout Id of the progress view
     */
    public HeaderEndlessRecyclerViewAdapter(int progressViewLayoutId) {
        // The threshold is 1 here, unlike the parent's single-argument constructor.
        this(null, progressViewLayoutId, 1);
    }

    /**
     * An adapter which uses the given view as progress view
     *
     * @param progressView custom progress view
     */
    public HeaderEndlessRecyclerViewAdapter(View progressView) {
        this(progressView, -1, 1);
    }

    /**
     * Same as {@link #HeaderEndlessRecyclerViewAdapter(int)} but
     * with threshold parameter, threshold for setting loadmore view(progress-view)
     *
     * @param progressViewLayoutId layout Id of the progress view
     * @param threshold            number of remaining items at which more items are requested
     */
    public HeaderEndlessRecyclerViewAdapter(int progressViewLayoutId, int threshold) {
        this(null, progressViewLayoutId, threshold);
    }

    /**
     * Same as {@link #HeaderEndlessRecyclerViewAdapter(View)} but
     * with threshold parameter, threshold for setting loadmore view(progress-view)
     *
     * @param progressView Progress view.
     * @param threshold    number of remaining items at which more items are requested
     */
    public HeaderEndlessRecyclerViewAdapter(View progressView, int threshold) {
        this(progressView, -1, threshold);
    }

    /**
     * Same as {@link EndlessRecyclerViewAdapter#EndlessRecyclerViewAdapter(View, int, int)}.
     *
     * @param progressView         progress view
     * @param progressViewLayoutId progress view layout id, this layout will be the first priority instead of view.
     * @param threshold            number of remaining items at which more items are requested
     */
    public HeaderEndlessRecyclerViewAdapter(View progressView, int progressViewLayoutId, int threshold) {
        super(progressView, progressViewLayoutId, threshold);
    }

    @Override
    public HM getHeader(int position) {
        return headers.get(position);
    }

    @Override
    public List<HM> getAllHeaders() {
        return headers;
    }

    @Override
    public void addHeader(HM headerItem) {
        // No notify call is made here, in removeHeader or in clearHeader, so callers must notify
        // the adapter themselves.
        headers.add(headerItem);
    }

    @Override
    public void addHeaders(List<HM> headers) {
        this.headers.addAll(headers);
        notifyDataSetChanged();
    }

    @Override
    public void removeHeader(int position) {
        headers.remove(position);
    }

    @Override
    public void clearHeader() {
        headers.clear();
    }

    @Override
    public int getHeaderSize() {
        return headers.size();
    }

    @Override
    public void addItem(M item) {
        // Appends after the last item, at the adapter position that follows the headers and items.
        addItem(headers.size() + getItemSize(), item);
    }

    @Override
    public M getItem(int position) {
        // Example: with 2 headers, adapter position 3 is item 1.
        return super.getItem(position - headers.size());
    }

    @Override
    public void addItem(int position, M item) {
        // Converts an adapter position to an item index. Example: with 2 headers, position 5
        // inserts at item 3.
        getAllItems().add(position - headers.size(), item);
        notifyItemInserted(position);
    }

    @Override
    public void removeItem(int position) {
        getAllItems().remove(position - headers.size());
        notifyItemRemoved(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Headers, then items; every later position is the progress row.
        return position < getHeaderSize() ? HEADER_VIEW : position >= getHeaderSize() && position < getAllItems().size() + getHeaderSize() ? ITEM_VIEW : PROGRESS_VIEW;
    }

    @Override
    public int getItemCount() {
        // The parent count includes the progress row while loading is enabled. Example: 1 header,
        // 10 items, enabled: 12 rows.
        return getHeaderSize() + super.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case HEADER_VIEW: {
                holder = createHeaderViewHolder(parent);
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
            default:{
                super.onBindViewHolder(holder, position);
                break;
            }
        }
    }

    /**
     * Called only for HEADER_VIEW rows.
     */
    protected abstract RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup viewGroup);

    protected abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, HM headerItem);
}
