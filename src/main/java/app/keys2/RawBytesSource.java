/*
 * Another byte-array kind of DecryptedFileInfo; the array is kept as given.
 */
package app.keys2;

public final class RawBytesSource extends DecryptedFileInfo {
    public final byte[] bytes;

    public RawBytesSource(byte[] bytes) {
        this.bytes = bytes;
    }
}
