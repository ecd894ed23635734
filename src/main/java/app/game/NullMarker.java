/*
 * An object that prints as "null" and whose equals is true for null or for itself and false for
 * anything else.
 */
package app.game;

public final class NullMarker {


    private NullMarker(byte ignored) {
    }

    public final boolean equals(Object object) {
        if (object == null || object == this) {
            return true;
        }
        return false;
    }


    public final String toString() {
        return "null";
    }

    NullMarker() {
        this((byte) 0);
    }
}
