/*
 * Fills a CursorAnchorInfo builder's editor bounds info, using the same converted FocusBounds as
 * both the editor bounds and the handwriting bounds, and returns the builder for chaining.
 */
package app.input;

import android.view.inputmethod.CursorAnchorInfo;

import app.share.PlatformApiHelpers;

import s2.FocusBounds;

import t2.ColorConversions;

public abstract class CursorAnchorBounds {
    public static final CursorAnchorInfo.Builder applyEditorBounds(CursorAnchorInfo.Builder builder, FocusBounds focusBounds) {
        return builder.setEditorBoundsInfo(PlatformApiHelpers.createEditorBoundsInfoBuilder().setEditorBounds(ColorConversions.convert(focusBounds)).setHandwritingBounds(ColorConversions.convert(focusBounds)).build());
    }
}
