/*
 * Captures every argument of a ResultUtils.renderToolbarAction call (text, content description,
 * click handler, modifier, style and size) and repeats that call when invoked with a composer.
 */
package app.applock.ui;

import app.adapter.Composer;
import app.adapter.ComposerUtils;
import app.cards.ui.ResultUtils;
import app.keys.Modifier2;

import functional.Function1;
import functional.Function2;

import kotlin.Unit;

import ui.text.TextStyle;

public final class ToolbarActionLambda implements Function2 {
    public final String text;
    public final float width;
    public final String contentDescription;
    public final Modifier2 modifier;
    public final TextStyle textStyle;
    public final float height;
    public final Function1 onClick;
    public final int changed;
    public final int flags;

    public ToolbarActionLambda(String text, String contentDescription, Function1 onClick, Modifier2 modifier, TextStyle textStyle, float width, float height, int changed, int flags) {
        this.text = text;
        this.contentDescription = contentDescription;
        this.onClick = onClick;
        this.modifier = modifier;
        this.textStyle = textStyle;
        this.width = width;
        this.height = height;
        this.changed = changed;
        this.flags = flags;
    }

    /**
     * changedArg is ignored; the stored changed mask has bit 0 set before updateChangedFlags, and
     * flags is passed as captured. The argument order matches the constructor, not the field
     * declarations.
     */
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        ResultUtils.renderToolbarAction(text, contentDescription, onClick, modifier, textStyle, width, height, composer, ComposerUtils.updateChangedFlags(changed | 1), flags);
        return Unit.INSTANCE;
    }
}
