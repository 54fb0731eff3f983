/*
 * Defers a call to one of eight composables until a Composer is available, acting as a callback
 * that takes a Composer and an Integer. The two stored objects are untyped and are cast per case,
 * so the classId chosen at construction must agree with the types passed as changed and event.
 * Each branch forwards flags with its lowest bit set and returns Unit.
 */
package app.pgp.ui;

import com.zaldavia.android.data.PGPKeyEntity;

import app.adapter.Composer;
import app.keydetail.KeyDetailUtils;
import app.keydetail.KeyGenViewModel;
import app.keydetail.KeyringScreenKt;
import app.keydetail.KeyringUiState;
import app.keyserver.KeyStatus;
import app.ui.keys.EncryptComposables;
import app.ui.pgp.PgpScreens;
import app.util2.AppHelpers;
import hb.Function0;
import hb.Function1;
import hb.Function2;
import app.keys.Modifier;

import java.util.List;

import kotlin.Unit;

public final class DispatchLambda2 implements Function2 {
    /**
     * Chooses the branch in invoke. The values 0 to 6 each name one composable, and any other
     * value renders PgpScreens.PassphraseField.
     */
    public final int classId;
    /**
     * First argument of the target composable, and its runtime type depends on classId. It is a
     * PGPKeyEntity for 0 and 4, a String for 5 and the default case, and a state object for 1, 2,
     * 3 and 6.
     */
    public final Object changed;
    /**
     * Second argument of the target composable: a Function0 for 0, an EncryptViewModel for 1 and
     * 2, a List for 3, a Modifier for 4, a KeyGenViewModel for 6 and a Function1 for the default
     * case.
     */
    public final Object event;
    /**
     * Combined with 1 by bitwise OR before each call, so a stored 6 reaches the flag update as 7
     * and a stored 7 stays 7.
     */
    public final int flags;

    public DispatchLambda2(Object changed, Object event, int flags, int classId) {
        this.classId = classId;
        this.changed = changed;
        this.event = event;
        this.flags = flags;
    }

    /**
     * The Integer argument is unboxed only as a type check; its value is never used. A changed or
     * event object of the wrong type for the chosen classId fails here with ClassCastException.
     */
    @Override
    public final Object invoke(Object o, Object o1) {
        switch (classId) {
            case 0:
                {
                    PGPKeyEntity key = (PGPKeyEntity) this.changed;
                    Function0 callback = (Function0) this.event;
                    Composer composer = (Composer) o;
                    ((Integer) o1).intValue();
                    EncryptComposables.showKeyCard(key, callback, composer, a2.d_2.updateChangedFlags(flags | 1));
                    break;
                }
            case 1:
                {
                    EncryptUiState state = (EncryptUiState) this.changed;
                    EncryptViewModel viewModel = (EncryptViewModel) this.event;
                    Composer composer = (Composer) o;
                    ((Integer) o1).intValue();
                    EncryptComposables.EncryptOptionsPanel(state, viewModel, composer, a2.d_2.updateChangedFlags(flags | 1));
                    break;
                }
            case 2:
                {
                    // Case 2 takes a DecryptUiState but still expects the EncryptViewModel as its
                    // second object.
                    DecryptUiState state = (DecryptUiState) this.changed;
                    EncryptViewModel viewModel = (EncryptViewModel) this.event;
                    Composer composer = (Composer) o;
                    ((Integer) o1).intValue();
                    EncryptComposables.showDecryptDialog(state, viewModel, composer, a2.d_2.updateChangedFlags(flags | 1));
                    break;
                }
            case 3:
                {
                    KeyStatus status = (KeyStatus) this.changed;
                    List items = (List) this.event;
                    Composer composer = (Composer) o;
                    ((Integer) o1).intValue();
                    AppHelpers.PublishStatusText(status, items, composer, a2.d_2.updateChangedFlags(flags | 1));
                    break;
                }
            case 4:
                {
                    PGPKeyEntity key = (PGPKeyEntity) this.changed;
                    Modifier modifier = (Modifier) this.event;
                    Composer composer = (Composer) o;
                    ((Integer) o1).intValue();
                    PgpScreens.KeyInitialsAvatar(key, modifier, composer, a2.d_2.updateChangedFlags(flags | 1));
                    break;
                }
            case 5:
                {
                    String title = (String) this.changed;
                    i2.b_2 content = (i2.b_2) this.event;
                    Composer composer = (Composer) o;
                    ((Integer) o1).intValue();
                    KeyDetailUtils.SectionCard(title, content, composer, a2.d_2.updateChangedFlags(flags | 1));
                    break;
                }
            case 6:
                {
                    KeyringUiState state = (KeyringUiState) this.changed;
                    KeyGenViewModel viewModel = (KeyGenViewModel) this.event;
                    Composer composer = (Composer) o;
                    ((Integer) o1).intValue();
                    KeyringScreenKt.KeyringScaffold(state, viewModel, composer, a2.d_2.updateChangedFlags(flags | 1));
                    break;
                }
            default:
                {
                    String value = (String) this.changed;
                    Function1 onChange = (Function1) this.event;
                    Composer composer = (Composer) o;
                    ((Integer) o1).intValue();
                    PgpScreens.PassphraseField(value, onChange, composer, a2.d_2.updateChangedFlags(flags | 1));
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
