package signing

/** The signing request an API caller has pending, and when it arrived (elapsed ms, 0 = none). */
object SignRequestRouter {
    @Volatile
    @JvmStatic
    var pendingRequest: Any? = null

    @Volatile
    @JvmStatic
    var pendingSince: Long = 0L
}
