/*
 * A PinCheckResult carrying the HashFormat that was rejected; it prints as Invalid(format=...).
 */
package app.lock;

public final class InvalidFormat extends PinCheckResult {
    public final HashFormat format;

    public InvalidFormat(HashFormat format) {
        this.format = format;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof InvalidFormat)) return false;
        InvalidFormat that = (InvalidFormat) o;
        // Formats are compared with ==, so only the same format reference makes two results equal;
        // hashCode uses that same object, keeping the two consistent.
        return format == that.format;
    }

    @Override
    public final int hashCode() {
        return format.hashCode();
    }

    @Override
    public final String toString() {
        return "Invalid(format=" + format + ")";
    }
}
