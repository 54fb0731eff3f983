/*
 * Holds a URL split into protocol, host, port and path segments, together with the full URL
 * string. The constructor checks the port range. Username and password are cut out of the full
 * string only when first read. Equality, hash code and toString depend only on the full string, so
 * two instances built from the same text are equal whatever their other fields hold.
 */
package url

internal class ParsedUrl internal constructor(
    val protocol: BatchStore,
    val host: String,
    val port: Int,
    val pathSegments: ArrayList<String>,
    parameters: KeyLookupResult,
    fragment: String,
    private val encodedUsername: String?,
    private val encodedPassword: String?,
    url: String
) {
    /**
     * The full URL text that the lazy extractions and equality are based on.
     */
    private val url: String
    val username: Lazy<String?>
    val password: Lazy<String?>

    init {
        this.url = url
        // Ports from 0 to 65535 are accepted; -1 or 70000 throws.
        if ((port < 0 || (port >= (1 shl 16))) && port != 0) {
            throw IllegalArgumentException("port must be between 0 and 65535, or 0 if not set")
        }
        // Each lazy value below cuts one part out of the full URL string
        lazy {
            if (pathSegments.isEmpty()) {
                ""
            } else {
                val pathStart = this.url.indexOf('/', protocol.scheme.length + "://".length)
                if (pathStart == -1) {
                    ""
                } else {
                    val next = this.url.indexOfAny(charArrayOf(), pathStart)
                    val indexPathEnd = if (next != -1) next else this.url.length
                    this.url.substring(pathStart, indexPathEnd)
                }
            }
        }
        lazy {
            val queryIndex = this.url.indexOf('?') + 1
            if (queryIndex == 0) {
                ""
            } else {
                val indexOfFragment = this.url.indexOf('#', queryIndex)
                val queryEnd =
                    if (indexOfFragment != -1) indexOfFragment else this.url.length
                this.url.substring(queryIndex, queryEnd)
            }
        }
        lazy {
            val queryStart = this.url.indexOf('/', protocol.scheme.length + "://".length)
            if (queryStart == -1) {
                ""
            } else {
                val indexOfFragment = this.url.indexOf('#', queryStart)
                val end =
                    if (indexOfFragment != -1) indexOfFragment else this.url.length
                this.url.substring(queryStart, end)
            }
        }
        // Computed on first access and then cached by the Lazy.
        username = lazy {
            // When there is no encoded username the result is null, and when it is empty the
            // result is an empty string; the URL is only scanned when it has content.
            if (encodedUsername == null) {
                null
            } else if (encodedUsername.length == 0) {
                ""
            } else {
                val credsStart = protocol.scheme.length + "://".length
                val index =
                    url.indexOfAny(charArrayOf(':', '@'), credsStart)
                url.substring(credsStart, index)
            }
        }
        password = lazy {
            if (encodedPassword == null) {
                null
            } else if (encodedPassword.length == 0) {
                ""
            } else {
                // The password runs from just after the first ':' following the scheme separator
                // up to the first '@' in the URL, which gives "pw" in the same example.
                val credsStart = protocol.scheme.length + "://".length
                val credsEnd =
                    url.indexOf(':', credsStart) + 1
                url.substring(credsEnd, url.indexOf('@'))
            }
        }
        lazy {
            val fragStart = url.indexOf('#') + 1

            if (fragStart == 0) {
                ""
            } else {
                url.substring(fragStart)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact runtime class has to match, so instances of subclasses are never equal to a
        // ParsedUrl.
        if (other == null || javaClass != other.javaClass) return false
        other as ParsedUrl
        if (url != other.url) return false
        return true
    }

    /**
     * Hashes only the URL string, in line with equals.
     */
    override fun hashCode(): Int {
        return url.hashCode()
    }

    override fun toString(): String {
        return url
    }
}
