/*
 * Renders one PGP key row or card as a callback that takes a Composer and an Integer. Each
 * instance holds a key, a selected flag and a click callback. Its classId picks which of five
 * composables receives them when invoke runs.
 */
package app.pgp.ui;

import com.zaldavia.android.data.PGPKeyEntity;

import app.adapter.Composer;
import lc.SignUiKt;
import app.ui.keys.EncryptComposables;
import app.ui.pgp.PgpScreens;
import hb.Function0;
import hb.Function2;

import kotlin.Unit;

public final class ActionLambda2 implements Function2 {
    /**
     * Selects the composable in invoke. The values 0 to 3 each pick a specific one, and any other
     * value falls through to PgpScreens.RecipientKeyRow.
     */
    public final int classId;
    public final PGPKeyEntity key;
    public final boolean selected;
    /**
     * Passed unchanged to the chosen composable; this class never calls it itself.
     */
    public final Function0 callback;

    public ActionLambda2(PGPKeyEntity key, boolean selected, Function0 callback, int flags, int classId) {
        this.classId = classId;
        this.key = key;
        this.selected = selected;
        this.callback = callback;
    }

    /**
     * Casts the first argument to Composer and unboxes the second, so any other argument types
     * throw ClassCastException. The Integer's value is not used, and the call always returns Unit.
     */
    @Override
    public final Object invoke(Object o, Object o1) {
        int classId = this.classId;
        Composer composer = (Composer) o;
        ((Integer) o1).intValue();
        switch (classId) {
            case 0:
                // Case 0 alone passes 385 to the flag update; every other case passes 1.
                EncryptComposables.showKeySelectCard(a2.d_2.updateChangedFlags(385), composer, key, callback, this.selected);
                break;
            case 1:
                EncryptComposables.showKeyEntry(a2.d_2.updateChangedFlags(1), composer, key, callback, this.selected);
                break;
            case 2:
                EncryptComposables.DecryptKeyRow(a2.d_2.updateChangedFlags(1), composer, key, callback, this.selected);
                break;
            case 3:
                SignUiKt.keyListItem(a2.d_2.updateChangedFlags(1), composer, key, callback, this.selected);
                break;
            default:
                PgpScreens.RecipientKeyRow(a2.d_2.updateChangedFlags(1), composer, key, callback, this.selected);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Builds an instance with classId fixed at 0, so invoke renders showKeySelectCard.
     */
    public ActionLambda2(boolean selected, PGPKeyEntity key, Function0 callback, int flags) {
        classId = 0;
        this.selected = selected;
        this.key = key;
        this.callback = callback;
    }
}
