/*
 * Supplies a pager with a fixed number of pages whose content comes from a Factory. Each holder is
 * an empty full-size FrameLayout. On every bind its old child is dropped and the Factory builds a
 * new view for that position, so a page view is never reused across binds.
 */
package com.evdarix.lib.pdfreader.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A pager's items, each a view made afresh for its position.
 */
final class ViewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    interface Factory {
        @NonNull
        View create(int position);
    }

    private final int count;

    @NonNull
    private final Factory factory;

    ViewsAdapter(int count, @NonNull Factory factory) {
        this.count = count;
        this.factory = factory;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout item = new FrameLayout(parent.getContext());
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(item) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FrameLayout item = (FrameLayout) holder.itemView;
        // A recycled holder still holds the previous page's view.
        item.removeAllViews();
        item.addView(factory.create(position), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public int getItemCount() {
        return count;
    }
}
