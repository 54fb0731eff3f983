/*
 * Turns a three-argument callback into a state update that combines the callback's timeout, pin
 * and flag with the values captured at construction.
 */
package app.keydetail

import com.zaldavia.android.MainActivity
import com.zaldavia.android.data.PGPKeyEntity

class UnlockSubmitAction(
    @JvmField val keyEntity: PGPKeyEntity, @JvmField val session: KeyJsonExporter, @JvmField val activity: MainActivity, @JvmField val fingerprint: String,
    @JvmField val userId: String, @JvmField val hint: String, @JvmField val pinState: a2.c1_2
) : tb.f_2 {
    override fun invoke(timeoutArg: Any?, pinArg: Any?, flagArg: Any?): Any? {
        // Only timeout accepts null; a null pin or flag fails its cast.
        val timeout = timeoutArg as Long?
        val pin = pinArg as String
        val flag = flagArg as Boolean
        // Only the TimeoutState is stored. The KeyExportAction2 is built here but not invoked.
        pinState.setValue(
            TimeoutState(
                timeout,
                flag,
                KeyExportAction2(
                    keyEntity, session, flag, activity, fingerprint,
                    userId, timeout, pin, hint
                )
            )
        )
        return Unit
    }
}
