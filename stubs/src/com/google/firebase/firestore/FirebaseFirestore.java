package com.google.firebase.firestore;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for Cloud Firestore: a document store read from the JSON file that the system property
 * "firestore.file" names, shaped {"collection": {"document": {"field": "value"}}}.
 */
public class FirebaseFirestore {
    public static FirebaseFirestore getInstance() {
        return new FirebaseFirestore();
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(path);
    }

    static JSONObject read() throws Exception {
        String file = System.getProperty("firestore.file", "firestore.json");
        return new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
    }
}
