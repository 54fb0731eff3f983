package app.obleza

/**
 * The result of an API operation kept in [OperationCache] until its caller takes it: a file
 * ([FileResult]), bytes ([RawBytes], [NamedBytes], [PayloadBytes]) or an [ErrorResult].
 */
abstract class CacheKey

/** How long a pending operation or an untaken result stays in [OperationCache]. */
const val OPERATION_CACHE_TTL_MS = 10 * 60 * 1000L

/** A pending API operation (the [PendingOp] record) handed from the service to an activity. */
typealias PendingOperation = PendingOp
