package openpgp.card;

/**
 * One frame: a type and its payload bytes.
 */
public final class Frame {
    public final int type;
    public final byte[] payload;

    /**
     * No equals override, so frames compare by identity.
     */
    public Frame(int type, byte[] payload) {
        this.type = type;
        this.payload = payload;
    }
}
