/*
 * Puts a list of header rows in front of the items of RecyclerViewAdapter. Positions below the
 * header count report HEADER_VIEW and are built by the header hooks. All other positions report
 * ITEM_VIEW and go to createItemViewHolder and onBindItemViewHolder. Item accessors and mutators
 * turn adapter positions into list indexes by subtracting the header count. Single header changes
 * notify their exact position, and bulk header changes refresh the whole data set.
 */
package com.github.cyranor.androidpack.adapter;

import static com.github.cyranor.androidpack.ViewType.HEADER_VIEW;
import static com.github.cyranor.androidpack.ViewType.ITEM_VIEW;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.github.cyranor.androidpack.adapter.model.HeaderModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter which combines management of header.
 */

public abstract class HeaderRecyclerViewAdapter<M, HM> extends RecyclerViewAdapter<M> implements HeaderModel<HM> {

    private List<HM> headers = new ArrayList<>();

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
        // Headers fill positions from 0, so the appended header sits at adapter position
        // headers.size() - 1.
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
    public void addItem(M item) {
        // Appends after the last item, at the adapter position that follows the headers and items.
        addItem(headers.size() + getItemSize(), item);
    }

    @Override
    public M getItem(int position) {
        // With 2 headers, adapter position 2 reads list index 0.
        return super.getItem(position - headers.size());
    }

    @Override
    public void addItem(int position, M item) {
        getAllItems().add(position - headers.size(), item);
        notifyItemInserted(position);
    }

    @Override
    public void removeItem(int position) {
        // With 1 header, removing adapter position 3 removes list index 2, and the notification
        // uses adapter position 3.
        getAllItems().remove(position - headers.size());
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        // The count is items plus headers, with no extra placeholder or progress row.
        return super.getItemCount() + headers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // No other type is produced, so the default branch in onCreateViewHolder always passes
        // ITEM_VIEW to createItemViewHolder.
        return position < headers.size() ? HEADER_VIEW : ITEM_VIEW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case HEADER_VIEW:
                holder = createHeaderViewHolder(parent);
                break;
            default:{
                holder = createItemViewHolder(parent, viewType);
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
                onBindHeaderViewHolder(holder, getHeader(position));
                break;
            }
            default:{
                // getItem shifts the index by the header count, while the hook still receives the
                // unshifted adapter position.
                onBindItemViewHolder(holder, getItem(position), position);
                break;
            }
        }
    }

    /**
     * Creates the view holder for a header row.
     */
    protected abstract RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup viewGroup);

    /**
     * Binds a header item to its view holder.
     */
    protected abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, HM headerItem);
}
