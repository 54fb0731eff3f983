/*
 * Renders a bottom-sheet body, held in content, with a warning header, a key summary, passphrase
 * entry, a GPG-compat toggle and four buttons. Text fields and the toggle read and write the
 * MutableState objects the caller passes in, so every edit is visible to the caller. The three red
 * buttons each hand keyLabel and the current gpgCompatState to their own callback, and the last
 * button calls onConfirm. The passphrase text is never passed to a callback here, so the caller
 * must read passphraseState itself.
 */
package app.keydetail

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R

/**
 * alreadyProtected and passphraseMismatch are plain vals captured by content, so a change to
 * either only shows through a new instance, while edits to the MutableState fields recompose the
 * existing content.
 */
class ExportPrivateSheet(
	val alreadyProtected: Boolean,
	val passphraseMismatch: Boolean,
	val onPrimaryAction: (String, Boolean) -> Unit,

	val keyLabel: String,
	val onSecondaryAction: (String, Boolean) -> Unit,
	val onTertiaryAction: (String, Boolean) -> Unit,
	val onConfirm: () -> Unit,

	val algorithm: String,
	val userId: String,
	val fingerprint: String,
	val keyIndex: Int,
	val passphraseState: MutableState<String>,
	val passphraseVisibleState: MutableState<Boolean>,
	val confirmPassphraseState: MutableState<String>,
	val confirmPassphraseVisibleState: MutableState<Boolean>,
	val gpgCompatState: MutableState<Boolean>,
) {

	// Content of the ModalBottomSheet
	val content: @Composable ColumnScope.() -> Unit = {
		Column(
			modifier = Modifier
				.fillMaxWidth()
				.verticalScroll(rememberScrollState())
				.navigationBarsPadding()
				.imePadding()
				.padding(horizontal = 24.dp, vertical = 8.dp)
				.animateContentSize(),
			verticalArrangement = Arrangement.spacedBy(12.dp),
		) {

			// The icon has no content description, so accessibility services announce only the
			// title text.
			Row(verticalAlignment = Alignment.CenterVertically) {
				Icon(
					imageVector = Icons.Filled.Warning,
					contentDescription = null,
					modifier = Modifier.size(24.dp),
					tint = MaterialTheme.colorScheme.error,
				)
				Spacer(Modifier.width(8.dp))
				Text(
					text = stringResource(R.string.export_private_sheet_title),
					fontWeight = FontWeight.SemiBold,
					style = MaterialTheme.typography.titleMedium,
				)
			}

			Text(
				text = stringResource(R.string.export_private_sheet_warning),
				color = MaterialTheme.colorScheme.onSurfaceVariant,
				style = MaterialTheme.typography.bodySmall,
			)

			Surface(
				modifier = Modifier.fillMaxWidth(),
				shape = RoundedCornerShape(8.dp),
				color = MaterialTheme.colorScheme.surfaceVariant,
			) {
				KeySummary(keyIndex, algorithm, userId, fingerprint)
			}

			// The clipboard warning string comes from the result sheet's resources.
			Row(verticalAlignment = Alignment.CenterVertically) {
				Icon(
					imageVector = Icons.Filled.Info,
					contentDescription = null,
					modifier = Modifier.size(16.dp),
					tint = MaterialTheme.colorScheme.error,
				)
				Spacer(Modifier.width(6.dp))
				Text(
					text = stringResource(R.string.result_sheet_clipboard_warning),
					color = MaterialTheme.colorScheme.onSurfaceVariant,
					style = MaterialTheme.typography.bodySmall,
				)
			}

			// With the key already protected, a note replaces both passphrase fields and
			// passphraseState is neither shown nor edited, whatever it holds.
			if (alreadyProtected) {
				Text(
					text = stringResource(R.string.export_passphrase_already_protected_note),
					color = MaterialTheme.colorScheme.onSurfaceVariant,
					style = MaterialTheme.typography.bodySmall,
				)
			} else {
				// The trailing toggle receives passphraseVisibleState, and the mask is dropped
				// only while that state is true.
				OutlinedTextField(
					value = passphraseState.value,
					onValueChange = { passphraseState.value = it },
					modifier = Modifier.fillMaxWidth(),
					label = ExportPrivateSheetSlots.passphraseLabel,
					trailingIcon = { PassphraseVisibilityToggle(passphraseVisibleState) },
					visualTransformation = if (passphraseVisibleState.value) VisualTransformation.None else PasswordVisualTransformation(),
					singleLine = true,
				)
				// The confirmation field only appears once a passphrase has been typed
				if (passphraseState.value.isNotEmpty()) {
					// The two fields are not compared here; passphraseMismatch arrives from
					// outside and drives the error outline. Clearing the first field hides this
					// one but leaves confirmPassphraseState holding its last text.
					OutlinedTextField(
						value = confirmPassphraseState.value,
						onValueChange = { confirmPassphraseState.value = it },
						modifier = Modifier.fillMaxWidth(),
						label = ExportPrivateSheetSlots.confirmPassphraseLabel,
						trailingIcon = { PassphraseVisibilityToggle(confirmPassphraseVisibleState) },
						isError = passphraseMismatch,
						visualTransformation = if (!confirmPassphraseVisibleState.value) PasswordVisualTransformation() else VisualTransformation.None,
						singleLine = true,
					)
					// The message sits inside the non-empty branch, so with an empty first
					// passphrase it stays hidden even when passphraseMismatch is true, yet the
					// buttons below remain disabled.
					if (passphraseMismatch) {
						Text(
							text = stringResource(R.string.export_passphrase_mismatch),
							color = MaterialTheme.colorScheme.error,
							style = MaterialTheme.typography.bodySmall,
						)
					}
				}
			}

			// The whole row is the tap target with the checkbox role, so tapping the text or the
			// box flips gpgCompatState once; the Checkbox gets a null onCheckedChange and handles
			// no clicks itself.
			Row(
				modifier = Modifier
					.fillMaxWidth()
					.toggleable(
						value = gpgCompatState.value,
						enabled = true,
						role = Role.Checkbox,
						onValueChange = { gpgCompatState.value = it },
					),
				verticalAlignment = Alignment.CenterVertically,
			) {
				Column(modifier = Modifier.weight(1f)) {
					Text(
						text = stringResource(R.string.export_private_gpg_compat_label),
						style = MaterialTheme.typography.bodyMedium,
					)
					Text(
						text = stringResource(R.string.export_private_gpg_compat_caption),
						color = MaterialTheme.colorScheme.onSurfaceVariant,
						style = MaterialTheme.typography.bodySmall,
					)
				}
				// Keeps the checkbox at the Material minimum touch size even though the row takes
				// the taps.
				Checkbox(
					checked = gpgCompatState.value,
					onCheckedChange = null,
					modifier = Modifier.minimumInteractiveComponentSize(),
				)
			}

			// Disabled while passphraseMismatch is true; on click it reads gpgCompatState at that
			// moment.
			OutlinedButton(
				onClick = { onPrimaryAction(keyLabel, gpgCompatState.value) },
				modifier = Modifier.fillMaxWidth(),
				enabled = !passphraseMismatch,
				colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colorScheme.error),
				content = ExportPrivateSheetSlots.primaryActionContent,
			)

			// Same enabling rule and arguments as the primary button, sent to onSecondaryAction.
			OutlinedButton(
				onClick = { onSecondaryAction(keyLabel, gpgCompatState.value) },
				modifier = Modifier.fillMaxWidth(),
				enabled = !passphraseMismatch,
				colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colorScheme.error),
				content = ExportPrivateSheetSlots.secondaryActionContent,
			)

			// Same enabling rule and arguments again, sent to onTertiaryAction.
			OutlinedButton(
				onClick = { onTertiaryAction(keyLabel, gpgCompatState.value) },
				modifier = Modifier.fillMaxWidth(),
				enabled = !passphraseMismatch,
				colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colorScheme.error),
				content = ExportPrivateSheetSlots.tertiaryActionContent,
			)

			// Stays enabled even on a mismatch and passes no arguments.
			OutlinedButton(
				onClick = onConfirm,
				modifier = Modifier.fillMaxWidth(),
				content = ExportPrivateSheetSlots.confirmContent,
			)

			// Adds bottom space on top of the 12 dp gap between children.
			Spacer(Modifier.height(8.dp))
		}
	}
}
