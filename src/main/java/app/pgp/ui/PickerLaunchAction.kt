/*
 * Wraps one deferred picker action as a no-argument function, and the constructor that built it
 * decides what invoke does. The client form asks a MainActivity to open a create-document picker
 * with a suggested .asc name. The provider form either starts a key lookup by fingerprint or
 * returns the parsed key ID. Fields are loosely typed and cast back in invoke, so kind must match
 * the values stored with it.
 */
package app.pgp.ui

import android.content.Context
import android.content.Intent
import com.zaldavia.android.MainActivity
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.provider.ProviderObleZaActivity
import java.util.Locale

class PickerLaunchAction : () -> Unit {
    private val kind: Int
    private val isSignature: Boolean
    private val keyLabel: String?
    private val isSigned: Boolean
    /**
     * Holds either activity type; invoke casts it according to kind.
     */
    private val activity: c.n_2?
    private val launchArg: Any
    private val payload: Any

    constructor(
        isSignature: Boolean,
        isSigned: Boolean,
        activity: MainActivity?,
        launchArg: Context,
        keyLabel: String?,
        payload: a2.c1_2,
    ) {
        this.kind = PICKER_CLIENT
        this.isSignature = isSignature
        this.keyLabel = keyLabel
        this.isSigned = isSigned
        this.activity = activity
        this.launchArg = launchArg
        this.payload = payload
    }

    constructor(
        isSignature: Boolean,
        activity: ProviderObleZaActivity,
        launchArg: Intent,
        payload: PGPKeyEntity,
        keyLabel: String?,
        isSigned: Boolean,
    ) {
        this.kind = PICKER_PROVIDER
        this.isSignature = isSignature
        this.keyLabel = keyLabel
        this.isSigned = isSigned
        this.activity = activity
        this.launchArg = launchArg
        this.payload = payload
    }

    override fun invoke() {
        if (kind == PICKER_CLIENT) {
            // isSignature wins over isSigned, so false and true gives signed-message.asc. A null
            // activity means the safe call launches nothing.
            val ext = (if (isSignature) "signature.asc" else if (isSigned) "signed-message.asc" else "message.asc")
            (activity as MainActivity?)?.launchCreateDocument(
                ext,
                MessageSaveCallback(launchArg as Context, keyLabel, payload as a2.c1_2)
            )
            return
        }

        val pickerActivity = activity as ProviderObleZaActivity
        val originalIntent = launchArg as Intent
        val key = payload as PGPKeyEntity
        if (isSignature) {
            val fingerprint = key.fingerprint
            val upperFp: String = fingerprint.uppercase(Locale.ROOT)
            // Upper-casing with Locale.ROOT keeps the fingerprint independent of the device
            // locale. keyLabel must be non-null here, or !! throws.
            pickerActivity.startKeyLookup(originalIntent, upperFp, keyLabel!!)
        } else {
            val keyIdHex: String = key.longKeyId
            val defaultRadix = 16
            val parsedId = try {
                // The unsigned parse lets IDs above Long.MAX_VALUE fit, so FFFFFFFFFFFFFFFF
                // becomes -1.
                java.lang.Long.parseUnsignedLong(keyIdHex, defaultRadix)
            } catch (throwable: NumberFormatException) {
                // 0 is RESULT_CANCELED, so a key ID that is not valid hex cancels the picker
                // instead of returning a key.
                pickerActivity.setResult(0)
                pickerActivity.finish()
                return
            }
            val flag = isSigned
            pickerActivity.returnSignKey(originalIntent, parsedId, flag)
        }
    }

    companion object {
        const val PICKER_CLIENT: Int = 0
        const val PICKER_PROVIDER: Int = 1
    }
}
