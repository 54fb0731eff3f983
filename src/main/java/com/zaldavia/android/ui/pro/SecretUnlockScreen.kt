/*
 * Shows a bottom sheet where the user types a promo code, which is reformatted into dash-separated
 * groups as it is typed, and redeems it through the promo code service. After a successful
 * redemption, Pro is granted locally through the billing service taken from the composition. That
 * service's observed state disables the button and shows an "already active" badge once Pro is on.
 * Redemption runs in a coroutine tied to this composable and writes its outcome into remembered
 * state, which then shows a result dialog over the sheet; only a success closes the sheet.
 */
package com.zaldavia.android.ui.pro

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CardGiftcard
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaldavia.android.LocalBillingService
import com.zaldavia.android.billing.PromoCodeService
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SecretUnlockScreen(
    promoCodeService: PromoCodeService,
    onDismiss: () -> Unit,
) {
    val billingService = LocalBillingService.current
    // Collecting the billing state makes the sheet recompose whenever Pro status changes, so the
    // button and badge below follow it without extra wiring.
    val billingState by billingService.state.collectAsState()
    // This scope belongs to the composition, so a redemption still in flight is cancelled if the
    // sheet leaves the screen.
    val scope = rememberCoroutineScope()
    // Holds only the formatted form produced by onValueChange, never the raw keyboard input.
    var promoCode by remember { mutableStateOf("") }
    var isRedeeming by remember { mutableStateOf(false) }
    var resultMessage by remember { mutableStateOf("") }
    // Keeps the outcome of the last attempt; both the dialog title and the dialog's dismiss
    // behaviour read it.
    var isSuccess by remember { mutableStateOf(false) }
    var showResult by remember { mutableStateOf(false) }
    // With partial expansion skipped, the sheet opens straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                Icons.Filled.CardGiftcard,
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = Color(0xFF8B5CF6),
            )

            Spacer(Modifier.height(16.dp))

            Text(
                "Enter Promo Code",
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold,
            )

            Spacer(Modifier.height(8.dp))

            Text(
                "Enter a code to unlock ZaldaVia Pro for free.",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
            )

            Spacer(Modifier.height(20.dp))

            OutlinedTextField(
                value = promoCode,
                onValueChange = { input ->
                    // Auto-format as XXXX-XXXX-XXXX
                    val clean = input.uppercase().filter { it.isLetterOrDigit() }
                    promoCode = buildString {
                        // At most 12 characters are kept, and a dash goes before the 5th and 9th.
                        // For example, "abcd1234efghXY" becomes "ABCD-1234-EFGH". Because dashes
                        // are stripped and re-added on every edit, deleting only a dash puts it
                        // straight back.
                        clean.take(12).forEachIndexed { index, c ->
                            when (index) {
                                4, 8 -> append('-')
                            }
                            append(c)
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                textStyle = MaterialTheme.typography.titleMedium.copy(
                    fontFamily = FontFamily.Monospace,
                    textAlign = TextAlign.Center,
                ),
                label = { Text("Promo Code") },
                singleLine = true,
            )

            Spacer(Modifier.height(16.dp))

            // Fourteen is 12 characters plus 2 dashes, so only a complete code enables the button.
            // It is also disabled during a redemption, so it can't be tapped twice, and once Pro
            // is active.
            val isValid = promoCode.length >= 14 && !isRedeeming && !billingState.isPro()
            Button(
                onClick = {
                    isRedeeming = true
                    scope.launch {
                        // Dashes are kept, so the service receives the code in the same
                        // "ABCD-1234-EFGH" shape the field shows.
                        val code = promoCode.filter { it.isLetterOrDigit() || it == '-' }
                        val result = promoCodeService.redeem(code)
                        // The attempt counts as a success only if redeem succeeds and the local
                        // grant also returns true. A code accepted by the service but not granted
                        // locally still gets the "Error" title.
                        result.fold(
                            onSuccess = {
                                val granted = promoCodeService.grantProLocally(billingService)
                                resultMessage = if (granted) {
                                    "ZaldaVia Pro unlocked! Thanks for supporting zaldavia."
                                } else {
                                    "Unable to grant local Pro access. Please try again."
                                }
                                isSuccess = granted
                            },
                            onFailure = { error ->
                                resultMessage = error.message ?: "Unknown error"
                                isSuccess = false
                            },
                        )
                        // Both flags change only after the outcome is written, so the dialog never
                        // shows a stale message from an earlier attempt.
                        isRedeeming = false
                        showResult = true
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                enabled = isValid,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFF8B5CF6),
                ),
            ) {
                // The spinner replaces the label during a redemption; the button is disabled at
                // the same time through isValid.
                if (isRedeeming) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        strokeWidth = 2.dp,
                        color = Color.White,
                    )
                } else {
                    Text("Redeem Code", fontWeight = FontWeight.SemiBold)
                }
            }

            // This badge depends only on the billing state, not on this screen's own isSuccess, so
            // it also appears when Pro was already on before the sheet opened.
            if (billingState.isPro()) {
                Spacer(Modifier.height(12.dp))
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    Icon(
                        Icons.Filled.CheckCircle,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = Color(0xFF22C55E),
                    )
                    Spacer(Modifier.width(4.dp))
                    Text(
                        "ZaldaVia Pro is already active",
                        style = MaterialTheme.typography.bodySmall,
                        color = Color(0xFF22C55E),
                    )
                }
            }

            Spacer(Modifier.height(32.dp))
        }
    }

    // Result dialog
    if (showResult) {
        // The OK button and a tap outside the dialog share this handler. After a failure only the
        // dialog closes, which leaves the sheet and the typed code in place for another try.
        val dismiss: () -> Unit = {
            showResult = false
            if (isSuccess) onDismiss()
        }
        // The dialog sits outside the sheet's content, so it is drawn on top of the sheet rather
        // than inside it.
        AlertDialog(
            onDismissRequest = dismiss,
            confirmButton = {
                TextButton(onClick = dismiss) { Text("OK") }
            },
            title = { Text(if (isSuccess) "Success!" else "Error") },
            text = { Text(resultMessage) },
        )
    }
}
