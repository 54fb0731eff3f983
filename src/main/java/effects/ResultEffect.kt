package effects

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.State
import app.sharetarget.ProcessTextUiState
import com.zaldavia.android.ui.share.ProcessTextActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The text-selection screen's result effect (missing from the first commit; ProcessTextContentLambda
 * launches it keyed on the share flag and the lock flag, [kind] 1). When the result may go back to
 * the calling app ([canShare]: result phase, selection not read-only, a calling activity, at most
 * 256 Ki chars), the output replaces the selection: it is set as the activity's result under
 * EXTRA_PROCESS_TEXT and the activity closes.
 */
class ResultEffect(
    val kind: Int,
    val activity: ProcessTextActivity,
    val uiState: State<*>,
    completion: Continuation<*>?,
    val canShare: Boolean,
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        if (canShare) {
            val output = (uiState.value as ProcessTextUiState).output
            activity.setResult(Activity.RESULT_OK, Intent().putExtra(Intent.EXTRA_PROCESS_TEXT, output))
            activity.finish()
        }
        return Unit
    }
}
