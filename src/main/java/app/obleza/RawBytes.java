/*
 * CacheKey variant holding a byte array exactly as passed in.
 */
package app.obleza;

public final class RawBytes extends CacheKey {
    public final byte[] bytes;

    public RawBytes(byte[] bytes) {
        this.bytes = bytes;
    }
}
