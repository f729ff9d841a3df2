// Stand-in for Firestore's DocumentReference: reads, writes and listens to one document path.
package com.google.firebase.firestore;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore db;
    private final String path;

    DocumentReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(db, FirebaseFirestore.path(path + "/" + collectionPath));
    }

    /** Replaces the whole document (creating it when missing). */
    @SuppressWarnings("unchecked")
    public Task<Void> set(Object data) {
        return db.write(path, (Map<String, Object>) FirebaseFirestore.norm(data));
    }

    /** Changes the given fields (a FieldValue.increment adds to the stored number); fails when the document does not exist. */
    @SuppressWarnings("unchecked")
    public Task<Void> update(Map<String, Object> data) {
        Map<String, Object> old = db.docs.get(path);
        if (old == null) {
            return Tasks.forException(new FirebaseFirestoreException("NOT_FOUND: No document to update: " + path));
        }
        Map<String, Object> doc = new LinkedHashMap<>(old);
        for (Map.Entry<String, Object> e : ((Map<String, Object>) FirebaseFirestore.norm(data)).entrySet()) {
            Object v = e.getValue();
            // Keys are stored as given. Firestore's update reads a dotted key such as "a.b" as a
            // nested field path.
            doc.put(e.getKey(), v instanceof FieldValue ? ((FieldValue) v).applyTo(old.get(e.getKey())) : v);
        }
        return db.write(path, doc);
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(field, value);
        // An unpaired last argument is dropped; Firestore throws IllegalArgumentException for it.
        for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) data.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        return update(data);
    }

    public Task<Void> delete() {
        return db.write(path, null);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(db, path, db.docs.get(path)));
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return db.listen(path, null, null, listener);
    }

    /** The listener is removed when the activity stops. */
    public ListenerRegistration addSnapshotListener(Activity activity, EventListener<DocumentSnapshot> listener) {
        return db.listen(path, null, activity, listener);
    }
}
