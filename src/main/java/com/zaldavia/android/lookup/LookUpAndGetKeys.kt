package com.zaldavia.android.lookup

import android.app.Activity
import android.content.Intent
import app.guard.KeyServerClient
import app.keys2.ApiClientAccess
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.provider.ProviderObleZaActivity

/**
 * The key picker's "look up online": finds a key for [email] by WKD and the keyservers, imports
 * it, and hands the caller's request back (RESULT_OK) so the caller sends it again and now finds
 * the key. Nothing found (or no address) leaves the picker open.
 */
suspend fun LookUpAndGetKeys(
    access: ApiClientAccess,
    staleOperation: String?,
    email: String?,
    activity: ProviderObleZaActivity,
    apiData: Intent?,
) {
    val address = email?.takeIf { it.isNotBlank() } ?: return
    val found = runCatching { KeyServerClient.lookupKeyWithFallbacks(address) }.getOrNull() ?: return
    (activity.application as ZaldaViaApp).keyRepository.importKey(found.armoredKey, false)
    activity.setResult(Activity.RESULT_OK, Intent(apiData ?: Intent()))
    activity.finish()
}
