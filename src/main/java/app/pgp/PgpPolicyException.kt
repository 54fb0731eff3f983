package app.pgp

/** An operation refused by the app's OpenPGP policy. */
open class PgpPolicyException(reason: String) : PgpException(reason)
