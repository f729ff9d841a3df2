// Stand-in for FirebaseFirestoreException: a failed Firestore operation.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    /**
     * Firestore's constructor also takes a Code; this one has none.
     */
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
