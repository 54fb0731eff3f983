package openpgp.card;

import java.util.ArrayList;

/**
 * Per device: its identity + its cards.
 */
public final class DeviceCards {
    public final CardInfo device;
    public final ArrayList cards;

    /**
     * No equals override, so instances compare by identity.
     */
    public DeviceCards(CardInfo device, ArrayList cards) {
        this.device = device;
        this.cards = cards;
    }
}
