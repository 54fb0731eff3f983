/*
 * Runs one of two SSH-service suspend calls, chosen by kind. Kind 0 asks the key manager for SSH
 * key fingerprints for target with argument 2; other kinds pass target to handleRequest.
 */
package app.keys2

import com.zaldavia.android.provider.SshAuthenticationService
import kotlinx.coroutines.CoroutineScope

internal class SshAuthenticationCoroutine(
    private val kind: Int, // 0 = fingerprint lookup, anything else = handle the request
    private val service: SshAuthenticationService,
    private val target: String
) {
    suspend fun run(scope: CoroutineScope): Any? {
        return when (kind) {
            0 -> service.keyManagerProvider.value.getSshKeyFingerprints(target, 2)
            else -> SshAuthenticationService.handleRequest(service, target)
        }
    }
}
