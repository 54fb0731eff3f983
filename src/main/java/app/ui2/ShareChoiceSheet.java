/*
 * Draws one Text holding the share-files choice title string resource, or skips the group when the
 * composer reports no change.
 */
package app.ui2;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import app.compose.bridge.ComposeCalls;

import app.compose.bridge.JavaComposables;

import com.zaldavia.android.R;

import kotlin.Unit;

/** Composable content that shows the share-files choice title. */
public final class ShareChoiceSheet implements Function2 {
    public static final ShareChoiceSheet INSTANCE = new ShareChoiceSheet();
    public ShareChoiceSheet() {
    }
    public Object invoke(Object composer, Object changed) {
        Composer c = (Composer)composer;
        int $dirty = ((Number)changed).intValue();
        // Skipping needs both the low two change bits to equal 2 and the composer to be skipping.
        // For example, changed = 2 with skipping on jumps to the group end, while changed = 0
        // always draws.
        if (($dirty & 3) != 2 || !c.getSkipping()) {
            ComposeCalls.Text(ComposeCalls.stringResource(R.string.share_files_choice_title, c),
                               null, 0L, 0L, null, null, 0L,
                               null, 0L, 0, false, 0, 0, null,
                               null, c, 0, 0, 131070);
        } else {
            c.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
