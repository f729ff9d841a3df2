// Stand-in for Firebase Storage's StorageReference: one object path of the empty FirebaseStorage.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileNotFoundException;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder b = new StringBuilder(path);
        for (String s : pathString.split("/")) if (!s.isEmpty()) b.append(b.length() > 0 ? "/" : "").append(s);
        return new StorageReference(b.toString());
    }

    /** Fails as for any object that does not exist: the bucket holds none. */
    public Task<Uri> getDownloadUrl() {
        return Tasks.forException(new FileNotFoundException("Object does not exist at location: " + path));
    }
}
