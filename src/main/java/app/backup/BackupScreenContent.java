/*
 * Draws one of seven small pieces of the backup screen, chosen by an index fixed when the object
 * is built. Four pieces are text labels read from string resources. One is a done icon with a
 * content description, and two are icons of size 28 with a fixed tint: cloud upload and warning.
 * Each instance acts as a Compose content function that takes a Composer and a changed-flags
 * number. invoke switches on the index and always returns Unit. The seven constants below are the
 * instances this file creates, and BackupComposables wraps them.
 */
package app.backup;

import androidx.compose.runtime.Composer;
import com.zaldavia.android.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.Modifier;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloudUploadKt;
import androidx.compose.material.icons.filled.WarningKt;
import androidx.compose.material.icons.filled.DoneKt;
import graphics.ColorConversions;
import app.compose.bridge.JavaComposables;
import app.compose.bridge.JavaModifiers;

public final class BackupScreenContent implements Function2 {

    /**
     * Selects the branch in invoke: 0 title, 1 done icon, 2 upload icon, 3 warning icon, 4 confirm
     * label, 5 confirm hint. Any other value, including 6, falls through to the restore-code
     * label.
     */
    public final int index;

    public static final BackupScreenContent TITLE = new BackupScreenContent(0);
    public static final BackupScreenContent DONE = new BackupScreenContent(1);
    public static final BackupScreenContent CODE_HEADER = new BackupScreenContent(2);
    public static final BackupScreenContent CODE_ICON = new BackupScreenContent(3);
    public static final BackupScreenContent CONFIRM_LABEL = new BackupScreenContent(4);
    public static final BackupScreenContent CONFIRM_HINT = new BackupScreenContent(5);
    public static final BackupScreenContent RESTORE_LABEL = new BackupScreenContent(6);

    
    public BackupScreenContent(int index) {
        this.index = index;
    }

    /**
     * param1 must be a Composer and param2 a Number, or the casts throw ClassCastException.
     */
    @Override
    public final Object invoke(Object param1, Object param2) {
        int index = this.index;
        Composer composer = (Composer) param1;
        int flag = ((Number) param2).intValue();
        switch (index) {
            case 0: {
                // Every branch uses the same test. When the low two bits of flag equal 2 and
                // the composer may skip, it skips to the group end instead of drawing.
                if ((flag & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Only the string and the composer are passed as real values; cases 4, 5 and 6
                    // pass the same argument list, so a change to Text's parameters affects all
                    // four text branches alike.
                    JavaComposables.Text(StringResources_androidKt.stringResource(R.string.backup_screen_title, composer, 0), null, 0, 0, null, null, 0, null, 0, 0, false, 0, 0, null, null, composer, 0, 0, 0x1FFFE);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                if ((flag & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The done icon gets its content description from R.string.backup_done, with a
                    // null modifier and 0 for the color argument.
                    JavaComposables.Icon(DoneKt.getDone(Icons.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.backup_done, composer, 0), null, 0, composer, 0, 12);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                if ((flag & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    androidx.compose.ui.graphics.vector.ImageVector icon = CloudUploadKt.getCloudUpload(Icons.Filled.INSTANCE);
                    // The tint is a fixed packed ARGB value converted by
                    // ColorConversions.fromArgb; case 3 uses a different value.
                    long color = ColorConversions.fromArgb(4287323382L);
                    // Passes no content description and sizes the icon to 28 through the modifier.
                    // Cases 2 and 3 differ only in their icon and tint.
                    JavaComposables.Icon(icon, null, JavaModifiers.size(Modifier.Companion, 28), color, composer, 0xDB0, 0);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                if ((flag & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    androidx.compose.ui.graphics.vector.ImageVector icon = WarningKt.getWarning(Icons.Filled.INSTANCE);
                    long color = ColorConversions.fromArgb(4280468830L);
                    JavaComposables.Icon(icon, null, JavaModifiers.size(Modifier.Companion, 28), color, composer, 0xDB0, 0);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                if ((flag & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    JavaComposables.Text(StringResources_androidKt.stringResource(R.string.backup_confirm_label, composer, 0), null, 0, 0, null, null, 0, null, 0, 0, false, 0, 0, null, null, composer, 0, 0, 0x1FFFE);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                if ((flag & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    JavaComposables.Text(StringResources_androidKt.stringResource(R.string.backup_confirm_hint, composer, 0), null, 0, 0, null, null, 0, null, 0, 0, false, 0, 0, null, null, composer, 0, 0, 0x1FFFE);
                }
                return Unit.INSTANCE;
            }
            // Catches index 6 and also any index outside 0 to 5, so an unexpected index still
            // draws the restore-code label.
            default: { // case 6
                if ((flag & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    JavaComposables.Text(StringResources_androidKt.stringResource(R.string.restore_code_label, composer, 0), null, 0, 0, null, null, 0, null, 0, 0, false, 0, 0, null, null, composer, 0, 0, 0x1FFFE);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
