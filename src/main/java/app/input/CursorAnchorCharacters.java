/*
 * Adds to a CursorAnchorInfo builder one bounds entry for each text layout line the rectangle
 * spans vertically, from the line at its top edge through the line at its bottom edge inclusive.
 * Each entry carries that line's start and end offsets and its top and bottom. An empty rectangle
 * adds nothing.
 */
package app.input;

import android.view.inputmethod.CursorAnchorInfo;

import app.adapter.CursorAnchorHelper;

import s2.FocusBounds;

import t3.ExchangeSection;

import t3.ProgressResult;

public abstract class CursorAnchorCharacters {
    public static final CursorAnchorInfo.Builder addCharacterBounds(CursorAnchorInfo.Builder builder, ProgressResult input, FocusBounds rect) {
        if (!rect.isEmpty()) {
            float top = rect.top;
            ExchangeSection exchangeSection = input.layout;
            int line = exchangeSection.getLineForVertical(top);
            int lastLine = exchangeSection.getLineForVertical(rect.bottom);
            if (line <= lastLine) {
                while (true) {
                    CursorAnchorHelper.addLineBounds(builder, input.getStart(line), exchangeSection.getLineTop(line), input.getEnd(line), exchangeSection.getLineBottom(line));
                    if (line == lastLine) {
                        break;
                    }
                    line++;
                }
            }
        }
        return builder;
    }
}
