// Stand-in for Firebase Cloud Firestore: an in-memory document database started from /firestore-seed.json.
package com.google.firebase.firestore;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;
    /** Document data by normalised path ("col/doc/sub/doc2"), so a collection's documents come in id order. */
    final TreeMap<String, Map<String, Object>> docs = new TreeMap<>();
    private final List<Reg> regs = new ArrayList<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
            instance.load();
        }
        return instance;
    }

    /** Test hook: drops all data and listeners and reloads the seed. */
    public static synchronized void reset() {
        FirebaseFirestore db = getInstance();
        for (Reg r : db.regs) r.active = false;
        db.regs.clear();
        db.docs.clear();
        db.load();
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path(path));
    }

    public DocumentReference document(String path) {
        return new DocumentReference(this, path(path));
    }

    @SuppressWarnings("unchecked")
    private void load() {
        try (InputStream in = FirebaseFirestore.class.getResourceAsStream("/firestore-seed.json")) {
            if (in == null) return;
            JSONObject seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (Iterator<String> it = seed.keys(); it.hasNext(); ) {
                String k = it.next();
                docs.put(path(k), (Map<String, Object>) json(seed.get(k)));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Unreadable firestore-seed.json", e);
        }
    }

    private static Object json(Object v) throws Exception {
        if (v instanceof JSONObject) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Iterator<String> it = ((JSONObject) v).keys(); it.hasNext(); ) {
                String k = it.next();
                m.put(k, json(((JSONObject) v).get(k)));
            }
            return m;
        }
        if (v instanceof JSONArray) {
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) v).length(); i++) l.add(json(((JSONArray) v).get(i)));
            return l;
        }
        return v == JSONObject.NULL ? null : norm(v);
    }

    /** Stores values as Firestore does: every integer as Long, every decimal as Double, maps and lists copied. */
    static Object norm(Object v) {
        // Only Integer is widened; a Float is stored as given, where Firestore would store it as a
        // Double.
        if (v instanceof Integer) return ((Integer) v).longValue();
        if (v instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) m.put((String) e.getKey(), norm(e.getValue()));
            return m;
        }
        if (v instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object o : (List<?>) v) l.add(norm(o));
            return l;
        }
        return v;
    }

    /** Joins the non-empty segments of a slash path. */
    static String path(String p) {
        StringBuilder b = new StringBuilder();
        for (String s : p.split("/")) if (!s.isEmpty()) b.append(b.length() > 0 ? "/" : "").append(s);
        return b.toString();
    }

    static String parent(String p) {
        int i = p.lastIndexOf('/');
        return i < 0 ? "" : p.substring(0, i);
    }

    /** Replaces (data null: deletes) a document and tells the listeners it concerns when it changed. */
    Task<Void> write(String path, Map<String, Object> data) {
        Map<String, Object> old = data == null ? docs.remove(path) : docs.put(path, data);
        if (!Objects.equals(old, data)) {
            for (Reg r : new ArrayList<>(regs)) {
                if (r.query == null ? r.path.equals(path) : r.query.path.equals(parent(path))) r.post();
            }
        }
        // The task is already complete, where Firestore's write task completes only once the
        // server has acknowledged the write.
        return Tasks.forResult(null);
    }

    /** Registers a document (path) or query listener; it hears the current state at once. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    ListenerRegistration listen(String path, Query query, Activity activity, EventListener listener) {
        Reg r = new Reg(path, query, listener);
        regs.add(r);
        r.post();
        if (activity != null) {
            Application app = activity.getApplication();
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityStopped(Activity a) {
                    if (a != activity) return;
                    r.remove();
                    app.unregisterActivityLifecycleCallbacks(this);
                }
                @Override public void onActivityCreated(Activity a, Bundle b) {}
                @Override public void onActivityStarted(Activity a) {}
                @Override public void onActivityResumed(Activity a) {}
                @Override public void onActivityPaused(Activity a) {}
                @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
                @Override public void onActivityDestroyed(Activity a) {}
            });
        }
        return r;
    }

    private final class Reg implements ListenerRegistration {
        final String path;
        final Query query;
        final EventListener<Object> listener;
        boolean active = true;

        Reg(String path, Query query, EventListener<Object> listener) {
            this.path = path;
            this.query = query;
            this.listener = listener;
        }

        /** Delivers the state of this moment on the main thread, unless removed by then. */
        void post() {
            Object snap = query == null ? new DocumentSnapshot(FirebaseFirestore.this, path, docs.get(path)) : query.snapshot();
            new Handler(Looper.getMainLooper()).post(() -> {
                // The error argument is always null; Firestore can pass a
                // FirebaseFirestoreException, as for a denied read, and then sends no further
                // events.
                if (active) listener.onEvent(snap, null);
            });
        }

        @Override
        public void remove() {
            active = false;
            regs.remove(this);
        }
    }
}
