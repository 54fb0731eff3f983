/*
 * Suspendable wrapper returning the key manager's keys together with their algorithm pairs.
 */
package app.keys2

import com.zaldavia.android.provider.ZaldaViaOpenPgpService

class ServiceAccessCoroutine(private val service: ZaldaViaOpenPgpService) {
    suspend fun access() = run {
        val keyManager = service.keyManager()

        keyManager.getKeysWithAlgorithmPairs()
    }
}
