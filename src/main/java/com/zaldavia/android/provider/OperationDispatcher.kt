package com.zaldavia.android.provider

import android.app.Activity
import android.content.Intent
import app.obleza.ExpiringCache
import app.keys2.PendingOp
import app.pgp.X25519Agreement
import com.zaldavia.android.ZaldaViaApp
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyDecryptorBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider
import org.bouncycastle.util.encoders.Hex

/**
 * Runs [block] for a provider activity only while the app lock is off; with the lock on (a lock
 * file or biometric lock, as app.lock.AppLockManager.isLockEnabled reads it) the request is
 * cancelled and [resumeTo] returned.
 */
suspend fun <T> lockRequired(resumeTo: T, activity: Activity, op: PendingOp, block: suspend () -> T): T {
    val dir = activity.applicationContext.filesDir
    val locked = File(dir, "app_lock_on").isFile || File(dir, "app_lock").isFile ||
        activity.getSharedPreferences("zaldavia_prefs", 0).getBoolean("biometric_lock", false)
    if (locked) {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
        return resumeTo
    }
    return block()
}

/**
 * The X25519 agreement an API caller asked for ([op]): the subkey's private key (unlocked with the
 * caller's passphrase or the one the passphrase screen holds) against the caller's 32-byte peer
 * points; the shared secrets go back with the caller's request ([apiData]) as
 * "x25519_shared_secrets", one 32-byte secret per point. A failure cancels.
 */
suspend fun OperationDispatcher(activity: ProviderX25519Activity, apiData: Intent?, op: PendingOp): ByteArray? {
    activity.busyFlag.value = true
    val repository = (activity.application as ZaldaViaApp).keyRepository
    val secrets = runCatching {
        withContext(Dispatchers.IO) {
            val ring = repository.findSecretKeyRing(op.cardEntityFingerprint) ?: error("No secret key")
            val subkey = ring.secretKeys.asSequence().first { Hex.toHexString(it.publicKey.fingerprint).equals(op.x25519SubkeyFingerprint, ignoreCase = true) }
            val passphrase = op.clientPassphrase ?: ExpiringCache.getIfValid(ring.publicKey.keyID) ?: ""
            val key = subkey.extractPrivateKey(BcPBESecretKeyDecryptorBuilder(BcPGPDigestCalculatorProvider()).build(passphrase.toCharArray()))
            X25519Agreement.agreeWithPrivateKey(key, X25519Agreement.validatePoints(op.input))
        }
    }.getOrNull()
    activity.busyFlag.value = false
    if (secrets == null) {
        activity.errorFlag.value = true
        activity.setResult(Activity.RESULT_CANCELED)
    } else {
        activity.doneFlag.value = true
        activity.setResult(Activity.RESULT_OK, Intent(apiData ?: Intent()).putExtra("x25519_shared_secrets", secrets))
    }
    activity.finish()
    return secrets
}
