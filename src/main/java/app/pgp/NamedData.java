/*
 * Pairs a name with a byte array, both stored as given without a copy.
 */
package app.pgp;

public final class NamedData {
    public final byte[] data;
    public final String name;

    public NamedData(String str, byte[] bArr) {
        this.name = str;
        this.data = bArr;
    }
}
