// Stand-in for FirebaseUI's FirestoreRecyclerAdapter: a RecyclerView adapter over a live query of the Firestore stand-in.
package com.firebase.ui.firestore;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.ListenerRegistration;

import java.util.ArrayList;
import java.util.List;

public abstract class FirestoreRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final FirestoreRecyclerOptions<T> options;
    private List<DocumentSnapshot> snapshots = new ArrayList<>();
    private ListenerRegistration registration;

    public FirestoreRecyclerAdapter(@NonNull FirestoreRecyclerOptions<T> options) {
        this.options = options;
    }

    /** Follows the query: every new result replaces the rows. */
    public void startListening() {
        if (registration != null) return;
        // Each result replaces every row through notifyDataSetChanged, and a failed query is
        // dropped. FirebaseUI notifies per-row changes and passes errors to onError.
        registration = options.query.addSnapshotListener((value, error) -> {
            if (value == null) return;
            snapshots = value.getDocuments();
            notifyDataSetChanged();
        });
    }

    /** Stops following the query; like FirebaseUI, shows no rows until startListening again. */
    public void stopListening() {
        if (registration != null) registration.remove();
        registration = null;
        snapshots = new ArrayList<>();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return snapshots.get(position).toObject(options.modelClass);
    }

    @Override
    public int getItemCount() {
        return snapshots.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindViewHolder(holder, position, getItem(position));
    }

    protected abstract void onBindViewHolder(@NonNull VH holder, int position, @NonNull T model);
}
