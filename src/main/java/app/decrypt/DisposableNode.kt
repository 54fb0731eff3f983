/*
 * Keeps a pin on the handle read from a modifier local. Each refresh re-reads it through
 * ActionLambda kind 0, and detaching releases it.
 */
package app.decrypt

import app.layout.LocalReader
import app.layout.ReadObserver
import app.layout.ViewUtils
import app.modifier.ChainNode
import app.pinning.PinHandle
import kotlin.jvm.internal.w_2

class DisposableNode : ChainNode(), LocalReader, ReadObserver {

    var needsRefresh: Boolean = false
    var handle: PinHandle? = null

    /**
     * The value is read on every call, but the old handle is released and the new one pinned only
     * when needsRefresh is true.
     */
    override fun onReadsChanged() {
        val ref = w_2(0)
        ViewUtils.observeReads(this, ActionLambda(ref, 0, this))

        var observed = ref.a as PinHandle?
        if (needsRefresh) {
            handle?.release()
            if (observed != null) {
                observed.pin()
            } else {
                observed = null
            }
            handle = observed
        }
    }

    /**
     * Clearing the handle makes a second call release nothing.
     */
    override fun onDetached() {
        val current = handle
        current?.release()
        handle = null
    }

    override fun autoInvalidate(): Boolean = false
}
