/*
 * Stateless two-argument callbacks for the backup screen, with one shared instance for each id
 * from 0 to 6. invoke either calls composer.O() and nothing else, or draws according to id. Ids 0,
 * 4, 5 and 6 pass the string that d0_2.e0 returns for a resource to h9_2.b with default arguments.
 * Id 1 passes the close icon and the done string to a4_2.b. Ids 2 and 3 pass an icon with a fixed
 * size and a k0_2.d constant.
 */
package app.restore2;

import app.keyscan.ui.AppUtils;

import app.pairing2.AppComposables;

import com.zaldavia.android.R;

import g6.d0_2;

import kotlin.Unit;

import t2.k0_2;

import w1.a4_2;
import w1.h9_2;

public final class BackupScreenComposables implements tb.e_2 {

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
        a2.p_2 composer = (a2.p_2) obj;
        // This branch is taken only when the low two bits of the second argument are exactly 2 and
        // composer.B() is true. Values 2 or 6 qualify, 3 does not, and 0 never does.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
            composer.O();
        } else {
            switch (this.id) {
                case 0:
                    h9_2.b(d0_2.e0(R.string.backup_screen_title, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    break;
                case 1:
                    a4_2.b(AppUtils.closeIcon(), d0_2.e0(R.string.backup_done, composer), null, 0L, composer, 0, 12);
                    break;
                // Both icon cases set size 28 through androidx.compose.foundation.layout.c_2.m on
                // m2.n_2.a, and they differ only in the icon and the k0_2.d constant.
                case 2:
                    a4_2.b(f0.e_2.A(), null, androidx.compose.foundation.layout.c_2.m(m2.n_2.a, (float) 28), k0_2.d(4287323382L), composer, 3504, 0);
                    break;
                case 3:
                    a4_2.b(AppComposables.getDownloadIcon(), null, androidx.compose.foundation.layout.c_2.m(m2.n_2.a, (float) 28), k0_2.d(4280468830L), composer, 3504, 0);
                    break;
                case 4:
                    h9_2.b(d0_2.e0(R.string.backup_confirm_label, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    break;
                case 5:
                    h9_2.b(d0_2.e0(R.string.backup_confirm_hint, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    break;
                // Id 6 lands here, and so would any id outside 0 to 5.
                default:
                    h9_2.b(d0_2.e0(R.string.restore_code_label, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    break;
            }
        }
        return Unit.INSTANCE;
    }
}
