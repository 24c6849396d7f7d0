/*
 * Part of the in-memory Cloud Firestore replacement (see FirebaseFirestore in this folder).
 */
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {

    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public boolean exists() {
        return data != null;
    }

    public String getString(String field) {
        return (String) get(field);
    }

    public Long getLong(String field) {
        Object value = get(field);
        return value == null ? null : ((Number) value).longValue();
    }

    /**
     * This is package-private and reads the name literally; Firestore's public get(String) follows
     * dotted field paths.
     */
    Object get(String field) {
        return data == null ? null : data.get(field);
    }
}
