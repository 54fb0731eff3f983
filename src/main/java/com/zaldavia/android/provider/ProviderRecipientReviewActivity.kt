/*
 * Shows the recipients and keys of an API caller's request for review and returns the request with
 * the keys the user ticked. onCreate cancels at once when no request is attached. It then reads
 * the earlier review state (lookup problems, refused ids, sender, preferred signing key, previous
 * picks, per-fingerprint usages) and hands it to RecipientReviewContent. When REVIEW_PICK_KEYS is
 * set, each piece of that state is replaced by an empty default, so the screen starts fresh.
 * finishWithSelection, called from the screen, builds the reply. It reads the signing key from
 * this activity's intent again rather than from the screen.
 */
package com.zaldavia.android.provider

import android.app.Activity
import android.content.Intent
import app.keys2.SearchResult
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.WindowManager
import androidx.activity.compose.setContent
import app.callbacks.ActivityHost
import app.obleza.RecipientReviewContent
import app.security.SecureWindow
import com.zaldavia.android.ZaldaViaApp

// Lets the user review the recipients and keys of an API request.
class ProviderRecipientReviewActivity : ActivityHost() {

    /**
     * Partial obscuring is only flagged from Android 10 (Q); a false return discards the touch.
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
        // FLAG_SECURE keeps this screen out of screenshots and recordings.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        // Only from Android 12 (S), and a failure is swallowed so the review still opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            runCatching { SecureWindow.protect(window) }
        }

        val apiData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent.getParcelableExtra("com.zaldavia.android.provider.REVIEW_API_DATA", Intent::class.java) else intent.getParcelableExtra<Intent>("com.zaldavia.android.provider.REVIEW_API_DATA")
        // Without the caller's request there is nothing to return, so the review is cancelled
        // before any UI.
        if (apiData == null) {
            setResult(Activity.RESULT_CANCELED); finish(); return
        }
        val pickKeysOnly = intent.getBooleanExtra("com.zaldavia.android.provider.REVIEW_PICK_KEYS", false)
        // Only NameNotFoundException is caught, which falls back to the raw package name; an
        // absent extra gives "".
        val calledBy = intent.getStringExtra("com.zaldavia.android.provider.REVIEW_CLIENT_PACKAGE")
            ?.let {
                try {
                    packageManager.getApplicationLabel(packageManager.getApplicationInfo(it, 0)).toString()
                } catch (e: PackageManager.NameNotFoundException) {
                    it
                }
            } ?: ""
        // In pick-keys-only mode the earlier review state is ignored.
        val lookupIssues = intent.getStringArrayExtra("com.zaldavia.android.provider.REVIEW_MISSING")?.toList().takeUnless {
            pickKeysOnly
        } ?: emptyList()
        val refusedIds = intent.getStringArrayExtra("com.zaldavia.android.provider.REVIEW_DONT_USE")?.toList().takeUnless {
            pickKeysOnly
        } ?: emptyList()
        // Null in pick-keys mode, when absent, or when blank such as "  ".
        val senderEmail = intent.getStringExtra("com.zaldavia.android.provider.REVIEW_SENDER_EMAIL").takeUnless {
            pickKeysOnly
        }?.takeIf { it.isNotBlank() }
        val preferredSignId = if (pickKeysOnly) 0L else intent.getLongExtra("com.zaldavia.android.provider.REVIEW_SIGN_KEY_ID", 0L)
        // Duplicate ids collapse in the set.
        val previousSelection = intent.getLongArrayExtra("com.zaldavia.android.provider.REVIEW_PREVIOUS_PICKS")
            .takeUnless { pickKeysOnly }
            ?.toSet() ?: emptySet()
        // Pairs the two arrays by index and ignores extra entries in the longer one. Fingerprints
        // are normalized, so "ab cd 12" becomes "ABCD12". Pairs with an empty side are skipped,
        // and putIfAbsent keeps the first usage for a repeated fingerprint.
        val previousIncludeFor = buildMap<String, String> {
            if (!pickKeysOnly) {
                val ids = intent.getStringArrayExtra("com.zaldavia.android.provider.REVIEW_INCLUDED_FPS")
                val uses = intent.getStringArrayExtra("com.zaldavia.android.provider.REVIEW_INCLUDED_FOR")
                if (ids != null && uses != null) {
                    for (i in 0 until minOf(ids.size, uses.size)) {
                        val fp = ids[i].replace(" ", "").uppercase()
                        val usage = uses[i].trim()
                        if (fp.isNotEmpty() && usage.isNotEmpty()) putIfAbsent(fp, usage)
                    }
                }
            }
        }

        val repository = (application as ZaldaViaApp).keyRepository

        setContent { KdfPrompt {
            RecipientReviewContent(
                activity = this,
                receivedSender = senderEmail,
                receivedSignKeyId = preferredSignId,
                receivedSelected = previousSelection,
                receivedIncludeFor = previousIncludeFor,
                apiData = apiData,
                pickKeysOnly = pickKeysOnly,
                calledBy = calledBy,
                lookupIssues = lookupIssues,
                refusedIds = refusedIds,
                keyRepository = repository
            )
        } }
    }

    /**
     * Confirms the review: the caller's request [apiData] goes back with the ticked keys ([selected]
     * fingerprints among [result]'s keys) as "key_ids", and the preferred signing key when one was
     * named.
     */
    fun finishWithSelection(apiData: Intent, result: SearchResult?, selected: Set<String>) {
        // Keeps only keys whose fingerprint is in the selection, each long key id read as unsigned
        // hex; a null result gives an empty "key_ids" array.
        val ids = result?.keys.orEmpty().filter { it.fingerprint in selected }.map { java.lang.Long.parseUnsignedLong(it.longKeyId, 16) }
        val reply = Intent(apiData).putExtra("key_ids", ids.toLongArray())
        // Pick-keys mode never names a signing key, matching the 0 passed to the screen.
        val signKeyId = if (intent.getBooleanExtra("com.zaldavia.android.provider.REVIEW_PICK_KEYS", false)) 0L
            else intent.getLongExtra("com.zaldavia.android.provider.REVIEW_SIGN_KEY_ID", 0L)
        // With 0, any "sign_key_id" already in the copied request is left as it was.
        if (signKeyId != 0L) reply.putExtra("sign_key_id", signKeyId)
        setResult(Activity.RESULT_OK, reply)
        finish()
    }

    companion object {
        /** The result of a cancelled review (Activity.RESULT_CANCELED). */
        @JvmField
        val defaultCode = Activity.RESULT_CANCELED
    }
}
