/*
 * Holds one suspended PageProcessor.process call: its fields keep values across a suspension, and
 * invokeSuspend stores the resume result and re-enters process with this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.keys

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation class for suspend function process.
 */
class SuspendContinuation(
    val owner: PageProcessor,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var savedFlag: Boolean = false
    var savedRef: kotlin.jvm.internal.w_2? = null
    var savedState: fa.f_2? = null
    var savedInt: Int = 0
    var savedOtherInt: Int = 0

    var result: Any? = null
    var resumeFlags: Int = 0

    public override fun invokeSuspend(arg0: Result<Any?>): Any? {
        result = arg0
        // Sets the sign bit and keeps the others, so 2 becomes Int.MIN_VALUE + 2.
        resumeFlags = resumeFlags or Int.MIN_VALUE
        return owner.process(null, this)
    }
}
