/*
 * Packs the arguments of one of four composable calls into generic Object fields and picks the
 * call by kind: 0 for KeyDetailHelpers.FallbacksSection, 1 for CardComposables.CardSlotSection, 2
 * for PairingScreens.PairJoinScreen, any other value for TextFieldComposables.TextFieldRow. The
 * runtime types of items, extras and callback depend on kind, and invoke casts them to what that
 * call needs. The two shorter constructors fix kind at 0 and 2; kinds 1 and higher come only
 * through the long one.
 */
package app.keydetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.cardslot.CardSlotInfo;
import app.pairing2.CardComposables;
import app.pairing2.PairingScreens;
import app.pairing3.PairingClient;
import app.widgets.TextFieldComposables;
import kotlin.Unit;

public final class MultiActionTask implements tb.e_2 {
    /**
     * Must match the types stored in items, extras and callback, or the casts in invoke throw
     * ClassCastException.
     */
    public final int kind;
    public final Object items;
    public final Object extras;
    public final Object callback;
    public final boolean flag;
    public final tb.c_2 action;

    /**
     * General constructor; the caller chooses kind and must supply values whose types fit that
     * branch of invoke.
     */
    public MultiActionTask(Object items, Serializable extras, Object callback, boolean flag, tb.c_2 action, int flags,
            int kind) {
        this.kind = kind;
        this.items = items;
        this.extras = extras;
        this.callback = callback;
        this.flag = flag;
        this.action = action;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0:
                {
                    List items = (List) this.items;
                    tb.e_2 callback = (tb.e_2) this.callback;
                    tb.c_2 extras = (tb.c_2) this.extras;
                    a2.p_2 composer1 = (a2.p_2) composer;
                    // Here callback is the tb.e_2 content and extras a tb.c_2 handler, passed
                    // after it.
                    KeyDetailHelpers.FallbacksSection(items, flag, action, callback, extras, composer1,
                            a2.d_2.a0(1));
                    break;
                }
            case 1:
                {
                    CardSlotInfo items = (CardSlotInfo) this.items;
                    ArrayList extras = (ArrayList) this.extras;
                    String callback = (String) this.callback;
                    a2.p_2 composer1 = (a2.p_2) composer;
                    CardComposables.CardSlotSection(items, extras, callback, flag, action, composer1, a2.d_2.a0(1));
                    break;
                }
            case 2:
                {
                    PairingClient items = (PairingClient) this.items;
                    tb.a_2 callback = (tb.a_2) this.callback;
                    tb.c_2 extras = (tb.c_2) this.extras;
                    a2.p_2 composer1 = (a2.p_2) composer;
                    // Only this branch passes a2.d_2.a0(24961) instead of a2.d_2.a0(1).
                    PairingScreens.PairJoinScreen(items, flag, callback, action, extras, composer1,
                            a2.d_2.a0(24961));
                    break;
                }
            default:
                {
                    // For the default kind, items and extras are both Strings, passed first and
                    // second to TextFieldRow.
                    String items = (String) this.items;
                    String extras = (String) this.extras;
                    z2.f_2 callback = (z2.f_2) this.callback;
                    a2.p_2 composer1 = (a2.p_2) composer;
                    TextFieldComposables.TextFieldRow(items, extras, callback, flag, action, composer1,
                            a2.d_2.a0(1));
                    break;
                }
        }
        return Unit.INSTANCE;
    }

    public MultiActionTask(List items, boolean flag, tb.c_2 action, tb.e_2 callback, tb.c_2 extras, int flags) {
        this.kind = 0;
        this.items = items;
        this.flag = flag;
        this.action = action;
        this.callback = callback;
        this.extras = extras;
    }

    /**
     * The event argument is stored as action, so PairJoinScreen receives callback before event,
     * with runner as items.
     */
    public MultiActionTask(PairingClient runner, boolean variant, tb.a_2 callback, tb.c_2 event, tb.c_2 extras,
            int id) {
        this.kind = 2;
        this.items = runner;
        this.flag = variant;
        this.callback = callback;
        this.action = event;
        this.extras = extras;
    }
}
