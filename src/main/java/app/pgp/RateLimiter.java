/*
 * Caps signature verifications by both a call count and a total byte cost, charging the budget
 * before each check runs.
 */
package app.pgp;

public final class RateLimiter {
    public int remainingCount;
    public long remainingBytes;

    // Verifies only while both the count and the byte budget allow it.
    public final boolean tryAcquire(SignaturePacket2 signaturePacket2, PublicKeyPacket2 publicKeyPacket2, byte[] bArr, boolean z) {
        // Cost is the data length plus the hashed subpackets length, widened to long. For example,
        // 60 + 20 = 80 against count 2 and 100 bytes succeeds and leaves count 1 and 20 bytes.
        // Budget is spent even when verification fails. Both fields start at 0, so nothing
        // verifies until they are set.
        long length = (long) bArr.length + signaturePacket2.hashedSubpackets.length;
        if (this.remainingCount > 0 && length <= this.remainingBytes) {
            this.remainingCount--;
            this.remainingBytes -= length;
            return PacketUtil.verify(signaturePacket2, publicKeyPacket2, bArr, z);
        }
        return false;
    }
}
