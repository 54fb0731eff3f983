package com.zaldavia.android.provider

import android.app.Activity
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.obleza.ApiConsentCloseAction
import app.obleza.TextButtonLabel
import app.keys.SignatureResolver
import app.keys2.ApiClientAccess
import app.keys2.completeApiConsent
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import kotlinx.coroutines.runBlocking

/**
 * Asks the user whether the calling app (extra [EXTRA_PACKAGE]) may use the API scopes in
 * [EXTRA_SCOPES]. Allowing stores the grant in allowed_api_clients under the app's current signing
 * certificate and returns the caller's request (CONSENT_API_DATA) with RESULT_OK, so the caller
 * can send it again; denying returns RESULT_CANCELED.
 */
class ApiConsentActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val clientPackage = intent.getStringExtra(EXTRA_PACKAGE)
        if (clientPackage == null) {
            setResult(DEFAULT_RESULT)
            finish()
            return
        }
        val scopes = intent.getIntExtra(EXTRA_SCOPES, ZaldaViaOpenPgpService.SCOPE_OPENPGP)
        val label = runCatching {
            packageManager.getApplicationLabel(packageManager.getApplicationInfo(clientPackage, 0)).toString()
        }.getOrDefault(clientPackage)
        val ssh = scopes and 2 != 0
        setContent {
            KdfPrompt {
                val close = remember { ApiConsentCloseAction(this, 0) }
                AlertDialog(
                    onDismissRequest = { close.invoke() },
                    confirmButton = { TextButton(onClick = { allow() }, content = TextButtonLabel.allowConsent.content) },
                    dismissButton = { TextButton(onClick = { deny() }, content = TextButtonLabel.denyConsent.content) },
                    title = {
                        Text(stringResource(if (ssh) R.string.provider_consent_ssh_title else R.string.provider_consent_title, label))
                    },
                    text = { Text(stringResource(if (ssh) R.string.provider_consent_ssh_body else R.string.provider_consent_body)) },
                )
            }
        }
    }

    fun allow() {
        val clientPackage = intent.getStringExtra(EXTRA_PACKAGE) ?: return deny()
        val scopes = intent.getIntExtra(EXTRA_SCOPES, ZaldaViaOpenPgpService.SCOPE_OPENPGP)
        val database = (application as ZaldaViaApp).database
        // The grant, the echo of the caller's request (CONSENT_API_DATA) and the finish.
        runBlocking {
            completeApiConsent(
                ApiClientAccess(database.apiClientDao(), SignatureResolver.of(this@ApiConsentActivity)),
                clientPackage, scopes, this@ApiConsentActivity
            )
        }
    }

    fun deny() {
        setResult(DEFAULT_RESULT)
        finish()
    }

    companion object {
        const val EXTRA_PACKAGE = "com.zaldavia.android.provider.CONSENT_PACKAGE"
        const val EXTRA_SCOPES = "com.zaldavia.android.provider.CONSENT_SCOPES"

        /** The result of a closed or denied consent screen (Activity.RESULT_CANCELED). */
        @JvmField
        val DEFAULT_RESULT = Activity.RESULT_CANCELED

        @JvmField
        val defaultCode = DEFAULT_RESULT
    }
}
