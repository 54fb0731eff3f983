/*
 * Holds the arguments for one of two screen calls and forwards them when invoked with an a2.p_2;
 * the second argument is ignored. Variant 0, from the first constructor, feeds a key, lists, text,
 * an id and callbacks to EncryptComposables.performKeyAction. Variant 1, from the second
 * constructor, feeds a KeyGenViewModel and seven callbacks to KeyringScreenKt.KeyringScreen.
 * Several fields are shared by both variants and hold different types depending on which
 * constructor ran.
 */
package app.pgp.ui;

import app.adapter.ComposerUtils;
import app.keydetail.KeyGenViewModel;
import app.keydetail.KeyringScreenKt;
import app.ui.keys.EncryptComposables;
import com.zaldavia.android.data.PGPKeyEntity;
import java.util.List;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class KeyActionLambda implements Function2 {
    public final int variant;
    /**
     * In variant 0, subject, listOrAction, textOrAction, secondListOrAction and idOrAction hold a
     * key, a list, a string, a list and a Long. In variant 1 they hold the view model and
     * Function0 callbacks.
     */
    public final Object subject;
    public final Object listOrAction;
    public final Object textOrAction;
    public final Function1 onChange;
    public final Function1 onSelect;
    public final Object secondListOrAction;
    public final Object idOrAction;
    /**
     * trailingAction is a Function1 in variant 0 and a Function0 in variant 1, which is why it has
     * the common Function type.
     */
    public final Function trailingAction;

    public KeyActionLambda(PGPKeyEntity key, List items, String text, Function1 onChange, Function1 onSelect, List selected, Long id, Function1 onAction, int changed) {
        this.variant = 0;
        this.subject = key;
        this.listOrAction = items;
        this.textOrAction = text;
        this.onChange = onChange;
        this.onSelect = onSelect;
        this.secondListOrAction = selected;
        this.idOrAction = id;
        this.trailingAction = onAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                PGPKeyEntity key = (PGPKeyEntity) this.subject;
                List items = (List) this.listOrAction;
                String text = (String) this.textOrAction;
                List selected = (List) this.secondListOrAction;
                Long id = (Long) this.idOrAction;
                Function1 onAction = (Function1) this.trailingAction;
                a2.p_2 composer = (a2.p_2) obj;
                int changed = ComposerUtils.updateChangedFlags(1);
                EncryptComposables.performKeyAction(key, items, text, this.onChange, this.onSelect, selected, id, onAction, composer, changed);
                break;
            }
            default: {
                KeyGenViewModel viewModel = (KeyGenViewModel) this.subject;
                Function0 firstAction = (Function0) this.listOrAction;
                // The field names do not follow the action order. secondListOrAction holds the
                // second action, textOrAction the third, trailingAction the fourth and idOrAction
                // the fifth, matching the assignments in the second constructor.
                Function0 secondAction = (Function0) this.secondListOrAction;
                Function0 thirdAction = (Function0) this.textOrAction;
                Function0 fourthAction = (Function0) this.trailingAction;
                Function0 fifthAction = (Function0) this.idOrAction;
                a2.p_2 composer = (a2.p_2) obj;
                int changed = ComposerUtils.updateChangedFlags(1);
                KeyringScreenKt.KeyringScreen(viewModel, this.onChange, firstAction, secondAction, thirdAction, this.onSelect, fourthAction, fifthAction, composer, changed);
                break;
            }
        }

        return Unit.INSTANCE;
    }

    public KeyActionLambda(KeyGenViewModel viewModel, Function1 onChange, Function0 firstAction, Function0 secondAction, Function0 thirdAction, Function1 onSelect, Function0 fourthAction, Function0 fifthAction, int changed) {
        this.variant = 1;
        this.subject = viewModel;
        this.onChange = onChange;
        this.listOrAction = firstAction;
        this.secondListOrAction = secondAction;
        this.textOrAction = thirdAction;
        this.onSelect = onSelect;
        this.trailingAction = fourthAction;
        this.idOrAction = fifthAction;
    }
}
