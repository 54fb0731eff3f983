/*
 * A composable two-argument callback that draws one row from keyAlias and value. It takes a
 * composer as the first argument and reads the integer second argument without using it. Mode 0
 * draws KeyDetailUtils.LabelValueRow, and every other mode draws CardScanUi.LabeledValue. Both get
 * keyAlias first, then value, with flags from a2.d_2.a0(1).
 */
package app.keydetail;

import app.cards.ui.CardScanUi;
import kotlin.Unit;

public final class KeyItemAction implements hb.e_2 {
    public final int mode;
    public final String keyAlias;
    public final String value;

    public KeyItemAction(int i, int i2, String str, String str2) {
        this.mode = i2;
        this.keyAlias = str;
        this.value = str2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        a2.p_2 composer = (a2.p_2) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                {
                    int flags = a2.d_2.a0(1);
                    KeyDetailUtils.LabelValueRow(this.keyAlias, this.value, composer, flags);
                    break;
                }
            default:
                {
                    int flags = a2.d_2.a0(1);
                    CardScanUi.LabeledValue(this.keyAlias, this.value, composer, flags);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
