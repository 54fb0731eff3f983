package app.keydetail;

import java.util.ArrayList;

import kotlin.Unit;

/**
 * Both kinds call KeyListSection with the same arguments, and the constructor's n is never stored.
 */
public final class SectionContent implements kotlin.jvm.functions.Function2 {
    public final ArrayList items;
    public final kotlin.jvm.functions.Function1 callbackA;
    public final kotlin.jvm.functions.Function1 callbackB;
    public final int kind;

    public SectionContent(final ArrayList items, final kotlin.jvm.functions.Function1 callbackA, final kotlin.jvm.functions.Function1 callbackB, final int n, final int kind) {
        this.kind = kind;
        this.items = items;
        this.callbackA = callbackA;
        this.callbackB = callbackB;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (kind) {
            case 1: {
                final androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)o;
                ((Integer)o2).getClass();
                // o2 is only cast to Integer, so a wrong type fails on the line above. The changed
                // value passed on always comes from the constant 1.
                final int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                KeyDetailHelpers.KeyListSection(items, callbackA, callbackB, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                final androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer)o;
                ((Integer)o2).getClass();
                final int changed2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                KeyDetailHelpers.KeyListSection(items, callbackA, callbackB, composer2, changed2);
                return Unit.INSTANCE;
            }
        }
    }
}
