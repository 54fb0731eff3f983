package app.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

import graphics.ImageVectorHolder;

import kotlin.Unit;

/**
 * Re-invokes iconTextRow with the captured icon, color, title and text. Only the composer argument
 * is used.
 */
public final class ShareTextContent implements Function2 {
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
        Composer composer = (Composer) o;
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(49);
        ClearDataDialogKt.iconTextRow(icon, color, this.title, text, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
