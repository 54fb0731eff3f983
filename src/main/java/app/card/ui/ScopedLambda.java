package app.card.ui;

import kotlin.Unit;
import panels.AppMonitoring;
import screens.Key;
import sheets.SheetParts;

/**
 * Three icon-and-label calls share this class. first feeds the flags, and second is passed
 * unchanged after the composer.
 */
public final class ScopedLambda implements kotlin.jvm.functions.Function2 {
    // selects the composable that is called
    public final int variant;
    public final androidx.compose.ui.graphics.vector.ImageVector source;
    public final String label;
    public final boolean flag;
    public final int first;
    public final int second;

    public ScopedLambda(androidx.compose.ui.graphics.vector.ImageVector imageVector, String str, boolean z, int i, int i2, int i3) {
        this.variant = i3;
        this.source = imageVector;
        this.label = str;
        this.flag = z;
        this.first = i;
        this.second = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Variant 0 calls Key.iconTitle, variant 1 calls SheetParts.sheetIconRow, and any other
        // value calls AppMonitoring.monitorIconRow.
        switch (this.variant) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).getClass();
                // Bit 0 is always forced on: a first of 4 gives a0(5), and a first of 1 stays
                // a0(1).
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.first | 1);
                Key.iconTitle(this.source, this.label, this.flag, composer, flags, this.second);
                break;
            }
            case 1: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).getClass();
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.first | 1);
                SheetParts.sheetIconRow(this.source, this.label, this.flag, composer, flags, this.second);
                break;
            }
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).getClass();
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.first | 1);
                AppMonitoring.monitorIconRow(this.source, this.label, this.flag, composer, flags, this.second);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
