/*
 * Binds one text and one tb.a_2 action to one of ten composables chosen by variant, and when
 * invoked with a composer calls that composable with the text, the action, the composer and a
 * flags value. The variant is fixed at construction, and the instance holds no other state.
 */
package app.card.ui;

import config.AppConfig;
import forms.FormRows;
import kotlin.Unit;
import pages.ClientPages;
import pages.LabelItems;
import pages.LabelRows;
import panels.AppMonitoring;
import screens.Key;
import sheets.SheetParts;
import views.LabelViews;

public final class DispatchLambda implements tb.e_2 {
    // selects the composable that is called
    public final int variant;
    public final String text;
    public final tb.a_2 action;

    public DispatchLambda(String str, tb.a_2 actionCallback, int i, int i2) {
        this.variant = i2;
        this.text = str;
        this.action = actionCallback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        // The second argument is checked once, before the switch, to be a non-null Integer, so a
        // bad value throws whatever the variant.
        a2.p_2 composer = (a2.p_2) obj;
        ((Integer) obj2).getClass();
        switch (i) {
            case 0: {
                // Cases 0, 1, 3, 4, 6 and 8 use a2.d_2.a0(49); cases 2, 5, 7 and the default use
                // a2.d_2.a0(1).
                int flags = a2.d_2.a0(49);
                Key.titleWithAction(this.text, this.action, composer, flags);
                break;
            }
            case 1: {
                int flags = a2.d_2.a0(49);
                LabelViews.labelWithAction(this.text, this.action, composer, flags);
                break;
            }
            case 2: {
                int flags = a2.d_2.a0(1);
                FormRows.actionRow(this.text, this.action, composer, flags);
                break;
            }
            case 3: {
                int flags = a2.d_2.a0(49);
                FormRows.actionItem(this.text, this.action, composer, flags);
                break;
            }
            case 4: {
                int flags = a2.d_2.a0(49);
                SheetParts.sheetAction(this.text, this.action, composer, flags);
                break;
            }
            case 5: {
                int flags = a2.d_2.a0(1);
                AppConfig.configAction(this.text, this.action, composer, flags);
                break;
            }
            case 6: {
                int flags = a2.d_2.a0(49);
                AppMonitoring.monitorAction(this.text, this.action, composer, flags);
                break;
            }
            case 7: {
                int flags = a2.d_2.a0(1);
                LabelRows.labelRow(this.text, this.action, composer, flags);
                break;
            }
            case 8: {
                int flags = a2.d_2.a0(49);
                LabelItems.labelItem(this.text, this.action, composer, flags);
                break;
            }
            // Variant 9 and any other value outside 0 to 8, negative ones included, call
            // ClientPages.clientAction.
            default: {
                int flags = a2.d_2.a0(1);
                ClientPages.clientAction(this.text, this.action, composer, flags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
