package app.pgp

/** Where the secret of a primary key without secret material lives. */
enum class PrimaryStub {
    /** Kept elsewhere (GnuPG "offline primary"). */
    OFFLINE,
    /** On an OpenPGP card (GnuPG divert-to-card). */
    CARD,
}
