/*
 * Byte-array kind of DecryptedFileInfo; it stores the caller's array without copying.
 */
package app.keys2;

public final class BytesSource extends DecryptedFileInfo {
    public final byte[] bytes;

    public BytesSource(byte[] bytes) {
        this.bytes = bytes;
    }
}
