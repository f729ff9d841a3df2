// Stand-in for Firestore's DocumentSnapshot: one document's data at one moment (data null: it does not exist).
package com.google.firebase.firestore;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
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

    /** A field's value; "a.b" reaches into maps. */
    public Object get(String field) {
        Object v = data;
        for (String key : field.split("\\.")) {
            if (!(v instanceof Map)) return null;
            v = ((Map<?, ?>) v).get(key);
        }
        return v;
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

    /** Fills a new instance's fields from the fields of the same name, numbers converted to the field's type. */
    public <T> T toObject(Class<T> type) {
        if (data == null) return null;
        try {
            Constructor<T> k = type.getDeclaredConstructor();
            k.setAccessible(true);
            T o = k.newInstance();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    Object v = data.get(f.getName());
                    Class<?> t = f.getType();
                    if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || !data.containsKey(f.getName())
                            || v == null && t.isPrimitive()) continue;
                    if (v instanceof Number) {
                        Number n = (Number) v;
                        if (t == int.class || t == Integer.class) v = n.intValue();
                        else if (t == long.class || t == Long.class) v = n.longValue();
                        else if (t == double.class || t == Double.class) v = n.doubleValue();
                        else if (t == float.class || t == Float.class) v = n.floatValue();
                    }
                    f.setAccessible(true);
                    f.set(o, v);
                }
            }
            return o;
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            throw new RuntimeException("Could not deserialize object to " + type.getName(), e);
        }
    }
}
