package app.keys

import java.util.Locale
import java.util.concurrent.CancellationException
import org.bouncycastle.bcpg.ArmoredInputStream

object GithubKeyFetcher {

    /**
     * Alphanumeric runs joined by single hyphens, so no leading, trailing or doubled hyphen is
     * allowed.
     */
    val USERNAME_PATTERN: Regex = Regex("[A-Za-z0-9]+(-[A-Za-z0-9]+)*")
    /**
     * Non-greedy, so each BEGIN/END pair is matched as its own block.
     */
    private val PGP_KEY_BLOCK_PATTERN: Regex =
        Regex("-----BEGIN PGP PUBLIC KEY BLOCK-----[\\s\\S]*?-----END PGP PUBLIC KEY BLOCK-----")

    /** Fetch the `.gpg` key export of the GitHub user named in [input] through [fetcher]. */
    suspend fun fetch(input: String, fetcher: SubkeyRevokeException, isCancelled: CancelCheck): FetchResult {
        // Invalid input returns here, before the cancellation check and before any request is
        // made.
        val username = parseUsername(input) ?: return InvalidInput
        if (isCancelled()) return Unavailable
        return try {
            resultFor(username, fetcher.fetch("https://github.com/$username.gpg"))
        } catch (e: CancellationException) {
            // Coroutine cancellation must propagate; without this rethrow the catch-all below
            // would turn it into Failed.
            throw e
        } catch (e: RequestAborted) {
            Unavailable
        } catch (e: Exception) {
            // Falls back to the exception class name when there is no message.
            Failed(e.message ?: e::class.java.simpleName)
        }
    }

    /** Maps the HTTP answer for [username] to a fetch result. */
    fun resultFor(username: String, answer: HttpResponse): FetchResult {
        val status = answer.status
        val type = answer.contentType
        // 404 is checked before the 2xx range so a missing user is reported by name rather than as
        // an HTTP error.
        if (status == 404) return NotFound(username)
        if (status !in 200..299) return HttpError(status)
        if (KeyUtils.isArmoredType(type)) return UnreadableUser(username)
        val body = answer.body
        if (body.isEmpty()) return NoKeys(username)

        KeyUtils.decodeBody(body, type, DecryptMode.ARMORED)?.let { armored ->
            return Keys(armored, username, "https://github.com/$username.gpg")
        }
        // a binary body that could not be decoded is not importable
        if ((body[0].toInt() and 0x80) != 0) return UnreadableUser(username)
        // OpenPGP binary packets always set bit 7 of their first byte, and ASCII text never does,
        // so from here on the body is treated as text.
        val text = body.decodeToString()
        val blocks = PGP_KEY_BLOCK_PATTERN.findAll(text).map { it.value }.toList()
        if (blocks.isEmpty()) {
            // With no armored block, only a blank body or the "hasn't uploaded any GPG keys"
            // notice counts as no keys; any other text is unreadable.
            return if (text.contains("uploaded any GPG keys", ignoreCase = true) || text.isBlank()) {
                NoKeys(username)
            } else {
                UnreadableUser(username)
            }
        }
        // only armored blocks that all decode to nothing mean the user has no keys
        return if (blocks.all { block ->
                runCatching {
                    // A block that fails to parse yields false, so one malformed block makes the
                    // whole answer unreadable.
                    ArmoredInputStream(block.byteInputStream()).use { s -> s.readBytes().isEmpty() }
                }.getOrDefault(false)
            }
        ) {
            NoKeys(username)
        } else {
            UnreadableUser(username)
        }
    }

    /** Normalize the inputs GitHub key URLs are pasted as to a username (null =
     *  invalid): strips the https://www./http:// prefixes, keeps only the first
     *  path segment (query/fragment cut first), otherwise drops everything up to
     *  an @, drops a trailing .gpg, and rejects anything outside the username
     *  pattern or >= 40 chars. */
    fun parseUsername(input: String): String? {
        val trimmed = input.trim()
        val lower = trimmed.lowercase(Locale.ROOT)
        val stem = listOf("https://www.github.com/", "http://www.github.com/", "https://github.com/", "http://github.com/", "www.github.com/", "github.com/")
            .firstOrNull { lower.startsWith(it) }
        var handle = stem?.let { trimmed.substring(it.length).substringBefore('?').substringBefore('#').substringBefore('/') }
            ?: trimmed.substringAfter("@")
        // ".gpg" is dropped only after cutting, so "some-user.gpg" and "github.com/some-user.gpg"
        // both give "some-user".
        if (handle.endsWith(".gpg", ignoreCase = true)) handle = handle.dropLast(4)
        // Handles of 40 or more characters are rejected, so at most 39 pass.
        if (handle.isEmpty() || handle.length >= 40 || !USERNAME_PATTERN.matches(handle)) return null
        return handle
    }

}
