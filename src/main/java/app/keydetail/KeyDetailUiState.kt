package app.keydetail

import qrimage.CertifierLookup
import app.keyring.LookupResult
import app.keyring3.CertificationRow
import app.pgp.Notation
import app.pgp.PrimaryStub
import app.decrypt2.SigningSubkeyInfo
import app.flow.DeviceContact
import app.scanner.KeyRingEntry
import app.scanner.QrRenderer
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.data.SigningDefaultsEntity

/**
 * Immutable snapshot of the key detail screen. Every property has a default, so KeyDetailUiState()
 * describes the screen before anything is loaded: no key, not loading, not marked as not found,
 * every sheet and dialog hidden, and no errors or messages. Being a data class, it gets equals and
 * copy from the compiler: equals compares every property, so two states that differ in one flag
 * are unequal, and a change is a copy with just that field replaced. Some fields carry more than
 * two states. moveToCardSecretCount uses -1 for not yet read, so it is never confused with a real
 * count of zero. certifyDoneExportable is null while no certify result is pending, and otherwise
 * true or false. Nullable request fields, such as userIdAction, double as the visibility of their
 * sheets. Nothing in this class ties a show flag to its matching target or result field, such as
 * showSubkeyRevokeSheet and subkeyRevokeTarget. Any agreement between them depends on the code
 * that builds each copy.
 */
data class KeyDetailUiState(
    val key: PGPKeyEntity? = null,
    /** SSH public key as a single line, or null when none is available. */
    val sshPublicKey: String? = null,
    val fallbackKeys: List<PGPKeyEntity> = emptyList(),
    val strictFallbacks: Boolean = false,
    val privateKeyIsProtected: Boolean = false,
    val primaryStub: PrimaryStub? = null,
    val cardPrimaryEdits: Boolean = false,
    val cardPrimaryCanAddSubkey: Boolean = false,
    val subkeyRevokeLastEncryption: Boolean = false,
    /** Usage flags of the primary key, or null when unknown. */
    val primaryUsage: Int? = null,
    /** Result of checking the fingerprint against the key server. */
    val keyServerCheck: LookupResult? = null,
    /** Key-server lookup result for the certifier in [certifierLookupQuery]. */
    val certifierLookup: CertifierLookup? = null,
    /** Certifier fingerprint that [certifierLookup] was run for, or null. */
    val certifierLookupQuery: String? = null,
    val showRefreshSigs: Boolean = false,
    val refreshSigsInFlight: Boolean = false,
    val refreshSigsError: String? = null,
    val selfSigHash: Int = 0,
    val selfSigHashFixed: Boolean = false,
    val certifications: List<CertificationRow> = emptyList(),
    val canCertify: Boolean = false,
    val showCertifySheet: Boolean = false,
    val certifierChoices: List<CertifierOption> = emptyList(),
    val certifyInFlight: Boolean = false,
    val certifyError: String? = null,
    /** Null while no certify result is pending. */
    val certifyDoneExportable: Boolean? = null,
    /** Certification targeted by the revoke-certification sheet. */
    val certRevokeRequest: CertificationRow? = null,
    val certRevokeInFlight: Boolean = false,
    val certRevokeError: String? = null,
    val signingDefaults: SigningDefaultsEntity? = null,
    val signerChoices: List<String> = emptyList(),
    val isLoading: Boolean = false,
    val notFound: Boolean = false,
    val qrStore: QrRenderer? = null,
    val qrError: String? = null,
    val qrPolicy: KeyRingEntry = KeyRingEntry.BASELINE,
    val copiedFingerprint: Boolean = false,
    val showQRSheet: Boolean = false,
    val comingSoonLabel: String? = null,
    val showExpirySheet: Boolean = false,
    val expirySubkey: SubkeyDisplayInfo? = null,
    val expiryInFlight: Boolean = false,
    val expiryError: String? = null,
    val showAddSubkeySheet: Boolean = false,
    val addSubkeyInFlight: Boolean = false,
    val addSubkeyError: String? = null,
    val showAddUserIdSheet: Boolean = false,
    val addUserIdInFlight: Boolean = false,
    val addUserIdError: String? = null,
    val showChangePassphraseSheet: Boolean = false,
    val changePassphraseInFlight: Boolean = false,
    val changePassphraseError: String? = null,
    val notations: List<Notation> = emptyList(),
    val showNotationsSheet: Boolean = false,
    val notationsInFlight: Boolean = false,
    val notationsError: String? = null,
    /** Pending user-ID action; null means no sheet is shown. */
    val userIdAction: UserIdActionRequest? = null,
    val userIdActionInFlight: Boolean = false,
    val userIdActionError: String? = null,
    val errorMessage: String? = null,
    val showTrustSheet: Boolean = false,
    val showNotesSheet: Boolean = false,
    val showContactSheet: Boolean = false,
    val showDeleteConfirm: Boolean = false,
    val showUnlinkConfirm: Boolean = false,
    val contactFilterEmail: String? = null,
    val deviceContacts: List<DeviceContact> = emptyList(),
    val contactsPermissionDenied: Boolean = false,
    val successMessage: String? = null,
    val isUploadingToKeyServer: Boolean = false,
    val isCheckingKeyServer: Boolean = false,
    val userIds: List<KeyUserIdInfo> = emptyList(),
    val subkeys: List<SubkeyDisplayInfo> = emptyList(),
    val signingSubkeyChoices: List<SigningSubkeyInfo> = emptyList(),
    val signingSubkeyPin: String? = null,
    val sshSubkeyChoices: List<SigningSubkeyInfo> = emptyList(),
    val sshSubkeyPin: String? = null,
    val showMoveToCardSheet: Boolean = false,
    val moveToCardCandidates: List<SubkeyDisplayInfo> = emptyList(),
    /** -1 while not yet read. */
    val moveToCardSecretCount: Int = -1,
    val moveToCardInFlight: Boolean = false,
    val moveToCardError: String? = null,
    /** Null = no move completed yet. */
    val moveToCardDone: MoveToCardResult? = null,
    val isRefreshingFromKeyServer: Boolean = false,
    val showRevokeSheet: Boolean = false,
    val showRevocationResultSheet: Boolean = false,
    val isRevoking: Boolean = false,
    val revokeError: String? = null,
    val pendingRevocationCert: String? = null,
    val subkeyRevokeTarget: SubkeyDisplayInfo? = null,
    val showSubkeyRevokeSheet: Boolean = false,
    val subkeyRevokeInFlight: Boolean = false,
    val subkeyRevokeError: String? = null,
    val subkeyRemoveTarget: SubkeyDisplayInfo? = null,
    val subkeyRemoveInFlight: Boolean = false,
    val lastEncryptionWarning: PendingSubkeyOp? = null,
    val showExportPrivateConfirm: Boolean = false,
    val exportNeedsPassphrase: Boolean = false,
    val showExportPassphraseDialog: Boolean = false,
    val exportPassphraseChecking: Boolean = false,
    val exportPassphraseWrong: Boolean = false,
    val needsRecovery: Boolean = false,
    val showRecoveryDialog: Boolean = false,
    val isRecovering: Boolean = false,
    val recoveryError: String? = null,
    val showExportPrivateResultSheet: Boolean = false,
    val pendingExportedPrivate: String? = null,
    val showExportPublicResultSheet: Boolean = false,
    val pendingExportedPublic: String? = null,
    // The fields below are the ones KeyDetailViewModel sets besides those above.
    val publicKeyText: String? = null,
    val canExportSecretKey: Boolean = false,
    val canChangePassphrase: Boolean = false,
    /** Where the primary key's secret is; null for a public key. */
    val secretKeyInfo: app.pgp.KeyLocation? = null,
    val secretKeyAvailable: Boolean = false,
    val secretKeyUnlocked: Boolean = false,
    val isUpdatingUserId: Boolean = false,
    val updateUserIdError: String? = null,
    /** The user ID the make-primary dialog is about; null hides it. */
    val primaryUserIdTarget: String? = null,
    val revokeResult: String? = null,
    val showBackupDialog: Boolean = false,
    val backupError: String? = null,
    val cardOperationResult: String? = null,
    val cardOperationError: String? = null,
    val isCardOperationRunning: Boolean = false,
    val isSubkeyActionRunning: Boolean = false,
    val subkeyActionError: String? = null,
    /** The subkey a card operation works on; null: the key's default key. */
    val cardTargetSubkey: SubkeyDisplayInfo? = null,
    val qrPlayback: QrPlayback? = null,
    /** SubkeyType ordinal of the add-subkey sheet (8: X25519 encryption). */
    val selectedSubkeyType: Int = 8,
    val isKeyActionRunning: Boolean = false,
    val signingKeys: List<PGPKeyEntity> = emptyList(),
    val signingKeysError: String? = null,
    val certifierOptionsError: String? = null,
    val contactMatchError: String? = null,
    val needsContactsPermission: Boolean = false,
    val secretExportLabel: String? = null,
    val publicExportLabel: String? = null,
    val showRevocationExport: Boolean = false,
    val revocationExportError: String? = null,
    val showActionsMenu: Boolean = false,
    val selectedSubkey: SubkeyDisplayInfo? = null,
    val showSubkeyDetails: Boolean = false,
    val certifyResult: String? = null,
    val showContactMatchDialog: Boolean = false,
    val showExportMenu: Boolean = false,
    val showShareMenu: Boolean = false,
    val showSaveMenu: Boolean = false,
    /** User IDs shown below the key's own ones in the user ID section (UserIdsSection's extra rows). */
    val extraUserIds: List<KeyUserIdInfo> = emptyList(),
)
