/*
 * Carries what an import produced for one key: its fingerprint, optional user ID, algorithm,
 * creation date, parsed rings and an optional primary stub. The secondary constructor builds the
 * public-only case, fixing hasPrivateKey to false and leaving secretKeyRing and primaryStub null.
 * equals and hashCode cover all eight properties, so two results match only if every ring and the
 * stub also match by their own equals.
 */
package app.pgp

import java.util.Date
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSecretKeyRing

class ImportResult(
    val fingerprint: String,
    val userId: String?,
    val algorithm: KeyAlgorithm,
    val hasPrivateKey: Boolean,
    val creationDate: Date,
    val publicKeyRing: PGPPublicKeyRing?,
    val secretKeyRing: PGPSecretKeyRing?,
    val primaryStub: PrimaryStub?
) {
    constructor(
        fingerprint: String,
        userId: String?,
        algorithm: KeyAlgorithm,
        creationDate: Date,
        publicKeyRing: PGPPublicKeyRing?
    ) : this(fingerprint, userId, algorithm, false, creationDate, publicKeyRing, null, null)

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is ImportResult -> false
            fingerprint != other.fingerprint -> false
            userId != other.userId -> false
            algorithm != other.algorithm -> false
            hasPrivateKey != other.hasPrivateKey -> false
            // Date equality compares the exact millisecond instant, so dates one millisecond apart
            // count as different imports.
            creationDate != other.creationDate -> false
            publicKeyRing != other.publicKeyRing -> false
            secretKeyRing != other.secretKeyRing -> false
            primaryStub != other.primaryStub -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        var result = fingerprint.hashCode()
        // userId is nullable, and Kotlin's hashCode on a null receiver gives 0, which matches the
        // explicit ?: 0 used for the later nullable properties.
        result = 31 * result + userId.hashCode()
        result = 31 * result + algorithm.hashCode()
        result = 31 * result + hasPrivateKey.hashCode()
        result = 31 * result + creationDate.hashCode()
        result = 31 * result + (publicKeyRing?.hashCode() ?: 0)
        result = 31 * result + (secretKeyRing?.hashCode() ?: 0)
        result = 31 * result + (primaryStub?.hashCode() ?: 0)
        return result
    }
    override fun toString(): String {
        return "ImportResult(fingerprint=$fingerprint, userID=$userId, algorithm=$algorithm, hasPrivateKey=$hasPrivateKey, creationDate=$creationDate, publicKeyRing=$publicKeyRing, secretKeyRing=$secretKeyRing, primaryStub=$primaryStub)"
    }
}
