/*
 * Adds an optional placeholder row to RecyclerViewAdapter. While a placeholder is set and the
 * parent reports no rows, the adapter reports exactly one row of type PLACEHOLDER_VIEW, which is
 * created and bound through the two abstract hooks. Otherwise counting, creation and binding go to
 * the parent. Setting or removing the placeholder issues no change notification.
 */
package com.github.cyranor.androidpack.adapter;

import static com.github.cyranor.androidpack.ViewType.ITEM_VIEW;
import static com.github.cyranor.androidpack.ViewType.PLACEHOLDER_VIEW;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.github.cyranor.androidpack.adapter.model.PlaceholderModel;

/**
 * A subclass of the RecyclerViewAdapter and an adapter for implementing PlaceHolderModel.
 * only implements placeholder.
 */

public abstract class EmptyRecyclerViewAdapter<M, PM> extends RecyclerViewAdapter<M> implements PlaceholderModel<PM>{

    private PM placeholder;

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
        // With a placeholder set, 0 parent rows give a count of 1, while 3 rows keep the count at
        // 3, so the placeholder never appears alongside items.
        return placeholder != null && super.getItemCount() <= 0 ? 1 : super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The position is ignored: every row that is not the placeholder reports ITEM_VIEW,
        // whatever type the parent would give.
        return placeholder != null && super.getItemCount() <= 0 ? PLACEHOLDER_VIEW : ITEM_VIEW;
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
        // The type is recomputed from the position so the placeholder row is bound to the stored
        // model instead of being passed to the parent.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case PLACEHOLDER_VIEW: {
                onBindPlaceholderViewHolder(holder, placeholder);
                break;
            }default:{
                super.onBindViewHolder(holder, position);
                break;
            }
        }
    }

    protected abstract RecyclerView.ViewHolder createPlaceholderViewHolder(ViewGroup viewGroup);

    protected abstract void onBindPlaceholderViewHolder(RecyclerView.ViewHolder holder, PM placeholder);
}
