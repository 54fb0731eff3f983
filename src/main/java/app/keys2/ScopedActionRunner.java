package app.keys2;

import app.decrypt2.BatchUi;
import app.decrypt2.FileBatchItem;
import app.shared.PgpHelpers;
import app.util.MiscUtils;
import kotlin.Unit;

// One class for three composable lambdas; variant selects the body
public final class ScopedActionRunner implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final boolean $visibleIconsStatic;
    /**
     * Holds a String for variant 0, a FileBatchItem for variant 1 and a kotlin.jvm.functions.Function0 for variant 2. Each
     * branch casts it to that type.
     */
    public final Object $visibleIconsCount;

    /**
     * Always sets variant 2, so actionCallback ends up where the default branch expects a kotlin.jvm.functions.Function0.
     */
    public ScopedActionRunner(int flags, kotlin.jvm.functions.Function0 actionCallback, boolean z) {
        this.variant = 2;
        this.$visibleIconsStatic = z;
        this.$visibleIconsCount = actionCallback;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (variant) {
            case 0:
                {
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
                    PgpHelpers.InfoMessage((String) this.$visibleIconsCount, this.$visibleIconsStatic, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(49));
                    break;
                }
            case 1:
                {
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
                    BatchUi.ShowScrim((FileBatchItem) this.$visibleIconsCount, this.$visibleIconsStatic, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                    break;
                }
            default:
                {
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
                    // In this call the a0 value comes first, unlike in the other two branches.
                    MiscUtils.renderNoSigningOption(androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1), composer, (kotlin.jvm.functions.Function0) this.$visibleIconsCount, this.$visibleIconsStatic);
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
