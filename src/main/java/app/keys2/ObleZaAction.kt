/*
 * A no-argument action whose behaviour is set by the public constructor that built it. Kind 0
 * completes a provider activity with the selected key, either directly or through a suspended
 * task. Kind 1 asks the main activity to save text under a default file name. The two paths share
 * fields that hold different types, and invoke casts them back for each kind.
 */
package app.keys2

import android.content.Context
import android.content.Intent
import app.keys.DispatchAction
import app.compose.runtime.PgpSuspendTask
import app.decrypt2.NoteSaver
import com.zaldavia.android.MainActivity
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.provider.ProviderObleZaActivity

class ObleZaAction private constructor(
    val kind: Int,
    val flag: Boolean,
    val activityRef: c.n_2?,
    val payload: Any?,
    val entityOrStatus: Any?,
    val message: String?,
    val resultFlag: Boolean
) : () -> Unit {

    constructor(
        flag: Boolean,
        activity: ProviderObleZaActivity,
        intent: Intent,
        selectedKey: PGPKeyEntity,
        message: String?,
        resultFlag: Boolean
    ) : this(0, flag, activity, intent, selectedKey, message, resultFlag)

    constructor(
        flag: Boolean,
        resultFlag: Boolean,
        activity: MainActivity?,
        context: Context,
        message: String?,
        state: a2.c1_2
    ) : this(1, flag, activity, context, state, message, resultFlag)

    override fun invoke() {
        when (kind) {
            0 -> {
                val activity = activityRef as ProviderObleZaActivity
                val context = payload as Intent
                val selectedKey = entityOrStatus as PGPKeyEntity
                if (flag) {
                    // When flag is set, message must be non-null; a null message throws before any
                    // work is scheduled.
                    val messageValue = message!!
                    val newestKeysForAddress = ApiClientAccess(
                        (activity.application as ZaldaViaApp).database().apiClientDao(),
                        DispatchAction(4, activity.packageManager)
                    )
                    // The activity is not finished here; the work goes to PgpSuspendTask along
                    // with the message, key, activity and intent.
                    dc.c0_2.u(
                        androidx.lifecycle.v0_2.h(activity),
                        null,
                        null,
                        PgpSuspendTask(newestKeysForAddress, messageValue, selectedKey, activity, context, null, 8),
                        3
                    )
                } else {
                    // Parses the id as unsigned hex; text that is not valid hex sets result 0 and
                    // finishes the activity without a key.
                    val keyId = try {
                        java.lang.Long.parseUnsignedLong(selectedKey.getLongKeyId(), 16)
                    } catch (e: NumberFormatException) {
                        activity.setResult(0)
                        activity.finish()
                        return
                    }
                    activity.finishWithKey(context, keyId, resultFlag)
                }
            }
            else -> {
                val mainActivity = activityRef as MainActivity?
                val context = payload as Context
                val state = entityOrStatus as a2.c1_2

                // flag wins over resultFlag: with both true the name is "signature.asc", and with
                // only resultFlag it is "signed-message.asc".
                val defaultFileName = when {
                    flag -> "signature.asc"
                    resultFlag -> "signed-message.asc"
                    else -> "message.asc"
                }

                // With a null main activity, nothing is requested and the action does nothing.
                if (mainActivity != null) {
                    mainActivity.requestSaveFile(defaultFileName, NoteSaver(context, message, state))
                }
            }
        }
    }
}
