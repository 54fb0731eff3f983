/*
 * Replays one of two PassEntryComposables calls with the stored text and its change and action
 * callbacks: variant 0 calls PassEditDialog with a2.d_2.a0(1), any other value calls PassEntryCard
 * with a2.d_2.a0(49).
 */
package app.keydetail;

import app.pairing2.PassEntryComposables;
import kotlin.Unit;

public final class StringActionTask implements tb.e_2 {
    public final int variant;

    public final String text;

    public final tb.c_2 onTextChange;

    public final tb.a_2 onAction;

    public StringActionTask(String text, tb.c_2 onTextChange, tb.a_2 onAction, int flags, int variant) {
        this.variant = variant;
        this.text = text;
        this.onTextChange = onTextChange;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The cast happens before the switch, so a wrong composer type fails for both variants
        // alike.
        a2.p_2 composer1 = (a2.p_2) composer;
        switch (variant) {
            case 0:
                {
                    PassEntryComposables.PassEditDialog(text, onTextChange, onAction, composer1, a2.d_2.a0(1));
                    break;
                }
            default:
                {
                    PassEntryComposables.PassEntryCard(text, onTextChange, onAction, composer1, a2.d_2.a0(49));
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
