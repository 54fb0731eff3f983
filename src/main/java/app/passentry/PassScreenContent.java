/*
 * A single Function2 class whose fourteen static instances each draw one fixed piece of Compose
 * content, chosen by the index given at construction. The content is a back-arrow, copy, add or
 * delete icon with a localized description, or a text label from the passphrase, card PIN, notice
 * and store strings. The lambda-cache classes wrap these instances in ComposableLambdaImpl
 * objects. invoke casts its arguments to a Composer and change flags, then either skips or emits
 * the item. Index is the only state, so one instance can be shared by every caller.
 */
package app.passentry;

import com.zaldavia.android.R;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import app.compose.bridge.ComposeCalls;
import app.compose.bridge.JavaComposables;

public final class PassScreenContent implements kotlin.jvm.functions.Function2 {
    /**
     * Index 0 draws a back-arrow icon described by R.string.pass_back.
     */
    public static final PassScreenContent backNavigation = new PassScreenContent(0);
    /**
     * Index 1 draws exactly what index 0 draws.
     */
    public static final PassScreenContent backNavigationAlt = new PassScreenContent(1);
    /**
     * Index 2 draws text from R.string.pass_entry_passphrase_label.
     */
    public static final PassScreenContent passphraseLabel = new PassScreenContent(2);
    /**
     * Index 3 draws text from R.string.pass_entry_card_pin_label.
     */
    public static final PassScreenContent cardPinLabel = new PassScreenContent(3);
    /**
     * Indexes 4, 5 and 6 all draw the same copy icon, described by R.string.pass_entry_copy.
     */
    public static final PassScreenContent copyAction = new PassScreenContent(4);
    public static final PassScreenContent copyActionAlt = new PassScreenContent(5);
    public static final PassScreenContent copyActionThird = new PassScreenContent(6);
    /**
     * Indexes 7 and 8 draw the notice title and body text from the passpony_notice strings.
     */
    public static final PassScreenContent noticeTitle = new PassScreenContent(7);
    public static final PassScreenContent noticeBody = new PassScreenContent(8);
    /**
     * Index 9 draws text from R.string.pass_store_title.
     */
    public static final PassScreenContent storeTitle = new PassScreenContent(9);
    /**
     * Index 10 draws a back-arrow icon with the pass_back description, the same as index 0.
     */
    public static final PassScreenContent storeImport = new PassScreenContent(10);
    /**
     * Index 11 draws an Add icon described by R.string.pass_store_import.
     */
    public static final PassScreenContent removeTitle = new PassScreenContent(11);
    /**
     * Index 12 draws text from R.string.pass_store_remove_title.
     */
    public static final PassScreenContent removeTitleAlt = new PassScreenContent(12);
    /**
     * Index 13 falls to the default branch, which draws a Delete icon described by
     * pass_store_remove_title.
     */
    public static final PassScreenContent removeTitleDefault = new PassScreenContent(13);
    /**
     * Selects the branch in invoke. The public constructor accepts any int, and every value
     * outside 0 to 12 ends in the default Delete-icon branch.
     */
    public final int index;

    public PassScreenContent(int index) {
        this.index = index;
    }

    // Each case skips its content when the composer reports nothing changed and skipping is allowed.
    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer;
        // Every case repeats the same cast, flag read and skip test before its own draw call. A
        // change to that sequence has to be made in all fourteen branches.
        switch (index) {
            case 0:
            composer = (Composer) composerArg;
            // The change flags arrive boxed; only their low two bits are tested below.
            int backFlags = ((Number) changed).intValue();
            // For changed values of 2 or 6, (flags & 3) equals 2, so the item is skipped if the
            // composer is also skipping. For 0, 1 or 3 the test fails and the item is drawn.
            if ((backFlags & 3) == 2 && composer.getSkipping()) {
                // skipToGroupEnd reuses the content this group emitted on the previous pass
                // instead of running the draw call again.
                composer.skipToGroupEnd();
            }
            else {
                // The description string is resolved through the composer each time this branch
                // draws, so it follows the current resources.
                JavaComposables.Icon(androidx.compose.material.icons.automirrored.filled.ArrowBackKt.getArrowBack(androidx.compose.material.icons.Icons.AutoMirrored.Filled.INSTANCE), ComposeCalls.stringResource(R.string.pass_back, composer), null, 0L, composer, 0, 12);
            }
            return Unit.INSTANCE;
            case 1:
            composer = (Composer) composerArg;
            int backAltFlags = ((Number) changed).intValue();
            if ((backAltFlags & 3) == 2 && composer.getSkipping()) {
               composer.skipToGroupEnd();
            }
            else {
               JavaComposables.Icon(androidx.compose.material.icons.automirrored.filled.ArrowBackKt.getArrowBack(androidx.compose.material.icons.Icons.AutoMirrored.Filled.INSTANCE), ComposeCalls.stringResource(R.string.pass_back, composer), null, 0L, composer, 0, 12);
            }
            return Unit.INSTANCE;
            case 2:
            composer = (Composer) composerArg;
            int passphraseFlags = ((Number) changed).intValue();
            if ((passphraseFlags & 3) == 2 && composer.getSkipping()) {
               composer.skipToGroupEnd();
            }
            else {
               // Only the string and the composer carry data here; the other arguments are nulls,
               // zeros, false and the same trailing constants used by every Text call in this
               // class.
               JavaComposables.Text(ComposeCalls.stringResource(R.string.pass_entry_passphrase_label, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            }
            return Unit.INSTANCE;
            case 3:
            composer = (Composer) composerArg;
            int cardPinFlags = ((Number) changed).intValue();
            if ((cardPinFlags & 3) == 2 && composer.getSkipping()) {
               composer.skipToGroupEnd();
            }
            else {
               JavaComposables.Text(ComposeCalls.stringResource(R.string.pass_entry_card_pin_label, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            }
            return Unit.INSTANCE;
            case 4:
            composer = (Composer) composerArg;
            int copyFlags = ((Number) changed).intValue();
            if ((copyFlags & 3) == 2 && composer.getSkipping()) {
               composer.skipToGroupEnd();
            }
            else {
               // This call is the same as in cases 5 and 6 below; the three branches differ only
               // in their local variable names.
               JavaComposables.Icon(androidx.compose.material.icons.filled.ContentCopyKt.getContentCopy(androidx.compose.material.icons.Icons.Filled.INSTANCE), ComposeCalls.stringResource(R.string.pass_entry_copy, composer), null, 0L, composer, 0, 12);
            }
            return Unit.INSTANCE;
            case 5:
            composer = (Composer) composerArg;
            int copyAltFlags = ((Number) changed).intValue();
            if ((copyAltFlags & 3) == 2 && composer.getSkipping()) {
               composer.skipToGroupEnd();
            }
            else {
               JavaComposables.Icon(androidx.compose.material.icons.filled.ContentCopyKt.getContentCopy(androidx.compose.material.icons.Icons.Filled.INSTANCE), ComposeCalls.stringResource(R.string.pass_entry_copy, composer), null, 0L, composer, 0, 12);
            }
            return Unit.INSTANCE;
            case 6:
            composer = (Composer) composerArg;
            int copyThirdFlags = ((Number) changed).intValue();
            if ((copyThirdFlags & 3) == 2 && composer.getSkipping()) {
               composer.skipToGroupEnd();
            }
            else {
               JavaComposables.Icon(androidx.compose.material.icons.filled.ContentCopyKt.getContentCopy(androidx.compose.material.icons.Icons.Filled.INSTANCE), ComposeCalls.stringResource(R.string.pass_entry_copy, composer), null, 0L, composer, 0, 12);
            }
            return Unit.INSTANCE;
            case 7:
            composer = (Composer) composerArg;
            int noticeTitleFlags = ((Number) changed).intValue();
            if ((noticeTitleFlags & 3) == 2 && composer.getSkipping()) {
               composer.skipToGroupEnd();
            }
            else {
               // Notice title. Index 8 makes the same Text call with the body string.
               JavaComposables.Text(ComposeCalls.stringResource(R.string.passpony_notice_title, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            }
            return Unit.INSTANCE;
            case 8:
            composer = (Composer) composerArg;
            int noticeBodyFlags = ((Number) changed).intValue();
            if ((noticeBodyFlags & 3) == 2 && composer.getSkipping()) {
               composer.skipToGroupEnd();
            }
            else {
               JavaComposables.Text(ComposeCalls.stringResource(R.string.passpony_notice_body, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            }
            return Unit.INSTANCE;
            case 9:
            composer = (Composer) composerArg;
            int storeTitleFlags = ((Number) changed).intValue();
            if ((storeTitleFlags & 3) == 2 && composer.getSkipping()) {
               composer.skipToGroupEnd();
            }
            else {
               JavaComposables.Text(ComposeCalls.stringResource(R.string.pass_store_title, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            }
            return Unit.INSTANCE;
            case 10:
            composer = (Composer) composerArg;
            int storeImportFlags = ((Number) changed).intValue();
            if ((storeImportFlags & 3) == 2 && composer.getSkipping()) {
               composer.skipToGroupEnd();
            }
            else {
               // This draw is identical to the one in cases 0 and 1.
               JavaComposables.Icon(androidx.compose.material.icons.automirrored.filled.ArrowBackKt.getArrowBack(androidx.compose.material.icons.Icons.AutoMirrored.Filled.INSTANCE), ComposeCalls.stringResource(R.string.pass_back, composer), null, 0L, composer, 0, 12);
            }
            return Unit.INSTANCE;
            case 11:
            composer = (Composer) composerArg;
            int removeTitleFlags = ((Number) changed).intValue();
            if ((removeTitleFlags & 3) == 2 && composer.getSkipping()) {
               composer.skipToGroupEnd();
            }
            else {
               // Uses the Add icon from Icons.Filled, with the import string as its description.
               JavaComposables.Icon(androidx.compose.material.icons.filled.AddKt.getAdd(androidx.compose.material.icons.Icons.Filled.INSTANCE), ComposeCalls.stringResource(R.string.pass_store_import, composer), null, 0L, composer, 0, 12);
            }
            return Unit.INSTANCE;
            case 12:
            composer = (Composer) composerArg;
            int removeTitleAltFlags = ((Number) changed).intValue();
            if ((removeTitleAltFlags & 3) == 2 && composer.getSkipping()) {
               composer.skipToGroupEnd();
            }
            else {
               JavaComposables.Text(ComposeCalls.stringResource(R.string.pass_store_remove_title, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            }
            return Unit.INSTANCE;
            // Reached by index 13 and by any index not listed above, including negative values.
            default:
            composer = (Composer) composerArg;
            int removeFlags = ((Number) changed).intValue();
            if ((removeFlags & 3) == 2 && composer.getSkipping()) {
               composer.skipToGroupEnd();
            }
            else {
               // The Delete icon reuses pass_store_remove_title, the string that index 12 shows as
               // text.
               JavaComposables.Icon(androidx.compose.material.icons.filled.DeleteKt.getDelete(androidx.compose.material.icons.Icons.Filled.INSTANCE), ComposeCalls.stringResource(R.string.pass_store_remove_title, composer), null, 0L, composer, 0, 12);
            }
            return Unit.INSTANCE;
        }
    }

}
