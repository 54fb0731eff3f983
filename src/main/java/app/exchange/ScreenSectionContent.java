/*
 * Draws the fixed pieces of the exchange screen header. There are six shared instances, and their
 * index picks the branch. Indexes 0, 2 and 4 show a localized text through AlertDialog.show: the
 * screen title, the key-server label and the GitHub label. Index 1 shows a ComposeScaffold whose
 * first argument is ScreenLambdas.exchangeTitleLambda. Index 3 and the default branch show an icon
 * through ButtonDialog.show. Every branch applies the same skip rule before drawing and returns
 * Unit. ScreenLambdas wraps these instances, so both files must agree on which index means which
 * section.
 */
package app.exchange;

import com.zaldavia.android.R;

import components.AlertDialog;
import components.ButtonDialog;
import components.CertifyRequest;
import components.ComposeScaffold;

import functional.Function2;

import app.keys.AlignmentHorizontal;

import kotlin.Unit;

import app.adapter.Composer;

import app.cards.ui.AppLockScreen;
import support.IconSet;

import app.ui.pgp.PgpScreens;

public final class ScreenSectionContent implements Function2 {
    public static final ScreenSectionContent exchangeTitleContent = new ScreenSectionContent(0);
    public static final ScreenSectionContent emptyContent = new ScreenSectionContent(1);
    public static final ScreenSectionContent keyServerContent = new ScreenSectionContent(2);
    public static final ScreenSectionContent headerContent = new ScreenSectionContent(3);
    public static final ScreenSectionContent githubContent = new ScreenSectionContent(4);
    public static final ScreenSectionContent footerContent = new ScreenSectionContent(5);
    /**
     * The index is fixed per instance. Only values 0 to 4 have their own branch, and any other
     * value, including 5, takes the default branch.
     */
    public final int index;

    public ScreenSectionContent(int i) {
        this.index = i;
    }

    @Override // functional.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        switch (this.index) {
            case 0:
                // When the low two bits of the incoming flags equal 2 and the composer is
                // skipping, the group is skipped. Otherwise the text is drawn.
                if ((intValue & 3) != 2 || !composer.isSkipping()) {
                    // Only the resolved string and the composer carry data. The remaining
                    // arguments are zeros, nulls and false, and the trailing integers are passed
                    // as they stand.
                    AlertDialog.show(PgpScreens.stringResource(R.string.exchange_screen_title, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            case 1:
                if ((intValue & 3) != 2 || !composer.isSkipping()) {
                    // This nests the exchangeTitleContent branch inside the scaffold through
                    // ScreenLambdas, so index 1 shows the same title that index 0 draws alone.
                    ComposeScaffold.show(ScreenLambdas.exchangeTitleLambda, null, null, null, 0.0f, null, null, composer, 6, 254);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            case 2:
                if ((intValue & 3) != 2 || !composer.isSkipping()) {
                    AlertDialog.show(PgpScreens.stringResource(R.string.import_method_key_server, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            case 3:
                if ((intValue & 3) != 2 || !composer.isSkipping()) {
                    // The icon is laid out with the value d_2.m builds from
                    // AlignmentHorizontal.START and CertifyRequest.DEFAULT; the default branch
                    // below repeats this with a different icon.
                    ButtonDialog.show(IconSet.getHeaderIcon(), null, androidx.compose.foundation.layout.d_2.m(AlignmentHorizontal.START, CertifyRequest.DEFAULT), 0L, composer, 48, 8);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            case 4:
                if ((intValue & 3) != 2 || !composer.isSkipping()) {
                    AlertDialog.show(PgpScreens.stringResource(R.string.import_method_github, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            default:
                if ((intValue & 3) != 2 || !composer.isSkipping()) {
                    // The default branch is reached by footerContent (index 5) and by any index
                    // outside 0 to 4, and it always shows the code icon from AppLockScreen.
                    ButtonDialog.show(AppLockScreen.getCodeIcon(), null, androidx.compose.foundation.layout.d_2.m(AlignmentHorizontal.START, CertifyRequest.DEFAULT), 0L, composer, 48, 8);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
