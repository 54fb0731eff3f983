/*
 * Two-argument callback that passes its two stored strings and a tb.a_2, with the first argument
 * as composer, to one of four renderers chosen by kind. Kind 0 calls
 * BackupUtils.showMessageSection, 1 calls KeyDetailHelpers.ActionItem and 2 calls
 * BundleScreens.BundleRow. Any other value calls PassEntryComposables.PassEntryRow.
 */
package app.restore2;

import app.backup.BackupUtils;

import app.encrypt.BundleScreens;

import app.keydetail.KeyDetailHelpers;

import app.pairing2.PassEntryComposables;

import kotlin.Unit;

public final class TextActionLambda implements tb.e_2 {

    // Selects which composable this lambda renders
    public final int kind;

    public final String label;

    public final String formatter;

    public final tb.a_2 cache;

    /**
     * Kind is the last parameter and is stored without a range check, so values above 2 all reach
     * the default branch.
     */
    public TextActionLambda(String label, String formatter, tb.a_2 cache, int $density, int kind) {
        this.kind = kind;
        this.label = label;
        this.formatter = formatter;
        this.cache = cache;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        // The second argument must be an Integer for the cast on the next line to succeed.
        a2.p_2 composer = (a2.p_2) p1;
        ((Integer) p2).intValue();
        switch (kind) {
            case 0: {
                // All four branches compute the same a2.d_2.a0(1) flags value.
                int updateChangedFlags = a2.d_2.a0(1);
                BackupUtils.showMessageSection(label, formatter, cache, composer, updateChangedFlags);
                break;
            }
            case 1: {
                int updateChangedFlags = a2.d_2.a0(1);
                KeyDetailHelpers.ActionItem(label, formatter, cache, composer, updateChangedFlags);
                break;
            }
            case 2: {
                int updateChangedFlags = a2.d_2.a0(1);
                BundleScreens.BundleRow(label, formatter, cache, composer, updateChangedFlags);
                break;
            }
            default: {
                int updateChangedFlags = a2.d_2.a0(1);
                PassEntryComposables.PassEntryRow(label, formatter, cache, composer, updateChangedFlags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
