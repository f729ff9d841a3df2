// Stand-in for Firebase Cloud Storage: objects kept in memory by path.
package com.google.firebase.storage;

import java.util.HashMap;
import java.util.Map;

public class FirebaseStorage {
    private static final FirebaseStorage instance = new FirebaseStorage();
    final Map<String, byte[]> objects = new HashMap<>();

    public static FirebaseStorage getInstance() {
        return instance;
    }

    /** Test hook: no objects. */
    public static void reset() {
        instance.objects.clear();
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
