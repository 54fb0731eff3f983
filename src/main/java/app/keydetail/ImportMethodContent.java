package app.keydetail;

import com.zaldavia.android.R;

import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import app.share.ui.BrandIcons;
import kotlin.Unit;
import app.pairing2.ImportIcons;
import app.pairing2.KeyDetailScreens;
import app.pairing2.KeyUiHelpers;

import app.compose.bridge.JavaComposables;

/**
 * The default kind picks an icon and kind 0 picks a label for one KeyGenMethod. Both map ordinals
 * 0 to 5 to paste, file, QR code, key server, URL and GitHub in that order, so reordering the enum
 * changes both.
 */
public final class ImportMethodContent implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final KeyGenMethod method;

    public ImportMethodContent(final KeyGenMethod method, final int kind) {
        this.kind = kind;
        this.method = method;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final int kind = this.kind;
        final Unit unit = Unit.INSTANCE;
        final KeyGenMethod method = this.method;
        switch (kind) {
            default: {
                final androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)o;
                if ((((Number)o2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                else {
                    final Set methods = ImportMethodOptions.all;
                    final int ordinal = method.ordinal();
                    androidx.compose.ui.graphics.vector.ImageVector icon;
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    if (ordinal != 4) {
                                        if (ordinal != 5) {
                                            // Ordinals past 5 throw, so a new method needs a
                                            // branch here and another in the label branch.
                                            throw new NoWhenBranchMatchedException();
                                        }
                                        icon = BrandIcons.gitHubIcon();
                                    } else {
                                        icon = ImportIcons.linkIcon();
                                    }
                                } else {
                                    icon = KeyUiHelpers.keyServerIcon();
                                }
                            } else {
                                icon = ImportIcons.qrCodeIcon();
                            }
                        } else {
                            icon = KeyDetailScreens.fileIcon();
                        }
                    } else {
                        icon = ImportIcons.pasteIcon();
                    }
                    JavaComposables.Icon(icon, null, app.compose.bridge.JavaModifiers.size(androidx.compose.ui.Modifier.Companion, 18f), 0L, composer, 48, 8);
                }
                return unit;
            }
            case 0: {
                final androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer)o;
                if ((((Number)o2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                }
                else {
                    final int ordinal = method.ordinal();
                    String label;
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    if (ordinal != 4) {
                                        if (ordinal != 5) {
                                            // An ordinal past 5 also throws here.
                                            throw app.compose.bridge.RuntimeOutlines.noWhenBranch(718826296, composer2, false);
                                        }
                                        label = app.compose.bridge.ComposeCalls.groupedStringResource(composer2, 718843320, R.string.import_method_github);
                                    } else {
                                        label = app.compose.bridge.ComposeCalls.groupedStringResource(composer2, 718840309, R.string.import_method_url);
                                    }
                                } else {
                                    label = app.compose.bridge.ComposeCalls.groupedStringResource(composer2, 718837180, R.string.import_method_key_server);
                                }
                            } else {
                                label = app.compose.bridge.ComposeCalls.groupedStringResource(composer2, 718833913, R.string.import_method_qr_code);
                            }
                        } else {
                            label = app.compose.bridge.ComposeCalls.groupedStringResource(composer2, 718830838, R.string.import_method_file);
                        }
                    } else {
                        label = app.compose.bridge.ComposeCalls.groupedStringResource(composer2, 718827831, R.string.import_method_paste);
                    }
                    JavaComposables.Text(label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 1, 0, null, null, composer2, 0, 3072, 122878);
                }
                return unit;
            }
        }
    }
}
