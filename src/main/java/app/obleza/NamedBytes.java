/*
 * CacheKey variant pairing a byte array with a name string, both stored as given.
 */
package app.obleza;

public final class NamedBytes extends CacheKey {
    public final byte[] bytes;
    public final String name;

    public NamedBytes(byte[] bytes, String name) {
        this.bytes = bytes;
        this.name = name;
    }
}
