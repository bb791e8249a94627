package io.realm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for realm-android-adapters' RealmRecyclerViewAdapter (not served by a registry, and
 * Realm's native engine cannot run here): a RecyclerView adapter over live RealmResults that, with
 * autoUpdate, redraws while attached whenever the results change.
 */
public abstract class RealmRecyclerViewAdapter<T extends RealmModel, S extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<S> {

    private final boolean autoUpdate;
    @Nullable
    private final RealmResults<T> adapterData;
    /**
     * Redraws all rows on each change, where the library notifies only the changed ranges.
     */
    private final RealmChangeListener<RealmResults<T>> listener = results -> notifyDataSetChanged();

    public RealmRecyclerViewAdapter(@Nullable RealmResults<T> data, boolean autoUpdate) {
        this.adapterData = data;
        this.autoUpdate = autoUpdate;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (autoUpdate && adapterData != null) adapterData.addChangeListener(listener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (adapterData != null) adapterData.removeChangeListener(listener);
    }

    @Override
    public int getItemCount() {
        // Counts even invalid results, where the library gives 0 for those.
        return adapterData == null ? 0 : adapterData.size();
    }

    @Nullable
    public T getItem(int index) {
        return adapterData == null || index >= adapterData.size() ? null : adapterData.get(index);
    }
}
