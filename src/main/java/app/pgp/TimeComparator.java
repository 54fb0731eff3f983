/*
 * Orders values newest first, either Pairs by their Long second component or PGPSecretKeys by
 * public key creation time, chosen by kind.
 */
package app.pgp;

import java.util.Comparator;

import kotlin.Pair;

import org.bouncycastle.openpgp.PGPSecretKey;

import app.cards.ui.ResultUtils;

public final class TimeComparator implements Comparator {
    public final int kind;

    public TimeComparator(int i) {
        this.kind = i;
    }

    // Both orderings are newest first.
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Passing the second argument before the first reverses the natural order. An
                // argument of the wrong type throws ClassCastException.
                return ResultUtils.compareValues((Long) ((Pair) obj2).getSecond(), (Long) ((Pair) obj).getSecond());
            default:
                return ResultUtils.compareValues(((PGPSecretKey) obj2).getPublicKey().getCreationTime().getTime(), ((PGPSecretKey) obj).getPublicKey().getCreationTime().getTime());
        }
    }
}
