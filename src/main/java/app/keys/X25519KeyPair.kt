package app.keys

/** A fresh X25519 key pair of one pairing attempt; the private half is zeroed when the attempt ends. */
class X25519KeyPair(val privateKey: ByteArray, val publicKey: ByteArray)
