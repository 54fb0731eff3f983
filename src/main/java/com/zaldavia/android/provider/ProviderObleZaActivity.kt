/*
 * Reads an API caller's request and options from the launching intent, shows a key chooser, and
 * answers by setting the activity result and finishing. onCreate gathers the extras: the caller's
 * request, a fingerprint filter, the SSH and operation flags, a preselected e-mail, the current
 * key id and the SSH client's package and label. It hands them to ObleZaScreenContent with three
 * callbacks. Every path that answers ends in returnResult or a direct setResult and finish. Each
 * answer copies the caller's request and adds "sign_key_id", or "key_id" for SSH. startKeyLookup
 * starts an online lookup instead of answering.
 */
package com.zaldavia.android.provider

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import app.callbacks.ActivityHost
import app.callers.CallerVerifier
import app.keys2.ApiClientAccess
import app.obleza.ObleZaScreenContent
import app.security.SecureWindow
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.launch

// Lets an API caller's user choose a key; the choice is returned as the activity result.
class ProviderObleZaActivity : ActivityHost() {

    /**
     * FLAG_WINDOW_IS_PARTIALLY_OBSCURED exists only from Android 10 (Q), so older versions check
     * only the fully obscured flag; returning false drops the event before any view sees it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Ignore touches while another window covers this one.
        val obscuredFlags = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MotionEvent.FLAG_WINDOW_IS_PARTIALLY_OBSCURED else 0) or
            MotionEvent.FLAG_WINDOW_IS_OBSCURED
        if (obscuredFlags and ev.flags != 0) return false
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before any content is shown, so the chooser never appears unprotected.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Runs only from Android 12 (S); runCatching keeps a failure here from stopping
            // onCreate.
            runCatching { SecureWindow.protect(window) }
        }

        // The typed getParcelableExtra overload exists from Android 13 (TIRAMISU); older versions
        // use the untyped one. The value may be null, and returnResult then starts from an empty
        // Intent.
        val data: Intent? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent.getParcelableExtra("com.zaldavia.android.provider.API_DATA", Intent::class.java) else intent.getParcelableExtra("com.zaldavia.android.provider.API_DATA")
        val fingerprintFilter = intent.getStringExtra("com.zaldavia.android.provider.SSH_ONLY_FINGERPRINT")

        val isForSsh = intent.getBooleanExtra("com.zaldavia.android.provider.FOR_SSH", false)
        val isForOp = intent.getBooleanExtra("com.zaldavia.android.provider.FOR_OP", false)

        // Without a usable e-mail extra, fall back to the address inside "<...>" of the user id.
        val preselectedUserId = intent.getStringExtra("com.zaldavia.android.provider.PRESELECT_USER_ID")
        val preselectedEmail = intent.getStringExtra("com.zaldavia.android.provider.PRESELECT_EMAIL")
            ?.takeIf { it.isNotBlank() }
            ?: preselectedUserId?.let {
                // For "X <a@b>", substringAfter gives "a@b>" and substringBefore gives "a@b".
                // Without '<' or '>', each call returns its input, so "a@b" stays "a@b". For "X
                // <>", the candidate is empty and the whole trimmed user id is used.
                val candidate = it.substringAfter('<', it).substringBefore('>').trim()
                candidate.ifEmpty { it.trim() }
            }
        // 0 when the extra is absent.
        val keyId = intent.getLongExtra("com.zaldavia.android.provider.CURRENT_KEY_ID", 0)

        val sshClientPackage = intent.getStringExtra("com.zaldavia.android.provider.SSH_CLIENT_PACKAGE")
        // An SSH request must name its client app, so without one the request is cancelled before
        // any UI is built.
        if (isForSsh && sshClientPackage.isNullOrEmpty()) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }

        // Shown as the host title; any failure, such as a package that is not installed, falls
        // back to the package name itself, and there is no label when no package was given.
        val sshClientLabel = sshClientPackage?.let { pkg ->
            runCatching {
                packageManager
                    .getApplicationLabel(packageManager.getApplicationInfo(pkg, 0))
                    .toString()
            }.getOrDefault(pkg)
        }

        val repository = (application as ZaldaViaApp).keyRepository

        setContent { KdfPrompt {
            // onKeySelected makes the choice final only for a positive id, so 0 or a negative id
            // returns "sign_key_id" without SIGN_CHOICE_MADE; onSkip is always final.
            ObleZaScreenContent(
                keyRepository = repository,
                fingerprintFilter = fingerprintFilter,
                isForSsh = isForSsh,
                isForSign = isForOp,
                preselectedEmail = preselectedEmail,
                onKeySelected = { selectedId -> returnResult(data, selectedId, selectedId > 0) },
                onSkip = { selectedId -> returnResult(data, selectedId,true) },
                onLookupOnline = { operation, user -> startKeyLookup(data, user, operation) },
                hostTitle = sshClientLabel,
                userId = preselectedUserId,
                apiData = data,
                keyId = keyId,
                sshClientPackage = sshClientPackage
            )
        } }
    }

    /**
     * Builds the ApiClientAccess over the API client table and a CallerVerifier, then runs the
     * lookup in lifecycleScope, so it is cancelled if the activity is destroyed; this method sets
     * no result itself.
     */
    fun startKeyLookup(apiData: Intent?, email: String?, staleOperation: String?) {
        val app = application as ZaldaViaApp
        val clientDao = app.database.apiClientDao()
        val verifier = CallerVerifier(packageManager)
        val access = ApiClientAccess(clientDao, verifier)
        lifecycleScope.launch {
            com.zaldavia.android.lookup.LookUpAndGetKeys(access, staleOperation, email, this@ProviderObleZaActivity, apiData)
        }
    }

    /**
     * A key tapped in the chooser: for SSH it is granted to the client app [cacheKey] and returned
     * as the SSH API's key_id (the fingerprint) with its description; otherwise its key id goes back
     * as the signing key, a final choice unless the request was for an operation's key.
     */
    fun finishWithKey(entity: PGPKeyEntity, apiData: Intent, cacheKey: String?, isSsh: Boolean, isOpMode: Boolean) {
        // The SSH branch needs a cacheKey; an SSH request without one falls through to the key-id
        // path below.
        if (isSsh && cacheKey != null) {
            val app = application as ZaldaViaApp
            // runBlocking waits for the grant to be stored before the result is set and the
            // activity finishes.
            kotlinx.coroutines.runBlocking { ApiClientAccess(app.database.apiClientDao(), CallerVerifier(packageManager)).addSshKey(cacheKey, entity.fingerprint) }
            setResult(Activity.RESULT_OK, Intent(apiData).putExtra("key_id", entity.fingerprint).putExtra("key_description", entity.userID))
            finish()
            return
        }
        // The long key id is read as unsigned hex, so "00000000000000AB" gives 171 and
        // "FFFFFFFFFFFFFFFF" gives -1. Text that does not parse gives 0.
        val id = runCatching { java.lang.Long.parseUnsignedLong(entity.longKeyId, 16) }.getOrDefault(0L)
        // A zero id, or a request for an operation's key, goes back without the final-choice
        // marker.
        returnResult(apiData, id, id != 0L && !isOpMode)
    }

    /** "No key" in the chooser: a final choice of key id [keyId] (0). */
    fun finishWithKey(keyId: Long, apiData: Intent) = returnResult(apiData, keyId, true)

    /**
     * Always answers RESULT_OK with a copy of the caller's request; both branches set
     * "sign_key_id", and only a final choice adds SIGN_CHOICE_MADE.
     */
    fun returnResult(apiData: Intent?, selectedKeyId: Long, isFinish: Boolean) {
        val resultIntent = Intent(apiData ?: Intent())

        if (isFinish) {
            resultIntent.putExtra("sign_key_id", selectedKeyId)
            resultIntent.putExtra("com.zaldavia.android.provider.SIGN_CHOICE_MADE", true)
        } else {
            resultIntent.putExtra("sign_key_id", selectedKeyId)
        }

        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }
}
