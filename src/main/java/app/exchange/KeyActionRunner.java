/*
 * Composable body that renders BundleScreens.FileDetailScreen for the DecryptScreenState owner and
 * the KeyGenViewModel. Both kind values make the same call, passing the value of d_2.a0(1)
 * computed on each invocation.
 */
package app.exchange;

import app.compose.runtime.d_2;
import app.compose.runtime.p_2;

import app.encrypt.BundleScreens;

import app.keydetail.KeyGenViewModel;

import kotlin.Unit;

import tb.e_2;

public final class KeyActionRunner implements e_2 {
    public final int kind;
    public final DecryptScreenState owner;
    public final KeyGenViewModel model;

    /**
     * The third constructor argument is not stored.
     */
    public KeyActionRunner(DecryptScreenState owner, KeyGenViewModel model, int unused, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.model = model;
    }

    @Override
    public Object invoke(Object changed, Object of_ordinal) {
        p_2 composer = (p_2) changed;
        ((Integer) of_ordinal).getClass();
        switch (this.kind) {
            case 0:
                int key = d_2.a0(1);
                BundleScreens.FileDetailScreen(this.owner, this.model, composer, key);
                break;
            default:
                int key2 = d_2.a0(1);
                BundleScreens.FileDetailScreen(this.owner, this.model, composer, key2);
                break;
        }
        return Unit.INSTANCE;
    }
}
