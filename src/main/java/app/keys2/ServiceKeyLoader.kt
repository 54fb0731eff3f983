package app.keys2

import com.zaldavia.android.provider.ZaldaViaOpenPgpService

/**
 * Holds what a later key-by-id lookup needs; kind is stored but never read.
 */
class ServiceKeyLoader(val service: ZaldaViaOpenPgpService, val keyId: Long, val kind: Int) {
    // Every kind runs the same lookup
    suspend operator fun invoke(): Any? {
        return ZaldaViaOpenPgpService.findKeyById(service, keyId)
    }
}
