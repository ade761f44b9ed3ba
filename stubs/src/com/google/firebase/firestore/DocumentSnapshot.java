package com.google.firebase.firestore;

import org.json.JSONObject;

/** Stand-in for a Firestore document's contents; a missing document has no data. */
public class DocumentSnapshot {
    private final JSONObject data;

    DocumentSnapshot(JSONObject data) {
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getString(String field) {
        return data == null ? null : data.optString(field, null);
    }
}
