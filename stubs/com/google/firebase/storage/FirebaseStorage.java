// Stand-in for Firebase Cloud Storage: a bucket that holds no objects (the app only reads profile pictures, which nothing here uploads).
package com.google.firebase.storage;

public class FirebaseStorage {
    private static final FirebaseStorage instance = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
