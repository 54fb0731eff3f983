/*
 * Composable content lambda that passes its stored icon, colour, title and text to
 * ClearDataDialogKt.iconTextRow, along with the composer it receives as its first argument.
 */
package app.settings;

import app.adapter.ComposeSession;
import app.adapter.ComposerUtils;

import functional.BinaryCallback;

import graphics.ImageVectorHolder;

import kotlin.Unit;

public final class ShareTextContent implements BinaryCallback {
    public final ImageVectorHolder icon;
    public final long color;
    public final String title;
    public final String text;

    public ShareTextContent(ImageVectorHolder icon, long color, String title, String text, int changed) {
        this.icon = icon;
        this.color = color;
        this.title = title;
        this.text = text;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        ComposeSession composer = (ComposeSession) o;
        // The second argument is not read, and the flags passed on are always computed from the
        // constant 49.
        int updateChangedFlags = ComposerUtils.updateChangedFlags(49);
        ClearDataDialogKt.iconTextRow(icon, color, this.title, text, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
