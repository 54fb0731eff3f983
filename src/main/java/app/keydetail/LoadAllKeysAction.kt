/*
 * Writes one incoming value into a shared MutableState, with kind choosing which runtime type is
 * expected and whether extra handling applies. Most kinds cast the argument to String, Boolean,
 * PgpDefaults or PGPKeyEntity and store it unchanged. Kind 13 toggles one entry in a KeyListState
 * selection instead. Kinds 24 and 25 ignore strings over a length limit.
 */
package app.keydetail

import androidx.compose.runtime.MutableState
import app.pgp.PgpDefaults
import com.zaldavia.android.data.PGPKeyEntity

/**
 * kind is fixed at construction, so an instance always takes the same branch. state is owned by
 * the caller and is overwritten in place.
 */
class LoadAllKeysAction(
    private val kind: Int,
    private val state: MutableState<Any?>,
) : (Any?) -> Unit {
    /**
     * A null argument, or one of the wrong type for this kind, makes the cast throw before state
     * is touched.
     */
    override fun invoke(obj: Any?) {
        // Any kind above 28, or a negative one, falls into the else branch and is treated as a
        // String.
        when (kind) {
            0 -> {
                val onScanQrClick = obj as String
                state.value = onScanQrClick
            }
            1 -> {
                val onQrCodeClick = obj as String
                state.value = onQrCodeClick
            }
            2 -> {
                val onContinueClick = obj as String
                state.value = onContinueClick
            }
            3 -> {
                val onBackupChanged = obj as String
                state.value = onBackupChanged
            }
            4 -> {
                val onBackupDir = obj as String
                state.value = onBackupDir
            }
            5 -> {
                // Kinds 5, 6, 18, 19 and 20 are the Boolean ones; passing a String to them throws.
                val encrypted = obj as Boolean
                state.value = encrypted
            }
            6 -> {
                val onShowImport = obj as Boolean
                state.value = onShowImport
            }
            7 -> {
                val onShowCreate = obj as String
                state.value = onShowCreate
            }
            8 -> {
                val onLocalNameChanged = obj as String
                state.value = onLocalNameChanged
            }
            9 -> {
                val onAddressChanged = obj as String
                state.value = onAddressChanged
            }
            10 -> {
                val onHostKeyChanged = obj as String
                state.value = onHostKeyChanged
            }
            11 -> {
                val onKeyListChanged = obj as String
                state.value = onKeyListChanged
            }
            12 -> {
                val onAuthTokenChanged = obj as String
                state.value = onAuthTokenChanged
            }
            13 -> {
                val onSelectionChanged = obj as String
                // Here state must already hold a KeyListState, since the new value is derived from
                // it; any other content makes this cast throw.
                val uiState = state.value as KeyListState
                // Toggle the fingerprint in the current selection
                state.value = if (uiState.selection != null) {
                    uiState.copy(
                        selection = if (uiState.selection.contains(onSelectionChanged)) {
                            uiState.selection - onSelectionChanged
                        } else {
                            uiState.selection + onSelectionChanged
                        }
                    )
                } else {
                    uiState
                }
            }
            14 -> {
                // Kind 14 stores a PgpDefaults object as is.
                val onPassphraseChanged = obj as PgpDefaults
                state.value = onPassphraseChanged
            }
            15 -> {
                // Kinds 15, 16 and 17 store a PGPKeyEntity as is.
                val onConvertKeyToOpenSSH = obj as PGPKeyEntity
                state.value = onConvertKeyToOpenSSH
            }
            16 -> {
                val onConnectClick = obj as PGPKeyEntity
                state.value = onConnectClick
            }
            17 -> {
                val onEditConnectionClick = obj as PGPKeyEntity
                state.value = onEditConnectionClick
            }
            18 -> {
                val count = obj as Boolean
                state.value = count
            }
            19 -> {
                val onGenerateClick = obj as Boolean
                state.value = onGenerateClick
            }
            20 -> {
                val issecret = obj as Boolean
                state.value = issecret
            }
            21 -> {
                val onShowImportError = obj as String
                state.value = onShowImportError
            }
            22 -> {
                val onImportDir = obj as String
                state.value = onImportDir
            }
            23 -> {
                val dir = obj as String
                state.value = dir
            }
            24 -> {
                val onFetchKey = obj as String
                // Strings longer than 500 characters are dropped and the previous value stays. A
                // string of exactly 500 is accepted.
                if (onFetchKey.length <= 500) {
                    state.value = onFetchKey
                }
            }
            25 -> {
                val s = obj as String
                // The same rule applies with a 200-character limit: 201 characters are ignored and
                // 200 are stored.
                if (s.length <= 200) {
                    state.value = s
                }
            }
            26 -> {
                val onSigStatusChanged = obj as String
                state.value = onSigStatusChanged
            }
            27 -> {
                val onVerifyEncrypted = obj as String
                state.value = onVerifyEncrypted
            }
            28 -> {
                val encrypt = obj as String
                state.value = encrypt
            }
            else -> {
                // The else branch stores a String unchanged.
                val onEncryptInternal = obj as String
                state.value = onEncryptInternal
            }
        }
    }
}
