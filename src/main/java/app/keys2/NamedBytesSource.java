/*
 * Kind of DecryptedFileInfo that pairs an in-memory byte array with a name; both are stored as
 * given.
 */
package app.keys2;

public final class NamedBytesSource extends DecryptedFileInfo {
    public final byte[] bytes;
    public final String name;

    public NamedBytesSource(byte[] bytes, String name) {
        this.bytes = bytes;
        this.name = name;
    }
}
