package app.share

import java.io.Serializable
import kotlinx.coroutines.CoroutineScope

/** Coroutine body that loads the keys through the share view model's key store. */
internal class DecryptStateJob(
    val owner: ShareTargetViewModel,
) : suspend (CoroutineScope) -> Serializable {
    /**
     * The scope is not used. The loaded keys become the job's Serializable result.
     */
    override suspend fun invoke(scope: CoroutineScope): Serializable = owner.keyStore.loadKeys()
}
