/*
 * Routes a two-argument callback to one of five composable screens using three loosely typed slots
 * plus a flag and a callback. Four constructors fill these slots, and each fixes which object
 * types sit in first, second and third. invoke casts them back by kind, so a slot holding the
 * wrong type fails with ClassCastException only when invoke runs. Kinds 1, 2 and 3 come from their
 * dedicated constructors. The String-first constructor takes its kind from the caller and matches
 * the layouts of kind 0 and the default branch.
 */
package app.groups.ui;

import app.keydetail.KeyDetailUtils;
import app.keyring2.KeyStatus;
import app.pairing.PairingScreensKt;
import app.pairing2.PairingConnector;
import app.settings.LoadingIndicator;
import app.ui.util.AppHelpers;
import certifier.CertifierLookup;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import lookup.LookupEntry;

public final class DispatchLambda implements hb.e_2 {
    public final int kind;
    public final boolean flag;
    /**
     * These slots are shared by all kinds, and their types depend on kind, as the casts in each
     * branch of invoke show.
     */
    public final Object first, second, third;
    /**
     * Declared as ta.e_2 but cast in invoke to hb.a_2 for kinds 0 and 3, and to hb.c_2 for kinds
     * 1, 2 and default.
     */
    public final ta.e_2 callback;

    /**
     * Sets kind 3: first holds the connector, while second and third hold the two hb.c_2 handlers.
     */
    public DispatchLambda(PairingConnector first, boolean flag, hb.a_2 callback, hb.c_2 second, hb.c_2 third,
                          int mask) {
        this.kind = 3;
        this.first = first;
        this.flag = flag;
        this.callback = callback;
        this.second = second;
        this.third = third;
    }

    /**
     * This is the only constructor that lets the caller choose kind. Passing 1, 2 or 3 here would
     * put Strings where those branches cast to List, LookupEntry or PairingConnector.
     */
    public DispatchLambda(String first, String second, Object third, boolean flag, ta.e_2 callback, int mask,
                          int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flag = flag;
        this.callback = callback;
    }

    public DispatchLambda(List first, boolean flag, hb.c_2 second, hb.e_2 third, hb.c_2 callback, int mask) {
        this.kind = 1;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.third = third;
        this.callback = callback;
    }

    /**
     * Parameter order differs from field order: the LookupEntry goes to second and the String to
     * first, matching the casts in kind 2.
     */
    public DispatchLambda(LookupEntry second, ArrayList third, String first, boolean flag, hb.c_2 callback,
                          int mask) {
        this.kind = 2;
        this.second = second;
        this.third = third;
        this.first = first;
        this.flag = flag;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        a2.p_2 composer = (a2.p_2) p1;
        ((Integer) p2).getClass();
        switch (kind) {
            case 0:
                String useTor = (String) first;
                String onion = (String) second;
                KeyStatus status = (KeyStatus) third;
                hb.a_2 onClick = (hb.a_2) callback;
                a2.p_2 composer1 = (a2.p_2) composer;
                ((Integer) p2).getClass();
                // Kind 0 passes 24577 and kind 3 passes 24961 to a2.d_2.a0, while kinds 1, 2 and
                // default pass 1. Each value stays with its own callee.
                int changed = a2.d_2.a0(24577);
                AppHelpers.memberStatusRow(useTor, onion, status, flag,
                        onClick, composer1, changed);
                break;
            case 1:
                List<Object> bubbles = (List<Object>) first;
                hb.c_2 settings = (hb.c_2) second;
                hb.e_2 importKeys = (hb.e_2) third;
                hb.c_2 onKey = (hb.c_2) callback;
                a2.p_2 composer2 = (a2.p_2) composer;
                ((Integer) p2).getClass();
                int changed2 = a2.d_2.a0(1);
                KeyDetailUtils.itemList(bubbles, flag, settings,
                        importKeys, onKey, composer2, changed2);
                break;
            case 2:
                LookupEntry entry = (LookupEntry) second;
                ArrayList groupsList = (ArrayList) third;
                String cardName = (String) first;
                hb.c_2 pickGroup = (hb.c_2) callback;
                a2.p_2 composer3 = (a2.p_2) composer;
                ((Integer) p2).getClass();
                int changed3 = a2.d_2.a0(1);
                CertifierLookup.showCertifierLookup(entry, groupsList, cardName,
                        flag, pickGroup, composer3, changed3);
                break;
            case 3:
                PairingConnector connector = (PairingConnector) first;
                hb.a_2 returnFn = (hb.a_2) callback;
                hb.c_2 onShare = (hb.c_2) second;
                hb.c_2 onRead = (hb.c_2) third;
                a2.p_2 composer4 = (a2.p_2) composer;
                ((Integer) p2).getClass();
                int changed4 = a2.d_2.a0(24961);
                // The flag is passed through unchanged in every branch, but its position in the
                // argument list differs by callee.
                PairingScreensKt.PairContent(connector, flag, returnFn, onShare,
                        onRead, composer4, changed4);
                break;
            default:
                String cmd = (String) first;
                String label = (String) second;
                z2.f_2 imgSrc = (z2.f_2) third;
                hb.c_2 returnFn3 = (hb.c_2) callback;
                a2.p_2 composer5 = (a2.p_2) composer;
                ((Integer) p2).getClass();
                int changed5 = a2.d_2.a0(1);
                // Any kind other than 0 to 3 reaches this call, so it needs the String, String,
                // z2.f_2, hb.c_2 layout from the second constructor.
                LoadingIndicator.show(cmd, label, imgSrc, flag, returnFn3,
                        composer5, changed5);
                break;
        }
        return Unit.INSTANCE;
    }
}
