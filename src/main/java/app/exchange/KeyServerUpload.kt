package app.exchange

import app.keyserver.Failed
import app.keyserver.KeyServerClient
import app.keyserver.KeyServerRepository
import app.keyserver.Ok
import app.keyserver.Rejected
import app.ui.util.AppHelpers
import java.io.IOException
import kotlinx.coroutines.flow.first

/**
 * The Exchange tab's upload: the key goes to each server of the keyserver list that has
 * publishing on (VKS /vks/v1/upload, which also asks for the e-mail verification). It fails when
 * no server took it.
 */
object KeyServerUpload {
    suspend fun upload(armored: String) {
        val servers = KeyServerRepository.getInstance(AppHelpers.getInstance()).serversFlow.first()
            .filter { it.publishEnabled }
        var failure = "no keyserver has publishing on"
        var accepted = false
        for (server in servers) {
            when (val result = runCatching { KeyServerClient.uploadKey(server, armored) }.getOrElse { Failed(it.message ?: "") }) {
                is Ok -> accepted = true
                is Rejected -> failure = "HTTP ${result.code}"
                is Failed -> failure = result.message
                null -> failure = "HTTP 404"
            }
        }
        if (!accepted) throw IOException(failure)
    }
}
