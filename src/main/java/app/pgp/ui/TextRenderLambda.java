/*
 * Draws one line of dialog text for the item at a given index, picked by kind. Kind 0 treats
 * source as an encryption key option and shows its label, marking index 0 differently through the
 * boolean it passes. Any other kind treats source as a list of strings and shows the entry at
 * index in the theme's body style. Both draw nothing when the composer lets them skip.
 */
package app.pgp.ui;

import java.util.List;

import kotlin.Unit;

import material.AlertDialog;
import material.AppTypography;
import material.MaterialThemeKey;
import app.adapter.Composer;
import app.pgp.EncryptionKeyOption;
import app.ui.keys.EncryptComposables;
import functional.Function2;

public final class TextRenderLambda implements Function2 {
    public final int kind;
    public final Object source;
    public final int index;

    public TextRenderLambda(Object source, int index, int kind) {
        this.kind = kind;
        this.source = source;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerObj, Object changed) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerObj;
                // When the low two bits of changed equal 2 and the composer is skipping, the group
                // is skipped and nothing is drawn. For example, changed = 6 (binary 110) has low
                // bits 2.
                if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                String text = EncryptComposables.keyOptionLabel((EncryptionKeyOption) source, index == 0, composer);
                AlertDialog.Text(text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerObj;
                if ((((Number) changed).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                // The list lookup throws if index is outside the list's range.
                AlertDialog.Text((String) ((List) source).get(index), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, ((AppTypography) composer2.consume(MaterialThemeKey.LOCAL)).bodyStyle, composer2, 0, 0, 65534);
                return Unit.INSTANCE;
        }
    }
}
