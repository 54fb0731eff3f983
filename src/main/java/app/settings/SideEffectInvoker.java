/*
 * Composable content lambda that re-invokes one of four composables with captured arguments,
 * chosen by switching_field. Mode 0 calls ClearDataDialogKt.toggleRow with a String and a
 * UnaryCallback. Mode 1 calls PgpScreens.SignerSection with a ShareTargetUiState, and mode 2 calls
 * CardScreens.QrPartsPanel with a QrRenderer and a QrPageState. Any other value calls
 * KeyInfoComposables.KeyInfoRow with two Strings. target and argument are held as Object and cast
 * per mode, so the values given must be of the types that mode expects.
 */
package app.settings;

import app.adapter.ComposeSession;
import app.adapter.ComposerUtils;

import app.applock.ui.QrPageState;

import app.scanner.QrRenderer;

import app.sharetarget.ShareTargetUiState;

import app.ui.pgp.PgpScreens;

import collections.KeyInfoComposables;

import functional.BinaryCallback;
import functional.UnaryCallback;

import kotlin.Unit;

import app.cards.ui.CardScreens;

public final class SideEffectInvoker implements BinaryCallback {
    public final int switching_field;
    /**
     * Cast to a String, ShareTargetUiState, QrRenderer or String depending on the mode. A wrong
     * type fails with ClassCastException, but only once invoke runs.
     */
    public final Object target;
    public final boolean flag;
    public final Object argument;
    /**
     * Modes 0 to 2 set its low bit before computing flags. Mode 3 instead forwards it unchanged as
     * the last argument of KeyInfoRow.
     */
    public final int changedFlags;

    public SideEffectInvoker(Object target, boolean flag, Object argument, int changedFlags, int switching_field) {
        this.switching_field = switching_field;
        this.target = target;
        this.flag = flag;
        this.argument = argument;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (this.switching_field) {
            case 0:
                {
                    String target = (String) this.target;
                    UnaryCallback argument = (UnaryCallback) this.argument;
                    ComposeSession composer = (ComposeSession) o;
                    // ORing in 1 sets the low bit; for example, changedFlags 6 becomes 7 before
                    // updateChangedFlags.
                    int updateChangedFlags = ComposerUtils.updateChangedFlags(changedFlags | 1);
                    ClearDataDialogKt.toggleRow(target, flag, argument, composer, updateChangedFlags);
                    break;
                }
            case 1:
                {
                    ShareTargetUiState target = (ShareTargetUiState) this.target;
                    UnaryCallback argument = (UnaryCallback) this.argument;
                    ComposeSession composer = (ComposeSession) o;
                    int updateChangedFlags = ComposerUtils.updateChangedFlags(changedFlags | 1);
                    PgpScreens.SignerSection(target, flag, argument, composer, updateChangedFlags);
                    break;
                }
            case 2:
                {
                    QrRenderer target = (QrRenderer) this.target;
                    QrPageState argument = (QrPageState) this.argument;
                    ComposeSession composer = (ComposeSession) o;
                    int updateChangedFlags = ComposerUtils.updateChangedFlags(changedFlags | 1);
                    CardScreens.QrPartsPanel(target, flag, argument, composer, updateChangedFlags);
                    break;
                }
            default:
                {
                    String target = (String) this.target;
                    String argument = (String) this.argument;
                    ComposeSession composer = (ComposeSession) o;
                    // This mode computes its flags from the constant 7 rather than from
                    // changedFlags.
                    int updateChangedFlags = ComposerUtils.updateChangedFlags(7);
                    KeyInfoComposables.KeyInfoRow(target, argument, flag, composer, updateChangedFlags, changedFlags);
                    break;
                }
        }
        return Unit.INSTANCE;
    }

    /**
     * The String-only constructor fixes mode 3 and stores defaults in changedFlags, which invoke
     * then hands to KeyInfoRow.
     */
    public SideEffectInvoker(String target, String argument, boolean flag, int changed, int defaults) {
        switching_field = 3;
        this.target = target;
        this.argument = argument;
        this.flag = flag;
        this.changedFlags = defaults;
    }
}
