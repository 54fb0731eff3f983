/*
 * Holds a packet tag number and its body bytes, stored without a copy.
 */
package app.pgp;

public final class PacketData {
    public final byte[] body;
    public final int tag;

    public PacketData(int i, byte[] bArr) {
        this.tag = i;
        this.body = bArr;
    }
}
