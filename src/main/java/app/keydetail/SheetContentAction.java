/*
 * Composable callback that ignores changed and renders AppComposables.KeyActionsDialog with the
 * three strings, the flags and the four callbacks captured at construction, in that order.
 */
package app.keydetail;

import app.pairing2.AppComposables;
import kotlin.Unit;

/** Forwards its arguments to {@code AppComposables#KeyActionsDialog}. */
public final class SheetContentAction implements tb.e_2 {
    public final String title;
    public final String subtitle;
    public final String description;
    public final int flags;
    /**
     * The four callbacks are forwarded in constructor order, so swapping two constructor arguments
     * changes which callback KeyActionsDialog receives in each slot.
     */
    public final tb.a_2 onClick;
    public final tb.a_2 onLongClick;
    public final tb.a_2 onEdit;
    public final tb.a_2 onDelete;
    /**
     * This value is sent as modifierFlags | 1, so the lowest bit is always set: 0 becomes 1, 6
     * becomes 7, and 7 stays 7.
     */
    public final int modifierFlags;

    public SheetContentAction(String title, String subtitle, String description, int flags, tb.a_2 onClick, tb.a_2 onLongClick, tb.a_2 onEdit, tb.a_2 onDelete, int modifierFlags) {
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
        a2.p_2 c = (a2.p_2) composer;
        AppComposables.KeyActionsDialog(title, subtitle, description, flags, onClick, onLongClick, onEdit, onDelete, c, a2.d_2.a0(modifierFlags | 1));
        return Unit.INSTANCE;
    }
}
