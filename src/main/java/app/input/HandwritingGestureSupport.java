/*
 * Tells the editor which handwriting gestures it accepts. All seven listed types can be performed,
 * while only select, delete, select-range and delete-range also support previews. The preview set
 * is therefore a subset of the performable list and is passed as a set, while the performable
 * types go as a list.
 */
package app.input;

import android.view.inputmethod.DeleteGesture;
import android.view.inputmethod.DeleteRangeGesture;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InsertGesture;
import android.view.inputmethod.JoinOrSplitGesture;
import android.view.inputmethod.RemoveSpaceGesture;
import android.view.inputmethod.SelectGesture;
import android.view.inputmethod.SelectRangeGesture;

public final class HandwritingGestureSupport {
    public static final HandwritingGestureSupport INSTANCE = new HandwritingGestureSupport();

    public final void setHandwritingGestures(EditorInfo info) {
        info.setSupportedHandwritingGestures(kotlin.collections.CollectionsKt.listOf(new Class[]{SelectGesture.class, DeleteGesture.class, SelectRangeGesture.class, DeleteRangeGesture.class, JoinOrSplitGesture.class, InsertGesture.class, RemoveSpaceGesture.class}));
        info.setSupportedHandwritingGesturePreviews(kotlin.collections.SetsKt.setOf(new Class[]{SelectGesture.class, DeleteGesture.class, SelectRangeGesture.class, DeleteRangeGesture.class}));
    }
}
