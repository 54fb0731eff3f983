/*
 * One callable that draws one of three composable helpers from a stored object and flag. Variant 0
 * shows an info message string, variant 1 shows a scrim for a file batch item, and any other
 * variant shows the no-signing option with its action.
 */
package app.keys2;

import app.decrypt2.BatchUi;
import app.decrypt2.FileBatchItem;
import app.shared.PgpHelpers;
import app.util.MiscUtils;
import kotlin.Unit;

// One class for three composable lambdas; variant selects the body
public final class ScopedActionRunner implements tb.e_2 {
    public final int variant;
    public final boolean $visibleIconsStatic;
    /**
     * Holds the object that the variant's helper needs, cast at use: a String, a FileBatchItem or
     * a no-argument action.
     */
    public final Object $visibleIconsCount;

    /**
     * Fixes variant 2, which reaches the default branch.
     */
    public ScopedActionRunner(int flags, tb.a_2 actionCallback, boolean z) {
        this.variant = 2;
        this.$visibleIconsStatic = z;
        this.$visibleIconsCount = actionCallback;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (variant) {
            case 0:
                {
                    a2.p_2 composer = (a2.p_2) o;
                    PgpHelpers.InfoMessage((String) this.$visibleIconsCount, this.$visibleIconsStatic, composer, a2.d_2.a0(49));
                    break;
                }
            case 1:
                {
                    a2.p_2 composer = (a2.p_2) o;
                    BatchUi.ShowScrim((FileBatchItem) this.$visibleIconsCount, this.$visibleIconsStatic, composer, a2.d_2.a0(1));
                    break;
                }
            default:
                {
                    a2.p_2 composer = (a2.p_2) o;
                    // This helper takes the computed int first and the action before the flag,
                    // unlike the other two branches.
                    MiscUtils.renderNoSigningOption(a2.d_2.a0(1), composer, (tb.a_2) this.$visibleIconsCount, this.$visibleIconsStatic);
                    break;
                }
        }
        return Unit.INSTANCE;
    }

    public ScopedActionRunner(Object o, boolean z, int flags, int variant) {
        this.variant = variant;
        this.$visibleIconsCount = o;
        this.$visibleIconsStatic = z;
    }
}
