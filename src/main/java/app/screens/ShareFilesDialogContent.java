/*
 * Callback for the share-files dialog that passes the share_files_choice_title string resource to
 * g9_2.b. When the low two bits of changedArg equal 2 (for example 2 or 6) and composer.B() is
 * true, it calls composer.O() instead. Unit is returned in both cases.
 */
package app.screens;

import app.adapter.p_2;

import app.ui.pgp.PgpScreens;

import com.zaldavia.android.R;

import hb.e_2;

import kotlin.Unit;

import w1.g9_2;

public final class ShareFilesDialogContent implements e_2 {
    public static final ShareFilesDialogContent INSTANCE = new ShareFilesDialogContent();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p_2 composer = (p_2) composerArg;
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.B()) {
            composer.O();
        } else {
            g9_2.b(PgpScreens.stringResource(R.string.share_files_choice_title, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        }
        return Unit.INSTANCE;
    }
}
