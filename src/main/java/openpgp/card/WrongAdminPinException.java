package openpgp.card;

import resources.StringResources;

/**
 * The admin PIN was wrong; [triesRemaining] is the number of tries left.
 */
public final class WrongAdminPinException extends CardException {
    public final int triesRemaining;

    public WrongAdminPinException(int triesRemaining) {
        // The message comes from StringResources.format with the count; the cause is always null.
        super(StringResources.format("Wrong admin PIN. Tries remaining: ", triesRemaining), null);
        this.triesRemaining = triesRemaining;
    }
}
