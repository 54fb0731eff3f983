package openpgp.card;

import java.util.Set;

/**
 * DER encoding helpers and constants used by the card code.
 */
public abstract class Asn1Der {
    // DER DigestInfo prefix for a SHA-256 hash.
    public static final byte[] SHA256_DIGEST_INFO_PREFIX = {48, (byte) 49, (byte) 48, (byte) 13, (byte) 6, (byte) 9, (byte) 96, (byte) -122, (byte) 72, (byte) 1, (byte) 101, (byte) 3, (byte) 4, (byte) 2, (byte) 1, (byte) 5, (byte) 0, (byte) 4, (byte) 32};

    public static final Set SUPPORTED_VERSIONS = kotlin.collections.SetsKt.setOf(new Integer[]{1, 2, 3});

    /**
     * Encodes unsigned big-endian bytes as a DER INTEGER.
     */
    public static byte[] encodeInteger(byte[] unsigned) {
        // Example: {0, 0, 0x80} skips two zero bytes, then gains one back for the sign, giving 02
        // 02 00 80.
        int start = 0;

        // Skip leading zero bytes, keeping at least one byte.
        while ((start < (unsigned.length - 1)) && unsigned[start] == 0) {
            ++start;
        }

        // Input must hold at least one byte, since body[0] is read unconditionally.
        byte[] body = kotlin.collections.ArraysKt.copyOfRange(unsigned, start, unsigned.length);
        if ((body[0] & 0x80) != 0) {
            // A leading zero keeps the value positive.
            body = kotlin.collections.ArraysKt.plus(new byte[]{0}, body);
        }

        byte[] header = new byte[]{0x2}; // INTEGER

        return kotlin.collections.ArraysKt.plus(kotlin.collections.ArraysKt.plus(header, encodeLength(body.length)), body);
    }

    /**
     * Encodes a DER length in short form, or long form with one or two length bytes.
     */
    public static byte[] encodeLength(int length) {
        // Example: 100 gives 0x64, 200 gives 0x81 0xC8 and 300 gives 0x82 0x01 0x2C. Lengths must
        // be at most 65535 to fit two bytes.
        if (length < 128) {
            return new byte[]{(byte) length};
        }
        if (length <= 255) {
            return new byte[]{(byte) -127, (byte) length};
        }
        return new byte[]{(byte) -126, (byte) (length >> 8), (byte) length};
    }
}
