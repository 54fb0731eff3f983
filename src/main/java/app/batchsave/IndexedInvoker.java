/*
 * Renders one text-taking composable chosen by kind: invoke() casts its first argument to the
 * composer, picks the call from kind, forwards the stored text and composer with a flags value
 * from a2.d_2.a0, and returns Unit. The second invoke argument is ignored. Values 0 to 14 each
 * select one call, and every other value falls through to the pairing section subtitle.
 */
package app.batchsave;

import kotlin.Unit;

import app.encrypt.BundleScreens;
import app.shared.PgpHelpers;
import app.ui2.MainScreenKt;
import app.cardui.CardScreenKt;
import app.share.ui.ContactsComposables;
import app.ui.AppHelpers;
import app.pairing2.ComposeSheetsKt;
import app.pairing2.SubtitleComposables;
import app.applock.AppLockScreenKt;
import app.pairing2.KeyringScreensKt;
import app.pairing2.PairingScreens;
import app.keyscan.ui.AppUtils;

/** Composable invoker with a text argument; {@link #kind} selects the composable. */
public final class IndexedInvoker implements tb.e_2 {
    /**
     * Passed unchanged to whichever composable kind selects; the invoker never reads or alters it.
     */
    public final String text;
    public final int kind;

    /**
     * kind is taken from the third parameter; the second parameter is not stored anywhere.
     */
    public IndexedInvoker(String str, int i, int i2) {
        this.kind = i2;
        this.text = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be the composer; any other object fails this cast before any
        // case runs.
        a2.p_2 composer = (a2.p_2) obj;
        switch (this.kind) {
            case 0:
                // Kinds 0 and 12 pass 7 to a0 while every other kind passes 1, so the flags value
                // differs only for those two calls.
                int changed = a2.d_2.a0(7);
                BundleScreens.ObserveValueEffect(this.text, composer, changed);
                return Unit.INSTANCE;
            case 1:
                int changed2 = a2.d_2.a0(1);
                PgpHelpers.SectionTitle(this.text, composer, changed2);
                return Unit.INSTANCE;
            case 2:
                int changed3 = a2.d_2.a0(1);
                MainScreenKt.tabLabel(this.text, composer, changed3);
                return Unit.INSTANCE;
            case 3:
                int changed4 = a2.d_2.a0(1);
                CardScreenKt.SectionTitle(this.text, composer, changed4);
                return Unit.INSTANCE;
            case 4:
                int changed5 = a2.d_2.a0(1);
                CardScreenKt.ErrorText(this.text, composer, changed5);
                return Unit.INSTANCE;
            case 5:
                int changed6 = a2.d_2.a0(1);
                AppUtils.captionText(this.text, composer, changed6);
                return Unit.INSTANCE;
            case 6:
                int changed7 = a2.d_2.a0(1);
                ContactsComposables.SectionHeader(this.text, composer, changed7);
                return Unit.INSTANCE;
            case 7:
                int changed8 = a2.d_2.a0(1);
                ContactsComposables.SearchingLabel(this.text, composer, changed8);
                return Unit.INSTANCE;
            case 8:
                int changed9 = a2.d_2.a0(1);
                ContactsComposables.SignerLookupSearching(this.text, composer, changed9);
                return Unit.INSTANCE;
            case 9:
                int changed10 = a2.d_2.a0(1);
                AppHelpers.showSubtitle(this.text, composer, changed10);
                return Unit.INSTANCE;
            case 10:
                int changed11 = a2.d_2.a0(1);
                BundleScreens.showSectionTitle(this.text, composer, changed11);
                return Unit.INSTANCE;
            case 11:
                int changed12 = a2.d_2.a0(1);
                ComposeSheetsKt.InitialsAvatar(this.text, composer, changed12);
                return Unit.INSTANCE;
            case 12:
                int changed13 = a2.d_2.a0(7);
                SubtitleComposables.SubtitleText(this.text, composer, changed13);
                return Unit.INSTANCE;
            case 13:
                int changed14 = a2.d_2.a0(1);
                AppLockScreenKt.SectionTitle(this.text, composer, changed14);
                return Unit.INSTANCE;
            case 14:
                int changed15 = a2.d_2.a0(1);
                KeyringScreensKt.showBulletItem(this.text, composer, changed15);
                return Unit.INSTANCE;
            // Covers 15 and any other unmatched kind, negatives included.
            default:
                int changed16 = a2.d_2.a0(1);
                PairingScreens.sectionSubtitle(this.text, composer, changed16);
                return Unit.INSTANCE;
        }
    }
}
