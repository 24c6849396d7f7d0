/*
 * Part of the in-memory Cloud Firestore replacement (see FirebaseFirestore in this folder). A query
 * is immutable: each call returns a new one. As in Firestore, a document that lacks a field used in
 * a filter or an ordering is left out.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Query {

    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String path;
    private final List<Predicate<DocumentSnapshot>> filters;
    private final Comparator<DocumentSnapshot> order;
    private final long limit;

    Query(FirebaseFirestore firestore, String path, List<Predicate<DocumentSnapshot>> filters,
          Comparator<DocumentSnapshot> order, long limit) {
        this.firestore = firestore;
        this.path = path;
        this.filters = filters;
        this.order = order;
        this.limit = limit;
    }

    public Query whereGreaterThan(String field, Object value) {
        List<Predicate<DocumentSnapshot>> more = new ArrayList<>(filters);
        more.add(document -> document.get(field) != null && compare(document.get(field), value) > 0);
        return new Query(firestore, path, more, order, limit);
    }

    public Query orderBy(String field, Direction direction) {
        List<Predicate<DocumentSnapshot>> more = new ArrayList<>(filters);
        more.add(document -> document.get(field) != null);
        Comparator<DocumentSnapshot> byField = (a, b) -> compare(a.get(field), b.get(field));
        return new Query(firestore, path, more,
                direction == Direction.DESCENDING ? byField.reversed() : byField, limit);
    }

    /**
     * Firestore rejects a limit below 1; no such check is made here.
     */
    public Query limit(long limit) {
        return new Query(firestore, path, filters, order, limit);
    }

    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> matches = new ArrayList<>();
        synchronized (firestore) {
            for (Map.Entry<String, Map<String, Object>> entry : firestore.documents(path).entrySet()) {
                QueryDocumentSnapshot document = new QueryDocumentSnapshot(entry.getKey(), new HashMap<>(entry.getValue()));
                if (filters.stream().allMatch(filter -> filter.test(document))) {
                    matches.add(document);
                }
            }
        }
        // Unordered results, and ties under an ordering, keep first-write order here; Firestore
        // sorts both by document id.
        if (order != null) {
            matches.sort(order);
        }
        return Tasks.forResult(new QuerySnapshot(matches.subList(0, (int) Math.min(limit, matches.size()))));
    }

    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        // Values of different types throw ClassCastException here; Firestore ranks types instead,
        // and a range filter only matches values of the filter's own type.
        return ((Comparable<Object>) a).compareTo(b);
    }
}
