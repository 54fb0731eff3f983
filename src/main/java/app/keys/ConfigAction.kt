package app.keys

import app.state.UiState

class ConfigAction(
    private val flag: Boolean,
    private val kind: Int
) : (Any?) -> Any? {

    override fun invoke(x: Any?): Any? {
        when (kind) {
            0 -> {
                // HTTP timeouts: longer ones when the flag is set
                val timeout = x as io.ktor.client.plugins.HttpTimeoutConfig
                // With the flag set: 45_000 request, 30_000 connect and 30_000 socket; otherwise
                // 20_000, 15_000 and 15_000.
                val requestTimeout: Long = if (flag) 45_000L else 20_000L
                require(requestTimeout > 0) { "Only positive timeout values are allowed, for infinite timeout use HttpTimeoutConfig.INFINITE_TIMEOUT_MS" }
                timeout.requestTimeoutMillis = requestTimeout
                val connectTimeout: Long = if (flag) 30_000L else 15_000L
                require(connectTimeout > 0) { "Only positive timeout values are allowed, for infinite timeout use HttpTimeoutConfig.INFINITE_TIMEOUT_MS" }
                timeout.connectTimeoutMillis = connectTimeout
                val socketTimeout: Long = if (flag) 30_000L else 15_000L
                require(socketTimeout > 0) { "Only positive timeout values are allowed, for infinite timeout use HttpTimeoutConfig.INFINITE_TIMEOUT_MS" }
                timeout.socketTimeoutMillis = socketTimeout
                return Unit
            }
            else -> {
                // Every kind other than 0 is treated as a UiState update.
                return (x as UiState).copy(enabled = flag)
            }
        }
    }
}
