package app.obleza

import com.zaldavia.android.provider.SshAuthenticationService

// Kind 0 checks the key through the service's lazily created key flow;
// kind 1 runs the service's own authentication for the key.
class SshAuthenticationCheck(
    private val kind: Int,
    private val service: SshAuthenticationService,
    private val keyName: String,
) {
    /**
     * Kind 0 requires cachedInstance to hold a KeyFlowSteps. Any kind other than 0 authenticates.
     */
    suspend fun invoke(): Any? = when (kind) {
        0 -> (service.cachedInstance.value as KeyFlowSteps).checkKey(keyName, 2)
        else -> service.authenticate(keyName)
    }
}
