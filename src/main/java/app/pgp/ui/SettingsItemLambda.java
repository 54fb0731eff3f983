/*
 * Packs the arguments of one of two row calls and replays them when invoked with an a2.p_2.
 * Variant 0, from the constructor that ends in position, calls EncryptComposables.LabeledValueRow
 * with a subtitle and a click action. Variant 1 calls NfcKeyringScreen.SettingsItem with two
 * Function1 callbacks. payload and action change type between the variants.
 */
package app.pgp.ui;

import app.adapter.ComposerUtils;
import app.keydetail.NfcKeyringScreen;
import app.ui.keys.EncryptComposables;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SettingsItemLambda implements Function2 {
    public final int variant;
    public final int position;
    public final boolean checked;
    public final Object payload;
    public final String title;
    public final Function action;
    public final boolean enabled;

    /**
     * This constructor always yields variant 1, with payload holding onChange and action holding
     * onToggle.
     */
    public SettingsItemLambda(int position, boolean checked, Function1 onChange, String title, Function1 onToggle, boolean enabled, int changed) {
        this.variant = 1;
        this.position = position;
        this.checked = checked;
        this.payload = onChange;
        this.title = title;
        this.action = onToggle;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                String subtitle = (String) this.payload;
                Function0 onClick = (Function0) this.action;
                a2.p_2 composer = (a2.p_2) obj;
                int updateChangedFlags = ComposerUtils.updateChangedFlags(1);
                // position goes last here, after the flag value, while SettingsItem takes it
                // first.
                EncryptComposables.LabeledValueRow(this.checked, this.title, subtitle, this.enabled, onClick, composer, updateChangedFlags, this.position);
                break;
            }
            default: {
                Function1 onChange = (Function1) this.payload;
                Function1 onToggle = (Function1) this.action;
                a2.p_2 composer = (a2.p_2) obj;
                int updateChangedFlags = ComposerUtils.updateChangedFlags(1);
                NfcKeyringScreen.SettingsItem(this.position, this.checked, onChange, this.title, onToggle, this.enabled, composer, updateChangedFlags);
                break;
            }
        }

        return Unit.INSTANCE;
    }

    /**
     * This constructor always yields variant 0, with payload holding the subtitle String and
     * action holding the Function0 click handler.
     */
    public SettingsItemLambda(boolean checked, String title, String subtitle, boolean enabled, Function0 onClick, int changed, int position) {
        this.variant = 0;
        this.checked = checked;
        this.title = title;
        this.payload = subtitle;
        this.enabled = enabled;
        this.action = onClick;
        this.position = position;
    }
}
