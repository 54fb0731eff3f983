/*
 * A click callback that stores the entry's tag as the current preference selection and then
 * applies the locales that LocaleLookup finds for that same tag.
 */
package app.settings;

import app.adapter.ObservableState;

import functional.Callback;

import kotlin.Unit;

import localization.LocaleSwitcher;

import locales.LocaleLookup;

import prefs.PreferenceEntry;
import prefs.PreferenceState;

public final class ClearSelectionAction implements Callback {
    public final PreferenceEntry entry;

    public ClearSelectionAction(PreferenceEntry entry) {
        this.entry = entry;
    }

    @Override
    public final Object invoke() {
        ObservableState selection = PreferenceState.current;
        String tag = this.entry.tag;
        selection.setValue(tag);
        LocaleSwitcher.applyLocales(LocaleLookup.forTags(tag));
        return Unit.INSTANCE;
    }
}
