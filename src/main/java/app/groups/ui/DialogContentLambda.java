/*
 * Composable content for dialogs about a RecipientGroup. Kind 0 shows the groups_delete_body text
 * with the group name as its format argument. Kind 1 shows the dismiss icon with a description
 * built from key_detail_groups_remove_cd and the name. Any other kind shows the name as plain
 * text. item.name is read at render time, so the text reflects the group's current name field.
 */
package app.groups.ui;

import app.cards.ui.CardNavigation;
import app.keyring2.RecipientGroup;
import app.ui.pgp.PgpScreens;
import com.zaldavia.android.R;
import kotlin.Unit;
import w1.c4_2;
import w1.f1_2;
import w1.g9_2;
import w1.h1_2;

public final class DialogContentLambda implements hb.e_2 {
    public final int kind;
    public final RecipientGroup item;

    public DialogContentLambda(RecipientGroup item, int kind) {
        this.kind = kind;
        this.item = item;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        a2.p_2 composer = (a2.p_2) p1;
        // Each branch skips when nothing changed and the composer allows skipping.
        switch (kind) {
            case 0:
                // Only the low two bits of the second argument are tested. For example, 6 & 3 is
                // 2, so skipping is possible, while 7 & 3 is 3, so the content is always emitted.
                if ((((Number) p2).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    g9_2.b(
                            PgpScreens.stringResource(R.string.groups_delete_body, new Object[]{item.name},
                                    composer), null,
                            0L, 0L, null, null,
                            0L, null, 0L, 0, false, 0,
                            0, null, null, composer, 0, 0, 131070);
                }
                break;
            case 1:
                if ((((Number) p2).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    // The icon comes from CardNavigation.getDismissAction, and the formatted
                    // string is passed as its description next to it.
                    c4_2.b(CardNavigation.getDismissAction(),
                            PgpScreens.stringResource(R.string.key_detail_groups_remove_cd, new Object[]{item.name},
                                    composer), null,
                            ((f1_2) composer.k(h1_2.a)).s, composer, 0,
                            4);
                }
                break;
            default:
                if ((((Number) p2).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    // No resource is used here, so the raw group name is shown as is.
                    g9_2.b(item.name,
                            null, 0L, 0L, null, null, 0L,
                            null, 0L, 0, false, 0, 0,
                            null, null, composer, 0, 0, 131070);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
