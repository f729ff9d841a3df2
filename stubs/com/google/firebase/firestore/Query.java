// Stand-in for Firestore's Query: the documents of one collection, optionally ordered by a field.
package com.google.firebase.firestore;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Query {
    public enum Direction { DESCENDING }

    final FirebaseFirestore db;
    final String path;
    private final String field;

    Query(FirebaseFirestore db, String path, String field) {
        this.db = db;
        this.path = path;
        this.field = field;
    }

    /** Like Firestore, leaves out the documents that lack the field. */
    public Query orderBy(String field, Direction direction) {
        // The direction is ignored: snapshot() always sorts numbers highest first, where Firestore
        // also honours ascending order and orders non-number values.
        return new Query(db, path, field);
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return db.listen(null, this, null, listener);
    }

    public ListenerRegistration addSnapshotListener(Activity activity, EventListener<QuerySnapshot> listener) {
        return db.listen(null, this, activity, listener);
    }

    QuerySnapshot snapshot() {
        List<QueryDocumentSnapshot> list = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : db.docs.entrySet()) {
            if (FirebaseFirestore.parent(e.getKey()).equals(path)) {
                QueryDocumentSnapshot d = new QueryDocumentSnapshot(db, e.getKey(), e.getValue());
                if (field == null || d.get(field) != null) list.add(d);
            }
        }
        if (field != null) {
            // The one ordering the app asks for: a number field (Total_Books), highest first.
            list.sort(Comparator.comparingDouble((DocumentSnapshot d) -> ((Number) d.get(field)).doubleValue()).reversed());
        }
        return new QuerySnapshot(list);
    }
}
