package app.restore2;

import app.keyscan.ui.AppUtils;

import app.pairing2.AppComposables;

import com.zaldavia.android.R;

import app.compose.bridge.ComposeCalls;

import kotlin.Unit;

import graphics.ColorConversions;

import app.compose.bridge.JavaComposables;
import app.compose.bridge.JavaComposables;

/**
 * Stateless renderers selected by id and shared through the static instances. Ids 0, 4, 5 and 6
 * show a string resource as text, id 1 shows a close icon with label text, and ids 2 and 3 show
 * icons.
 */
public final class BackupScreenComposables implements kotlin.jvm.functions.Function2 {

    public static final BackupScreenComposables TITLE = new BackupScreenComposables(0);
    public static final BackupScreenComposables DONE = new BackupScreenComposables(1);
    public static final BackupScreenComposables KEY_LABEL = new BackupScreenComposables(2);
    public static final BackupScreenComposables KEY_HINT = new BackupScreenComposables(3);
    public static final BackupScreenComposables CONFIRM = new BackupScreenComposables(4);
    public static final BackupScreenComposables HINT = new BackupScreenComposables(5);
    public static final BackupScreenComposables RESTORE = new BackupScreenComposables(6);

    // Selects which composable this lambda renders
    public final int id;

    public BackupScreenComposables(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // On the skip path nothing is drawn for any id.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            switch (this.id) {
                case 0:
                    JavaComposables.Text(ComposeCalls.stringResource(R.string.backup_screen_title, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    break;
                case 1:
                    JavaComposables.Icon(AppUtils.closeIcon(), ComposeCalls.stringResource(R.string.backup_done, composer), null, 0L, composer, 0, 12);
                    break;
                case 2:
                    // Both icons are 28 units wide and carry no content description. Only the icon
                    // and the colour differ between them.
                    JavaComposables.Icon(f0.e_2.A(), null, app.compose.bridge.JavaModifiers.size(androidx.compose.ui.Modifier.Companion, (float) 28), ColorConversions.fromArgb(4287323382L), composer, 3504, 0);
                    break;
                case 3:
                    JavaComposables.Icon(AppComposables.getDownloadIcon(), null, app.compose.bridge.JavaModifiers.size(androidx.compose.ui.Modifier.Companion, (float) 28), ColorConversions.fromArgb(4280468830L), composer, 3504, 0);
                    break;
                case 4:
                    JavaComposables.Text(ComposeCalls.stringResource(R.string.backup_confirm_label, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    break;
                case 5:
                    JavaComposables.Text(ComposeCalls.stringResource(R.string.backup_confirm_hint, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    break;
                // This covers id 6 and any unlisted id, and it shows the restore code label.
                default:
                    JavaComposables.Text(ComposeCalls.stringResource(R.string.restore_code_label, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    break;
            }
        }
        return Unit.INSTANCE;
    }
}
