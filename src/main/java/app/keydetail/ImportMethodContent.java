/*
 * Renders one entry of the import-method list for a KeyGenMethod: kind 0 emits the method's
 * localized label as text, and every other kind draws its icon. Both branches map method ordinals
 * 0 through 5 to paste, file, QR code, key server, URL and GitHub. Any ordinal outside that range
 * throws.
 */
package app.keydetail;

import com.zaldavia.android.R;

import java.util.Set;

import c6.InvalidEnumException;
import app.share.ui.BrandIcons;
import kotlin.Unit;
import app.pairing2.ImportIcons;
import app.pairing2.KeyDetailScreens;
import app.pairing2.KeyUiHelpers;

import w1.h9_2;

public final class ImportMethodContent implements tb.e_2 {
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
                final a2.p_2 composer = (a2.p_2)o;
                // When the low two bits of the second argument equal 2 and composer.B() returns
                // true, the branch only calls O() and draws nothing; otherwise it picks and draws
                // the icon.
                if ((((Number)o2).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                }
                else {
                    final Set methods = ImportMethodOptions.all;
                    final int ordinal = method.ordinal();
                    z2.f_2 icon;
                    // Example of the ordinal chain: ordinal 3 fails the first three tests and
                    // picks keyServerIcon, and ordinal 4 takes linkIcon.
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    if (ordinal != 4) {
                                        if (ordinal != 5) {
                                            // Any ordinal above 5 throws InvalidEnumException, so
                                            // adding a method needs a new branch here and another
                                            // in the label branch.
                                            throw new InvalidEnumException(0);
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
                    // The icon is drawn with a null second argument and a modifier built by c_2.m
                    // from w1.n3_2.b.
                    w1.a4_2.b(icon, null, androidx.compose.foundation.layout.c_2.m(m2.n_2.a, w1.n3_2.b), 0L, composer, 48, 8);
                }
                return unit;
            }
            case 0: {
                final a2.p_2 composer2 = (a2.p_2)o;
                if ((((Number)o2).intValue() & 3) == 2 && composer2.B()) {
                    composer2.O();
                }
                else {
                    // Same ordinal order as the icon branch, so ordinal 3 pairs the key-server
                    // icon with the import_method_key_server string.
                    final int ordinal = method.ordinal();
                    String label;
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    if (ordinal != 4) {
                                        if (ordinal != 5) {
                                            // An unknown ordinal throws the exception built by
                                            // f4.a_2.d from the composer instead of producing a
                                            // label.
                                            throw f4.a_2.d(718826296, composer2, false);
                                        }
                                        // Each label lookup passes a different fixed int together
                                        // with its string resource and the composer.
                                        label = f4.a_2.i(composer2, 718843320, R.string.import_method_github, composer2, false);
                                    } else {
                                        label = f4.a_2.i(composer2, 718840309, R.string.import_method_url, composer2, false);
                                    }
                                } else {
                                    label = f4.a_2.i(composer2, 718837180, R.string.import_method_key_server, composer2, false);
                                }
                            } else {
                                label = f4.a_2.i(composer2, 718833913, R.string.import_method_qr_code, composer2, false);
                            }
                        } else {
                            label = f4.a_2.i(composer2, 718830838, R.string.import_method_file, composer2, false);
                        }
                    } else {
                        label = f4.a_2.i(composer2, 718827831, R.string.import_method_paste, composer2, false);
                    }
                    h9_2.b(label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 1, 0, null, null, composer2, 0, 3072, 122878);
                }
                return unit;
            }
        }
    }
}
