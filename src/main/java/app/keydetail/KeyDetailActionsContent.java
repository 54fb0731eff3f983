/*
 * Supplies fixed pieces of screen content as two-argument composable callbacks. Each shared static
 * instance carries a variant number, and invoke switches on it to draw one icon or one text line
 * read from string resources. Every branch has the same shape: cast the first argument to the
 * composer, test the change flags, then either skip the group or emit exactly one icon or text
 * call and return Unit. Instances hold only their variant, so one object can be reused wherever
 * that content is needed. Three branches tint their content with the error color read from the
 * theme through the composer.
 */
package app.keydetail;

import checkicons.CheckIcons;
import com.zaldavia.android.R;
import functions.BiCallback;
import icons.ActionIcons;
import icons.CertifyIcons;
import icons.HeaderIcons;
import icons.KeyServerIcons;
import icons.RefreshIcons;
import icons.StatusIcons;
import kotlin.Unit;
import linkicons.LinkIcons;
import material.IconSizes;
import material.IconViews;
import material.Texts;
import material.ThemeColors;
import material.ThemeLocals;
import modifier.ModifierCompanion;
import navicons.NavigationIcons;
import res.StringResources;
import runtime.UiComposer;
import sectionicons.SectionIcons;

// Icon and text content lambdas for the import and key detail screens; the variant picks which one is drawn.
public final class KeyDetailActionsContent implements BiCallback {
    /**
     * Each constant passes the number of the invoke case it selects, counting 0 to 29 in
     * declaration order. Renumbering one changes what it draws, and any number above 28 reaches
     * the default branch.
     */
    public static final KeyDetailActionsContent openInNewIcon = new KeyDetailActionsContent(0);
    public static final KeyDetailActionsContent importPasteLabel = new KeyDetailActionsContent(1);
    public static final KeyDetailActionsContent importPastePlaceholder = new KeyDetailActionsContent(2);
    public static final KeyDetailActionsContent importKeyserverQueryLabel = new KeyDetailActionsContent(3);
    public static final KeyDetailActionsContent keyDetailTitle = new KeyDetailActionsContent(4);
    public static final KeyDetailActionsContent headerIcon = new KeyDetailActionsContent(5);
    public static final KeyDetailActionsContent keyDetailRefreshSigsMenu = new KeyDetailActionsContent(6);
    public static final KeyDetailActionsContent refreshIcon = new KeyDetailActionsContent(7);
    public static final KeyDetailActionsContent keyDetailCertifyAction = new KeyDetailActionsContent(8);
    public static final KeyDetailActionsContent certifyIcon = new KeyDetailActionsContent(9);
    public static final KeyDetailActionsContent keyDetailChangePassphrase = new KeyDetailActionsContent(10);
    public static final KeyDetailActionsContent passphraseIcon = new KeyDetailActionsContent(11);
    public static final KeyDetailActionsContent keyDetailCopySshKey = new KeyDetailActionsContent(12);
    public static final KeyDetailActionsContent copySshKeyIcon = new KeyDetailActionsContent(13);
    public static final KeyDetailActionsContent keyDetailSshSetup = new KeyDetailActionsContent(14);
    public static final KeyDetailActionsContent backIcon = new KeyDetailActionsContent(15);
    /**
     * Draws the same icon as copySshKeyIcon (13) through a separate case, so the two can be
     * changed independently.
     */
    public static final KeyDetailActionsContent copyIcon = new KeyDetailActionsContent(16);
    public static final KeyDetailActionsContent keyDetailSetAsDefault = new KeyDetailActionsContent(17);
    public static final KeyDetailActionsContent setAsDefaultIcon = new KeyDetailActionsContent(18);
    public static final KeyDetailActionsContent sectionIcon = new KeyDetailActionsContent(19);
    public static final KeyDetailActionsContent keyDetailCheckKeyServer = new KeyDetailActionsContent(20);
    public static final KeyDetailActionsContent checkKeyServerIcon = new KeyDetailActionsContent(21);
    public static final KeyDetailActionsContent keyDetailRefreshKeyServer = new KeyDetailActionsContent(22);
    public static final KeyDetailActionsContent refreshKeyServerIcon = new KeyDetailActionsContent(23);
    public static final KeyDetailActionsContent keyDetailExportRevocationCert = new KeyDetailActionsContent(24);
    public static final KeyDetailActionsContent revocationIcon = new KeyDetailActionsContent(25);
    public static final KeyDetailActionsContent showQrIcon = new KeyDetailActionsContent(26);
    public static final KeyDetailActionsContent keyDetailRevokeKey = new KeyDetailActionsContent(27);
    public static final KeyDetailActionsContent removeCircleIcon = new KeyDetailActionsContent(28);
    /**
     * 29 has no case of its own and is served by the default branch, which draws the delete-key
     * text.
     */
    public static final KeyDetailActionsContent keyDetailDeleteKey = new KeyDetailActionsContent(29);
    /**
     * Set once in the constructor and never reassigned, so a given instance always draws the same
     * content.
     */
    public final int variant;

    public KeyDetailActionsContent(int variant) {
        this.variant = variant;
    }

    // Each branch skips drawing when nothing changed and the composer allows skipping.
    @Override
    public final Object invoke(Object composerObject, Object changedFlags) {
        switch (this.variant) {
            case 0: {
                // The first argument must be a UiComposer and the second a Number; anything else
                // throws a ClassCastException before any drawing.
                UiComposer composer = (UiComposer) composerObject;
                // Only when the low two bits are exactly 2 may the branch skip, and only if the
                // composer also reports skipping. For flags 6, 6 & 3 = 2, so skipping is possible.
                // For flags 3 or 0 the content is always drawn.
                if ((((Number) changedFlags).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // This is the only branch that passes a modifier, built from
                    // ModifierCompanion.INSTANCE and IconSizes.DEFAULT. In the last argument,
                    // value 2^n is set for each parameter position n (from 0) left unsupplied. 12
                    // = 4 + 8 marks position 2, the modifier, and position 3, the color. The
                    // modifier is given here, leaving 8.
                    IconViews.icon(LinkIcons.getOpenInNewIcon(), null, androidx.compose.foundation.layout.c_2.m(ModifierCompanion.INSTANCE, IconSizes.DEFAULT), 0L, composer, 48, 8);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                UiComposer composer = (UiComposer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The label is looked up through the composer on every drawn pass. 131070 sets
                    // the bits of value 2 through 65536, so only position 0, the text itself,
                    // counts as supplied.
                    Texts.text(StringResources.getStringResource(R.string.import_paste_label, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                UiComposer composer = (UiComposer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Same text call as case 1 with the paste placeholder string, so both share
                    // the 131070 mask.
                    Texts.text(StringResources.getStringResource(R.string.import_paste_placeholder, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                UiComposer composer = (UiComposer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Text call for the keyserver query field's label, with no styling arguments
                    // supplied.
                    Texts.text(StringResources.getStringResource(R.string.import_keyserver_query_label, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                UiComposer composer = (UiComposer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The screen title uses the same plain text call, so it gets the theme's
                    // default color and style.
                    Texts.text(StringResources.getStringResource(R.string.key_detail_title, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                UiComposer composer = (UiComposer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Neither modifier nor color is passed, so the last argument is 12, both bits
                    // set. The fifth argument is 48 in every icon call whose content description
                    // is the null constant.
                    IconViews.icon(HeaderIcons.getHeaderIcon(), null, null, 0L, composer, 48, 12);
                }
                return Unit.INSTANCE;
            }
            case 6: {
                UiComposer composer = (UiComposer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Label for the refresh-signatures menu entry; like the other labels, only the
                    // text is supplied.
                    Texts.text(StringResources.getStringResource(R.string.key_detail_refresh_sigs_menu, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 7: {
                UiComposer composer = (UiComposer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Plain icon call, the same shape as case 5, with the refresh icon.
                    IconViews.icon(RefreshIcons.getRefreshIcon(), null, null, 0L, composer, 48, 12);
                }
                return Unit.INSTANCE;
            }
            case 8: {
                UiComposer composer = (UiComposer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Certify label, paired in the constants with certifyIcon (9).
                    Texts.text(StringResources.getStringResource(R.string.key_detail_action_certify, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 9: {
                UiComposer composer = (UiComposer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Icon paired with the certify label; no content description is passed.
                    IconViews.icon(CertifyIcons.getCertifyIcon(), null, null, 0L, composer, 48, 12);
                }
                return Unit.INSTANCE;
            }
            case 10: {
                UiComposer composer = (UiComposer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Change-passphrase label, drawn as plain text.
                    Texts.text(StringResources.getStringResource(R.string.key_detail_action_change_passphrase, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 11: {
                UiComposer composer = (UiComposer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Passphrase icon, with flags 48 and mask 12 as in the other undescribed
                    // icons.
                    IconViews.icon(ActionIcons.getPassphraseIcon(), null, null, 0L, composer, 48, 12);
                }
                return Unit.INSTANCE;
            }
            case 12: {
                UiComposer composer = (UiComposer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Copy-SSH-key label, resolved from string resources per pass.
                    Texts.text(StringResources.getStringResource(R.string.key_detail_action_copy_ssh_key, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 13: {
                UiComposer composer = (UiComposer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    IconViews.icon(ActionIcons.getCopyIcon(), null, null, 0L, composer, 48, 12);
                }
                return Unit.INSTANCE;
            }
            case 14: {
                UiComposer composer = (UiComposer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // SSH setup label; no icon constant is paired with it.
                    Texts.text(StringResources.getStringResource(R.string.key_detail_action_ssh_setup, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 15: {
                UiComposer composer = (UiComposer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // One of two icon branches that pass a content description looked up from
                    // string resources. Both pass 0 as the fifth argument, where the branches with
                    // a null description pass 48.
                    IconViews.icon(NavigationIcons.getBackIcon(), StringResources.getStringResource(R.string.key_detail_back_cd, composer), null, 0L, composer, 0, 12);
                }
                return Unit.INSTANCE;
            }
            case 16: {
                UiComposer composer = (UiComposer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    IconViews.icon(ActionIcons.getCopyIcon(), null, null, 0L, composer, 48, 12);
                }
                return Unit.INSTANCE;
            }
            case 17: {
                UiComposer composer = (UiComposer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Set-as-default label, paired with setAsDefaultIcon (18).
                    Texts.text(StringResources.getStringResource(R.string.key_detail_action_set_as_default, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 18: {
                UiComposer composer = (UiComposer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Uses StatusIcons' default-key icon with the usual null description and 12
                    // mask.
                    IconViews.icon(StatusIcons.getDefaultKeyIcon(), null, null, 0L, composer, 48, 12);
                }
                return Unit.INSTANCE;
            }
            case 19: {
                UiComposer composer = (UiComposer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Section icon, drawn with the same plain icon call.
                    IconViews.icon(SectionIcons.getSectionIcon(), null, null, 0L, composer, 48, 12);
                }
                return Unit.INSTANCE;
            }
            case 20: {
                UiComposer composer = (UiComposer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Check-key-server label, paired with checkKeyServerIcon (21).
                    Texts.text(StringResources.getStringResource(R.string.key_detail_action_check_key_server, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 21: {
                UiComposer composer = (UiComposer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The check icon comes from CheckIcons, a separate class from the other status
                    // icons.
                    IconViews.icon(CheckIcons.getCheckIcon(), null, null, 0L, composer, 48, 12);
                }
                return Unit.INSTANCE;
            }
            case 22: {
                UiComposer composer = (UiComposer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Refresh-key-server label, paired with refreshKeyServerIcon (23).
                    Texts.text(StringResources.getStringResource(R.string.key_detail_action_refresh_key_server, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 23: {
                UiComposer composer = (UiComposer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The keyserver refresh icon differs from the refresh icon drawn by case 7.
                    IconViews.icon(KeyServerIcons.getKeyServerRefreshIcon(), null, null, 0L, composer, 48, 12);
                }
                return Unit.INSTANCE;
            }
            case 24: {
                UiComposer composer = (UiComposer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Export-revocation-certificate label, paired with revocationIcon (25).
                    Texts.text(StringResources.getStringResource(R.string.key_detail_action_export_revocation_cert, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 25: {
                UiComposer composer = (UiComposer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The revocation icon comes from CertifyIcons, as does the certify icon in
                    // case 9.
                    IconViews.icon(CertifyIcons.getRevocationIcon(), null, null, 0L, composer, 48, 12);
                }
                return Unit.INSTANCE;
            }
            case 26: {
                UiComposer composer = (UiComposer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The second described icon: the QR icon's description is read from string
                    // resources, so the fifth argument is 0 as in case 15.
                    IconViews.icon(ActionIcons.getQrCodeIcon(), StringResources.getStringResource(R.string.key_detail_show_qr_cd, composer), null, 0L, composer, 0, 12);
                }
                return Unit.INSTANCE;
            }
            case 27: {
                UiComposer composer = (UiComposer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The error color is supplied at position 2, so the mask is 131066, which is
                    // 131070 minus 4, the bit for that position. The color is read from the
                    // composer on each drawn pass, so a theme change reaches it.
                    Texts.text(StringResources.getStringResource(R.string.key_detail_action_revoke_key, composer), null, ((ThemeColors) composer.consume(ThemeLocals.COLORS)).error, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066);
                }
                return Unit.INSTANCE;
            }
            case 28: {
                UiComposer composer = (UiComposer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The error color is passed at position 3, so only the modifier bit 4 remains
                    // in the last argument. The content description is still the null constant, so
                    // the fifth argument stays 48.
                    IconViews.icon(StatusIcons.getRemoveCircleIcon(), null, null, ((ThemeColors) composer.consume(ThemeLocals.COLORS)).error, composer, 48, 4);
                }
                return Unit.INSTANCE;
            }
            // Catches 29 and any number not listed above, so an unexpected variant draws the
            // delete-key text instead of failing.
            default: {
                UiComposer composer = (UiComposer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Tinted with the error color and built with the same 131066 mask as the
                    // revoke label in case 27.
                    Texts.text(StringResources.getStringResource(R.string.key_detail_action_delete_key, composer), null, ((ThemeColors) composer.consume(ThemeLocals.COLORS)).error, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
