/*
 * Draws one fixed piece of keyring-screen content, an icon or a line of text, when called with a
 * Composer and an int of change flags. The variant number fixed at construction picks which piece.
 * Thirty shared instances cover variants 0 through 29, and any of them can be handed on wherever a
 * slot takes a two-argument function. Every branch runs the same skip test, then either skips its
 * group or emits one Icon or Text call, and returns Unit. Three icons are built from path commands
 * on first use and stored in static fields of other classes, so later calls reuse them instead of
 * building them again.
 */
package app.keydetail;

import com.zaldavia.android.R;
import app.backup.BackupUtils;
import app.encrypt.BundleScreens;
import functions.Function2;
import graphics.Colors;
import graphics.SolidColorBrush;
import app.keyscan.ui.AppUtils;
import kotlin.Unit;
import material.IconKt;
import material.Text;
import resources.ResultUtils;
import app.compose.runtime.Composer;
import app.compose.runtime.PathBuilder;
import app.pairing2.AppComposables;
import app.pairing2.KeyDetailScreens;
import screens.MenuComposables;
import app.pairing2.PairingScreens;
import app.pairing2.PassEntryComposables;
import screens.RecycleBinComposables;
import app.share.ui.ContactsComposables;
import ui.ModifierCompanion;
import vector.ImageVector;
import vector.VectorBuilder;
import vector.VectorDefaults;

/* Icons and texts of the keyring screen; the variant picks which one is drawn. */
public final class KeyringComposables implements Function2 {
    /**
     * Selects the branch of invoke. It is set once in the constructor and never changed, so an
     * instance always draws the same thing. Values 0 to 28 each have their own case, and every
     * other value, 29 included, lands in the default branch.
     */
    public final int variant;
    /**
     * These presets are created once at class load and shared. Their numbers must stay aligned
     * with the case labels in invoke, because renumbering one without the other silently swaps
     * what a slot draws.
     */
    public static final KeyringComposables selectDoneIcon = new KeyringComposables(0);
    public static final KeyringComposables selectMenuText = new KeyringComposables(1);
    public static final KeyringComposables checklistIcon = new KeyringComposables(2);
    public static final KeyringComposables hardwareKeyIcon = new KeyringComposables(3);
    public static final KeyringComposables importKeyIcon = new KeyringComposables(4);
    public static final KeyringComposables generateKeyIcon = new KeyringComposables(5);
    public static final KeyringComposables searchPlaceholderText = new KeyringComposables(6);
    public static final KeyringComposables searchIcon = new KeyringComposables(7);
    public static final KeyringComposables searchClearIcon = new KeyringComposables(8);
    public static final KeyringComposables selectAllIcon = new KeyringComposables(9);
    public static final KeyringComposables duplicateAlertTitle = new KeyringComposables(10);
    public static final KeyringComposables deleteDialogTitle = new KeyringComposables(11);
    public static final KeyringComposables regenHintDismissIcon = new KeyringComposables(12);
    public static final KeyringComposables generateNameLabel = new KeyringComposables(13);
    public static final KeyringComposables generateEmailLabel = new KeyringComposables(14);
    /**
     * Variant 15 draws the close icon with no description and a modifier built from 16, not an
     * empty gap.
     */
    public static final KeyringComposables iconSpacer = new KeyringComposables(15);
    public static final KeyringComposables exportSelectedIcon = new KeyringComposables(16);
    public static final KeyringComposables generatePassphraseLabel = new KeyringComposables(17);
    public static final KeyringComposables generatePassphraseConfirmLabel = new KeyringComposables(18);
    public static final KeyringComposables sortIcon = new KeyringComposables(19);
    /**
     * Variant 20 draws the more-vert icon described by keyring_more_cd, whatever this bare field
     * name suggests.
     */
    public static final KeyringComposables icon = new KeyringComposables(20);
    public static final KeyringComposables recycleBinSettingsTitle = new KeyringComposables(21);
    public static final KeyringComposables recycleBinIcon = new KeyringComposables(22);
    public static final KeyringComposables pairMenuText = new KeyringComposables(23);
    public static final KeyringComposables devicesIcon = new KeyringComposables(24);
    public static final KeyringComposables moveToCardSlotLeaveText = new KeyringComposables(25);
    public static final KeyringComposables notesEditorPlaceholder = new KeyringComposables(26);
    public static final KeyringComposables recycleBinTitle = new KeyringComposables(27);
    public static final KeyringComposables backIcon = new KeyringComposables(28);
    /**
     * Variant 29 has no case label of its own and is served by the default branch.
     */
    public static final KeyringComposables purgeConfirmBody = new KeyringComposables(29);

    /**
     * The constructor is public, so any int may be passed. Values outside 0 to 29 behave like 29
     * because they reach the default branch.
     */
    public KeyringComposables(int i) {
        this.variant = i;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Every branch casts obj to Composer and obj2 to Number, so a caller passing other types
        // gets a ClassCastException before anything is drawn.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                // Only the two low bits of the flags decide skipping. With flags 6, 6 & 3 is 2, so
                // if the composer also reports it may skip, skipToGroupEnd keeps the last output.
                // With flags 1, 1 & 3 is 1 and the icon is emitted again. Both tests are needed,
                // because a value of 2 alone does not skip when the composer is not skipping.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The description is looked up through the composer on each draw, so it
                    // follows the current resources. The trailing 0 and 12 are the same flag and
                    // default words that every described icon in this class passes.
                    IconKt.Icon(AppUtils.closeIcon(), ResultUtils.stringResource(R.string.keyring_select_done_cd, composer), null, 0L, composer, 0, 12);
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.isSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // 131070 is every bit from 1 to 16 set (0x1FFFE). Every plain text variant
                    // passes this same word together with the same run of null and zero
                    // placeholder arguments.
                    Text.Text(ResultUtils.stringResource(R.string.keyring_select_menu, composer2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.isSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    // Null means the vector has not been built yet. Once the vector is stored,
                    // every later draw skips the build below, and any other code reading the same
                    // static field sees the built vector.
                    ImageVector imageVector = ResultUtils.checklistIcon;
                    if (imageVector == null) {
                        // The builder gets a name, a 24 by 24 size and 96. The path coordinates
                        // below stay within that 24-unit square, ranging from 2 to 22.
                        VectorBuilder vectorBuilder2 = new VectorBuilder("Filled.Checklist", 24.0f, 24.0f, false, 96);
                        int tintColor = VectorDefaults.tintColor;
                        SolidColorBrush solidColorBrush = new SolidColorBrush(Colors.Black);
                        PathBuilder pathBuilder = new PathBuilder(5);
                        // Upper bar: from (22,7) a move of -9 reaches (13,7), then down 2 to
                        // (13,9), right 9 to (22,9), then back to y 7 and closed. This makes a 9
                        // by 2 rectangle.
                        pathBuilder.moveTo(22.0f, 7.0f);
                        pathBuilder.horizontalLineToRelative(-9.0f);
                        pathBuilder.verticalLineToRelative(2.0f);
                        pathBuilder.horizontalLineToRelative(9.0f);
                        pathBuilder.verticalLineTo(7.0f);
                        pathBuilder.close();
                        // The lower bar repeats the same moves 8 units lower, spanning y 15 to 17.
                        pathBuilder.moveTo(22.0f, 15.0f);
                        pathBuilder.horizontalLineToRelative(-9.0f);
                        pathBuilder.verticalLineToRelative(2.0f);
                        pathBuilder.horizontalLineToRelative(9.0f);
                        pathBuilder.verticalLineTo(15.0f);
                        pathBuilder.close();
                        // Upper tick: from (5.54,11) a line goes to (2,7.46), then relative steps
                        // reach (3.41,6.05), (5.53,8.17) and (9.77,3.93). After that comes the
                        // helper call, which is passed the start point (5.54,11) again.
                        pathBuilder.moveTo(5.54f, 11.0f);
                        pathBuilder.lineTo(2.0f, 7.46f);
                        pathBuilder.lineToRelative(1.41f, -1.41f);
                        pathBuilder.lineToRelative(2.12f, 2.12f);
                        pathBuilder.lineToRelative(4.24f, -4.24f);
                        org.bouncycastle.jcajce.provider.digest.a_2.y(pathBuilder, 1.41f, 1.41f, 5.54f, 11.0f);
                        // The lower tick is the upper one shifted down 8: start y 11 becomes 19
                        // and 7.46 becomes 15.46, with identical relative steps.
                        pathBuilder.moveTo(5.54f, 19.0f);
                        pathBuilder.lineTo(2.0f, 15.46f);
                        pathBuilder.lineToRelative(1.41f, -1.41f);
                        pathBuilder.lineToRelative(2.12f, 2.12f);
                        pathBuilder.lineToRelative(4.24f, -4.24f);
                        org.bouncycastle.jcajce.provider.digest.a_2.y(pathBuilder, 1.41f, 1.41f, 5.54f, 19.0f);
                        // All four subpaths share one node list, so they are added as a single
                        // path filled with the black SolidColorBrush.
                        VectorBuilder.addPath(vectorBuilder2, pathBuilder.nodes, 0, solidColorBrush, 14336);
                        imageVector = vectorBuilder2.build();
                        // The vector is stored before drawing, so the next invocation, from this
                        // instance or any other, takes the cached branch.
                        ResultUtils.checklistIcon = imageVector;
                    }
                    // There is no content description here, and the first flag word is 48 instead
                    // of 0. That 48 goes with the literal null description, as in the other
                    // undescribed icons.
                    IconKt.Icon(imageVector, null, null, 0L, composer3, 48, 12);
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer4.isSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    // The icon comes from a getter on another class, so nothing is cached in this
                    // branch. Only the three hand-built vectors in this class keep static caches.
                    IconKt.Icon(PassEntryComposables.getNfcIcon(), ResultUtils.stringResource(R.string.keyring_fab_hardware_key, composer4), null, 0L, composer4, 0, 12);
                }
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer5.isSkipping()) {
                    composer5.skipToGroupEnd();
                } else {
                    // The description comes from import_button_import_key, a string also named for
                    // the import screen, so changing that text changes this icon's description
                    // too.
                    IconKt.Icon(AppComposables.getDownloadIcon(), ResultUtils.stringResource(R.string.import_button_import_key, composer5), null, 0L, composer5, 0, 12);
                }
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer6.isSkipping()) {
                    composer6.skipToGroupEnd();
                } else {
                    IconKt.Icon(BackupUtils.getAddIcon(), ResultUtils.stringResource(R.string.keyring_fab_generate_key, composer6), null, 0L, composer6, 0, 12);
                }
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer7.isSkipping()) {
                    composer7.skipToGroupEnd();
                } else {
                    // Unlike the other text variants, this call passes 2 and 1 in the tenth and
                    // twelfth argument slots. Its trailing flag words change with them: 3120 and
                    // 120830 in place of 0 and 131070. 131070 minus 120830 is 10240, which is bits
                    // 11 and 13, so edit those words together with the arguments.
                    Text.Text(ResultUtils.stringResource(R.string.keyring_search_placeholder, composer7), null, 0L, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, null, null, composer7, 0, 3120, 120830);
                }
                return Unit.INSTANCE;
            case 7:
                Composer composer8 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer8.isSkipping()) {
                    composer8.skipToGroupEnd();
                } else {
                    // A decorative search icon: null description with flag word 48, as in case 2.
                    IconKt.Icon(KeyDetailScreens.getSearchIcon(), null, null, 0L, composer8, 48, 12);
                }
                return Unit.INSTANCE;
            case 8:
                Composer composer9 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer9.isSkipping()) {
                    composer9.skipToGroupEnd();
                } else {
                    // This is the same close icon as cases 0 and 12. Only the description resource
                    // tells these variants apart, so each keeps its own string.
                    IconKt.Icon(AppUtils.closeIcon(), ResultUtils.stringResource(R.string.keyring_search_clear_cd, composer9), null, 0L, composer9, 0, 12);
                }
                return Unit.INSTANCE;
            case 9:
                Composer composer10 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer10.isSkipping()) {
                    composer10.skipToGroupEnd();
                } else {
                    // This follows the same lazy pattern as case 2, but the cache lives in
                    // PairingScreens.selectAllIcon, so whichever code draws it first pays for the
                    // build.
                    ImageVector imageVector2 = PairingScreens.selectAllIcon;
                    if (imageVector2 == null) {
                        VectorBuilder vectorBuilder3 = new VectorBuilder("Filled.SelectAll", 24.0f, 24.0f, false, 96);
                        int tintColor = VectorDefaults.tintColor;
                        SolidColorBrush solidColorBrush2 = new SolidColorBrush(Colors.Black);
                        PathBuilder pathBuilder2 = new PathBuilder(5);
                        // Top-left corner piece: from (3,5) right 2 to (5,5), up to (5,3), then a
                        // relative curve by (-2,2) returns to (3,5) and rounds the corner.
                        pathBuilder2.moveTo(3.0f, 5.0f);
                        pathBuilder2.horizontalLineToRelative(2.0f);
                        pathBuilder2.lineTo(5.0f, 3.0f);
                        pathBuilder2.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                        pathBuilder2.close();
                        // Left-edge tile: (3,13) to (5,13), up to (5,11), across to (3,11) and
                        // down 2, giving a 2 by 2 square. Most later tiles repeat this 2 by 2
                        // pattern at other places around the border.
                        pathBuilder2.moveTo(3.0f, 13.0f);
                        pathBuilder2.horizontalLineToRelative(2.0f);
                        pathBuilder2.verticalLineToRelative(-2.0f);
                        pathBuilder2.lineTo(3.0f, 11.0f);
                        pathBuilder2.verticalLineToRelative(2.0f);
                        pathBuilder2.close();
                        org.bouncycastle.jcajce.provider.digest.a_2.A(pathBuilder2, 7.0f, 21.0f, 2.0f, -2.0f);
                        pathBuilder2.lineTo(7.0f, 19.0f);
                        pathBuilder2.verticalLineToRelative(2.0f);
                        pathBuilder2.close();
                        pathBuilder2.moveTo(3.0f, 9.0f);
                        pathBuilder2.horizontalLineToRelative(2.0f);
                        pathBuilder2.lineTo(5.0f, 7.0f);
                        pathBuilder2.lineTo(3.0f, 7.0f);
                        pathBuilder2.verticalLineToRelative(2.0f);
                        pathBuilder2.close();
                        org.bouncycastle.jcajce.provider.digest.a_2.A(pathBuilder2, 13.0f, 3.0f, -2.0f, 2.0f);
                        pathBuilder2.horizontalLineToRelative(2.0f);
                        pathBuilder2.lineTo(13.0f, 3.0f);
                        pathBuilder2.close();
                        // Top-right corner: from (19,3) down to (19,5), right to (21,5), then a
                        // curve of (-2,-2) back to the start.
                        pathBuilder2.moveTo(19.0f, 3.0f);
                        pathBuilder2.verticalLineToRelative(2.0f);
                        pathBuilder2.horizontalLineToRelative(2.0f);
                        pathBuilder2.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
                        pathBuilder2.close();
                        pathBuilder2.moveTo(5.0f, 21.0f);
                        pathBuilder2.verticalLineToRelative(-2.0f);
                        pathBuilder2.lineTo(3.0f, 19.0f);
                        pathBuilder2.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                        pathBuilder2.close();
                        pathBuilder2.moveTo(3.0f, 17.0f);
                        pathBuilder2.horizontalLineToRelative(2.0f);
                        pathBuilder2.verticalLineToRelative(-2.0f);
                        pathBuilder2.lineTo(3.0f, 15.0f);
                        pathBuilder2.verticalLineToRelative(2.0f);
                        pathBuilder2.close();
                        pathBuilder2.moveTo(9.0f, 3.0f);
                        pathBuilder2.lineTo(7.0f, 3.0f);
                        pathBuilder2.verticalLineToRelative(2.0f);
                        pathBuilder2.horizontalLineToRelative(2.0f);
                        pathBuilder2.lineTo(9.0f, 3.0f);
                        pathBuilder2.close();
                        pathBuilder2.moveTo(11.0f, 21.0f);
                        pathBuilder2.horizontalLineToRelative(2.0f);
                        pathBuilder2.verticalLineToRelative(-2.0f);
                        pathBuilder2.horizontalLineToRelative(-2.0f);
                        pathBuilder2.verticalLineToRelative(2.0f);
                        pathBuilder2.close();
                        org.bouncycastle.jcajce.provider.digest.a_2.A(pathBuilder2, 19.0f, 13.0f, 2.0f, -2.0f);
                        pathBuilder2.horizontalLineToRelative(-2.0f);
                        pathBuilder2.verticalLineToRelative(2.0f);
                        pathBuilder2.close();
                        pathBuilder2.moveTo(19.0f, 21.0f);
                        pathBuilder2.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                        pathBuilder2.horizontalLineToRelative(-2.0f);
                        pathBuilder2.verticalLineToRelative(2.0f);
                        pathBuilder2.close();
                        pathBuilder2.moveTo(19.0f, 9.0f);
                        pathBuilder2.horizontalLineToRelative(2.0f);
                        pathBuilder2.lineTo(21.0f, 7.0f);
                        pathBuilder2.horizontalLineToRelative(-2.0f);
                        pathBuilder2.verticalLineToRelative(2.0f);
                        pathBuilder2.close();
                        pathBuilder2.moveTo(19.0f, 17.0f);
                        pathBuilder2.horizontalLineToRelative(2.0f);
                        pathBuilder2.verticalLineToRelative(-2.0f);
                        pathBuilder2.horizontalLineToRelative(-2.0f);
                        pathBuilder2.verticalLineToRelative(2.0f);
                        pathBuilder2.close();
                        org.bouncycastle.jcajce.provider.digest.a_2.A(pathBuilder2, 15.0f, 21.0f, 2.0f, -2.0f);
                        pathBuilder2.horizontalLineToRelative(-2.0f);
                        pathBuilder2.verticalLineToRelative(2.0f);
                        pathBuilder2.close();
                        pathBuilder2.moveTo(15.0f, 5.0f);
                        pathBuilder2.horizontalLineToRelative(2.0f);
                        pathBuilder2.lineTo(17.0f, 3.0f);
                        pathBuilder2.horizontalLineToRelative(-2.0f);
                        pathBuilder2.verticalLineToRelative(2.0f);
                        pathBuilder2.close();
                        // Center square: from (7,17) right 10 to (17,17), up to (17,7), left to
                        // (7,7), then down 10 back to (7,17). This 10 by 10 outline sits inside
                        // the ring of border tiles.
                        pathBuilder2.moveTo(7.0f, 17.0f);
                        pathBuilder2.horizontalLineToRelative(10.0f);
                        pathBuilder2.lineTo(17.0f, 7.0f);
                        pathBuilder2.lineTo(7.0f, 7.0f);
                        pathBuilder2.verticalLineToRelative(10.0f);
                        pathBuilder2.close();
                        // The next helper call receives 9, 9, 6 and 6. The lines after it end at
                        // (9,15) and (9,9), inside the 7 to 17 square.
                        org.bouncycastle.jcajce.provider.digest.a_2.A(pathBuilder2, 9.0f, 9.0f, 6.0f, 6.0f);
                        pathBuilder2.lineTo(9.0f, 15.0f);
                        pathBuilder2.lineTo(9.0f, 9.0f);
                        pathBuilder2.close();
                        // Every subpath, from the corners to the center, goes into one path with
                        // the black brush.
                        VectorBuilder.addPath(vectorBuilder3, pathBuilder2.nodes, 0, solidColorBrush2, 14336);
                        imageVector2 = vectorBuilder3.build();
                        // Unlike the checklist icon, this vector is stored in PairingScreens
                        // rather than ResultUtils.
                        PairingScreens.selectAllIcon = imageVector2;
                    }
                    // The icon is described by keyring_select_all_cd, so the first flag word is 0
                    // rather than the 48 used with a null description.
                    IconKt.Icon(imageVector2, ResultUtils.stringResource(R.string.keyring_select_all_cd, composer10), null, 0L, composer10, 0, 12);
                }
                return Unit.INSTANCE;
            case 10:
                Composer composer11 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer11.isSkipping()) {
                    composer11.skipToGroupEnd();
                } else {
                    // The title uses the import_duplicate_alert_title string rather than one named
                    // for the keyring.
                    Text.Text(ResultUtils.stringResource(R.string.import_duplicate_alert_title, composer11), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer11, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 11:
                Composer composer12 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer12.isSkipping()) {
                    composer12.skipToGroupEnd();
                } else {
                    Text.Text(ResultUtils.stringResource(R.string.keyring_delete_dialog_title, composer12), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer12, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 12:
                Composer composer13 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer13.isSkipping()) {
                    composer13.skipToGroupEnd();
                } else {
                    IconKt.Icon(AppUtils.closeIcon(), ResultUtils.stringResource(R.string.keyring_regen_hint_dismiss_cd, composer13), null, 0L, composer13, 0, 12);
                }
                return Unit.INSTANCE;
            case 13:
                Composer composer14 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer14.isSkipping()) {
                    composer14.skipToGroupEnd();
                } else {
                    Text.Text(ResultUtils.stringResource(R.string.keyring_generate_name_label, composer14), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer14, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 14:
                Composer composer15 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer15.isSkipping()) {
                    composer15.skipToGroupEnd();
                } else {
                    Text.Text(ResultUtils.stringResource(R.string.keyring_generate_email_label, composer15), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer15, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 15:
                Composer composer16 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer16.isSkipping()) {
                    composer16.skipToGroupEnd();
                } else {
                    // The flag words follow the filled modifier slot. 432 is 48 plus 384, and the
                    // default mask drops from 12 (4 plus 8) to 8, clearing the 4 bit for the third
                    // argument, which is supplied here.
                    IconKt.Icon(AppUtils.closeIcon(), null, androidx.compose.foundation.layout.c_2.m(ModifierCompanion.INSTANCE, 16), 0L, composer16, 432, 8);
                }
                return Unit.INSTANCE;
            case 16:
                Composer composer17 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer17.isSkipping()) {
                    composer17.skipToGroupEnd();
                } else {
                    // Export uses the share icon from PassEntryComposables with
                    // keyring_export_selected_cd, and flag word 0 because a description is given.
                    IconKt.Icon(PassEntryComposables.getIosShareIcon(), ResultUtils.stringResource(R.string.keyring_export_selected_cd, composer17), null, 0L, composer17, 0, 12);
                }
                return Unit.INSTANCE;
            case 17:
                Composer composer18 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer18.isSkipping()) {
                    composer18.skipToGroupEnd();
                } else {
                    Text.Text(ResultUtils.stringResource(R.string.keyring_generate_passphrase_label, composer18), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer18, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 18:
                Composer composer19 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer19.isSkipping()) {
                    composer19.skipToGroupEnd();
                } else {
                    Text.Text(ResultUtils.stringResource(R.string.keyring_generate_passphrase_confirm_label, composer19), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer19, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 19:
                Composer composer20 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer20.isSkipping()) {
                    composer20.skipToGroupEnd();
                } else {
                    // The third lazy cache is kept in BundleScreens.sortIcon and built by the
                    // first draw that finds it null.
                    ImageVector imageVector3 = BundleScreens.sortIcon;
                    if (imageVector3 == null) {
                        // This builder alone gets true as its boolean argument; the checklist and
                        // select-all builders get false.
                        VectorBuilder vectorBuilder4 = new VectorBuilder("AutoMirrored.Filled.Sort", 24.0f, 24.0f, true, 96);
                        int tintColor = VectorDefaults.tintColor;
                        SolidColorBrush solidColorBrush3 = new SolidColorBrush(Colors.Black);
                        PathBuilder pathBuilder3 = new PathBuilder(5);
                        // Bottom bar: (3,18) right 6, up 2, back to (3,16), then down 2. At 6
                        // wide, it is the shortest of the three.
                        pathBuilder3.moveTo(3.0f, 18.0f);
                        pathBuilder3.horizontalLineToRelative(6.0f);
                        pathBuilder3.verticalLineToRelative(-2.0f);
                        pathBuilder3.lineTo(3.0f, 16.0f);
                        pathBuilder3.verticalLineToRelative(2.0f);
                        pathBuilder3.close();
                        // Top bar: from (3,6) down to (3,8), right 18 to (21,8), up to (21,6),
                        // then back to (3,6), so it is 18 wide.
                        pathBuilder3.moveTo(3.0f, 6.0f);
                        pathBuilder3.verticalLineToRelative(2.0f);
                        pathBuilder3.horizontalLineToRelative(18.0f);
                        pathBuilder3.lineTo(21.0f, 6.0f);
                        pathBuilder3.lineTo(3.0f, 6.0f);
                        pathBuilder3.close();
                        // The middle bar continues from the helper call given 3, 13, 12 and -2,
                        // then goes to (3,11) and down 2 to (3,13).
                        org.bouncycastle.jcajce.provider.digest.a_2.A(pathBuilder3, 3.0f, 13.0f, 12.0f, -2.0f);
                        pathBuilder3.lineTo(3.0f, 11.0f);
                        pathBuilder3.verticalLineToRelative(2.0f);
                        pathBuilder3.close();
                        VectorBuilder.addPath(vectorBuilder4, pathBuilder3.nodes, 0, solidColorBrush3, 14336);
                        imageVector3 = vectorBuilder4.build();
                        BundleScreens.sortIcon = imageVector3;
                    }
                    // The icon is described by keyring_sort_cd, so it takes flag word 0 and
                    // default mask 12, like the other described icons.
                    IconKt.Icon(imageVector3, ResultUtils.stringResource(R.string.keyring_sort_cd, composer20), null, 0L, composer20, 0, 12);
                }
                return Unit.INSTANCE;
            case 20:
                Composer composer21 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer21.isSkipping()) {
                    composer21.skipToGroupEnd();
                } else {
                    IconKt.Icon(MenuComposables.getMoreVertIcon(), ResultUtils.stringResource(R.string.keyring_more_cd, composer21), null, 0L, composer21, 0, 12);
                }
                return Unit.INSTANCE;
            case 21:
                Composer composer22 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer22.isSkipping()) {
                    composer22.skipToGroupEnd();
                } else {
                    Text.Text(ResultUtils.stringResource(R.string.settings_recycle_bin_title, composer22), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer22, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 22:
                Composer composer23 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer23.isSkipping()) {
                    composer23.skipToGroupEnd();
                } else {
                    // The delete icon is drawn with a null description and flag word 48, like the
                    // other undescribed icons.
                    IconKt.Icon(RecycleBinComposables.getDeleteIcon(), null, null, 0L, composer23, 48, 12);
                }
                return Unit.INSTANCE;
            case 23:
                Composer composer24 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer24.isSkipping()) {
                    composer24.skipToGroupEnd();
                } else {
                    Text.Text(ResultUtils.stringResource(R.string.pair_menu, composer24), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer24, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 24:
                Composer composer25 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer25.isSkipping()) {
                    composer25.skipToGroupEnd();
                } else {
                    IconKt.Icon(PassEntryComposables.getDevicesIcon(), null, null, 0L, composer25, 48, 12);
                }
                return Unit.INSTANCE;
            case 25:
                Composer composer26 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer26.isSkipping()) {
                    composer26.skipToGroupEnd();
                } else {
                    Text.Text(ResultUtils.stringResource(R.string.move_to_card_slot_leave, composer26), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer26, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 26:
                Composer composer27 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer27.isSkipping()) {
                    composer27.skipToGroupEnd();
                } else {
                    Text.Text(ResultUtils.stringResource(R.string.notes_editor_placeholder, composer27), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer27, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 27:
                Composer composer28 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer28.isSkipping()) {
                    composer28.skipToGroupEnd();
                } else {
                    Text.Text(ResultUtils.stringResource(R.string.recycle_bin_title, composer28), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer28, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 28:
                Composer composer29 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer29.isSkipping()) {
                    composer29.skipToGroupEnd();
                } else {
                    // The back arrow uses common_button_back as its description, a string not
                    // named for this screen.
                    IconKt.Icon(ContactsComposables.arrowBackIcon(), ResultUtils.stringResource(R.string.common_button_back, composer29), null, 0L, composer29, 0, 12);
                }
                return Unit.INSTANCE;
            // This branch catches variant 29 and any value with no case label, so an unknown
            // variant shows the purge confirmation body rather than failing.
            default:
                Composer composer30 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer30.isSkipping()) {
                    composer30.skipToGroupEnd();
                } else {
                    Text.Text(ResultUtils.stringResource(R.string.recycle_bin_purge_confirm_body, composer30), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer30, 0, 0, 131070);
                }
                return Unit.INSTANCE;
        }
    }
}
