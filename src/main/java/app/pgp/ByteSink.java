/*
 * Receives output bytes in chunks. Any write may fail with MessageSizeException, which callers
 * must handle.
 */
package app.pgp;

public interface ByteSink {
    void write(byte[] bArr, int i, int i2) throws MessageSizeException;
}
