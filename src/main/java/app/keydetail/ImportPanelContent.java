/*
 * Captures all arguments for a later call to one of two composables in DetailRowComposables. The
 * first constructor sets kind 0 and stores arguments for ApplyToDeviceDialog, and the second sets
 * kind 1 and stores those for SubkeysSection. invoke takes the composer from its first argument,
 * ignores the second, and forwards everything together with updateChangedFlags(1).
 */
package app.keydetail;

import app.adapter.Composer;
import app.adapter.ComposerUtils;
import callable.Invocable;
import functional.Callback;
import functional.Callback3;
import functional.Function1;
import functional.Function2;
import java.util.List;
import kotlin.Unit;

public final class ImportPanelContent implements Function2 {
    public final int kind;
    /**
     * The Object and Invocable fields are reused with different types per kind. Kind 0 keeps
     * strings and Callback3 values in them, and kind 1 keeps a List and Function1 values. invoke's
     * casts rely on kind matching the constructor that filled them.
     */
    public final Object content;
    public final boolean checked;
    public final boolean expanded;
    public final Object title;
    public final Object subtitle;
    public final boolean primary;
    public final boolean secondary;
    public final Invocable leading;
    public final Invocable trailing;
    public final Callback onConfirm;

    public ImportPanelContent(String content, boolean checked, boolean expanded, String title, String subtitle, boolean primary, boolean secondary, Callback3 leading, Callback3 trailing, Callback onConfirm, int flags) {
        this.kind = 0;
        this.content = content;
        this.checked = checked;
        this.expanded = expanded;
        this.title = title;
        this.subtitle = subtitle;
        this.primary = primary;
        this.secondary = secondary;
        this.leading = leading;
        this.trailing = trailing;
        this.onConfirm = onConfirm;
    }

    @Override // functional.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                String content = (String) this.content;
                String title = (String) this.title;
                String subtitle = (String) this.subtitle;
                Callback3 leading = (Callback3) this.leading;
                Callback3 trailing = (Callback3) this.trailing;
                Composer composer = (Composer) obj;
                int updateChangedFlags = ComposerUtils.updateChangedFlags(1);
                DetailRowComposables.ApplyToDeviceDialog(content, this.checked, this.expanded, title, subtitle, this.primary, this.secondary, leading, trailing, this.onConfirm, composer, updateChangedFlags);
                break;
            default:
                Object items = this.content;
                Composer listComposer = (Composer) obj;
                Callback callback = this.onConfirm;
                // Argument order differs from the field order here. onConfirm goes third and
                // expanded fourth, while title, subtitle, leading and trailing become the four
                // Function1 arguments in that order.
                DetailRowComposables.SubkeysSection((List) items, this.checked, callback, this.expanded, (Function1) this.title, (Function1) this.subtitle, (Function1) this.leading, (Function1) this.trailing, this.primary, this.secondary, listComposer, ComposerUtils.updateChangedFlags(1));
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Builds the SubkeysSection variant, keeping the item list in the shared content field.
     */
    public ImportPanelContent(List items, boolean checked, Callback onConfirm, boolean expanded, Function1 title, Function1 subtitle, Function1 leading, Function1 trailing, boolean primary, boolean secondary, int flags) {
        this.kind = 1;
        this.content = items;
        this.checked = checked;
        this.onConfirm = onConfirm;
        this.expanded = expanded;
        this.title = title;
        this.subtitle = subtitle;
        this.leading = leading;
        this.trailing = trailing;
        this.primary = primary;
        this.secondary = secondary;
    }
}
