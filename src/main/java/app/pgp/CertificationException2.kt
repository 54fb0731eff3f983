/*
 * Both constructors pass only the reason to PgpException; the Int is ignored.
 */
package app.pgp

class CertificationException2 : PgpException {
    constructor(reason: String) : super(reason)

    constructor(reason: String, @Suppress("UNUSED_PARAMETER") variant: Int) : super(reason)
}
