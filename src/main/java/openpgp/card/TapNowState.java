package openpgp.card;

/**
 * Link state: NFC is ready and USB is not supported, so the card has to be tapped.
 */
public final class TapNowState implements BatchCallback {
    public static final TapNowState INSTANCE = new TapNowState();

    @Override
    public final boolean equals(Object other) {
        // Every TapNowState is equal to every other; the fixed hashCode keeps that consistent.
        if (this == other) return true;
        if (!(other instanceof TapNowState)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return -1025550929;
    }

    @Override
    public final String toString() {
        return "TapNow";
    }
}
