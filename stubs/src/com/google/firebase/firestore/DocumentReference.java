package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

/** Stand-in for a Firestore document: get() fails, as an offline read does, when the store can't be read. */
public class DocumentReference {
    private final String collection;
    private final String id;

    DocumentReference(String collection, String id) {
        this.collection = collection;
        this.id = id;
    }

    public Task<DocumentSnapshot> get() {
        try {
            JSONObject documents = FirebaseFirestore.read().optJSONObject(collection);
            return Tasks.forResult(new DocumentSnapshot(documents == null ? null : documents.optJSONObject(id)));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
