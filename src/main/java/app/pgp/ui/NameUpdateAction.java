/*
 * Pastes clipboard text into one of three inputs of EncryptViewModel when invoked as a callback
 * with no arguments. classId picks the target: 0 is the encrypt text field, 1 the decrypt text,
 * and any other value the general text input. An empty clipboard, or a clip with no text, leaves
 * the view model unchanged, and every path returns Unit.
 */
package app.pgp.ui;

import hb.Function0;
import l3.AndroidClipboardManager;
import l3.ClipboardManager;
import t3.AnnotatedString;

import kotlin.Unit;

public final class NameUpdateAction implements Function0 {
    public final int classId;
    /**
     * Cast to AndroidClipboardManager on every call, so any other ClipboardManager implementation
     * fails with ClassCastException.
     */
    public final ClipboardManager clipboard;
    public final EncryptViewModel viewModel;

    public NameUpdateAction(ClipboardManager clipboard, EncryptViewModel viewModel, int classId) {
        this.classId = classId;
        this.clipboard = clipboard;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                {
                    AnnotatedString clip = ((AndroidClipboardManager) clipboard).getText();
                    if (clip != null) {
                        String text = clip.text;
                        if (text != null) {
                            viewModel.setEncryptTextField(text);
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    AnnotatedString clip = ((AndroidClipboardManager) clipboard).getText();
                    if (clip != null) {
                        String text = clip.text;
                        if (text != null) {
                            viewModel.setDecryptText(text);
                        }
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    AnnotatedString clip = ((AndroidClipboardManager) clipboard).getText();
                    if (clip != null) {
                        String text = clip.text;
                        if (text != null) {
                            viewModel.setTextInput(text);
                        }
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
