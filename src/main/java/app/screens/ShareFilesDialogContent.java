package app.screens;

import androidx.compose.runtime.Composer;

import app.ui.pgp.PgpScreens;

import com.zaldavia.android.R;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import app.compose.bridge.JavaComposables;

/**
 * Composable lambda that shows the share-files dialog title text.
 */
public final class ShareFilesDialogContent implements Function2 {
    public static final ShareFilesDialogContent INSTANCE = new ShareFilesDialogContent();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Only when the low two bits of changedArg equal 2 and composer.B() is true does it call O
        // instead of emitting the title.
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            JavaComposables.Text(PgpScreens.stringResource(R.string.share_files_choice_title, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        }
        return Unit.INSTANCE;
    }
}
