/*
 * Defers a call to DelayedProgressIndicator.MoveCandidatesDialog, replaying the candidate list,
 * selection flags, message, title and the two a_2 callbacks stored at construction each time
 * invoke runs.
 */
package app.keydetail;

import java.util.List;

import app.compose.runtime.d_2;
import app.compose.runtime.p_2;
import cardui.DelayedProgressIndicator;
import kotlin.Unit;
import tb.a_2;
import tb.e_2;
import tb.h_2;

public final class KeyCardTransferAction implements e_2 {
    public final List $candidates;
    public final int $selectedIndex;
    public final boolean $selected;
    public final boolean $showFriendly;
    public final String $message;
    public final a_2 $transferingMode;
    public final h_2 $title;
    public final a_2 $transferingDirection;

    /**
     * The trailing changed argument is accepted but not stored; invoke passes d_2.a0(1) instead,
     * whatever value was given.
     */
    public KeyCardTransferAction(List candidates, int selectedIndex, boolean selected, boolean showFriendly, String message, a_2 transferingMode, h_2 title, a_2 transferingDirection, int changed) {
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
        p_2 $composer = (p_2) composer;
        DelayedProgressIndicator.MoveCandidatesDialog(this.$candidates, this.$selectedIndex, this.$selected, this.$showFriendly, this.$message, this.$transferingMode, this.$title, this.$transferingDirection, $composer, d_2.a0(1));
        return Unit.INSTANCE;
    }
}
