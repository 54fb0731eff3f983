/*
 * Renders the notations dialog by passing the stored name, items, enabled, visible, tag, onConfirm
 * and onDismiss, along with the composer, to ScreensKt.showNotationsDialog.
 */
package app.keydetail;

import app.pairing2.ScreensKt;

import java.util.List;

import kotlin.Unit;

public final class ProcessKeysAction implements tb.e_2 {
    public final String name;
    public final List items;
    public final boolean enabled;
    public final boolean visible;
    public final String tag;
    public final tb.e_2 onConfirm;
    public final tb.a_2 onDismiss;

    /**
     * flags is taken but not stored, and nothing in invoke depends on it.
     */
    public ProcessKeysAction(
            String name,
            List items,
            boolean enabled,
            boolean visible,
            String tag,
            tb.e_2 onConfirm,
            tb.a_2 onDismiss,
            int flags) {
        this.name = name;
        this.items = items;
        this.enabled = enabled;
        this.visible = visible;
        this.tag = tag;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        a2.p_2 composer = (a2.p_2) composerArg;
        ((Integer) changedArg).intValue();
        // changedArg must be an Integer because it is cast before its value is dropped. The bits
        // given to showNotationsDialog come from a2.d_2.a0(1) on every call.
        int changed = a2.d_2.a0(1);
        ScreensKt.showNotationsDialog(
                this.name,
                this.items,
                this.enabled,
                this.visible,
                this.tag,
                this.onConfirm,
                this.onDismiss,
                composer,
                changed);
        return Unit.INSTANCE;
    }
}
