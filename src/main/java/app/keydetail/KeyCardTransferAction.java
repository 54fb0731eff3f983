package app.keydetail;

import java.util.List;

import androidx.compose.runtime.Composer;
import cardui.DelayedProgressIndicator;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import tb.h_2;

/**
 * Renders MoveCandidatesDialog with the captured candidates, selection, message and callbacks each
 * time it is invoked.
 */
public final class KeyCardTransferAction implements Function2 {
    public final List $candidates;
    public final int $selectedIndex;
    public final boolean $selected;
    public final boolean $showFriendly;
    public final String $message;
    public final Function0 $transferingMode;
    public final h_2 $title;
    public final Function0 $transferingDirection;

    public KeyCardTransferAction(List candidates, int selectedIndex, boolean selected, boolean showFriendly, String message, Function0 transferingMode, h_2 title, Function0 transferingDirection, int changed) {
        this.$candidates = candidates;
        this.$selectedIndex = selectedIndex;
        this.$selected = selected;
        this.$showFriendly = showFriendly;
        this.$message = message;
        this.$transferingMode = transferingMode;
        this.$title = title;
        this.$transferingDirection = transferingDirection;
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        Composer $composer = (Composer) composer;
        // Argument order must match MoveCandidatesDialog: list, index, two flags, message, mode,
        // title, direction.
        DelayedProgressIndicator.MoveCandidatesDialog(this.$candidates, this.$selectedIndex, this.$selected, this.$showFriendly, this.$message, this.$transferingMode, this.$title, this.$transferingDirection, $composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
