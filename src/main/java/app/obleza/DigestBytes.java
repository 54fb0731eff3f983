/*
 * CacheKey variant holding a byte array exactly as passed in.
 */
package app.obleza;

public final class DigestBytes extends CacheKey {
    public final byte[] bytes;

    public DigestBytes(byte[] bytes) {
        this.bytes = bytes;
    }
}
