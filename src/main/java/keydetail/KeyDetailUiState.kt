package keydetail

import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.data.SigningDefaultsEntity
import app.pgp.PrimaryStub
import app.dorlelor.CheckResult
import app.keys3.CertificationRow
import lookup.ResultUtils

/**
 * Immutable state for the key detail screen.
 */
data class KeyDetailUiState(
    val key: PGPKeyEntity? = null,
    val sshPublicKey: String? = null,
    val fallbackKeys: List<FallbackKeyRef> = emptyList(),
    val strictFallbacks: Boolean = true,
    val privateKeyIsProtected: Boolean = false,
    val primaryStub: PrimaryStub? = null,
    val primaryUsage: Int? = null,
    val keyServerCheck: CheckResult? = null,
    /** Result of resolving a certification's signing key to a known certifier. */
    val certifierLookup: ResultUtils? = null,
    /** The query the [certifierLookup] result belongs to. */
    val certifierLookupQuery: String? = null,
    /** Show the "Refresh from keyserver" button. */
    val showRefreshSigs: Boolean = false,
    /** A signature refresh is in flight. */
    val refreshSigsInFlight: Boolean = false,
    val refreshSigsError: String? = null,
    /** Certifications made by this key. */
    val certifications: List<CertificationRow> = emptyList(),
    /** Show + enable the "Certify another key" action. */
    val canCertify: Boolean = false,
    /** Certification sheet visibility. */
    val showCertifySheet: Boolean = false,
    /** Certifier signing-key choices for the sheet. */
    val certifierChoices: List<SigningKeyChoice> = emptyList(),
    val certifyInFlight: Boolean = false,
    val certifyError: String? = null,
    val certifyDoneExportable: Boolean? = null,
    /** The certification the user asked to revoke; non-null opens the
     *  confirmation sheet. */
    val certRevokeRequest: CertificationRow? = null,
    val certRevokeInFlight: Boolean = false,
    val certRevokeError: String? = null,
    /** Per-user signing defaults. */
    val signingDefaults: SigningDefaultsEntity? = null,
    /** Signing-key choices for the "Signing key" section. */
    val signerChoices: List<SigningKeyChoice> = emptyList(),
    val isLoading: Boolean = true,
    val notFound: Boolean = false,
    /** QR frames + current index for the rotation UI. */
    val qrFrames: List<String> = emptyList(),
    val qrIndex: Int = 0,
    /** Set after a fingerprint copy so the button can flip to a
     *  confirmation label. */
    val copiedFingerprint: Boolean = false,
    /** True while the QR code bottom sheet is presented. */
    val showQRSheet: Boolean = false,
    /** "Coming Soon" sheet label. Non-null presents the sheet naming a
     *  not-yet-implemented capability. */
    val comingSoonLabel: String? = null,
    /** Change-expiry sheet visibility. */
    val showExpirySheet: Boolean = false,
    /** The subkey whose new expiry is being proposed. */
    val expirySubkey: SubkeyDisplayInfo? = null,
    /** An expiry edit is in flight. */
    val expiryInFlight: Boolean = false,
    /** Inline error from the last expiry edit. */
    val expiryError: String? = null,
    /** Add-subkey sheet visibility. */
    val showAddSubkeySheet: Boolean = false,
    val addSubkeyInFlight: Boolean = false,
    val addSubkeyError: String? = null,
    /** Add-UserID sheet visibility. */
    val showAddUserIdSheet: Boolean = false,
    val addUserIdInFlight: Boolean = false,
    val addUserIdError: String? = null,
    /** Change-passphrase sheet visibility. */
    val showChangePassphraseSheet: Boolean = false,
    /** A passphrase change is in flight. */
    val changePassphraseInFlight: Boolean = false,
    /** Inline error from the last passphrase change. */
    val changePassphraseError: String? = null,
    /** Notations on the key. */
    val notations: List<Notation> = emptyList(),
    /** Notations editor sheet visibility. */
    val showNotationsSheet: Boolean = false,
    /** A notation edit is in flight. */
    val notationsInFlight: Boolean = false,
    /** Inline error from the last notation edit. */
    val notationsError: String? = null,
    /** Per-UserID action state. */
    val userIdAction: UserIdActionState? = null,
    /** A UserID action is in flight. */
    val userIdActionInFlight: Boolean = false,
    /** Inline error from the last UserID action. */
    val userIdActionError: String? = null,
    /** Inline error from a key-detail operation. */
    val errorMessage: String? = null,
    /** Trust & identity bottom sheet visibility. */
    val showTrustSheet: Boolean = false,
    /** Notes bottom sheet visibility. */
    val showNotesSheet: Boolean = false,
    /** Contact assignment bottom sheet visibility. */
    val showContactSheet: Boolean = false,
    /** Delete confirmation visibility. */
    val showDeleteConfirm: Boolean = false,
    /** Unlink confirmation visibility. */
    val showUnlinkConfirm: Boolean = false,
    /** Email query passed to the contact sheet when opened. */
    val contactFilterEmail: String? = null,
    /** Contacts available for linking. */
    val deviceContacts: List<DeviceContact> = emptyList(),
    /** True when the contacts permission was denied. */
    val contactsPermissionDenied: Boolean = false,
    /** Transient success message text. */
    val successMessage: String? = null,
    /** Key server upload in progress. */
    val isUploadingToKeyServer: Boolean = false,
    /** Key server verification in progress. */
    val isCheckingKeyServer: Boolean = false,

    /** User IDs parsed for the detail view. */
    val userIds: List<UserIdInfo> = emptyList(),

    /** Subkeys parsed for the detail view. */
    val subkeys: List<SubkeyDisplayInfo> = emptyList(),

    /** Signing-subkey candidates. */
    val signingSubkeyChoices: List<SigningKeyChoice> = emptyList(),

    /** User-pinned signing subkey. Null = use the default. */
    val signingSubkeyPin: String? = null,

    /** Move-to-security-key sheet visibility. */
    val showMoveToCardSheet: Boolean = false,
    /** Candidate security keys in the picker. */
    val moveToCardCandidates: List<Any> = emptyList(),
    /** How many transferable secret subkeys the open key holds. */
    val moveToCardSecretCount: Int = 0,
    /** A move is in flight. */
    val moveToCardInFlight: Boolean = false,
    /** Inline error from the last move. */
    val moveToCardError: String? = null,
    /** Set on a successful move. */
    val moveToCardDone: MoveToCardResult? = null,

    /** True while a keyserver refresh is active. */
    val isRefreshingFromKeyServer: Boolean = false,

    // ── Key-revocation feature ───────────────────────────────────────────

    /** True while the revocation confirmation sheet is showing. */
    val showRevokeSheet: Boolean = false,

    /** True while the revocation result sheet is showing. */
    val showRevocationResultSheet: Boolean = false,

    /** True while revocation is in progress. */
    val isRevoking: Boolean = false,

    /** Transient error from the last revocation attempt. */
    val revokeError: String? = null,

    /** Revocation certificate awaiting user acknowledgement. */
    val pendingRevocationCert: String? = null,

    /** Subkey the user has asked to revoke individually. */
    val subkeyRevokeTarget: SubkeyDisplayInfo? = null,
    val showSubkeyRevokeSheet: Boolean = false,
    val subkeyRevokeInFlight: Boolean = false,
    val subkeyRevokeError: String? = null,

    /** Subkey awaiting remove confirmation. */
    val subkeyRemoveTarget: SubkeyDisplayInfo? = null,
    val subkeyRemoveInFlight: Boolean = false,

    /** Encryption warning from the last subkey operation. */
    val lastEncryptionWarning: PendingSubkeyOp? = null,

    // ── Export Private + secret-store recovery ──

    /** True when the "Export Private" confirmation dialog is showing. */
    val showExportPrivateConfirm: Boolean = false,
    /** True when the key's secret material needs recovery. */
    val needsRecovery: Boolean = false,
    /** Recovery dialog visibility. */
    val showRecoveryDialog: Boolean = false,
    /** A recovery op is in flight. */
    val isRecovering: Boolean = false,
    /** Inline error from the last recovery attempt. */
    val recoveryError: String? = null,
    /** Exported private key result sheet visibility. */
    val showExportPrivateResultSheet: Boolean = false,
    /** Exported private key text. */
    val pendingExportedPrivate: String? = null,
    /** Exported public key result sheet visibility. */
    val showExportPublicResultSheet: Boolean = false,
    /** Exported public key text. */
    val pendingExportedPublic: String? = null,
)
