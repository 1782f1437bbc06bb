/*
 * Declares index-based operations on items of type M; RecyclerViewAdapter implements it over its
 * own list.
 */
package com.github.cyranor.androidpack.adapter.model;

import android.support.annotation.NonNull;

import java.util.List;

public interface ItemModel<M> {
    M getItem(int pos);

    void addItem(@NonNull M item);

    void addItem(int pos, @NonNull M item);

    /**
     * the method would replace all items
     *
     * @param items
     */
    void setItems(@NonNull List<M> items);

    /**
     * Appends to the current items, unlike setItems.
     */
    void addAllItems(@NonNull List<M> items);

    void removeItem(int pos);

    int getItemSize();

    void clearItem();

    List<M> getAllItems();
}
