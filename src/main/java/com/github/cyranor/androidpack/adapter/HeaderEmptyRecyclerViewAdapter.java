/*
 * Puts a list of header rows in front of the rows of EmptyRecyclerViewAdapter. Adapter positions
 * below the header count are headers, and later positions are item or placeholder rows shifted by
 * that count. Item lookups and inserts subtract the header count to reach list indexes. Single
 * header changes notify at the header's own index, because headers occupy the first positions, and
 * bulk header changes refresh the whole data set.
 */
package com.github.cyranor.androidpack.adapter;

import static com.github.cyranor.androidpack.ViewType.HEADER_VIEW;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.github.cyranor.androidpack.adapter.model.HeaderModel;
import com.github.cyranor.androidpack.adapter.model.PlaceholderModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter which combines management of header, placeholder.
 * Without a placeholder it acts like {@link HeaderRecyclerViewAdapter}.
 */

public abstract class HeaderEmptyRecyclerViewAdapter<M, HM, PM> extends EmptyRecyclerViewAdapter<M, PM> implements PlaceholderModel<PM>, HeaderModel<HM> {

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
        // The new header is last among the headers, so with 2 existing headers it appears at
        // adapter position 2 and the items move down by one.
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
        // Headers start at adapter position 0, so a header's list index equals its adapter
        // position.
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

    /**
     * With 2 headers and 3 items, the new item goes to adapter position 5, which addItem(int, M)
     * turns into list index 3.
     */
    @Override
    public void addItem(M item) {
        // Appends after the last item, at the adapter position that follows the headers and items.
        addItem(headers.size() + getItemSize(), item);
    }

    @Override
    public void addItem(int position, M item) {
        // Converts an adapter position to an item index, as getItem does.
        getAllItems().add(position - headers.size(), item);
        // The notification uses the adapter position, not the list index it was converted to.
        notifyItemInserted(position);
    }

    @Override
    public M getItem(int position) {
        return super.getItem(position - headers.size());
    }

    @Override
    public int getItemCount() {
        // With 2 headers, no items and a placeholder set, the parent reports 1 row, giving 3 in
        // total: headers at 0 and 1, and the placeholder at 2.
        return super.getItemCount() + headers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The parent's type check does not use the position, so passing the unshifted position
        // still yields PLACEHOLDER_VIEW or ITEM_VIEW as the placeholder and item count dictate.
        return position < headers.size() ? HEADER_VIEW : super.getItemViewType(position);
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
                // The header index equals the position here because headers come first.
                onBindHeaderViewHolder(holder, getHeader(position));
                break;
            }
            default:{
                // Non-header rows go to the parent with the unshifted adapter position, and the
                // parent's type check runs through this class's getItemViewType.
                super.onBindViewHolder(holder, position);
                break;
            }
        }
    }

    protected abstract RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup viewGroup);

    protected abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, HM headerItem);
}
