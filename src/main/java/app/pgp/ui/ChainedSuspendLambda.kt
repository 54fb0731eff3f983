package app.pgp.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import datastore.DataUpdateContinuation

/**
 * Thin suspend wrappers selected by [caseIndex]: case 0 runs a [KeyRingLoader] for an
 * [EncryptViewModel] on the IO dispatcher, case 1 invokes a [DataUpdateContinuation],
 * any other case runs the suspend step of a ktor javaio adapter and returns [Unit].
 */
internal class ChainedSuspendLambda(
    private val caseIndex: Int,
    private val target: Any,
) {
    suspend fun run(): Any? = when (caseIndex) {
        1 -> (target as DataUpdateContinuation).invoke()
        0 -> {
            val keyManager = target as app.pgp.ui.EncryptViewModel
            // The loader's repository reads run on the IO dispatcher, and its result is returned
            // to the caller.
            withContext(Dispatchers.IO) {
                KeyRingLoader(
                    keyManager = keyManager,
                    caseIndex = 5,
                ).invoke()
            }
        }
        else -> {
            (target as io.ktor.utils.io.jvm.javaio.b_2).a()
            // The adapter's own result is discarded.
            Unit
        }
    }
}
