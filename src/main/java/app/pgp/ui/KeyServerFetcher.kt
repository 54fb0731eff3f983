package app.pgp.ui

import app.pgp.model.KeyViewModel
import app.guard.ClientManager
import com.zaldavia.android.crypto.HttpFetchResult
import com.zaldavia.android.data.PGPKeyEntity
import io.ktor.client.call.save
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.utils.io.charsets.MalformedInputException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs the batch step of [controller] for [items] at [index]. */
internal suspend fun runBatchStep(controller: BatchController, items: ArrayList<*>, index: Int) {
    controller.processBatch(items, index)
}

/** Loads the detail count and the detail entries of [key] on the IO dispatcher and publishes them. */
internal suspend fun loadKeyDetails(viewModel: KeyViewModel, key: PGPKeyEntity) {
    // Count and details are loaded one after the other. Nothing is published until both are
    // loaded.
    val count = withContext(Dispatchers.IO) { viewModel.countKeyDetails(key) }
    val details = withContext(Dispatchers.IO) { viewModel.listKeyDetails(key) }
    val uiState = viewModel.uiState
    // The visibility flag, details and count change in one update, and any earlier detail error is
    // cleared.
    uiState.value = uiState.value.copy(
        keyDetailsVisible = true,
        keyDetails = details,
        keyDetailsCount = count,
        keyDetailsError = null,
    )
}

/** Fetch one key body from `url` together with its Content-Type and status.
 *  The body is empty on any non-2xx response rather than
 *  throwing, and capped at 2 MiB otherwise. */
internal suspend fun fetchKeyBody(url: String): HttpFetchResult {
    val r = ClientManager.client().get {
        app.pgp.net.openUrl(this, url)
        app.pgp.net.setAcceptHeader(this, "application/pgp-keys, text/plain;q=0.9, */*;q=0.5")
    }
    val status = r.status.value
    // A non-2xx status gives an empty body instead of an exception. Otherwise at most 2 * 1024 *
    // 1024 = 2,097,152 bytes are read.
    val body = if (status !in 200..299) ByteArray(0) else r.readBytesCapped(2L * 1024 * 1024)
    return HttpFetchResult(r.headers["Content-Type"], status, body)
}

/**
 * Throws the matching response exception for a status of 300 or above, unless success
 * is not expected for the request or the call has already been validated.
 */
internal suspend fun validateResponse(response: HttpResponse) {
    // When the request does not expect success, the status is never checked.
    if (!response.call.request.attributes[app.pgp.responseKeys.expectSuccess]) {
        app.pgp.responseKeys.logger.trace("Skipping default response validation for " + response.call.request.url)
        return
    }
    val statusCode = response.status.value
    val originalCall = response.call
    if (statusCode < 300) return
    // The mark set on the saved call stops the same response from being validated twice.
    if (originalCall.request.attributes.contains(app.pgp.responseKeys.validateMark)) return
    // The call is saved first so its body can be read for the message and still be read again
    // through the exception's response.
    val savedCall = originalCall.save()
    savedCall.request.attributes.put(app.pgp.responseKeys.validateMark, Unit)
    val exceptionResponse = savedCall.response
    // A body that is not valid UTF-8 is replaced by a placeholder, so the right exception is still
    // thrown.
    val exceptionText = try { exceptionResponse.bodyAsText(Charsets.UTF_8) } catch (_: MalformedInputException) { "<body failed decoding>" }
    // For example, 302 becomes a redirect exception and 404 a client exception. A status of 600 or
    // above gets the generic type.
    val exception = when (statusCode) {
        in 300..399 -> RedirectResponseException(exceptionResponse, exceptionText)
        in 400..499 -> ClientRequestException(exceptionResponse, exceptionText)
        in 500..599 -> ServerResponseException(exceptionResponse, exceptionText)
        else -> ResponseException(exceptionResponse, exceptionText)
    }
    app.pgp.responseKeys.logger.trace("Default response validation for " + response.call.request.url + " failed with " + exception)
    throw exception
}
