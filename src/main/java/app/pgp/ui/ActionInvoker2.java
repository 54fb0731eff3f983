/*
 * Adapts a Compose-style call that takes a composer and changed flags into one of four UI
 * functions, chosen by the kind fixed at construction. The captured target and flag are passed
 * along with the composer. The type the target must have depends on the kind, and it is checked
 * only by a cast on the first call.
 */
package app.pgp.ui;

import androidx.compose.runtime.Composer;
import app.adapter.ComposerUtils;
import app.obleza.ScreenState;
import app.settings.ClearDataDialogKt;
import lc.SignUiKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import lazy.Lazy2;

/**
 * Two-argument function that forwards a captured target and flag to one of several UI calls,
 * selected by kind.
 */
public final class ActionInvoker2 implements Function2 {
    public final int kind;
    public final Object target;
    public final boolean flag;

    /**
     * Argument order is target, flag, an unused int, then kind; the third parameter is never
     * stored.
     */
    public ActionInvoker2(Object target, boolean flag, int ignored, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    /**
     * Takes the flag first and stores the Lazy2 as the target unchanged; the branch chosen by kind
     * decides what it is cast to.
     */
    public ActionInvoker2(boolean flag, Lazy2 lazy, int ignored, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.target = lazy;
    }

    @Override
    public Object invoke(Object a, Object b) {
        // Kinds 0, 1 and 2 pick fixed calls; every other kind falls to the default branch, which
        // requires a String target.
        switch (kind) {
            case 0: {
                FileBatchItem item = (FileBatchItem) target;
                Composer composer = (Composer) a;
                ((Integer) b).intValue();
                // The forwarded flags come from the constant 1 through updateChangedFlags, not
                // from b; kind 2 and the default branch use 49 instead.
                int flags = ComposerUtils.updateChangedFlags(1);
                BatchDialogs.fileIcon(item, flag, composer, flags);
                break;
            }
            case 1: {
                Function0 callback = (Function0) target;
                Composer composer = (Composer) a;
                ((Integer) b).intValue();
                int flags = ComposerUtils.updateChangedFlags(1);
                SignUiKt.encryptSignOption(flags, composer, callback, flag);
                break;
            }
            case 2: {
                hb.c_2 callback = (hb.c_2) target;
                Composer composer = (Composer) a;
                ((Integer) b).intValue();
                int flags = ComposerUtils.updateChangedFlags(49);
                ClearDataDialogKt.keyserverWkdSection(flag, callback, composer, flags);
                break;
            }
            default: {
                String screen = (String) target;
                Composer composer = (Composer) a;
                ((Integer) b).intValue();
                int flags = ComposerUtils.updateChangedFlags(49);
                ScreenState.showScreen(screen, flag, composer, flags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
