/*
 * Draws either the text or the icon for one ImportMethod, picked by kind. Kind 0 resolves a string
 * resource and shows it through AlertDialog.Title; any other kind picks a vector icon and shows it
 * through ButtonDialog.Icon. Both branches map the method by its ordinal, so the six cases follow
 * the declaration order of ImportMethod. Reordering its constants changes the mapping, and adding
 * one reaches the throwing default.
 */
package app.keydetail;

import app.adapter.Composer;
import com.zaldavia.android.R;
import errors.UnreachableException;
import functional.Function2;
import graphics.ImageVectorHolder;
import java.util.Set;
import kotlin.Unit;
import app.cards.ui.AppLockScreen;
import app.cards.ui.CardScanUi;
import app.cards.ui.ComposeScreens;
import support.Icons;
import app.keys.AlignmentHorizontal;
import ui.dropdown.HashUtils;
import widgets.AlertDialog;
import widgets.ButtonDialog;
import widgets.IconSizes;

public final class ImportMethodLabel implements Function2 {
    public final int kind;
    public final ImportMethod method;

    public ImportMethodLabel(ImportMethod importMethod, int i) {
        this.kind = i;
        this.method = importMethod;
    }

    @Override // functional.Function2
    public final Object invoke(Object obj, Object obj2) {
        String resolve;
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        ImportMethod importMethod = this.method;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                // The second argument carries change flags. When its low two bits equal 2 and the
                // composer reports it may skip, nothing is emitted and the composer jumps to the
                // end of the current group instead.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.skipping()) {
                    composer.skipToGroupEnd();
                    return unit;
                }
                // Each of the six ordinals passes its own fixed group key and string resource to
                // the resolver. An ordinal beyond 5 throws through HashUtils.unreachableBranch.
                switch (importMethod.ordinal()) {
                    case 0:
                        resolve = org.bouncycastle.jce.provider.a_2.k(composer, 718851703, R.string.import_method_paste, composer, false);
                        break;
                    case 1:
                        resolve = org.bouncycastle.jce.provider.a_2.k(composer, 718854710, R.string.import_method_file, composer, false);
                        break;
                    case 2:
                        resolve = org.bouncycastle.jce.provider.a_2.k(composer, 718857785, R.string.import_method_qr_code, composer, false);
                        break;
                    case 3:
                        resolve = org.bouncycastle.jce.provider.a_2.k(composer, 718861052, R.string.import_method_key_server, composer, false);
                        break;
                    case 4:
                        resolve = org.bouncycastle.jce.provider.a_2.k(composer, 718864181, R.string.import_method_url, composer, false);
                        break;
                    case 5:
                        resolve = org.bouncycastle.jce.provider.a_2.k(composer, 718867192, R.string.import_method_github, composer, false);
                        break;
                    default:
                        throw HashUtils.unreachableBranch(718850168, composer, false);
                }
                // Title is called with the same constant arguments every time; only the resolved
                // text and the composer vary between calls.
                AlertDialog.Title(resolve, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 1, 0, null, null, composer, 0, 3072, 122878);
                return unit;
            default:
                Composer iconComposer = (Composer) obj;
                // Same skip rule as the text branch, applied before any icon is chosen.
                if ((((Number) obj2).intValue() & 3) == 2 && iconComposer.skipping()) {
                    iconComposer.skipToGroupEnd();
                    return unit;
                }
                Set importMethods = ImportScreenKt.importMethods;
                ImageVectorHolder icon;
                // Icons come from several shared holders. An ordinal outside 0 to 5 throws
                // UnreachableException rather than drawing a fallback.
                switch (importMethod.ordinal()) {
                    case 0:
                        icon = CardScanUi.getContentPasteIcon();
                        break;
                    case 1:
                        icon = CardScanUi.getFolderOpenIcon();
                        break;
                    case 2:
                        icon = AppLockScreen.getQrCodeScannerIcon();
                        break;
                    case 3:
                        icon = Icons.getPersonIcon();
                        break;
                    case 4:
                        icon = ComposeScreens.getLinkIcon();
                        break;
                    case 5:
                        icon = AppLockScreen.getCodeIcon();
                        break;
                    default:
                        throw new UnreachableException(0);
                }
                // The icon gets a modifier built from AlignmentHorizontal.START and
                // IconSizes.medium. The remaining arguments are constants shared by every method.
                ButtonDialog.Icon(icon, null, androidx.compose.foundation.layout.d_2.m(AlignmentHorizontal.START, IconSizes.medium), 0L, iconComposer, 48, 8);
                return unit;
        }
    }
}
