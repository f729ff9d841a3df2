// Stand-in for Firestore's DocumentSnapshot: one document's data at one moment (data null: it does not exist).
package com.google.firebase.firestore;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentSnapshot {
    private final FirebaseFirestore db;
    private final String path;
    private final Map<String, Object> data;

    DocumentSnapshot(FirebaseFirestore db, String path, Map<String, Object> data) {
        this.db = db;
        this.path = path;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public DocumentReference getReference() {
        return new DocumentReference(db, path);
    }

    public Map<String, Object> getData() {
        return data == null ? null : new LinkedHashMap<>(data);
    }

    public Object get(String field) {
        return data == null ? null : data.get(field);
    }

    public String getString(String field) {
        return typed(field, String.class);
    }

    public Boolean getBoolean(String field) {
        return typed(field, Boolean.class);
    }

    public Long getLong(String field) {
        Number n = typed(field, Number.class);
        return n == null ? null : n.longValue();
    }

    public Double getDouble(String field) {
        Number n = typed(field, Number.class);
        return n == null ? null : n.doubleValue();
    }

    private <T> T typed(String field, Class<T> type) {
        Object v = get(field);
        if (v != null && !type.isInstance(v)) {
            throw new RuntimeException("Field '" + field + "' is not a " + type.getName());
        }
        return type.cast(v);
    }

    /** Fills a new instance's fields from the fields of the same name, numbers cut to int for int fields. */
    public <T> T toObject(Class<T> type) {
        if (data == null) return null;
        try {
            T o = type.getDeclaredConstructor().newInstance();
            for (Field f : type.getDeclaredFields()) {
                Object v = data.get(f.getName());
                if (v == null) continue;
                // Only int fields are converted, so a whole number (Long) read into a double field
                // makes set throw, wrapped below, where Firestore would widen it to double.
                if (f.getType() == int.class) v = ((Number) v).intValue();
                f.setAccessible(true);
                f.set(o, v);
            }
            return o;
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            throw new RuntimeException("Could not deserialize object to " + type.getName(), e);
        }
    }
}
