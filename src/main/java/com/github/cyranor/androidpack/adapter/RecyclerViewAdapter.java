/*
 * Keeps a list of items of type M and calls the matching RecyclerView notify method after each
 * change, so the list and the displayed rows stay in step. RecyclerView asks for holders and
 * bindings, and these calls are forwarded to the two abstract hooks. The binding hook also
 * receives the item at the bound position. Subclasses supply only view creation and binding.
 */
package com.github.cyranor.androidpack.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.github.cyranor.androidpack.ViewType;

import com.github.cyranor.androidpack.adapter.model.ItemModel;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerViewAdapter<M> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ItemModel<M> {

    /**
     * Backs every ItemModel operation; getAllItems hands out this same list, so changes made
     * through it trigger no notification.
     */
    private List<M> items = new ArrayList<>();

    @Override
    @Nullable
    public M getItem(int pos) {
        // ArrayList.get throws IndexOutOfBoundsException for a position outside 0..size-1; null
        // comes back only if a null element was stored.
        return this.items.get(pos);
    }

    @Override
    @NonNull
    public List<M> getAllItems() {
        return this.items;
    }

    @Override
    public void addItem(@NonNull M item) {
        this.items.add(item);
        // After the append the new item sits at size - 1, e.g. index 3 when the list grows from 3
        // to 4 items.
        notifyItemInserted(this.items.size() - 1);
    }

    @Override
    public void addItem(int pos, @NonNull M item) {
        // pos must be in 0..size inclusive; otherwise add throws before anything is notified.
        this.items.add(pos, item);
        notifyItemInserted(pos);
    }

    @Override
    public void addAllItems(@NonNull List<M> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void setItems(@NonNull List<M> items) {
        // The caller's list becomes the backing list itself, so later edits to it by the caller
        // change the adapter without a notification.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void removeItem(int pos) {
        // getItem throws for an out-of-range pos, so nothing is removed or notified in that case.
        this.items.remove(getItem(pos));
        notifyItemRemoved(pos);
    }

    @Override
    public void clearItem() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemSize() {
        return this.items.size();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports ITEM_VIEW, so createItemViewHolder always receives it unless a
        // subclass overrides this.
        return ViewType.ITEM_VIEW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The hook gets the item looked up at this position as well as the position itself.
        this.onBindItemViewHolder(holder, getItem(position), position);
    }

    @NonNull
    protected abstract RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType);

    protected abstract void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, M item, int position);
}
