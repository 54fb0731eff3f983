@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui2

import androidx.compose.foundation.layout.weight
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Upload
import app.compose.bridge.CircularProgressIndicator
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.VpnKey
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import app.compose.bridge.ComposeCalls
import app.compose.bridge.Icon
import app.compose.bridge.Image
import app.compose.bridge.Text
import android.content.Context
import android.graphics.Bitmap
import app.actions.PrimaryActionButton
import app.applock.SettingsClickAction
import app.card.KeyFormat
import app.contacts.ContactsUiState
import app.decrypt2.DecryptUiState
import app.decrypt2.VerifyUiState
import app.exchange.ExchangeUiState
import app.flow.ContactWithKeys
import app.keylist.ItemList
import app.passentry.PassphraseScreenLambdas
import app.passentry.TopBarAction
import app.decrypt2.FileBatchState
import app.ssh.SshHelpAction
import app.ssh.SshHelpLambdas
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import androidx.compose.foundation.layout.RowScopeInstance
import java.util.Locale

/**
 * Runs one of several fixed blocks picked by kind. The meaning of content depends on kind: 0
 * FileBatchState, 1 ContactsUiState, 2 ContactWithKeys, 3 DecryptUiState, 4 VerifyUiState, 5
 * Bitmap, 6 ExchangeUiState, 7 SettingsClickAction, 8 KeyFormat, 9 Function1, 10 d.i_2, and any
 * other kind a Context. A mismatched content throws ClassCastException at the cast. p1 is never
 * read, and the result is always Unit.
 */
class ComposableBlock(@JvmField val kind: Int, @JvmField val content: Any?) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // When bit 0x10 of changed is set, bit 0x01 is clear and composer.B() returns
                // true, only composer.O() runs and nothing below is emitted. Every kind except 7
                // opens with this same check.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The format argument is the count of encrypted entries, so an empty batch
                    // still renders the string with 0.
                    Text(ComposeCalls.stringResource(R.string.share_files_choice_decrypt_format,
                            arrayOf<Any>((content as FileBatchState).encrypted.size), composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            1 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    g0.h_2.w((content as ContactsUiState).contactsList, composer, 0)
                }
            }
            2 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                val centerVertically = Alignment.CenterVertically
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val padding = 12f
                    val modifier = Modifier
                    val cardModifier = modifier.padding(Dp(padding))
                    val contact = content as ContactWithKeys
                    val top = Arrangement.Top
                    val start = Alignment.Start

                    // Outer column
                    val columnPolicy = ComposeCalls.columnMeasurePolicy(top, start, composer, 0)
                    // composer.P is read before composer.Y(). After the node is started or reused,
                    // it is compared with composer.K(), and y0.c_2.h runs only when composer.O is
                    // true or the two values differ.
                    val columnHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = ComposeCalls.materializeModifier(composer, cardModifier)
                    val constructor = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    // If composer.O is true, a new node is created from constructor. Otherwise the
                    // existing node is reused through composer.h0().
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        composer.updateRememberedValue(columnHash); composer.apply(columnHash, setHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(columnModifier, setModifier)

                    // Header row
                    val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
                    val rowHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowModifier = ComposeCalls.materializeModifier(composer, modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowHash) {
                        composer.updateRememberedValue(rowHash); composer.apply(rowHash, setHash)
                    }
                    Updater<ComposeUiNode>(composer).set(rowModifier, setModifier)
                    val name = contact.name
                    f0.e_2.a(name, contact.avatar, true, 44, composer, 3456)
                    ComposeCalls.Spacer(composer, modifier.width(Dp(padding)))
                    val rowScope = RowScopeInstance
                    val weighted = with(rowScope) { modifier.weight(1.0f, true) }

                    // Name column
                    val nameColumnPolicy = ComposeCalls.columnMeasurePolicy(top, start, composer, 0)
                    val nameColumnHash = composer.compoundKeyHash
                    val nameColumnLocals = composer.currentCompositionLocalMap
                    val nameColumnModifier = ComposeCalls.materializeModifier(composer, weighted)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(nameColumnPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(nameColumnLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != nameColumnHash) {
                        composer.updateRememberedValue(nameColumnHash); composer.apply(nameColumnHash, setHash)
                    }
                    Updater<ComposeUiNode>(composer).set(nameColumnModifier, setModifier)
                    Text(name, null, 0L, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, null,
                            ComposeCalls.typography(composer).bodyLarge, composer, 0, 3120, 55294)
                    // Closes the name column opened by the third composer.Y(). The next p(true)
                    // closes the header row, and the last one closes the outer column. Every
                    // composer.Y() needs a matching p(true) in the same order.
                    composer.endNode()
                    val linkedIcon = Icons.Filled.Link
                    val linkedDescription = ComposeCalls.stringResource(R.string.contacts_linked_cd, composer)
                    val linkedTint = Color(4280468830L).value.toLong()
                    Icon(linkedIcon, linkedDescription, modifier.size(Dp(20f)), linkedTint, composer, 3456, 0)
                    composer.endNode()

                    // Group keys by the contact's e-mail addresses, the rest by their own user e-mail
                    val remaining = contact.keys.toMutableList()
                    val groups = ArrayList<Pair<String, List<PGPKeyEntity>>>()
                    for (email in contact.emails) {
                        val matching = ArrayList<PGPKeyEntity>()
                        for (entity in remaining) {
                            if (!entity.userEmail.isBlank()) {
                                val keyEmail = entity.userEmail.lowercase(Locale.ROOT).trim()
                                if (keyEmail == email.lowercase(Locale.ROOT).trim()) {
                                    matching.add(entity)
                                }
                            }
                        }
                        if (matching.isNotEmpty()) {
                            // The label keeps the contact address exactly as stored, untrimmed and
                            // with its original case.
                            groups.add(Pair(email, matching))
                            remaining.removeAll(matching)
                        }
                    }
                    // Leftover keys are grouped by their raw userEmail, with no trimming or case
                    // folding, so "A@x" and "a@x" form two groups. LinkedHashMap keeps the groups
                    // in the order each address first appears. These groups always follow the
                    // contact-address groups.
                    val byEmail = LinkedHashMap<String, MutableList<PGPKeyEntity>>()
                    for (entity in remaining) {
                        var userEmail = entity.userEmail
                        if (userEmail.isBlank()) {
                            // A blank key address is filed under the contact name, so it can merge
                            // with a leftover key whose userEmail equals that name.
                            userEmail = name
                        }
                        byEmail.getOrPut(userEmail) { ArrayList() }.add(entity)
                    }
                    for ((key, value) in byEmail) {
                        groups.add(Pair(key, value))
                    }

                    // This U group is closed by the p(false) after the loop, and the inner U at
                    // each group is closed by the p(false) after its key loop. Keys that are added
                    // or removed must keep that nesting intact.
                    composer.startReplaceGroup(-1664107156)
                    for (group in groups) {
                        val label = group.first
                        val keys = group.second
                        val labelStyle = ComposeCalls.typography(composer).bodySmall
                        val labelColor = ComposeCalls.colorScheme(composer).onSurfaceVariant.value.toLong()
                        // 56 equals the 44 passed to f0.e_2.a plus the 12 spacer after it, so
                        // label and key rows start at that offset.
                        val indent = 56f
                        val gap = 6f
                        Text(label, modifier.padding(start = Dp(indent), top = Dp(gap)), labelColor, 0L,
                                null, null, 0L, null, 0L, 2, false, 1, 0, null, labelStyle, composer, 48, 3120, 55288)
                        composer.startReplaceGroup(-1664094212)
                        for (entity in keys) {
                            val keyRowOuter = modifier.padding(start = Dp(indent), top = Dp(4f))
                            val keyRowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
                            val keyRowHash = composer.compoundKeyHash
                            val keyRowLocals = composer.currentCompositionLocalMap
                            val keyRowModifier = ComposeCalls.materializeModifier(composer, keyRowOuter)
                            val keyConstructor = ComposeUiNode.Constructor
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(keyConstructor)
                            } else {
                                composer.useNode()
                            }
                            Updater<ComposeUiNode>(composer).set(keyRowPolicy, ComposeUiNode.SetMeasurePolicy)
                            Updater<ComposeUiNode>(composer).set(keyRowLocals, ComposeUiNode.SetResolvedCompositionLocals)
                            val keySetHash = ComposeUiNode.SetCompositeKeyHash
                            if (composer.inserting || composer.rememberedValue() != keyRowHash) {
                                composer.updateRememberedValue(keyRowHash); composer.apply(keyRowHash, keySetHash)
                            }
                            Updater<ComposeUiNode>(composer).set(keyRowModifier, ComposeUiNode.SetModifier)
                            val keyIcon = Icons.Filled.VpnKey
                            val iconModifier = modifier.size(Dp(14f))
                            composer.startReplaceGroup(-1687420640)
                            // Key pairs get the fixed colour. Other keys use e1_2.s passed through
                            // t2.u_2.b at 0.6. The choice is wrapped in its own U group, closed
                            // with p(false).
                            val tint = if (entity.isKeyPair) Color(4287323382L).value.toLong()
                                    else ComposeCalls.colorScheme(composer).onSurfaceVariant.copy(alpha = 0.6f).value.toLong()
                            composer.endReplaceGroup()
                            Icon(keyIcon, null, iconModifier, tint, composer, 432, 0)
                            ComposeCalls.Spacer(composer, modifier.width(Dp(gap)))
                            g0.h_2.a(entity.algorithm.displayName, composer, 0)
                            ComposeCalls.Spacer(composer, modifier.width(Dp(gap)))
                            val shortFingerprint = entity.shortFingerprint
                            val fingerprintStyle = ComposeCalls.typography(composer).bodySmall.copy(fontFamily = FontFamily.Monospace,
                                    )
                            Text(shortFingerprint, null, ComposeCalls.colorScheme(composer).onSurfaceVariant.copy(alpha = 0.7f).value.toLong(), 0L, null, null,
                                    0L, null, 0L, 0, false, 0, 0, null, fingerprintStyle, composer, 0, 0, 65530)
                            ComposeCalls.Spacer(composer, with(rowScope) { modifier.weight(1.0f, true) })
                            g0.h_2.C(entity.trustLevel, composer, 0)
                            // Closes the key row opened by composer.Y() inside the loop, one per
                            // entity.
                            composer.endNode()
                        }
                        composer.endReplaceGroup()
                    }
                    composer.endReplaceGroup()
                    composer.endNode()
                }
            }
            3 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val saving = (content as DecryptUiState).isSaving
                    val modifier = Modifier
                    // Each branch opens a U group under its own key and closes it with p(false),
                    // so the spinner and the icon never share a group.
                    if (saving) {
                        composer.startReplaceGroup(-877765948)
                        CircularProgressIndicator(modifier.size(Dp(18f)), 0L, 2f, 0L, 0, composer, 390, 26)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-877635438)
                        Icon(Icons.Filled.Folder, null, modifier.size(Dp(18f)), 0L, composer, 432, 8)
                        composer.endReplaceGroup()
                    }
                    Text(run { ComposeCalls.Spacer(composer, modifier.width(Dp(8f))); ComposeCalls.stringResource(R.string.batch_save_to_folder, composer) }, null, 0L, 0L, null, null, 0L,
                            null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            4 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The group is opened whether or not isVerifying is true, so it always exists
                    // around the optional spinner and spacer.
                    composer.startReplaceGroup(-796550092)
                    if ((content as VerifyUiState).isVerifying) {
                        val modifier = Modifier
                        CircularProgressIndicator(modifier.size(Dp(18f)), 0L, 2f, 0L, 0, composer, 390, 26)
                        ComposeCalls.Spacer(composer, modifier.width(Dp(8f)))
                    }
                    composer.endReplaceGroup()
                    Text(ComposeCalls.stringResource(R.string.verify_file_verify_button, composer), null, 0L, 0L, null, null, 0L, null,
                            0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            5 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fillMaxSize = Modifier.fillMaxSize()
                    val boxModifier = fillMaxSize.padding(Dp(16f))
                    val center = Alignment.Center
                    val bitmap = content as Bitmap
                    val boxPolicy = maybeCachedBoxMeasurePolicy(center, false)
                    val boxHash = composer.compoundKeyHash
                    val boxLocals = composer.currentCompositionLocalMap
                    val materialized = ComposeCalls.materializeModifier(composer, boxModifier)
                    val constructor = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(boxLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != boxHash) {
                        composer.updateRememberedValue(boxHash); composer.apply(boxHash, setHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // The bitmap fills the box, and the box is padded by 16 on every side.
                    Image(bitmap.asImageBitmap(), ComposeCalls.stringResource(R.string.exchange_qr_cd, composer), fillMaxSize, composer, 384, 248)
                    composer.endNode()
                }
            }
            6 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val uploadIcon = Icons.Filled.Upload
                    val modifier = Modifier
                    Icon(uploadIcon, null, modifier.size(Dp(16f)), 0L, composer, 432, 8)
                    ComposeCalls.Spacer(composer, modifier.width(Dp(4f)))
                    val labelRes: Int
                    val groupKey: Int
                    // The label resource and the group key passed to f4.a_2.v are chosen together.
                    // Each label must keep its own key.
                    if ((content as ExchangeUiState).isUploading) {
                        labelRes = R.string.exchange_upload_button_in_progress
                        groupKey = -729342549
                    } else {
                        labelRes = R.string.exchange_upload_button
                        groupKey = -729340481
                    }
                    Text(ComposeCalls.groupedStringResource(composer, groupKey, labelRes), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                            null, null, composer, 0, 0, 131070)
                }
            }
            // This kind has no skip check. The text is emitted on every invocation, with top
            // padding 10 from a_2.o.
            7 -> {
                val composer = p2 as Composer
                val text = ComposeCalls.stringResource((content as SettingsClickAction).messageRes, composer)
                val style = ComposeCalls.typography(composer).bodyMedium
                val color = ComposeCalls.colorScheme(composer).onSurfaceVariant.value.toLong()
                Text(text, Modifier.padding(top = Dp(10f)), color, 0L,
                        null, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 48, 0, 65528)
            }
            8 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Passes true only when the format is KeyFormat.CARD. Every other value passes
                    // false.
                    ItemList(0, composer, (content as KeyFormat) == KeyFormat.CARD)
                }
            }
            9 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                val callback = content as Function1<*, *>
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(-392584745)
                    // The PrimaryActionButton is stored through composer.e0 and reused. It is
                    // rebuilt only when composer.f reports a new callback or composer.K() returns
                    // a2.l_2.a.
                    val callbackChanged = composer.changed(callback)
                    var action = composer.rememberedValue()
                    if (callbackChanged || action == Composer.Empty) {
                        action = PrimaryActionButton(7, callback)
                        composer.updateRememberedValue(action)
                    }
                    val onClick = action as Function0<*>
                    composer.endReplaceGroup()
                    t1.a_2.m(onClick, composer, 0)
                }
            }
            10 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                val activity = content as androidx.activity.ComponentActivity
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(1329619245)
                    // TopBarAction is rebuilt only when composer.h reports a different activity or
                    // composer.K() returns a2.l_2.a. Otherwise the stored instance is reused.
                    val activityChanged = composer.changedInstance(activity)
                    var action = composer.rememberedValue()
                    if (activityChanged || action == Composer.Empty) {
                        action = TopBarAction(activity, 0)
                        composer.updateRememberedValue(action)
                    }
                    val onClick = action as Function0<*>
                    composer.endReplaceGroup()
                    ComposeCalls.IconButton(onClick as () -> Unit, null, false, null, PassphraseScreenLambdas.navigationIcon, composer, 196608, 30)
                }
            }
            else -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fillMaxWidth = Modifier.fillMaxWidth()
                    // Width is filled first, then g6.d0_2.l0 is applied with g6.d0_2.W(composer),
                    // then 20 of padding through a_2.m, and finally 32 at the bottom through
                    // a_2.o.
                    val sheetModifier = fillMaxWidth.verticalScroll(
                            ComposeCalls.rememberScrollState(composer)).padding(horizontal = Dp(20f)).padding(bottom = Dp(32f))
                    val context = content as Context

                    // Sheet column
                    val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val columnHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = ComposeCalls.materializeModifier(composer, sheetModifier)
                    val constructor = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        composer.updateRememberedValue(columnHash); composer.apply(columnHash, setHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(columnModifier, setModifier)

                    // Title row
                    val titleRowOuter = fillMaxWidth.padding(bottom = Dp(8f))
                    val centerVertically = Alignment.CenterVertically
                    val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
                    val rowHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowModifier = ComposeCalls.materializeModifier(composer, titleRowOuter)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowHash) {
                        composer.updateRememberedValue(rowHash); composer.apply(rowHash, setHash)
                    }
                    Updater<ComposeUiNode>(composer).set(rowModifier, setModifier)
                    val icon = Icons.Filled.Info
                    // Same colour value as the key-pair tint in the contact card.
                    val iconTint = Color(4287323382L).value.toLong()
                    val modifier = Modifier
                    Icon(icon, null, modifier.size(Dp(36f)), iconTint, composer, 3504, 0)
                    val spacing = 12f
                    // The 12 passed here is also the bottom spacing under the steps text further
                    // down.
                    val title = run { ComposeCalls.Spacer(composer, modifier.width(Dp(spacing))); ComposeCalls.stringResource(R.string.ssh_help_title, composer) }
                    val typography = LocalTypography
                    val titleStyle = ComposeCalls.typography(composer).headlineSmall
                    Text(title, null, 0L, 0L, FontWeight.Bold, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 196608, 0,
                            65502)
                    composer.endNode()

                    val body = ComposeCalls.stringResource(R.string.ssh_help_body, composer)
                    val bodyStyle = ComposeCalls.typography(composer).bodyMedium
                    val sectionGap = 16f
                    Text(body, modifier.padding(bottom = Dp(sectionGap)), 0L, 0L, null,
                            null, 0L, null, 0L, 0, false, 0, 0, null, bodyStyle, composer, 48, 0, 65532)
                    composer.startReplaceGroup(2077590537)
                    // SshHelpAction is rebuilt only when composer.h reports a different context or
                    // composer.K() returns a2.l_2.a.
                    val contextChanged = composer.changedInstance(context)
                    var action = composer.rememberedValue()
                    if (contextChanged || action == Composer.Empty) {
                        action = SshHelpAction(context, 2)
                        composer.updateRememberedValue(action)
                    }
                    val onClick = action as Function0<*>
                    composer.endReplaceGroup()
                    ComposeCalls.Button(onClick as () -> Unit, fillMaxWidth, false, null, null, null, SshHelpLambdas.openButtonContent, composer, 805306416, 508)
                    val steps = ComposeCalls.stringResource(R.string.ssh_help_steps, composer)
                    val stepsStyle = ComposeCalls.typography(composer).bodyMedium
                    // The steps text gets 16 above it, matching the gap under the body, and 12
                    // below it.
                    Text(steps, modifier.padding(top = Dp(sectionGap), bottom = Dp(spacing)), 0L, 0L, null,
                            null, 0L, null, 0L, 0, false, 0, 0, null, stepsStyle, composer, 48, 0, 65532)
                    val note = ComposeCalls.stringResource(R.string.ssh_help_note, composer)
                    val noteStyle = ComposeCalls.typography(composer).bodySmall
                    Text(note, null, ComposeCalls.colorScheme(composer).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                            noteStyle, composer, 0, 0, 65530)
                    // Closes the sheet column. The title row was already closed by the p(true)
                    // after the title text.
                    composer.endNode()
                }
            }
        }
        return Unit
    }
}
