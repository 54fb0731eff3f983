package app.pgp

/** A User ID change refused by the rules of [PgpSignatures]; [variant] is not kept. */
class UserIdException(message: String, @Suppress("UNUSED_PARAMETER") variant: Int) : PgpException(message)

/** A revocation certificate could not be made; [variant] is not kept. */
class RevocationException(message: String, @Suppress("UNUSED_PARAMETER") variant: Int = 0) : PgpException(message)

/** A subkey could not be made or bound. */
class SubkeyException(message: String, cause: Throwable?) : Exception(message, cause)

/** A message whose packets do not form a valid OpenPGP message. */
class MalformedMessageException(reason: String) : PgpException("Malformed message: $reason")
