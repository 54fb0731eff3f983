package app.keys

import android.net.Uri
import androidx.lifecycle.ViewModel
import app.backup.BackupUtils
import app.decrypt2.DecryptViewModel
import app.decrypt2.KeyLookupCoroutine
import app.decrypt2.ReadUriCoroutine
import app.keydetail.KeyDetailTask
import app.keydetail.KeyDetailViewModel
import app.pgp.PgpParseResult
import app.ui.AppHelpers
import com.zaldavia.android.data.PGPKeyEntity
import io.ktor.client.call.save
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ExpectSuccessAttributeKey
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.utils.io.charsets.MalformedInputException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs one of four coroutine routines chosen by kind: 0 fetches a key URL, 1 validates an HTTP
 * response, 2 inspects a chosen file for decryption, and any other value loads local keys for the
 * key-detail screen. Each constructor fixes kind and fills only the fields that routine later
 * casts, so a kind paired with the wrong arguments fails with a ClassCastException inside invoke.
 */
class PgpKeyCoroutine private constructor(
    private val kind: Int,
) {
    /**
     * Set only by the three-argument constructor; kind 2 casts it to DecryptViewModel and the
     * fallback kinds cast it to KeyDetailViewModel.
     */
    private var source: ViewModel? = null
    /**
     * Holds the URL string for kind 0, the file Uri for kind 2, or the PGPKeyEntity for the
     * fallback kinds; kind 1 never reads it.
     */
    private var argument: Any? = null

    /**
     * Builds the validator, which needs no stored state because the response arrives as the invoke
     * argument.
     */
    constructor() : this(1)

    constructor(source: ViewModel, argument: Any?, kind: Int) : this(kind) {
        this.source = source
        this.argument = argument
    }

    /**
     * Builds the fetch routine, whose only input is the URL string.
     */
    constructor(argument: String) : this(0) {
        this.argument = argument
    }

    /**
     * Only kind 1 reads value, which must be an HttpResponse; kind 0 returns a KeyFetchResult, and
     * the other kinds return Unit or throw.
     */
    suspend operator fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val channel = ProxyChannelManager.instance.getDefaultChannel()
                val blocking = argument as String

                // The Accept header prefers key media, then plain text at weight 0.9, then
                // anything at 0.5.
                val originalRequest = HttpRequestBuilder().apply {
                    url(blocking)
                    AppHelpers.setAcceptHeader(this, "application/pgp-keys, text/plain;q=0.9, */*;q=0.5")
                    method = HttpMethod.Get
                }
                val forwardResponse = HttpStatement(originalRequest, channel).execute()
                // The status is handed back rather than checked here; a 404, for example, yields
                // statusCode 404 with an empty body.
                val statusCode = forwardResponse.status.value
                // Only successful responses have their body read, capped at 2 MiB
                val responseBody = when (statusCode) {
                    in 200 until 300 -> BackupUtils.readBodyLimited(forwardResponse, 2L * 1024 * 1024)
                    else -> ByteArray(0)
                }
                // Content-Type is copied as received and is null when the header is absent.
                return KeyFetchResult(
                    originalContentType = forwardResponse.headers["Content-Type"],
                    statusCode = statusCode,
                    bodyBytes = responseBody,
                )
            }
            1 -> {
                val result = value as HttpResponse
                // Requests marked as not expecting success skip validation entirely and are only
                // traced.
                if (!result.call.request.attributes[ExpectSuccessAttributeKey]) {
                    la.f_2.b.trace("Skipping default response validation for ${result.call.request.url}")
                    return Unit
                }
                val responseCode = result.status.value
                val originCall = result.call
                // Any status below 300, including 1xx, counts as success.
                if (responseCode < 300) {
                    return Unit
                }
                // A call that was already validated is not validated again
                if (originCall.request.attributes.contains(la.f_2.a)) {
                    return Unit
                }
                // save buffers the body into a replayable call, so reading it for the exception
                // message does not consume the original response; the marker put on it stops this
                // call from being validated again.
                val freshCall = originCall.save()
                freshCall.request.attributes.put(la.f_2.a, Unit)
                val freshResponse = freshCall.response
                // A body that is not valid UTF-8 is replaced by a fixed placeholder instead of
                // making validation itself fail.
                val errorBody = try {
                    freshResponse.bodyAsText(Charsets.UTF_8)
                } catch (e: MalformedInputException) {
                    "<body failed decoding>"
                }
                // For example, 302 gives RedirectResponseException, 404 gives
                // ClientRequestException and 503 gives ServerResponseException, while 600 and
                // above fall back to ResponseException.
                val error = when (responseCode) {
                    in 300 until 400 -> RedirectResponseException(freshResponse, errorBody)
                    in 400 until 500 -> ClientRequestException(freshResponse, errorBody)
                    in 500 until 600 -> ServerResponseException(freshResponse, errorBody)
                    else -> ResponseException(freshResponse, errorBody)
                }
                la.f_2.b.trace("Default response validation for ${result.call.request.url} failed with $error")
                throw error
            }
            2 -> {
                val fileUri = argument as Uri
                val viewModel = source as DecryptViewModel
                val state = viewModel.state
                var isPGP: Boolean
                var foundKey: PGPKeyEntity?
                try {
                    // Reading and parsing run on the IO dispatcher; a null parse result counts as
                    // non-PGP data with no key IDs.
                    val parseResult: PgpParseResult? =
                        withContext(Dispatchers.IO, ReadUriCoroutine(fileUri, viewModel, null))
                    isPGP = parseResult?.isPgpData() ?: false
                    val keyIds = parseResult?.keyIds ?: emptyList()
                    foundKey = null
                    // The key lookup runs only when the parse found key IDs, and its result is
                    // null when no local key matches.
                    if (keyIds.isNotEmpty()) {
                        foundKey = withContext(
                            Dispatchers.IO,
                            KeyLookupCoroutine(0, keyIds, null, viewModel),
                        ) as PGPKeyEntity?
                    }
                } catch (e: Exception) {
                    // Any failure while reading or looking up marks the file as not PGP and
                    // without an own key, instead of propagating the error.
                    isPGP = false
                    foundKey = null
                }
                // Guard against race: only update if the URI is still selected
                if (state.value.selectedFileUri == fileUri) {
                    // The display name falls back to the email when the user name is blank.
                    state.value = state.value.copy(
                        hasOwnKey = foundKey != null,
                        ownKeyFingerprint = foundKey?.fingerprint,
                        ownKeyName = foundKey?.let { if (it.userName.isBlank()) it.userEmail else it.userName },
                        isValidPgpFile = isPGP,
                    )
                }
                return Unit
            }
            else -> {
                val key = argument as PGPKeyEntity
                val viewModel = source as KeyDetailViewModel

                // The two tasks run one after the other on the Default dispatcher; the task built
                // with 4 is cast to the Int count and the one built with 3 to the key list.
                val count = withContext(Dispatchers.Default, KeyDetailTask(viewModel, key, null, 4)) as Int
                @Suppress("UNCHECKED_CAST")
                val keys = withContext(
                    Dispatchers.Default,
                    KeyDetailTask(viewModel, key, null, 3),
                ) as List<PGPKeyEntity>

                val state = viewModel.state
                // Showing the keys also clears any earlier error for the local key list.
                state.value = state.value.copy(
                    showLocalKeys = true,
                    localAvailableKeys = keys,
                    shareableKeyCount = count,
                    localKeysError = null,
                )
                return Unit
            }
        }
    }
}
