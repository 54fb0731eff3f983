package app.backup;

import app.adapter.p_2;
import com.zaldavia.android.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.ui.pgp.PgpScreens;
import app.keys.n_2;
import app.cards.ui.ComposeScreens;
import app.cards.ui.ResultUtils;
import support.SupportIcons;
import t2.k0_2;
import w1.c4_2;
import w1.g9_2;

/**
 * One Function2 type renders seven fragments, chosen by index. The named constants are the
 * instances used here.
 */
public final class BackupScreenContent implements Function2 {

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

    @Override
    public final Object invoke(Object param1, Object param2) {
        int index = this.index;
        p_2 composer = (p_2) param1;
        int flag = ((Number) param2).intValue();
        switch (index) {
            case 0: {
                // Every branch uses the same test. When the low two bits of flag equal 2 and
                // composer.B() is true, it calls composer.O() instead of drawing.
                if ((flag & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    // All text branches share this call shape and differ only in the string
                    // resource.
                    g9_2.b(PgpScreens.stringResource(R.string.backup_screen_title, composer), null, 0, 0, null, null, 0, null, 0, 0, false, 0, 0, null, null, composer, 0, 0, 0x1FFFE);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                if ((flag & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    c4_2.b(SupportIcons.doneIcon(), PgpScreens.stringResource(R.string.backup_done, composer), null, 0, composer, 0, 12);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                if ((flag & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    z2.f_2 icon = ComposeScreens.getCloudUploadIcon();
                    // Cases 2 and 3 share size 28 and the same flag values. Only the icon and the
                    // packed color constant differ.
                    long color = k0_2.d(4287323382L);
                    c4_2.b(icon, null, androidx.compose.foundation.layout.d_2.m(n_2.a, 28), color, composer, 0xDB0, 0);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                if ((flag & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    z2.f_2 icon = ResultUtils.getWarningIcon();
                    long color = k0_2.d(4280468830L);
                    c4_2.b(icon, null, androidx.compose.foundation.layout.d_2.m(n_2.a, 28), color, composer, 0xDB0, 0);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                if ((flag & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    g9_2.b(PgpScreens.stringResource(R.string.backup_confirm_label, composer), null, 0, 0, null, null, 0, null, 0, 0, false, 0, 0, null, null, composer, 0, 0, 0x1FFFE);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                if ((flag & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    g9_2.b(PgpScreens.stringResource(R.string.backup_confirm_hint, composer), null, 0, 0, null, null, 0, null, 0, 0, false, 0, 0, null, null, composer, 0, 0, 0x1FFFE);
                }
                return Unit.INSTANCE;
            }
            // Also handles any index outside 0 to 5.
            default: { // case 6
                if ((flag & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    g9_2.b(PgpScreens.stringResource(R.string.restore_code_label, composer), null, 0, 0, null, null, 0, null, 0, 0, false, 0, 0, null, null, composer, 0, 0, 0x1FFFE);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
