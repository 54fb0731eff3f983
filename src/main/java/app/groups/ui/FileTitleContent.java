/*
 * Shows the error text for a GroupValidationError as a Text composable, using the string
 * AppHelpers.getGroupNameError builds from the stored status and the composer. Both switch cases
 * run the same code, so kind does not change the output.
 */
package app.groups.ui;

import app.keyring2.GroupValidationError;

import app.util2.AppHelpers;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import app.compose.bridge.JavaComposables;

public final class FileTitleContent implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final GroupValidationError status;

    public FileTitleContent(GroupValidationError status, int kind) {
        this.kind = kind;
        this.status = status;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer c = (Composer)p1;
        switch (this.kind) {
            case 0: {
                // Draws unless p2's low two bits equal 2 while the composer reports skipping; for
                // example p2 = 3 always draws, and p2 = 2 draws only when getSkipping is false.
                if((((Number)p2).intValue() & 3) != 2 || !c.getSkipping()) {
                    JavaComposables.Text(AppHelpers.getGroupNameError(this.status, c), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 131070);
                } else {
                    c.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                if((((Number)p2).intValue() & 3) != 2 || !c.getSkipping()) {
                    JavaComposables.Text(AppHelpers.getGroupNameError(this.status, c), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 131070);
                } else {
                    c.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
