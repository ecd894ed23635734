/*
 * Object whose toString gives "null" and whose equals is true only for null or itself.
 */
package unnamed;

public final class NullMarker {private NullMarker(byte dta){ }public final boolean equals(Object obj){if(obj == null || obj == this) return true;else return false;}public final String toString(){return "null"; }NullMarker(){this((byte) 0);} }
