/*
 * Holds the suspended locals of a DataStoreHolder.readState call made with the flag off. When
 * resumed, it stores the result and re-enters readState with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.datastore

import java.io.Serializable
import kotlin.coroutines.jvm.internal.ContinuationImpl

class RetryContinuation(
    val store: DataStoreHolder,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {

    var key: Any? = null
    var value: Any? = null
    var serializable: Serializable? = null
    var ref: kotlin.jvm.internal.w_2? = null
    var flag: Boolean = false
    var index: Int = 0
    /**
     * Holds the latest resumption result, which is success(null) until the first resume.
     */
    var result: Result<Any?> = Result.success(null)
    var state: Int = 0

    override fun invokeSuspend(p: Result<Any?>): Any? {
        result = p
        // Marks the continuation as resumed before re-entering the read.
        state = state or Int.MIN_VALUE
        return DataStoreHolder.readState(store, false, this)
    }
}
