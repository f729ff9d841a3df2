// Stand-in for Firestore's FieldValue: the increment that update() adds to a stored number.
package com.google.firebase.firestore;

public final class FieldValue {
    private final Number delta;

    private FieldValue(Number delta) {
        this.delta = delta;
    }

    public static FieldValue increment(long l) {
        return new FieldValue(l);
    }

    public static FieldValue increment(double l) {
        return new FieldValue(l);
    }

    /** Like Firestore: a missing or non-number field counts as 0; the sum is a Long only when both are whole. */
    Object applyTo(Object old) {
        Number n = old instanceof Number ? (Number) old : 0L;
        if (n instanceof Long && delta instanceof Long) return n.longValue() + delta.longValue();
        return n.doubleValue() + delta.doubleValue();
    }
}
