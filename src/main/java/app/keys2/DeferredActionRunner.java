/*
 * One callable whose variant chooses which of eight composable helpers it invokes, passing the
 * composer taken from its first argument together with the stored fields. Each constructor writes
 * its arguments into subject, extra and callback in its own order. invoke then casts those fields
 * back to the types that variant's helper expects, so a constructor used with a variant whose
 * layout does not match causes a ClassCastException. The second invoke argument is never read, and
 * every branch returns Unit.
 */
package app.keys2;

import com.zaldavia.android.data.PGPKeyEntity;

import app.keydetail.ExpiryPeriod;
import app.keydetail.KeyDetailHelpers;
import app.keydetail.PickerOption;
import app.keylookup.LookupFound;
import app.lookupui.LookupResultUi;
import app.pairing2.KeyUiHelpers;
import app.pairing2.PassEntryComposables;
import app.pairing2.ZaldaviaComposables;
import app.shared.PgpHelpers;
import app.util.MiscUtils;
import kotlin.Unit;

// One class for several composable lambdas; variant selects the body
public final class DeferredActionRunner implements tb.e_2 {
    /**
     * Variants 0 to 6 have their own branches; any other value, such as the 7 fixed by the
     * text-input constructor, reaches the default branch.
     */
    public final int variant;
    /**
     * Main object for the branch: a key entity, a lookup result, an enum option, the second
     * string, or, in the default branch, the action callback.
     */
    public final Object subject;
    public final boolean enabled;
    /**
     * Holds a string in variants 0, 2 and 6 and the default branch; otherwise it holds a
     * no-argument action.
     */
    public final Object extra;
    /**
     * Declared as gb.e_2 but cast to tb.c_2 or tb.a_2 depending on the variant.
     */
    public final gb.e_2 callback;

    /**
     * Used for variants 0 and 5, where subject must be a PGPKeyEntity.
     */
    public DeferredActionRunner(PGPKeyEntity entity, boolean enabled, Object extra, gb.e_2 callback, int flags, int variant) {
        this.variant = variant;
        this.subject = entity;
        this.enabled = enabled;
        this.extra = extra;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (variant) {
            case 0:
                {
                    PGPKeyEntity entity = (PGPKeyEntity) this.subject;
                    String text = (String) this.extra;
                    tb.c_2 onChange = (tb.c_2) this.callback;
                    a2.p_2 composer = (a2.p_2) o;
                    // Each branch passes a value computed by a2.d_2.a0 from its own constant (1
                    // here, elsewhere 3457, 3073 or 49) as the helper's last argument.
                    int changed = a2.d_2.a0(1);
                    PgpHelpers.KeyChoiceRow(entity, this.enabled, text, onChange, composer, changed);
                    break;
                }
            case 1:
                {
                    LookupFound found = (LookupFound) this.subject;
                    tb.c_2 onChange = (tb.c_2) this.callback;
                    tb.a_2 onAction = (tb.a_2) this.extra;
                    a2.p_2 composer = (a2.p_2) o;
                    int changed = a2.d_2.a0(1);
                    LookupResultUi.FoundKeyCard(found, onChange, onAction, this.enabled, composer, changed);
                    break;
                }
            case 2:
                {
                    String primary = (String) this.extra;
                    // The first constructor string is stored in extra but becomes the helper's
                    // first argument.
                    String secondary = (String) this.subject;
                    tb.a_2 onClick = (tb.a_2) this.callback;
                    a2.p_2 composer = (a2.p_2) o;
                    int changed = a2.d_2.a0(1);
                    MiscUtils.renderTextOption(primary, secondary, this.enabled, onClick, composer, changed);
                    break;
                }
            case 3:
                {
                    PickerOption option = (PickerOption) this.subject;
                    tb.c_2 onSelect = (tb.c_2) this.callback;
                    tb.a_2 onDismiss = (tb.a_2) this.extra;
                    a2.p_2 composer = (a2.p_2) o;
                    int changed = a2.d_2.a0(3457);
                    ZaldaviaComposables.OptionPicker(option, this.enabled, onSelect, onDismiss, composer, changed);
                    break;
                }
            case 4:
                {
                    ExpiryPeriod period = (ExpiryPeriod) this.subject;
                    tb.c_2 onSelect = (tb.c_2) this.callback;
                    tb.a_2 onDismiss = (tb.a_2) this.extra;
                    a2.p_2 composer = (a2.p_2) o;
                    int changed = a2.d_2.a0(3457);
                    KeyUiHelpers.ExpiryPicker(period, this.enabled, onSelect, onDismiss, composer, changed);
                    break;
                }
            case 5:
                {
                    PGPKeyEntity entity = (PGPKeyEntity) this.subject;
                    tb.a_2 firstAction = (tb.a_2) this.extra;
                    tb.a_2 secondAction = (tb.a_2) this.callback;
                    a2.p_2 composer = (a2.p_2) o;
                    int changed = a2.d_2.a0(1);
                    KeyDetailHelpers.KeyActionCard(entity, this.enabled, firstAction, secondAction, composer, changed);
                    break;
                }
            case 6:
                {
                    // new DeferredActionRunner("Label", "text", true, cb, 0, 6) stores "Label" in
                    // extra and "text" in subject, so this branch calls LabeledField("Label",
                    // "text", true, cb, ...).
                    String label = (String) this.extra;
                    String value = (String) this.subject;
                    tb.c_2 onChange = (tb.c_2) this.callback;
                    a2.p_2 composer = (a2.p_2) o;
                    int changed = a2.d_2.a0(3073);
                    PassEntryComposables.LabeledField(label, value, this.enabled, onChange, composer, changed);
                    break;
                }
            default:
                {
                    String text = (String) this.extra;
                    tb.c_2 onChange = (tb.c_2) this.callback;
                    // The text-input constructor stores the action in subject, the one slot left
                    // after text goes to extra and onChange to callback.
                    tb.a_2 onAction = (tb.a_2) this.subject;
                    a2.p_2 composer = (a2.p_2) o;
                    int changed = a2.d_2.a0(49);
                    KeyUiHelpers.InputRow(text, onChange, this.enabled, onAction, composer, changed);
                    break;
                }
        }
        return Unit.INSTANCE;
    }

    /**
     * Used for variants 3 and 4; the option must be a PickerOption or an ExpiryPeriod to match
     * that branch's cast.
     */
    public DeferredActionRunner(Enum option, boolean enabled, tb.c_2 onSelect, tb.a_2 onDismiss, int flags, int variant) {
        this.variant = variant;
        this.subject = option;
        this.enabled = enabled;
        this.callback = onSelect;
        this.extra = onDismiss;
    }

    /**
     * Used for variants 2 and 6; primary goes to extra and secondary goes to subject.
     */
    public DeferredActionRunner(String primary, String secondary, boolean enabled, gb.e_2 callback, int flags, int variant) {
        this.variant = variant;
        this.extra = primary;
        this.subject = secondary;
        this.enabled = enabled;
        this.callback = callback;
    }

    /**
     * Always variant 7, which no case label matches, so invoke falls to the default branch and
     * calls KeyUiHelpers.InputRow.
     */
    public DeferredActionRunner(String text, tb.c_2 onChange, boolean enabled, tb.a_2 onAction, int flags) {
        this.variant = 7;
        this.extra = text;
        this.callback = onChange;
        this.enabled = enabled;
        this.subject = onAction;
    }

    /**
     * Fixes variant 1, the found-lookup-result branch.
     */
    public DeferredActionRunner(LookupFound found, tb.c_2 onChange, tb.a_2 onAction, boolean enabled, int flags) {
        this.variant = 1;
        this.subject = found;
        this.callback = onChange;
        this.extra = onAction;
        this.enabled = enabled;
    }
}
