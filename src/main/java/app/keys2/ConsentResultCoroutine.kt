/*
 * Suspend helpers that finish API client consent and settings changes. One records a grant, sets a
 * result code on the consent activity and finishes it. The other two update stored scopes or lock
 * settings, then bump a shared counter so that observers reload.
 */
package app.keys2

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableIntState
import app.lock.AppLockManager
import app.lock.WipeAfterUpdater
import com.zaldavia.android.data.ApiClientEntity
import com.zaldavia.android.provider.ApiConsentActivity

suspend fun completeApiConsent(
    apiClientAccess: ApiClientAccess,
    clientPackage: String,
    allowedScopes: Int,
    consentActivity: ApiConsentActivity,
) {
    val success = apiClientAccess.grantAccess(clientPackage, allowedScopes, grantedAtMs = System.currentTimeMillis())

    // A copy of this extra becomes the result intent only when the grant succeeded; otherwise just
    // a result code is set.
    val apiDataIntent = consentActivity.intent.getParcelableExtra<Intent>("com.zaldavia.android.provider.CONSENT_API_DATA")

    if (success && apiDataIntent != null) {
        val resultIntent = Intent(apiDataIntent)
        consentActivity.setResult(Activity.RESULT_OK, resultIntent)
    } else {
        consentActivity.setResult(
            if (success) Activity.RESULT_OK else Activity.RESULT_CANCELED
        )
    }
    // Runs after setResult on every branch, so the caller receives the result chosen above.
    consentActivity.finish()
}

suspend fun updateClientScopes(
    apiClientAccess: ApiClientAccess,
    client: ApiClientEntity,
    allowedScopes: Int,
    refreshCounter: MutableIntState,
) {
    apiClientAccess.updateAllowedScopes(client.packageName, allowedScopes)
    // Bump the counter so observers reload the client list
    refreshCounter.intValue = refreshCounter.intValue + 1
}

suspend fun applyWipeAfter(
    context: Context,
    wipeAfterAttempts: Int,
    onDone: () -> Unit,
    refreshCounter: MutableIntState,
) {
    AppLockManager.updateSettings(context, WipeAfterUpdater(wipeAfterAttempts))
    // The counter changes before onDone runs.
    refreshCounter.intValue = refreshCounter.intValue + 1
    onDone()
}
