/*
 * Emits one radio button per KeyFamily in items, marking as selected the one that is the same
 * instance as store. Each button's click handler is an ActionRunner2 remembered by the composer.
 * Its label is a remembered composable lambda built from the family and selectedItem.
 */
package app.keydetail;

import app.adapter.Composer;
import app.adapter.ComposerEmpty;
import app.keyring.ui.ComposeContentLambda;
import app.pgp.KeyAlgorithm;
import app.pgp.KeyUsage;
import app.pgp.PgpDefaults;
import app.pgp.ui.ActionRunner2;
import functional.Callback;
import functional.Function1;
import functional.Function2;
import java.util.List;
import kotlin.Unit;
import lambdas.ComposableLambdas;
import widgets.RadioComposables;

public final class ItemListContent implements Function2 {
    public final PgpDefaults callbacks;
    public final boolean enabled;
    public final List items;
    public final Function1 onSelect;
    public final List options;
    public final KeyAlgorithm settings;
    public final KeyFamily store;
    public final KeyUsage selectedItem;

    public ItemListContent(List items, KeyFamily store, List options, PgpDefaults callbacks, KeyAlgorithm settings, Function1 onSelect, boolean enabled, KeyUsage selectedItem) {
        this.items = items;
        this.store = store;
        this.options = options;
        this.callbacks = callbacks;
        this.settings = settings;
        this.onSelect = onSelect;
        this.enabled = enabled;
        this.selectedItem = selectedItem;
    }

    @Override // functional.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Skips the whole list when the low two bits of the change flags equal 2 and the composer
        // allows skipping.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.skipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        // items must hold only KeyFamily elements, or the cast fails. Selection compares identity,
        // so an equal but distinct family is shown unselected.
        for (KeyFamily keyFamily : (List<KeyFamily>) this.items) {
            boolean selected = keyFamily == this.store;
            // The replaceable group scopes the remembered handler to this iteration, so each
            // family keeps its own.
            composer.startReplaceableGroup(-326115511);
            List options = this.options;
            boolean changed = composer.changed(options);
            PgpDefaults callbacks = this.callbacks;
            boolean changed2 = changed | composer.changed(callbacks) | composer.changedInstance(keyFamily);
            KeyAlgorithm settings = this.settings;
            boolean changed3 = changed2 | composer.changedInstance(settings);
            Function1 onSelect = this.onSelect;
            boolean changed4 = changed3 | composer.changedInstance(onSelect);
            Object rememberedValue = composer.rememberedValue();
            // The handler is rebuilt when options, callbacks, the family, settings or onSelect
            // changed, or when nothing was remembered yet. Otherwise the earlier instance is
            // reused, which keeps clicks tied to the latest inputs without allocating on every
            // pass.
            if (changed4 || rememberedValue == ComposerEmpty.EMPTY) {
                rememberedValue = new ActionRunner2(options, callbacks, keyFamily, settings, onSelect, 2);
                composer.updateRememberedValue(rememberedValue);
            }
            Callback callback = (Callback) rememberedValue;
            composer.endGroup(false);
            // enabled applies to every button alike. The label lambda is keyed by a fixed integer.
            RadioComposables.RadioButton(selected, callback, ComposableLambdas.rememberComposableLambda(1875083417, new ComposeContentLambda(keyFamily, 1, this.selectedItem), composer), null, this.enabled, null, null, null, null, null, null, composer, 384, 4072);
        }
        return Unit.INSTANCE;
    }
}
