/*
 * Runs a composite-key unlock as a coroutine body. It returns null when entity is null or its
 * algorithm is not composite. Otherwise it passes the entity's fingerprint and the passphrase to
 * the view model's repository for parsing. invoke builds a fresh copy through create and runs it
 * at once with a success result, so the stored fields are the only input.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.decrypt2

import com.zaldavia.android.data.PGPKeyEntity
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

/**
 * Parses the composite key of [entity] with the optional passphrase; yields null for keys
 * that are not composite.
 */
class UnlockKeyCoroutine(
    @JvmField val entity: PGPKeyEntity?,
    @JvmField val passphrase: String?,
    completion: Continuation<Any?>?,
    @JvmField val viewModel: DecryptViewModel
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {

    @Suppress("UNCHECKED_CAST")
    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return UnlockKeyCoroutine(this.entity, this.passphrase, completion as Continuation<Any?>, this.viewModel)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        return (create(p1, p2) as UnlockKeyCoroutine).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        val entity = this.entity
        if (entity == null || !entity.algorithm.isComposite()) {
            return null
        }
        val repository = this.viewModel.repository
        val fingerprint = entity.fingerprint
        // A null passphrase stays null rather than becoming an empty array, so parseCompositeKey
        // receives null in that case.
        val passphraseChars = this.passphrase?.toCharArray()
        return repository.parseCompositeKey(fingerprint, passphraseChars)
    }
}
