// Stand-in for Firestore's ListenerRegistration: the handle that removes a snapshot listener.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
