/*
 * Wraps two zero-argument key actions in one class, with switchId choosing how the nine untyped
 * fields are read. With switchId 0, it collects form state (the chosen key, a request text, the
 * selected user IDs, a trust level and two options) and passes them to a six-argument engine
 * function. With switchId 1, it marks a move-to-card operation as in flight on the
 * KeyDetailViewModel and starts an NFC scan through the activity. If the scan cannot start, it
 * shows the given message.
 */
package app.keydetail

import androidx.compose.runtime.MutableState
import app.pgp.TrustLevel
import app.pgp.ui.SwitchingActionLambda
import com.zaldavia.android.MainActivity
import com.zaldavia.android.data.PGPKeyEntity

class PgpKeyActionTask : () -> Any? {
    val switchId: Int
    val actionProvider: Any?
    val request: Any?
    val flag: Boolean
    val options: Any?
    val publicKeyRing: Any?
    val pairId: Any?
    val fromRefreshAction: Any?
    val createOwnKey: Any?
    val creationArgs: Any?

    constructor(
        key: PGPKeyEntity,
        keyring: KeyDetailViewModel,
        flag: Boolean,
        currentActivity: MainActivity?,
        userId: String?,
        uuid: String?,
        filename: Long?,
        createOwnKey: String?,
        creationArgs: String?,
    ) {
        this.switchId = 1
        this.actionProvider = key
        this.request = keyring
        this.flag = flag
        this.options = currentActivity
        this.publicKeyRing = userId
        this.pairId = uuid
        this.fromRefreshAction = filename
        this.createOwnKey = createOwnKey
        this.creationArgs = creationArgs
    }

    constructor(
        flag: Boolean,
        engine: Function6<*, *, *, *, *, *, *>,
        callerState: ArrayList<KeyUserIdInfo>,
        status: MutableState<PGPKeyEntity?>,
        filter: MutableState<String>,
        selectedUsers: MutableState<Set<String>>,
        selectedUsersList: MutableState<TrustLevel>,
        actionsAllowReturn: MutableState<CancelItem>,
        userIdCallback: MutableState<Boolean>,
    ) {
        this.switchId = 0
        this.flag = flag
        this.actionProvider = engine
        this.request = callerState
        this.options = status
        this.publicKeyRing = filter
        this.pairId = selectedUsers
        this.fromRefreshAction = selectedUsersList
        this.createOwnKey = actionsAllowReturn
        this.creationArgs = userIdCallback
    }

    override fun invoke(): Any? = when(this.switchId) {
        0 -> {
            // The engine is stored as a Function6 of unknown types and cast to an untyped
            // six-argument function, so argument types are checked only by the callee.
            val engine = this.actionProvider as (Any?, Any?, Any?, Any?, Any?, Any?) -> Any?
            val callerState = this.request as ArrayList<KeyUserIdInfo>
            val status = this.options as MutableState<PGPKeyEntity?>
            val filter = this.publicKeyRing as MutableState<String>
            val selectedUsers = this.pairId as MutableState<Set<String>>
            val selectedUsersList = this.fromRefreshAction as MutableState<TrustLevel>
            val actionsAllowReturn = this.createOwnKey as MutableState<CancelItem>
            val userIdCallback = this.creationArgs as MutableState<Boolean>
            val revocationReason = status.value
            // With no key selected in status, nothing happens, and the filter text is kept.
            if (revocationReason != null) {
                // The text is captured before the filter may be cleared, so the request still uses
                // what the user typed.
                val requestText = filter.value
                if (!this.flag) {
                    filter.value = ""
                }
                val actionInput0 = revocationReason.fingerprint
                // Whitespace-only text is treated as no request and passed as null.
                val actionRequest = if (requestText.isBlank()) null else requestText
                val ids = callerState.map { it.userId }
                // Selected IDs keep the order of callerState, and any selection not present there
                // is dropped.
                val actionInput10 = ids.filter { selectedUsers.value.contains(it) }
                // The last argument is the negation of userIdCallback's value.
                engine(actionInput0, actionRequest, actionInput10, selectedUsersList.value, actionsAllowReturn.value.value, !userIdCallback.value)
            }
            Unit
        }
        else -> {
            val key = this.actionProvider as PGPKeyEntity
            val keyring = this.request as KeyDetailViewModel
            val currentActivity = this.options as MainActivity?
            val userId = this.publicKeyRing as String?
            val uuid = this.pairId as String?
            val filename = this.fromRefreshAction as Long?
            val createOwnKey = this.createOwnKey as String?
            val creationArgs = this.creationArgs as String?
            val fp = key.fingerprint
            val focusRequester = keyring.buildUnlockMethod(this.flag)
            // The in-flight flag is set, and any earlier expiry error cleared, before the scan is
            // attempted. The flag stays set even when the scan does not start.
            keyring.uiState.value = keyring.uiState.value.copy(moveToCardInFlight = true, expiryError = null)
            var moveStarted: Boolean? = null
            if(currentActivity != null) {
                // The two SwitchingActionLambda instances are distinguished by their last
                // argument, 3 and 4.
                moveStarted = currentActivity.startNfcScan(SwitchingActionLambda(fp, uuid, filename, createOwnKey, focusRequester, 3),
                    null,
                    SwitchingActionLambda(currentActivity, keyring, filename, focusRequester, creationArgs, 4))
            }
            // Both a null activity and a false result from startNfcScan lead to the message.
            if (moveStarted != true) {
                keyring.showMessage(userId)
            }
            Unit
        }
    }
}
