package openpgp.card;

/**
 * The PIN was wrong; [triesRemaining] is the number of tries left, 0 when the PIN is now blocked.
 */
public final class WrongPinException extends CardException {
    public final int triesRemaining;

    public WrongPinException(int triesRemaining) {
        // Example: 1 gives "1 try remaining" and 3 gives "3 tries remaining"; 0 or a negative
        // count gives the blocked text.
        super(triesRemaining > 0
                        ? "Wrong PIN \u2014 " + triesRemaining + " " + (triesRemaining == 1 ? "try" : "tries") + " remaining"
                        : "Wrong PIN \u2014 no tries remaining; the PIN is now blocked",
                null);
        this.triesRemaining = triesRemaining;
    }
}
