/*
 * Applies a request hook to an HTTP request builder, chosen by kind. invoke takes its second
 * argument as the builder and its fourth as the continuation. It creates a fresh instance bound to
 * that builder, or for kind 2 to the stored message, and runs that instance's invokeSuspend at
 * once, which does the actual work. Kinds 0 and 1 return Unit when the request may proceed, while
 * kind 2 always ends in an exception.
 */
package app.keys

import app.common.ResultUtils
import app.continuations.Completion
import app.coroutines.CoroutineLambda
import app.functions.QuadFunction
import app.http.RequestBuilder
import util.collections.StringChecks
import util.collections.StringUtils
import java.io.IOException
import java.util.Locale

// Request hooks: 0 forces identity encoding, 1 refuses .onion hosts, 2 fails with the given message.
class RequestInterceptorCoroutine : CoroutineLambda, QuadFunction {
    val kind: Int
    var target: Any? = null

    /**
     * target starts null here; invoke sets it on the fresh copy it creates.
     */
    constructor(arity: Int, completion: Completion?, kind: Int) : super(arity, completion) {
        this.kind = kind
    }

    constructor(message: String, completion: Completion?) : super(4, completion) {
        kind = 2
        target = message
    }

    override fun invoke(callback: Any?, request: Any?, content: Any?, cont: Any?): Any? {
        val builder = request as RequestBuilder
        val completion = cont as Completion
        return when (kind) {
            0 -> {
                val lambda = RequestInterceptorCoroutine(4, completion, 0)
                lambda.target = builder
                lambda.invokeSuspend(Unit)
                Unit
            }
            1 -> {
                val lambda = RequestInterceptorCoroutine(4, completion, 1)
                lambda.target = builder
                lambda.invokeSuspend(Unit)
                Unit
            }
            else -> {
                // invokeSuspend always throws for kind 2, so the following line is never reached.
                RequestInterceptorCoroutine(target as String, completion).invokeSuspend(Unit)
                throw NullPointerException()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Any?): Any? {
        when (kind) {
            0 -> {
                // Each branch first rethrows a failed resume result, so a failure passed in stops
                // the hook before it touches the request.
                ResultUtils.throwOnFailure(result)
                val request = target as RequestBuilder
                (request.headers.values as MutableMap<String, Any?>).remove("Accept-Encoding")
                request.headers.append("Accept-Encoding", "identity")
                return Unit
            }
            1 -> {
                ResultUtils.throwOnFailure(result)
                // Trailing dots are trimmed and the host lowercased before the suffix check, so
                // "Site.ONION." becomes "site.onion" and is refused.
                val host = StringUtils.trimEnd((target as RequestBuilder).url.host, '.').lowercase(Locale.ROOT)
                if (StringChecks.endsWith(false, host, ".onion")) {
                    throw IOException("An .onion address can only be reached through Tor, and no proxy is set, so nothing was sent")
                }
                return Unit
            }
            else -> {
                ResultUtils.throwOnFailure(result)
                throw IOException(target as String)
            }
        }
    }
}
