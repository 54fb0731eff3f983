/*
 * Renders, through one Function3 entry point, either a form for adding a user ID to a key or a
 * smart-card PIN-change flow with working, success and error screens, chosen by kind. Both
 * constructors fill the same fields, so one field carries different data per kind, and invoke
 * casts these untyped fields back before use. Each branch first checks the changed flags and may
 * skip output entirely. Otherwise it builds layout nodes with a repeated start-and-set sequence,
 * and wires text fields and buttons to state holders through callbacks kept in composer slots. The
 * card branch shows the PIN form only while the status holder is idle, and hands the input to
 * ChangePinAction.
 */
package app.keydetail

import android.content.Context
import androidx.compose.material3.MinimumInteractiveModifier
import app.card.CardPinComposables
import app.card.CardState
import app.card.ChangePinAction
import app.card.FailedStatus
import app.card.IdleStatus
import app.card.SuccessStatus
import app.card.WorkingStatus
import app.card.ui.CardStatusScreens
import app.forms.FieldSetterLambda
import app.keys.ButtonLabelLambda
import app.keys.FormSubmitLambda
import app.keys.IconToggleLambda
import app.keys.StateSetterLambda
import app.openpgp.card.CardLinkAvailability
import app.openpgp.card.NfcDisabled
import app.openpgp.card.Transport
import app.state.StateResetLambda
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R

/** Composable lambda used by the key detail screen. Its body depends on [kind]:
 * kind 0 is the add-user-id bottom sheet content, kind 1 is the card PIN/status content. */
class AddUserIdSheetLambda : Function3<Any?, Any?, Any?, Any> {
    /**
     * Set to 0 by the first constructor and to 1 by the second; invoke runs the card branch for
     * every value other than 0.
     */
    val kind: Int
    /**
     * Kind 0 keeps the user ID string used as the subtitle's format argument. Kind 1 keeps the
     * activity, and a null activity replaces the whole card flow with the NFC status message.
     */
    val activity: Any?
    val extra: Any?
    val userIdState: a2.c1_2
    /**
     * Kind 0 wires this to the cancel button; kind 1 passes it to the success screen.
     */
    val onDismiss: () -> Unit
    /**
     * In kind 0 this is the busy flag. True disables the name, email, primary row, secret field
     * and cancel button, swaps the card hint text and colour, and is passed to the submit label.
     * In kind 1 it marks the new PIN field as invalid.
     */
    val holdCard: Boolean
    /**
     * In kind 0, true means the secret is card-backed: the field always gets the z3.s_2
     * transformation, gets no visibility toggle and shows a card hint. In kind 1 it marks the
     * confirm PIN field as invalid.
     */
    val canEdit: Boolean
    /**
     * Gates only the submit button in kind 0 and the change-PIN button in kind 1; it is
     * independent of the busy flag.
     */
    val enabled: Boolean
    /**
     * Kind 0 stores the holder whose Boolean value decides whether the secret is shown. Kind 1
     * stores the object handed to ChangePinAction and checked for changes when that action is
     * rebuilt.
     */
    val primaryState: Any?
    val context: Any?
    val fieldState: a2.c1_2
    /**
     * Kind 0: holder of the make-primary Boolean. Kind 1: holder of the new PIN string.
     */
    val checkedState: a2.c1_2
    /**
     * Kind 0: holder of the secret string. Kind 1: holder of the confirm PIN string.
     */
    val expiryState: a2.c1_2

    /**
     * Parameter names do not match how invoke uses the fields. Primary lands in holdCard and acts
     * as the busy flag, and primaryState becomes fieldState, read as the email. EnabledState
     * becomes checkedState for the make-primary checkbox, and emailState becomes expiryState for
     * the secret field. ConfirmState becomes primaryState for secret visibility, sheetContent
     * becomes context and serves as the submit callback, and isBusy becomes enabled, which gates
     * only submit.
     */
    constructor(userId: String?, primary: Boolean, canEdit: Boolean, optional: String?,
                userIdState: a2.c1_2, primaryState: a2.c1_2, enabledState: a2.c1_2,
                emailState: a2.c1_2, confirmState: a2.c1_2, onDismiss: () -> Unit,
                sheetContent: Function3<*, *, *, *>?, isBusy: Boolean) {
        this.kind = 0
        this.activity = userId
        this.holdCard = primary
        this.canEdit = canEdit
        this.extra = optional
        this.userIdState = userIdState
        this.fieldState = primaryState
        this.checkedState = enabledState
        this.expiryState = emailState
        this.primaryState = confirmState
        this.onDismiss = onDismiss
        this.context = sheetContent
        this.enabled = isBusy
    }

    /**
     * Arguments go into the same-named fields. Invoke reads userIdState as the card status holder,
     * fieldState, checkedState and expiryState as the current, new and confirm PIN holders, and
     * holdCard and canEdit as the invalid flags of the new and confirm PIN fields.
     */
    constructor(activity: MainActivity?, extra: CardLinkAvailability?, userIdState: a2.c1_2, onDismiss: () -> Unit,
                holdCard: Boolean, canEdit: Boolean, enabled: Boolean, primaryState: Any?,
                context: Context?, fieldState: a2.c1_2, checkedState: a2.c1_2,
                expiryState: a2.c1_2) {
        this.kind = 1
        this.activity = activity
        this.extra = extra
        this.userIdState = userIdState
        this.onDismiss = onDismiss
        this.holdCard = holdCard
        this.canEdit = canEdit
        this.enabled = enabled
        this.primaryState = primaryState
        this.context = context
        this.fieldState = fieldState
        this.checkedState = checkedState
        this.expiryState = expiryState
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?, composerArg: Any?, changed: Any?): Any {
        // Shared base modifier used for the button weights in kind 0 and for the PIN field reads
        // and the spacer in kind 1.
        val modifierBase = m2.n_2.a
        // Sentinel compared by identity against each slot read; a match means no callback has been
        // stored in that slot yet, so one must be built.
        val emptySlot = a2.l_2.a
        when (kind) {
            0 -> {
                val columnScope = receiver as f1.w_2
                val composer = composerArg as a2.p_2
                val changedFlags = (changed as Number).toInt()
                // Output is skipped only when bit 4 of the flags is set, bit 0 is clear and
                // composer.B() returns true. Example: 16 & 0x11 = 16, so 16 can skip; 17 & 0x11 =
                // 17, so 17 always renders.
                if ((changedFlags and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val fillMaxWidth = androidx.compose.foundation.layout.d_2.a
                    // Starts from the full-width modifier and adds the 24 and 32 padding values;
                    // the result is applied only to the outer column.
                    val sheetModifier = h6.f0_2.j0(androidx.compose.foundation.layout.c_2.n(androidx.compose.foundation.layout.c_2.l(f1.c_2.j(f1.c_2.h(g6.d0_2.p0(fillMaxWidth,
                            g6.d0_2.l0(composer)))), 24f, 0.0f, 2), 0.0f, 0.0f, 0.0f, 32f, 7))
                    // Gap between the column's children, passed into the column measure policy
                    // below.
                    val spacing = f1.j_2.g(16f)
                    // A kind 0 instance must hold a String or null here and a nullable Function3
                    // in context; any other type throws ClassCastException during composition.
                    val userId = activity as String?
                    val errorText = extra as String?
                    val secretVisibleState = primaryState as a2.c1_2
                    val onSubmit = context as Function3<*, *, *, *>?

                    // column node holding the whole sheet
                    val columnPolicy = f1.t_2.a(spacing, m2.b_2.m, composer, 6)
                    val columnKeyHash = composer.P
                    val columnLocals = composer.m()
                    val columnModifier = m2.a_2.c(composer, sheetModifier)
                    val nodeFactory = k3.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    val setMeasurePolicy = k3.j_2.f
                    a2.d_2.W(composer, setMeasurePolicy, columnPolicy)
                    val setLocals = k3.j_2.e
                    a2.d_2.W(composer, setLocals, columnLocals)
                    val setKeyHash = k3.j_2.g
                    // The key hash is written only when composer.O is true or composer.K() returns
                    // a different value, so an unchanged hash is not written again.
                    if (composer.O || composer.K() != columnKeyHash) {
                        x1.i0_2.n(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = k3.j_2.d
                    a2.d_2.W(composer, setModifier, columnModifier)

                    w1.g9_2.b(nb.r_2.Q(R.string.key_detail_add_userid_sheet_title, composer), null, 0L, 0L, null, null,
                            0L, null, 0L, 0, false, 0, 0, null, w1.m4_2.u(composer).f, composer, 0, 0, 65534)
                    // userId is the only format argument; a null userId goes into the argument
                    // array as is.
                    val subtitle = nb.r_2.R(R.string.key_detail_add_userid_sheet_subtitle, arrayOf<Any?>(userId), composer)
                    val bodyStyle = w1.m4_2.u(composer).k
                    w1.g9_2.b(subtitle, null, w1.m4_2.s(composer).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, bodyStyle, composer,
                            0, 0, 65530)

                    val nameState = userIdState
                    // Non-null cast: the name holder must never hold null, or composition throws.
                    val name = nameState.value as String
                    val busy = holdCard
                    // fieldsEnabled is the inverse of busy, so every input and the cancel button
                    // switch together.
                    val fieldsEnabled = !busy
                    // Calls here that take a literal integer key (a1.j_2.q, a1.j_2.r, composer.U)
                    // are each matched by a later composer.p(false) on every path. Adding a branch
                    // or an early exit must keep that pairing intact.
                    val nameModifier = a1.j_2.q(fillMaxWidth, composer, -1249987363)
                    // Slot pattern: a setter is built only when the slot read returns emptySlot,
                    // and is then stored with composer.e0. Otherwise the object read back is cast
                    // and used. This setter captures nameState only.
                    var nameSetter = composer.K()
                    if (nameSetter === emptySlot) {
                        nameSetter = StateSetterLambda(14, nameState)
                        composer.e0(nameSetter)
                    }
                    val onNameChange = nameSetter as (String) -> Unit
                    composer.p(false)
                    w1.c6_2.a(name, onNameChange, nameModifier, fieldsEnabled, null, KeyDetailComposables.nameLabel, null, null, null, null, false, null, null, null,
                            true, 0, 0, null, null, composer, 1572912, 12582912, 8257456)

                    val emailState = fieldState
                    val email = emailState.value as String
                    // Keyboard option values for the email field; the secret and PIN fields pass 7
                    // where this passes 6.
                    val emailKeyboard = n1.w0_2(0, 6, 0, 123)
                    val emailModifier = a1.j_2.q(fillMaxWidth, composer, -1249975874)
                    var emailSetter = composer.K()
                    if (emailSetter === emptySlot) {
                        emailSetter = StateSetterLambda(15, emailState)
                        composer.e0(emailSetter)
                    }
                    val onEmailChange = emailSetter as (String) -> Unit
                    composer.p(false)
                    w1.c6_2.a(email, onEmailChange, emailModifier, fieldsEnabled, null, KeyDetailComposables.emailLabel, null, null, null, null, false, null, emailKeyboard, null,
                            true, 0, 0, null, null, composer, 1572912, 12779520, 8224688)

                    // toggleable row with the "make primary" checkbox
                    val centerVertically = m2.b_2.k
                    val primaryCheckState = checkedState
                    val primaryChecked = primaryCheckState.value as Boolean
                    val checkboxRole = a1.j_2.r(1, -1249953628, composer)
                    var primaryToggle = composer.K()
                    if (primaryToggle === emptySlot) {
                        primaryToggle = StateSetterLambda(16, primaryCheckState)
                        composer.e0(primaryToggle)
                    }
                    val onPrimaryToggle = primaryToggle as (Boolean) -> Unit
                    composer.p(false)
                    // The checked value, enabled flag, role and toggle callback are attached to
                    // the row's modifier. The checkbox inside receives null as its second
                    // argument.
                    val rowModifier = androidx.compose.foundation.selection.b_2.d(fillMaxWidth, primaryChecked, fieldsEnabled, checkboxRole, onPrimaryToggle)
                    val rowPolicy = f1.m1_2.b(f1.j_2.a, centerVertically, composer, 48)
                    val rowKeyHash = composer.P
                    val rowLocals = composer.m()
                    val primaryRowModifier = m2.a_2.c(composer, rowModifier)
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, setMeasurePolicy, rowPolicy)
                    a2.d_2.W(composer, setLocals, rowLocals)
                    if (composer.O || composer.K() != rowKeyHash) {
                        x1.i0_2.n(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    a2.d_2.W(composer, setModifier, primaryRowModifier)
                    val primaryCheckedNow = primaryCheckState.value as Boolean
                    val minimumSizeLocal = w1.e4_2.a
                    w1.q0_2.a(primaryCheckedNow, null, MinimumInteractiveModifier.a, fieldsEnabled, null, composer, 432, 48)
                    w1.g9_2.b(nb.r_2.Q(R.string.key_detail_add_userid_make_primary_label, composer), null, 0L, 0L, null,
                            null, 0L, null, 0L, 0, false, 0, 0, null, w1.m4_2.u(composer).k, composer, 0, 0, 65534)
                    // Ends the primary row node; the outer column is still open.
                    composer.p(true)

                    val secretState = expiryState
                    val secret = secretState.value as String
                    val secretVisible = secretVisibleState.value as Boolean
                    val cardBacked = canEdit
                    // Only a visible secret on a field that is not card-backed gets z3.g0_2.a.
                    // Example: visible true and cardBacked false picks it. Visible true with
                    // cardBacked true, or visible false, builds a new z3.s_2.
                    val transformation: z3.h0_2 = if (secretVisible && !cardBacked) z3.g0_2.a else z3.s_2()
                    composer.U(-1249914913)
                    // With a card-backed secret no toggle is built and null is passed in its
                    // place; otherwise IconToggleLambda receives the visibility holder.
                    val visibilityToggle = if (cardBacked) null else i2.g_2.b(1091471642, IconToggleLambda(10, secretVisibleState), composer)
                    composer.p(false)
                    val secretKeyboard = n1.w0_2(0, 7, 0, 123)
                    val secretModifier = a1.j_2.q(fillMaxWidth, composer, -1249933885)
                    var secretSetter = composer.K()
                    if (secretSetter === emptySlot) {
                        secretSetter = StateSetterLambda(17, secretState)
                        composer.e0(secretSetter)
                    }
                    val onSecretChange = secretSetter as (String) -> Unit
                    composer.p(false)
                    // SecretFieldLabelLambda receives cardBacked, so the label is built with
                    // knowledge of whether the secret is card-backed.
                    w1.c6_2.a(secret, onSecretChange, secretModifier, fieldsEnabled, null, i2.g_2.b(2079374780, SecretFieldLabelLambda(cardBacked, 0), composer), null, null, visibilityToggle,
                            null, false, transformation, secretKeyboard, null, true, 0, 0, null, null, composer, 1572912, 12779520, 8207792)

                    composer.U(-1249901654)
                    // The hint appears only for card-backed secrets. While busy it uses the
                    // hold-card text and colour a, otherwise the expiry card hint and colour s.
                    if (cardBacked) {
                        val hint = nb.r_2.Q(if (busy) R.string.card_decrypt_hold_card
                                else R.string.key_detail_expiry_card_hint, composer)
                        val hintStyle = w1.m4_2.u(composer).l
                        val hintColor: Long
                        if (busy) {
                            composer.U(-1249890729)
                            hintColor = w1.m4_2.s(composer).a
                        } else {
                            composer.U(-1249889472)
                            hintColor = w1.m4_2.s(composer).s
                        }
                        composer.p(false)
                        w1.g9_2.b(hint, null, hintColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, hintStyle, composer, 0, 0,
                                65530)
                    }
                    composer.p(false)
                    composer.U(-1249887258)
                    // Any non-null error text is shown, including an empty string; null shows
                    // nothing.
                    if (errorText != null) {
                        val errorStyle = w1.m4_2.u(composer).l
                        w1.g9_2.b(errorText, null, w1.m4_2.s(composer).w, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, errorStyle,
                                composer, 0, 0, 65530)
                    }
                    composer.p(false)

                    // row with the cancel and submit buttons
                    val buttonRowPolicy = f1.m1_2.b(f1.j_2.g(8f), m2.b_2.j, composer, 6)
                    val buttonRowKeyHash = composer.P
                    val buttonRowLocals = composer.m()
                    val buttonRowModifier = m2.a_2.c(composer, fillMaxWidth)
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, setMeasurePolicy, buttonRowPolicy)
                    a2.d_2.W(composer, setLocals, buttonRowLocals)
                    if (composer.O || composer.K() != buttonRowKeyHash) {
                        x1.i0_2.n(buttonRowKeyHash, composer, buttonRowKeyHash, setKeyHash)
                    }
                    a2.d_2.W(composer, setModifier, buttonRowModifier)
                    val rowScope = f1.p1_2.a
                    // Both buttons get weight 1 with fill true, so they split the row width
                    // equally.
                    val cancelModifier = rowScope.a(modifierBase, 1.0f, true)
                    val cancelContent = KeyDetailComposables.cancelLabel
                    // Cancel is disabled while busy, while submit follows enabled instead.
                    w1.m4_2.l(onDismiss, cancelModifier, fieldsEnabled, null, null, null, null, cancelContent, composer, 805306368, 504)
                    val submitModifier = rowScope.a(modifierBase, 1.0f, true)
                    composer.U(1427393847)
                    // The submit action is rebuilt when composer.f(onSubmit) is true or the slot
                    // is empty. The captured holders are not checked, so replacing a holder
                    // without changing onSubmit keeps the stored action.
                    val submitChanged = composer.f(onSubmit)
                    var submitAction = composer.K()
                    if (submitChanged || submitAction === emptySlot) {
                        // Captures the secret, name, email and make-primary holders next to
                        // onSubmit; a null onSubmit is wrapped as well.
                        submitAction = FormSubmitLambda(onSubmit, secretState, nameState, emailState, primaryCheckState, 3)
                        composer.e0(submitAction)
                    }
                    val onSubmitClick = submitAction as () -> Unit
                    composer.p(false)
                    // The label content receives busy.
                    val submitContent = i2.g_2.b(-1219874507, ButtonLabelLambda(busy, 2), composer)
                    // Submit uses enabled, not fieldsEnabled, so its state can differ from the
                    // locked inputs.
                    w1.m4_2.b(onSubmitClick, submitModifier, enabled, null, null, null, null, null, submitContent, composer, 805306368, 504)
                    // The first call ends the button row, the second the outer column.
                    composer.p(true)
                    composer.p(true)
                }
            }
            else -> {
                val padding = receiver as f1.f1_2
                val composer = composerArg as a2.p_2
                val changedFlags = (changed as Number).toInt()
                // When bits 1 and 2 of changed are both clear, 4 is added if composer.f(padding)
                // is true, else 2. Output is skipped only when that value masked with 0x13 equals
                // 18 and composer.B() is true. Example: changed 16 with f false gives 18, which
                // can skip. With f true it gives 20, and 20 & 0x13 = 16, so it renders.
                if (((if ((changedFlags and 6) == 0) changedFlags or (if (composer.f(padding)) 4 else 2) else changedFlags) and 0x13) == 18 && composer.B()) {
                    composer.O()
                } else {
                    val fillMaxSize = androidx.compose.foundation.layout.d_2.b
                    // Applies the caller's padding, then 24 horizontally; the same 24 value is
                    // reused for the form padding and before the button.
                    val paddedModifier = androidx.compose.foundation.layout.c_2.i(fillMaxSize, padding)
                    val horizontalPadding = 24f
                    val boxModifier = androidx.compose.foundation.layout.c_2.l(paddedModifier, horizontalPadding, 0.0f, 2)
                    val center = m2.b_2.e
                    // The availability cast below is non-null, so a kind 1 instance with a null
                    // extra throws here.
                    val mainActivity = activity as MainActivity?
                    val availability = extra as CardLinkAvailability
                    val appContext = context as Context?

                    // box node holding the card content
                    val boxPolicy = f1.o_2.e(center, false)
                    val boxKeyHash = composer.P
                    val boxLocals = composer.m()
                    val boxNodeModifier = m2.a_2.c(composer, boxModifier)
                    val nodeFactory = k3.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    val setMeasurePolicy = k3.j_2.f
                    a2.d_2.W(composer, setMeasurePolicy, boxPolicy)
                    val setLocals = k3.j_2.e
                    a2.d_2.W(composer, setLocals, boxLocals)
                    val setKeyHash = k3.j_2.g
                    if (composer.O || composer.K() != boxKeyHash) {
                        x1.i0_2.n(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    val setModifier = k3.j_2.d
                    a2.d_2.W(composer, setModifier, boxNodeModifier)

                    // The card flow needs both a non-null activity and isNfcReady(); failing
                    // either shows the NFC status message instead.
                    if (mainActivity != null && availability.isNfcReady()) {
                        composer.U(1799231139)
                        val cardState = userIdState
                        // The status is tested against four types in order; null, or any other
                        // type, reaches the throw in the last branch.
                        val status = cardState.value as CardState?
                        if (status is WorkingStatus) {
                            composer.U(1027869509)
                            // Icon and message are both chosen by transport, which is read twice.
                            // USB shows the USB icon and USB-working text; any other transport
                            // shows the NFC icon and hold-card text.
                            val transport = availability.transport()
                            val usb = Transport.USB
                            CardStatusScreens.statusMessage(if (transport == usb) CardStatusScreens.usbIcon() else CardStatusScreens.nfcIcon(),
                                    if (availability.transport() == usb)
                                        org.bouncycastle.jce.provider.a_2.y(composer, 1027876741, R.string.card_usb_working,
                                                composer, false)
                                    else org.bouncycastle.jce.provider.a_2.y(composer, 1027879022,
                                            R.string.card_pin_change_hold_card, composer, false), true, composer, 384, 0)
                            composer.p(false)
                        } else if (status is SuccessStatus) {
                            composer.U(1027884022)
                            // The success screen exits through onDismiss.
                            CardStatusScreens.successScreen(onDismiss, composer, 0)
                            composer.p(false)
                        } else if (status is FailedStatus) {
                            composer.U(1027886349)
                            val message = status.message
                            composer.U(1027889179)
                            // The retry callback captures only the status holder and is stored
                            // once; it does not depend on the failure message.
                            var retry = composer.K()
                            if (retry === emptySlot) {
                                retry = StateResetLambda(7, cardState)
                                composer.e0(retry)
                            }
                            val onRetry = retry as () -> Unit
                            composer.p(false)
                            CardStatusScreens.errorScreen(message, onRetry, composer, 48)
                            composer.p(false)
                        } else {
                            // IdleStatus is the only remaining case that shows the PIN form.
                            if (status !is IdleStatus) {
                                throw x1.i0_2.h(1027871039, composer, false)
                            }
                            composer.U(1027895604)
                            // The form takes the same fill chain as the kind 0 sheet and the 24
                            // value on its second padding argument.
                            val formModifier = androidx.compose.foundation.layout.c_2.l(g6.d0_2.p0(fillMaxSize, g6.d0_2.l0(composer)),
                                    0.0f, horizontalPadding, 1)
                            val formPolicy = f1.t_2.a(f1.j_2.c, m2.b_2.m, composer, 0)
                            val formKeyHash = composer.P
                            val formLocals = composer.m()
                            val formNodeModifier = m2.a_2.c(composer, formModifier)
                            composer.Y()
                            if (composer.O) {
                                composer.l(nodeFactory)
                            } else {
                                composer.h0()
                            }
                            a2.d_2.W(composer, setMeasurePolicy, formPolicy)
                            a2.d_2.W(composer, setLocals, formLocals)
                            if (composer.O || composer.K() != formKeyHash) {
                                x1.i0_2.n(formKeyHash, composer, formKeyHash, setKeyHash)
                            }
                            a2.d_2.W(composer, setModifier, formNodeModifier)
                            val intro = nb.r_2.Q(R.string.card_pin_change_intro, composer)
                            val introStyle = (composer.k(w1.m9_2.a) as w1.l9_2).k
                            w1.g9_2.b(intro, null, (composer.k(w1.h1_2.a) as w1.f1_2).s, 0L, null, null, 0L, null, 0L, 0,
                                    false, 0, 0, null, introStyle, composer, 0, 0, 65530)

                            val currentPinState = fieldState
                            // x1.i0_2.j receives the base modifier, 20, the composer and the
                            // holder, and its result is cast to String as the current PIN. The new
                            // and confirm fields repeat this with 12.
                            val currentPin = x1.i0_2.j(modifierBase, 20f, composer, currentPinState) as String
                            val currentPinKeyboard = n1.w0_2(0, 7, 0, 123)
                            val currentPinTransformation = z3.s_2()
                            val fillMaxWidth = androidx.compose.foundation.layout.d_2.a
                            composer.U(535487723)
                            var currentPinSetter = composer.K()
                            if (currentPinSetter === emptySlot) {
                                currentPinSetter = FieldSetterLambda(24, currentPinState)
                                composer.e0(currentPinSetter)
                            }
                            val onCurrentPinChange = currentPinSetter as (String) -> Unit
                            composer.p(false)
                            // All three PIN fields use new z3.s_2 transformations and the same
                            // keyboard option values as the kind 0 secret field.
                            w1.c6_2.a(currentPin, onCurrentPinChange, fillMaxWidth, false, null, CardPinComposables.currentPinLabel, null, null, null, null, false, currentPinTransformation, currentPinKeyboard,
                                    null, true, 0, 0, null, null, composer, 1573296, 12779520, 8208312)

                            val fieldSpacing = 12f
                            val newPinState = checkedState
                            val newPin = x1.i0_2.j(modifierBase, fieldSpacing, composer, newPinState) as String
                            val newPinKeyboard = n1.w0_2(0, 7, 0, 123)
                            val newPinTransformation = z3.s_2()
                            // One flag drives both the error content and the error argument; when
                            // it is false the error content is null.
                            val newPinInvalid = holdCard
                            val newPinError = if (newPinInvalid) CardPinComposables.newPinError else null
                            composer.U(535507786)
                            var newPinSetter = composer.K()
                            if (newPinSetter === emptySlot) {
                                newPinSetter = FieldSetterLambda(25, newPinState)
                                composer.e0(newPinSetter)
                            }
                            val onNewPinChange = newPinSetter as (String) -> Unit
                            composer.p(false)
                            w1.c6_2.a(newPin, onNewPinChange, fillMaxWidth, false, null, CardPinComposables.newPinLabel, null, null, null, newPinError, newPinInvalid, newPinTransformation, newPinKeyboard,
                                    null, true, 0, 0, null, null, composer, 1573296, 12779520, 8196024)

                            val confirmPinState = expiryState
                            val confirmPin = x1.i0_2.j(modifierBase, fieldSpacing, composer, confirmPinState) as String
                            val confirmPinKeyboard = n1.w0_2(0, 7, 0, 123)
                            val confirmPinTransformation = z3.s_2()
                            // The confirm field follows the same rule, driven by canEdit.
                            val confirmPinInvalid = canEdit
                            val confirmPinError = if (confirmPinInvalid) CardPinComposables.confirmPinError else null
                            composer.U(535535691)
                            var confirmPinSetter = composer.K()
                            if (confirmPinSetter === emptySlot) {
                                confirmPinSetter = FieldSetterLambda(26, confirmPinState)
                                composer.e0(confirmPinSetter)
                            }
                            val onConfirmPinChange = confirmPinSetter as (String) -> Unit
                            composer.p(false)
                            w1.c6_2.a(confirmPin, onConfirmPinChange, fillMaxWidth, false, null, CardPinComposables.confirmPinLabel, null, null, null, confirmPinError, confirmPinInvalid, confirmPinTransformation, confirmPinKeyboard,
                                    null, true, 0, 0, null, null, composer, 1573296, 12779520, 8196024)

                            f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifierBase, horizontalPadding))
                            composer.U(535561548)
                            // The change action is rebuilt when composer.h or composer.g reports a
                            // change in the activity, enabled, result holder or context, or when
                            // the slot is empty. The PIN holders and cardState are captured but
                            // not checked.
                            val activityChanged = composer.h(mainActivity)
                            val submitEnabled = enabled
                            val inputsChanged = activityChanged or composer.g(submitEnabled)
                            val resultHolder = primaryState
                            val anyChanged = inputsChanged or composer.h(resultHolder) or composer.h(appContext)
                            var changeAction = composer.K()
                            if (anyChanged || changeAction === emptySlot) {
                                // The action receives the current and new PIN holders; the confirm
                                // holder is not passed to it.
                                changeAction = ChangePinAction(mainActivity, submitEnabled, cardState, resultHolder, currentPinState, newPinState, appContext, 0)
                                composer.e0(changeAction)
                            }
                            val onChangePin = changeAction as () -> Unit
                            composer.p(false)
                            // The button follows enabled only, not the invalid flags of the PIN
                            // fields.
                            w1.m4_2.b(onChangePin, fillMaxWidth, submitEnabled, null, null, null, null, null, CardPinComposables.changePinButtonLabel, composer, 805306416, 504)
                            // Ends the form column; the p(false) after it matches the key entered
                            // for the idle branch.
                            composer.p(true)
                            composer.p(false)
                        }
                        // Matches the key entered when the card flow started.
                        composer.p(false)
                    } else {
                        composer.U(1027855284)
                        // NfcDisabled shows the disabled text; every other status shows the
                        // unavailable text. The icon is the same either way.
                        CardStatusScreens.statusMessage(ua.y_2.w(),
                                nb.r_2.Q(if (availability.nfcStatus() == NfcDisabled) R.string.card_scan_nfc_disabled
                                        else R.string.card_scan_nfc_unavailable, composer), false, composer, 0, 4)
                        composer.p(false)
                    }
                    // Ends the box node that wraps both the card flow and the fallback message.
                    composer.p(true)
                }
            }
        }
        // Unit is returned from both kinds, including a skipped pass.
        return Unit
    }
}
