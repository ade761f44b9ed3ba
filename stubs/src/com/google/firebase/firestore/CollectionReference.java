package com.google.firebase.firestore;

/** Stand-in for a Firestore collection. */
public class CollectionReference {
    private final String path;

    CollectionReference(String path) {
        this.path = path;
    }

    /**
     * Any id is accepted unchecked, whereas Firestore throws on a null or empty document path.
     */
    public DocumentReference document(String id) {
        return new DocumentReference(path, id);
    }
}
