/*
 * Part of the in-memory Cloud Firestore replacement (see FirebaseFirestore in this folder).
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String collectionPath;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collectionPath, String id) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.id = id;
    }

    public Task<DocumentSnapshot> get() {
        synchronized (firestore) {
            Map<String, Object> data = firestore.documents(collectionPath).get(id);
            return Tasks.forResult(new DocumentSnapshot(id, data == null ? null : new HashMap<>(data)));
        }
    }

    /** Replaces the whole document, creating it if it does not exist. */
    public Task<Void> set(Map<String, Object> data) {
        synchronized (firestore) {
            Map<String, Object> document = new HashMap<>();
            for (Map.Entry<String, Object> field : data.entrySet()) {
                document.put(field.getKey(), FieldValue.apply(field.getValue(), null));
            }
            firestore.documents(collectionPath).put(id, document);
            return Tasks.forResult(null);
        }
    }

    /** Changes one field of an existing document; fails when the document does not exist. */
    public Task<Void> update(String field, Object value) {
        synchronized (firestore) {
            Map<String, Object> document = firestore.documents(collectionPath).get(id);
            if (document == null) {
                // Firestore fails with a FirebaseFirestoreException of code NOT_FOUND; here a
                // plain Exception carries the text.
                return Tasks.forException(new Exception("NOT_FOUND: No document to update: " + collectionPath + "/" + id));
            }
            // A dotted field name is stored as one literal key here, while Firestore reads it as a
            // path into nested maps.
            document.put(field, FieldValue.apply(value, document.get(field)));
            return Tasks.forResult(null);
        }
    }
}
