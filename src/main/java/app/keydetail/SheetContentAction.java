package app.keydetail;

import app.pairing2.AppComposables;
import kotlin.Unit;

/** Forwards its arguments to {@code AppComposables#KeyActionsDialog}. */
public final class SheetContentAction implements kotlin.jvm.functions.Function2 {
    public final String title;
    public final String subtitle;
    public final String description;
    public final int flags;
    public final kotlin.jvm.functions.Function0 onClick;
    public final kotlin.jvm.functions.Function0 onLongClick;
    public final kotlin.jvm.functions.Function0 onEdit;
    public final kotlin.jvm.functions.Function0 onDelete;
    public final int modifierFlags;

    /**
     * Stores the nine values as given. Nothing is checked or copied, so null strings or callbacks
     * reach KeyActionsDialog unchanged.
     */
    public SheetContentAction(String title, String subtitle, String description, int flags, kotlin.jvm.functions.Function0 onClick, kotlin.jvm.functions.Function0 onLongClick, kotlin.jvm.functions.Function0 onEdit, kotlin.jvm.functions.Function0 onDelete, int modifierFlags) {
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.flags = flags;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onEdit = onEdit;
        this.onDelete = onDelete;
        this.modifierFlags = modifierFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer) composer;
        // The low bit of modifierFlags is always set before a0: 4 becomes 5, while an odd value
        // such as 7 stays 7. The changed argument is never read.
        AppComposables.KeyActionsDialog(title, subtitle, description, flags, onClick, onLongClick, onEdit, onDelete, c, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(modifierFlags | 1));
        return Unit.INSTANCE;
    }
}
