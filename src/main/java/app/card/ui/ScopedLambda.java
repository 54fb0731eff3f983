/*
 * Binds a z2.f_2 value, a label, a flag and two ints, and on invoke calls one of three icon-row
 * composables with them: Key.iconTitle for variant 0, SheetParts.sheetIconRow for 1, and
 * AppMonitoring.monitorIconRow otherwise.
 */
package app.card.ui;

import kotlin.Unit;
import panels.AppMonitoring;
import screens.Key;
import sheets.SheetParts;

public final class ScopedLambda implements tb.e_2 {
    // selects the composable that is called
    public final int variant;
    public final z2.f_2 source;
    public final String label;
    public final boolean flag;
    /**
     * Always has its lowest bit set before it reaches a2.d_2.a0: a stored 6 becomes 7, while 7
     * stays 7.
     */
    public final int first;
    /**
     * Passed unchanged as the last argument of each target, unlike first.
     */
    public final int second;

    public ScopedLambda(z2.f_2 imageVector, String str, boolean z, int i, int i2, int i3) {
        this.variant = i3;
        this.source = imageVector;
        this.label = str;
        this.flag = z;
        this.first = i;
        this.second = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                a2.p_2 composer = (a2.p_2) obj;
                ((Integer) obj2).getClass();
                int flags = a2.d_2.a0(this.first | 1);
                Key.iconTitle(this.source, this.label, this.flag, composer, flags, this.second);
                break;
            }
            case 1: {
                a2.p_2 composer = (a2.p_2) obj;
                ((Integer) obj2).getClass();
                int flags = a2.d_2.a0(this.first | 1);
                SheetParts.sheetIconRow(this.source, this.label, this.flag, composer, flags, this.second);
                break;
            }
            // Variant 2 and every other value outside 0 and 1 reach this branch.
            default: {
                a2.p_2 composer = (a2.p_2) obj;
                ((Integer) obj2).getClass();
                int flags = a2.d_2.a0(this.first | 1);
                AppMonitoring.monitorIconRow(this.source, this.label, this.flag, composer, flags, this.second);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
