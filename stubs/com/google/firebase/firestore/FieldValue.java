/*
 * Part of the in-memory Cloud Firestore replacement (see FirebaseFirestore in this folder).
 */
package com.google.firebase.firestore;

public class FieldValue {

    private final long incrementBy;

    private FieldValue(long incrementBy) {
        this.incrementBy = incrementBy;
    }

    /** Adds l to the stored number; a missing or non-numeric field counts as 0. */
    public static FieldValue increment(long l) {
        return new FieldValue(l);
    }

    /** The value to store when value is written over current; whole numbers are kept as Long. */
    static Object apply(Object value, Object current) {
        if (value instanceof FieldValue) {
            long base = current instanceof Number ? ((Number) current).longValue() : 0L;
            return base + ((FieldValue) value).incrementBy;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        // A Float stays a Float here; Firestore stores it as a Double.
        return value;
    }
}
