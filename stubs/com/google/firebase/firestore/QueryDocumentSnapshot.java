/*
 * Part of the in-memory Cloud Firestore replacement (see FirebaseFirestore in this folder): a
 * document that a query returned, so it always exists.
 */
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {

    QueryDocumentSnapshot(String id, Map<String, Object> data) {
        super(id, data);
    }
}
