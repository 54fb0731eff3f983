/*
 * Both constructors pass only the reason to PgpPolicyException; variant is discarded.
 */
package app.pgp

class PolicyException : PgpPolicyException {
    constructor(reason: String, @Suppress("UNUSED_PARAMETER") variant: Int) : super(reason)

    constructor(reason: String) : super(reason)
}
