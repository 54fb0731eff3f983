package app.pgp

import app.sharetarget.SharePayload

private val publicKeyPattern = Regex("-----BEGIN PGP PUBLIC KEY BLOCK-----[\\s\\S]*?-----END PGP PUBLIC KEY BLOCK-----")
private val secretKeyPattern = Regex("-----BEGIN PGP PRIVATE KEY BLOCK-----[\\s\\S]*?-----END PGP PRIVATE KEY BLOCK-----")
private val messagePattern = Regex("-----BEGIN PGP MESSAGE-----[\\s\\S]*?-----END PGP MESSAGE-----")

/**
 * The armored OpenPGP blocks in [text] (the first of each kind) and the text left around them
 * (null when blank).
 */
fun detectPgpBlocks(text: String): SharePayload {
    val patterns = listOf(publicKeyPattern, secretKeyPattern, messagePattern, SharePayload.signedMessagePattern)
    val found = patterns.map { it.find(text)?.value }
    val other = patterns.fold(text) { rest, pattern -> pattern.replace(rest, "") }.trim().ifEmpty { null }
    return SharePayload(found[0], found[1], found[2], found[3], other)
}
