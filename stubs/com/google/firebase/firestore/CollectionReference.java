/*
 * Part of the in-memory Cloud Firestore replacement (see FirebaseFirestore in this folder).
 */
package com.google.firebase.firestore;

import java.util.Collections;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path, Collections.emptyList(), null, Long.MAX_VALUE);
    }

    /**
     * The whole argument is taken as the id; slash paths aren't split, unlike Firestore.
     */
    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, path, documentPath);
    }
}
