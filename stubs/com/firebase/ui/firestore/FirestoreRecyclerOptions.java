// Stand-in for FirebaseUI's FirestoreRecyclerOptions: the query and model class a FirestoreRecyclerAdapter shows.
package com.firebase.ui.firestore;

import com.google.firebase.firestore.Query;

public final class FirestoreRecyclerOptions<T> {
    final Query query;
    final Class<T> modelClass;

    private FirestoreRecyclerOptions(Query query, Class<T> modelClass) {
        this.query = query;
        this.modelClass = modelClass;
    }

    public static final class Builder<T> {
        private Query query;
        private Class<T> modelClass;

        public Builder<T> setQuery(Query query, Class<T> modelClass) {
            this.query = query;
            this.modelClass = modelClass;
            return this;
        }

        /**
         * Builds even with no query set; FirebaseUI's build refuses that.
         */
        public FirestoreRecyclerOptions<T> build() {
            return new FirestoreRecyclerOptions<>(query, modelClass);
        }
    }
}
