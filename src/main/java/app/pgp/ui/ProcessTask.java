/*
 * Adapts a Compose call that takes a composer and changed flags to one of two composables. Both
 * get the captured list, name, callback and provider. Kind 0 calls showFilteredKeys; any other
 * kind calls CertifierLookup.showPicker.
 */
package app.pgp.ui;

import androidx.compose.runtime.Composer;
import app.adapter.ComposerUtils;
import app.certify.CertifierLookup;
import app.ui.keys.EncryptComposables;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Two-argument function that forwards the captured list, name and callbacks to one of two
 * UI calls, selected by kind.
 */
public final class ProcessTask implements Function2 {
    public final int kind;
    public final List list;
    public final String name;
    public final hb.c_2 callback;
    public final Function0 provider;

    /**
     * The fifth parameter is not stored; only kind selects the branch.
     */
    public ProcessTask(List list, String name, hb.c_2 callback, Function0 provider, int ignored, int kind) {
        this.kind = kind;
        this.list = list;
        this.name = name;
        this.callback = callback;
        this.provider = provider;
    }

    @Override
    public Object invoke(Object a, Object b) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) a;
                ((Integer) b).intValue();
                // Changed flags come from the fixed value 3073, not from b; the other branch uses
                // 1.
                int flags = ComposerUtils.updateChangedFlags(3073);
                EncryptComposables.showFilteredKeys(list, name, callback, provider, composer, flags);
                break;
            }
            default: {
                Composer composer = (Composer) a;
                ((Integer) b).intValue();
                int flags = ComposerUtils.updateChangedFlags(1);
                CertifierLookup.showPicker(list, name, callback, provider, composer, flags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
