// Stand-in for Firestore's CollectionReference: a collection path whose documents can be listed and reached.
package com.google.firebase.firestore;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore db, String path) {
        super(db, path, null);
    }

    /** The path may hold several segments ("Distributors/Distributors_Data/x"). */
    public DocumentReference document(String documentPath) {
        // No segment-count check; Firestore throws on an odd count.
        return new DocumentReference(db, FirebaseFirestore.path(path + "/" + documentPath));
    }
}
