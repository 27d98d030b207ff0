/*
 * Immutable two-element pair whose equality checks first against first and second against second
 * with Checks.areEqual, so order matters.
 */
package app.util;

import app.check.Checks;

import java.io.Serializable;

public final class ValuePair implements Serializable {

    public final Object first;
    public final Object second;

    public ValuePair(Object a, Object b) {
        first = a;
        second = b;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof ValuePair)) {
            return false;
        }

        ValuePair tuple = (ValuePair) obj;

        if (!Checks.areEqual(first, tuple.first)) {
            return false;
        }

        if (!Checks.areEqual(second, tuple.second)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Nulls hash as 0. Components hashing to 1 and 2 give 31*1+2 = 33, while the swapped pair
        // gives 31*2+1 = 63.
        return 31 * ((first != null) ? first.hashCode() : 0)
                + ((second != null) ? second.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ')';
    }
}
