// Stand-in for Firestore's Query: the documents of one collection, optionally ordered by a field.
package com.google.firebase.firestore;

import android.app.Activity;

import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore db;
    final String path;
    private final String field;
    private final Direction direction;

    Query(FirebaseFirestore db, String path, String field, Direction direction) {
        this.db = db;
        this.path = path;
        this.field = field;
        this.direction = direction;
    }

    /** Like Firestore, leaves out the documents that lack the field. */
    public Query orderBy(String field, Direction direction) {
        return new Query(db, path, field, direction);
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
            Comparator<DocumentSnapshot> c = (a, b) -> compare(a.get(field), b.get(field));
            list.sort(direction == Direction.DESCENDING ? c.reversed() : c);
        }
        return new QuerySnapshot(list);
    }

    /** Firestore's value order: booleans, then numbers, timestamps, strings, anything else. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        int r = rank(a) - rank(b);
        if (r != 0) return r;
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        return a instanceof Comparable ? ((Comparable) a).compareTo(b) : 0;
    }

    private static int rank(Object o) {
        return o instanceof Boolean ? 0 : o instanceof Number ? 1 : o instanceof Timestamp ? 2 : o instanceof String ? 3 : 4;
    }
}
