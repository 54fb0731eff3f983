/*
 * Verifies the composite signature of a streamed message as a coroutine body. It hands the blocks
 * and the stream result to CompositeSignerGate.verifyStreamed and returns that call's result.
 * create copies both fields into a new instance, and invoke runs that copy straight away with a
 * success result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.decrypt2

import com.zaldavia.android.crypto.pqc.CompositeInlineStreamReader
import com.zaldavia.android.crypto.pqc.CompositeSignerGate
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

/**
 * Verifies the composite signature over the signed blocks of a streamed message.
 */
class VerifySignatureCoroutine(
    @JvmField val fullBlocks: List<Pair<*, *>>,
    @JvmField val streamResult: CompositeInlineStreamReader.Result,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {

    @Suppress("UNCHECKED_CAST")
    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return VerifySignatureCoroutine(this.fullBlocks, this.streamResult, completion as Continuation<Any?>)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        return (create(p1, p2) as VerifySignatureCoroutine).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        // Only the second element of each pair is kept, in the original order, and it must be a
        // ByteArray or the cast throws ClassCastException.
        val blocks = this.fullBlocks.map { it.second as ByteArray }
        return CompositeSignerGate.verifyStreamed(blocks, this.streamResult)
    }
}
