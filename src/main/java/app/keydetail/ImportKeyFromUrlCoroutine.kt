/*
 * Runs a key import as a suspend function that takes a CoroutineScope. Mode 0 fetches an armored
 * key from an arbitrary URL, and any other mode looks keys up through GithubKeyFetcher. Both paths
 * update viewModel.uiState in the same order: clear errorMessage and importPreview and raise a
 * busy flag, await the fetch, then drop the flag. On success the armored text goes to
 * viewModel.importArmoredKey; on failure the result is mapped to a localized string stored as
 * errorMessage. The scope argument is never read.
 */
package app.keydetail

import app.keys.GithubError
import app.keys.GithubFailed
import app.keys.GithubFetchCallback
import app.keys.GithubFetchDefaults
import app.keys.GithubHttpError
import app.keys.GithubKeyFetcher
import app.keys.GithubKeys
import app.keys.GithubNoKeys
import app.keys.GithubNotFound
import app.keys.GithubUnreadable
import app.keys.SearchException
import app.keys.UrlArmored
import app.keys.UrlFailed
import app.keys.UrlFetchError
import app.keys.UrlHttpError
import app.keys.UrlKeyFetcher
import com.zaldavia.android.R
import kotlinx.coroutines.CoroutineScope
import crypto.errors.ErrorMessages
import com.zaldavia.android.ZaldaViaApp

/**
 * Holds the inputs for one import run; mode is checked only when the instance is invoked.
 */
class ImportKeyFromUrlCoroutine(
    val viewModel: KeyGenViewModel,
    val url: String,
    val mode: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only 0 selects the URL path; every other value, including negative ones, goes to the
        // GitHub path.
        when (mode) {
            0 -> importFromUrl()
            else -> fetchFromGithub()
        }
    }

    private suspend fun fetchFromGithub() {
        val uiState = viewModel.uiState
        // Clearing errorMessage and importPreview first keeps a stale error or preview from an
        // earlier attempt off screen while this fetch is busy.
        uiState.value = uiState.value.copy(errorMessage = null, isFetchingGitHub = true, importPreview = null)
        val backend = ZaldaViaApp.instance
        val keys = GithubKeyFetcher.fetch(url, GithubFetchDefaults, GithubFetchCallback(0))
        // The busy flag is dropped before the result is inspected, so it is already off whichever
        // branch follows.
        uiState.value = uiState.value.copy(isFetchingGitHub = false)
        val message = when (keys) {
            is GithubKeys -> {
                // A successful fetch hands off to importArmoredKey and returns early, so
                // errorMessage stays null.
                viewModel.importArmoredKey(keys.armored, url = keys.url)
                return
            }
            is GithubNoKeys -> backend.getString(R.string.import_github_error_no_keys_format, keys.username)
            is GithubNotFound -> backend.getString(R.string.import_github_error_not_found_format, keys.username)
            is GithubUnreadable -> backend.getString(R.string.import_github_error_unreadable_format, keys.username)
            GithubError.Invalid -> backend.getString(R.string.import_github_error_invalid)
            GithubError.SearchError -> {
                // This case carries no message of its own, so the text comes from a new
                // SearchException passed through describeError, and a null result becomes an empty
                // argument.
                val formatted = ErrorMessages.describeError(SearchException().message)
                backend.getString(R.string.keyring_error_search_failed_format, formatted ?: "")
            }
            is GithubHttpError -> {
                // The HTTP code is first formatted with the URL error string, and that text is
                // then nested as the argument of the search-failed format.
                val nestedInner = backend.getString(R.string.import_url_error_http_format, keys.code)
                backend.getString(R.string.keyring_error_search_failed_format, nestedInner)
            }
            is GithubFailed -> {
                val formatted = ErrorMessages.describeError(keys.message)
                backend.getString(R.string.keyring_error_search_failed_format, formatted ?: "")
            }
        }
        // Reached only for failures, because the successful branch returns before this assignment.
        uiState.value = uiState.value.copy(errorMessage = message)
    }

    private suspend fun importFromUrl() {
        val uiState = viewModel.uiState
        // Same setup as the GitHub path, using isFetchingUrl as the busy flag.
        uiState.value = uiState.value.copy(errorMessage = null, isFetchingUrl = true, importPreview = null)
        val backend = ZaldaViaApp.instance
        // Suspends until a result is ready; the result's type selects one of the branches below.
        val fetchResult = UrlKeyFetcher.fetch(url)
        uiState.value = uiState.value.copy(isFetchingUrl = false)
        val message = when (fetchResult) {
            is UrlArmored -> {
                viewModel.importArmoredKey(fetchResult.armored, url = fetchResult.username)
                return
            }
            UrlFetchError.HttpsRequired -> backend.getString(R.string.import_url_error_https)
            UrlFetchError.Offline -> backend.getString(R.string.import_url_error_offline)
            UrlFetchError.NoKey -> backend.getString(R.string.import_url_error_no_key)
            UrlFetchError.Redirects -> backend.getString(R.string.import_url_error_redirects)
            is UrlHttpError -> backend.getString(R.string.import_url_error_http_format, fetchResult.code)
            is UrlFailed -> {
                // When describeUrlError returns null, the raw fetchResult.message is used as the
                // format argument instead.
                val formatted = ErrorMessages.describeUrlError(fetchResult.message)
                backend.getString(
                    R.string.import_url_error_failed_format,
                    if (formatted == null) fetchResult.message else formatted,
                )
            }
        }
        uiState.value = uiState.value.copy(errorMessage = message)
    }
}
