package app.pgp

class KeyFormatException2 : PgpOperationException {
    // kind is not kept; every kind carries only the reason
    constructor(reason: String, kind: Int) : super(reason)
    /**
     * Same result as the two-argument form with any kind.
     */
    constructor(message: String) : super(message)
}
