/*
 * CacheKey variant holding a byte array exactly as passed in.
 */
package app.obleza;

public final class PayloadBytes extends CacheKey {
    public final byte[] bytes;

    public PayloadBytes(byte[] bytes) {
        this.bytes = bytes;
    }
}
