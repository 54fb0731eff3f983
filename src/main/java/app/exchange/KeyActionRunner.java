package app.exchange;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import app.encrypt.BundleScreens;

import app.keydetail.KeyGenViewModel;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

/**
 * Both branches make the same FileDetailScreen call, so kind does not change behaviour. The third
 * constructor argument is ignored.
 */
public final class KeyActionRunner implements Function2 {
    public final int kind;
    public final DecryptScreenState owner;
    public final KeyGenViewModel model;

    public KeyActionRunner(DecryptScreenState owner, KeyGenViewModel model, int unused, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.model = model;
    }

    @Override
    public Object invoke(Object changed, Object of_ordinal) {
        Composer composer = (Composer) changed;
        ((Integer) of_ordinal).getClass();
        switch (this.kind) {
            case 0:
                int key = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                BundleScreens.FileDetailScreen(this.owner, this.model, composer, key);
                break;
            default:
                int key2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                BundleScreens.FileDetailScreen(this.owner, this.model, composer, key2);
                break;
        }
        return Unit.INSTANCE;
    }
}
