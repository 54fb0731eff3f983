package app.keydetail;

import com.zaldavia.android.data.PGPKeyEntity;

import kotlin.Unit;

/**
 * Kind 0 renders NotesSection and any other kind renders ContactSection, both for the same key and
 * callback. The constructor's n is dropped.
 */
public final class KeyRowContent implements kotlin.jvm.functions.Function2 {
    public final PGPKeyEntity key;
    public final kotlin.jvm.functions.Function1 onAction;
    public final int kind;

    public KeyRowContent(final PGPKeyEntity key, final kotlin.jvm.functions.Function1 onAction, final int n, final int kind) {
        this.kind = kind;
        this.key = key;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (kind) {
            case 0: {
                final androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)o;
                ((Integer)o2).getClass();
                final int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                KeyDetailHelpers.NotesSection(key, onAction, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                final androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer)o;
                ((Integer)o2).getClass();
                final int changed2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                KeyDetailHelpers.ContactSection(key, onAction, composer2, changed2);
                return Unit.INSTANCE;
            }
        }
    }
}
