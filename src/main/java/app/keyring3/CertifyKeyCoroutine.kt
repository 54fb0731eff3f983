package app.keyring3

import app.keydetail.KeyDetailViewModel
import app.pgp.UserIdSignature
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.CoroutineScope

/**
 * Stores the certifications a card made ([made], the CertifyRequest's result) on [key] for the
 * certifier [certifierFingerprint] and [userIds]; [exportable] is what the certify sheet chose.
 */
class CertifyKeyCoroutine(
    private val viewModel: KeyDetailViewModel,
    private val key: PGPKeyEntity,
    private val certifierFingerprint: String,
    private val made: Any?,
    private val userIds: List<*>,
    private val exportable: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        viewModel.storeCertifications(key, made as List<UserIdSignature>, exportable)
    }
}
