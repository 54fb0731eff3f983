/*
 * Renders one of two composable bodies chosen by kind. Kind 0 draws a vertical layout with an
 * optional key header, a label, a passphrase field wired to a view model and an optional error
 * line. Any other kind draws detail rows for a key that must not be null. The constructor's
 * untyped slots are cast differently for each kind, so a caller must pass the types the chosen
 * branch expects or a ClassCastException follows. Each conditional part sits inside a replace
 * group, so the composer's group structure stays consistent whether or not that part appears.
 */
package app.decrypt2

import androidx.compose.runtime.Composer
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import app.pgp.KeyCapability
import keydetail.KeyInfoRow
import keydetail.KeyTrustControl
import keydetail.KeyTrustRatingControl
import keydetail.formatTimestamp
import app.dorlelor.CheckResult

/**
 * Each Any? parameter has two meanings. For kind 0 they are the label String, the DecryptUiState,
 * the focus requester and the DecryptViewModel. For other kinds they are a nullable usage mask
 * Int, the trust action, the trust-level action and a nullable CheckResult.
 */
class KeyDetailContent(
    private val key: PGPKeyEntity?,
    private val labelOrUsageMask: Any?,
    private val uiStateOrTrustAction: Any?,
    private val focusOrTrustLevelAction: Any?,
    private val viewModelOrCheckResult: Any?,
    private val kind: Int,
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // When the changed bits equal 2 and the composer is skipping, the earlier output
                // is kept instead of rebuilding the layout; otherwise the full body runs.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val label = labelOrUsageMask as String
                    val uiState = uiStateOrTrustAction as DecryptUiState
                    val focusRequester = focusOrTrustLevelAction as r2.n_2
                    val viewModel = viewModelOrCheckResult as DecryptViewModel
                    // Column layout node
                    val measurePolicy = f1.u_2.a(f1.j_2.c, m2.b_2.m, composer, 0)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val modifier = m2.n_2.a
                    val materializedModifier = m2.a_2.c(composer, modifier)
                    val nodeFactory = k3.j_2.b
                    // A node is created only while inserting; on recomposition the existing node
                    // is reused. The endNode call at the end of this branch closes it, so every
                    // path through the body must reach that call.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    a2.d_2.W(composer, measurePolicy, k3.j_2.f)
                    a2.d_2.W(composer, localMap, k3.j_2.e)
                    val setCompositeKeyHash = k3.j_2.g
                    // The composite key hash is written on first insertion or when the remembered
                    // value differs from the current hash, so an unchanged hash is not written
                    // again on each recomposition.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        y0.c_2.h(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    a2.d_2.W(composer, materializedModifier, k3.j_2.d)
                    // The header sits in its own replace group, so switching between a null and a
                    // non-null key replaces only this group and leaves the slots of the label and
                    // field that follow unchanged.
                    composer.startReplaceGroup(1117674075)
                    if (key != null) {
                        // Fallback order is user name, then email, then short fingerprint, and
                        // blank strings count as missing. For example, a name made only of spaces
                        // with an email set shows the email.
                        val displayName = if (key.userName.isNotBlank()) key.userName
                        else if (key.userEmail.isNotBlank()) key.userEmail
                        else key.shortFingerprint
                        val shape = (composer.consume(w1.n7_2.a) as w1.m7_2).b
                        val color = t2.u_2.b(0.5f, (composer.consume(w1.g1_2.a) as w1.e1_2).r)
                        w1.l8_2.a(
                            androidx.compose.foundation.layout.c_2.a, shape, color, 0L, 0.0f, 0.0f,
                            i2.g_2.b(-1067824129, KeyHeaderContent(displayName, key, 1), composer),
                            composer, 12582918, 120
                        )
                        // This 12-unit spacer after the header is added only when a header was
                        // drawn.
                        f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(modifier, 12f))
                    }
                    composer.endReplaceGroup()
                    val typographyLocal = w1.n9_2.a
                    w1.h9_2.b(
                        label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        (composer.consume(typographyLocal) as w1.m9_2).l, composer, 0, 0, 65534
                    )
                    f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(modifier, 12f))
                    // The field shows uiState.passphrase rather than local state, so typed text
                    // appears only once uiState is updated and recomposition passes in the new
                    // value.
                    val passphrase = uiState.passphrase
                    val keyboardOptions = n1.x0_2(7, 0, 123)
                    val visualTransformation = z3.s_2()
                    val focusModifier = androidx.compose.ui.focus.a_2.a(
                        androidx.compose.foundation.layout.c_2.a, focusRequester
                    )
                    composer.startReplaceGroup(1117764439)
                    // Each callback is remembered and rebuilt only when the view model instance
                    // changes or nothing is stored yet. While the view model stays the same, the
                    // field receives the same callback instance across recompositions.
                    val viewModelChanged = composer.changed(viewModel)
                    var keyCallback = composer.rememberedValue()
                    if (viewModelChanged || keyCallback == Composer.Empty) {
                        keyCallback = ViewModelListener(viewModel, 5)
                        composer.updateRememberedValue(keyCallback)
                    }
                    val onKeyAction = keyCallback as Function1<Any?, Any?>
                    composer.endReplaceGroup()
                    val fieldModifier = vb.a_2.x(0, composer, focusModifier, onKeyAction)
                    // The same remember pattern is applied to the callback that receives each edit
                    // from the field as onValueChange.
                    composer.startReplaceGroup(1117746135)
                    val viewModelChangedAgain = composer.changed(viewModel)
                    var valueCallback = composer.rememberedValue()
                    if (viewModelChangedAgain || valueCallback == Composer.Empty) {
                        valueCallback = ViewModelListener(viewModel, 6)
                        composer.updateRememberedValue(valueCallback)
                    }
                    val onValueChange = valueCallback as Function1<Any?, Any?>
                    composer.endReplaceGroup()
                    w1.d6_2.a(
                        passphrase, onValueChange, fieldModifier, false, null, ComposableLambdas.passphraseLabel,
                        null, null, null, null, false, visualTransformation, keyboardOptions, null, true,
                        0, 0, null, null, composer, 1572864, 12779520, 8208312
                    )
                    val passphraseError = uiState.passphraseError
                    composer.startReplaceGroup(1117767669)
                    // The error line and its 8-unit spacer appear only when passphraseError is
                    // non-null; with a null error the field is the last child.
                    if (passphraseError != null) {
                        f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(modifier, 8f))
                        w1.h9_2.b(
                            passphraseError, null, (composer.consume(w1.g1_2.a) as w1.e1_2).w, 0L, null, null,
                            0L, null, 0L, 0, false, 0, 0, null,
                            (composer.consume(typographyLocal) as w1.m9_2).l, composer, 0, 0, 65530
                        )
                    }
                    composer.endReplaceGroup()
                    composer.endNode()
                }
            }
            else -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // This branch requires a non-null key; a null key throws NullPointerException
                    // before any row is drawn.
                    val entity = key!!
                    KeyInfoRow(
                        g6.d0_2.e0(R.string.key_detail_detail_algorithm, composer), entity.algorithm.displayName,
                        null, null, composer, 0, 12
                    )
                    // The usage row is left out when the mask is null; a non-null mask is turned
                    // into text by KeyCapability.labelForMask.
                    val usageMask = labelOrUsageMask as Int?
                    composer.startReplaceGroup(1198533919)
                    if (usageMask != null) {
                        val usageLabel = g6.d0_2.e0(R.string.key_detail_detail_usage, composer)
                        KeyInfoRow(usageLabel, KeyCapability.labelForMask(usageMask), null, null, composer, 0, 12)
                    }
                    composer.endReplaceGroup()
                    KeyInfoRow(
                        g6.d0_2.e0(R.string.key_detail_detail_format, composer),
                        if (entity.isV6Key) f4.a_2.i(composer, 1198544112, R.string.key_detail_detail_format_v6, composer, false)
                        else f4.a_2.i(composer, 1198546608, R.string.key_detail_detail_format_v4, composer, false),
                        null, null, composer, 0, 12
                    )
                    composer.startReplaceGroup(1198558878)
                    // The storage row appears only for key pairs or card-backed keys. When both
                    // flags are true, the card label is shown because isCardBacked is tested
                    // first.
                    if (entity.isKeyPair || entity.isCardBacked) {
                        KeyInfoRow(
                            g6.d0_2.e0(R.string.key_detail_detail_storage, composer),
                            if (entity.isCardBacked) f4.a_2.i(composer, 1198564531, R.string.key_detail_detail_storage_card, composer, false)
                            else f4.a_2.i(composer, 1198567255, R.string.key_detail_detail_storage_software, composer, false),
                            null, null, composer, 0, 12
                        )
                    }
                    composer.endReplaceGroup()
                    KeyInfoRow(
                        g6.d0_2.e0(R.string.key_detail_detail_created, composer), formatTimestamp(entity.createdAt),
                        null, null, composer, 0, 12
                    )
                    // The trust slots are cast to no-argument functions here, so passing anything
                    // else for this kind throws ClassCastException.
                    KeyTrustControl(entity, uiStateOrTrustAction as () -> Any?, composer, 0)
                    KeyTrustRatingControl(entity.trustLevel, focusOrTrustLevelAction as () -> Any?, composer, 0)
                    composer.startReplaceGroup(1198578040)
                    if (entity.isSynced) {
                        val driveLabel = g6.d0_2.e0(R.string.key_detail_detail_drive_backup, composer)
                        val driveValue = g6.d0_2.e0(R.string.key_detail_detail_drive_backup_enabled, composer)
                        // Cached Filled.CloudDone icon, built on first use
                        var cloudDone = a.a_2.c
                        // The icon vector is built only when the cached value is null and is then
                        // stored back, so later compositions skip the path construction.
                        if (cloudDone == null) {
                            val builder = z2.e_2("Filled.CloudDone", 24.0f, 24.0f, false, 96)
                            val fillType = z2.g0_2.a
                            val fill = t2.r0_2(t2.u_2.b)
                            val path = org.bouncycastle.jcajce.provider.digest.a_2.c(19.35f, 10.04f)
                            path.d(18.67f, 6.59f, 15.64f, 4.0f, 12.0f, 4.0f)
                            path.d(9.11f, 4.0f, 6.6f, 5.64f, 5.35f, 8.04f)
                            path.d(2.34f, 8.36f, 0.0f, 10.91f, 0.0f, 14.0f)
                            path.e(0.0f, 3.31f, 2.69f, 6.0f, 6.0f, 6.0f)
                            path.h(13.0f)
                            path.e(2.76f, 0.0f, 5.0f, -2.24f, 5.0f, -5.0f)
                            path.e(0.0f, -2.64f, -2.05f, -4.78f, -4.65f, -4.96f)
                            path.b()
                            path.k(10.0f, 17.0f)
                            path.j(-3.5f, -3.5f)
                            path.j(1.41f, -1.41f)
                            path.i(10.0f, 14.17f)
                            path.i(15.18f, 9.0f)
                            org.bouncycastle.jcajce.provider.digest.a_2.y(path, 1.41f, 1.41f, 10.0f, 17.0f)
                            z2.e_2.a(builder, path.a, 0, fill, 14336)
                            cloudDone = builder.b()
                            a.a_2.c = cloudDone
                        }
                        KeyInfoRow(driveLabel, driveValue, null, cloudDone, composer, 0, 4)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1198585658)
                    // The key server row appears only after an upload. It uses the behind string
                    // when hasUnpublishedChanges is set and the published string otherwise.
                    if (entity.keyServerUploaded) {
                        KeyInfoRow(
                            g6.d0_2.e0(R.string.key_detail_detail_key_server, composer),
                            g6.d0_2.e0(
                                if (entity.hasUnpublishedChanges) R.string.key_detail_detail_key_server_behind
                                else R.string.key_detail_detail_key_server_published,
                                composer
                            ),
                            null, f0.e_2.A(), composer, 0, 4
                        )
                    }
                    composer.endReplaceGroup()
                    val uploadedLabel = g6.d0_2.e0(R.string.key_detail_last_uploaded_label, composer)
                    val lastUploadedAt = entity.lastUploadedAt
                    // A null upload timestamp falls back to the never string resource.
                    val uploadedText = if (lastUploadedAt != null) formatTimestamp(lastUploadedAt) else null
                    composer.startReplaceGroup(1198610381)
                    val uploadedValue = uploadedText ?: g6.d0_2.e0(R.string.key_detail_timestamp_never, composer)
                    composer.endReplaceGroup()
                    KeyInfoRow(uploadedLabel, uploadedValue, null, null, composer, 0, 12)
                    val checkedLabel = g6.d0_2.e0(R.string.key_detail_last_checked_label, composer)
                    val checkResult = viewModelOrCheckResult as CheckResult?
                    composer.startReplaceGroup(1198621010)
                    // A CheckResult, when present, is formatted with its timestamp and message
                    // using either the found format or the not-found format.
                    val checkResultText = if (checkResult == null) {
                        null
                    } else {
                        g6.d0_2.f0(
                            if (checkResult.found) R.string.key_detail_last_checked_found_format
                            else R.string.key_detail_last_checked_not_found_format,
                            arrayOf<Any?>(formatTimestamp(checkResult.timestamp), checkResult.message),
                            composer
                        )
                    }
                    composer.endReplaceGroup()
                    // The checked value comes from the CheckResult text first, then the entity's
                    // stored lastCheckedAt, then the never string. For example, a null result with
                    // lastCheckedAt set shows that stored time.
                    val checkedText = checkResultText ?: entity.lastCheckedAt?.let { formatTimestamp(it) }
                    composer.startReplaceGroup(1198620630)
                    val checkedValue = checkedText ?: g6.d0_2.e0(R.string.key_detail_timestamp_never, composer)
                    composer.endReplaceGroup()
                    KeyInfoRow(checkedLabel, checkedValue, null, null, composer, 0, 12)
                }
            }
        }
    }
}
