/*
 * Bundles twelve UI bodies into one three-argument function object: the constructor's kind picks
 * which body runs, and content carries the single value that body needs, such as a state object,
 * contact, bitmap, callback, activity or Context. Each call treats p2 as the composer and p3 as an
 * integer flag value, and no branch reads p1. Branches that build nested layout nodes open and
 * close them through paired composer calls, so the order of those calls inside a branch has to
 * stay balanced. The largest body renders a contact card and groups its keys by e-mail before
 * listing them.
 */
package app.ui2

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
import f1.m1_2
import f1.p1_2
import java.util.Locale
import w1.a4_2
import w1.e1_2
import w1.g1_2
import w1.h9_2
import w1.k4_2
import w1.m9_2
import w1.n9_2
import w1.o6_2

/**
 * kind is fixed at construction, so one instance always renders the same body. content must
 * already have the type that kind's branch casts it to, or invoke fails at that cast.
 */
class ComposableBlock(@JvmField val kind: Int, @JvmField val content: Any?) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Returns Unit for every kind, so the result carries no data. p2 must be an a2.p_2. p3 must be
     * a Number in every branch except kind 7, which never reads it.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p2 as a2.p_2
                val changed = (p3 as Number).toInt()
                // The body is skipped only when changed masked with 0x11 equals exactly 16 and
                // composer.B() returns true; in that case only composer.O() runs. For changed = 16
                // the mask gives 16, but for 17 it gives 17 and for 0 it gives 0, so the body is
                // emitted in those cases. The same test opens every branch except kind 7.
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // The format string gets one argument: the number of entries in
                    // FileBatchState.encrypted. An empty list still shows the text, with 0 as the
                    // count.
                    h9_2.b(g6.d0_2.f0(R.string.share_files_choice_decrypt_format,
                            arrayOf<Any>((content as FileBatchState).encrypted.size), composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            1 -> {
                val composer = p2 as a2.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // Only contactsList is read from the state; no other field of ContactsUiState
                    // affects this body.
                    g0.h_2.w((content as ContactsUiState).contactsList, composer, 0)
                }
            }
            2 -> {
                val composer = p2 as a2.p_2
                val changed = (p3 as Number).toInt()
                // centerVertically is read before the skip test, and both the header row and every
                // key row below use it.
                val centerVertically = m2.b_2.k
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // padding feeds both the card modifier and the spacer after the avatar, so
                    // changing it moves both.
                    val padding = 12f
                    val modifier = m2.n_2.a
                    val cardModifier = androidx.compose.foundation.layout.a_2.k(modifier, padding)
                    val contact = content as ContactWithKeys
                    val top = f1.j_2.c
                    val start = m2.b_2.m

                    // Outer column
                    val columnPolicy = f1.u_2.a(top, start, composer, 0)
                    // This node sequence repeats for every column, row and box in this file. First
                    // it captures composer.P, composer.m() and the modifier from m2.a_2.c. It then
                    // calls composer.Y(), followed by composer.l(constructor) when composer.O is
                    // true or composer.h0() otherwise. Policy, locals and modifier are then
                    // applied through a2.d_2.W. y0.c_2.h runs only when composer.O is true or
                    // composer.K() differs from the captured hash. Each node opened this way is
                    // closed by a later composer.p(true).
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val columnModifier = m2.a_2.c(composer, cardModifier)
                    val constructor = k3.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    val setMeasurePolicy = k3.j_2.f
                    a2.d_2.W(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = k3.j_2.e
                    a2.d_2.W(composer, columnLocals, setLocals)
                    val setHash = k3.j_2.g
                    if (composer.O || composer.K() != columnHash) {
                        y0.c_2.h(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = k3.j_2.d
                    a2.d_2.W(composer, columnModifier, setModifier)

                    // Header row
                    val rowPolicy = m1_2.b(f1.j_2.a, centerVertically, composer, 48)
                    val rowHash = composer.P
                    val rowLocals = composer.m()
                    val rowModifier = m2.a_2.c(composer, modifier)
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, rowPolicy, setMeasurePolicy)
                    a2.d_2.W(composer, rowLocals, setLocals)
                    if (composer.O || composer.K() != rowHash) {
                        y0.c_2.h(rowHash, composer, rowHash, setHash)
                    }
                    a2.d_2.W(composer, rowModifier, setModifier)
                    val name = contact.name
                    // name is a local copy of contact.name, shown here next to the avatar. It is
                    // reused below as the label for keys whose userEmail is blank.
                    f0.e_2.a(name, contact.avatar, true, 44, composer, 3456)
                    f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.q(modifier, padding))
                    val rowScope = p1_2.a
                    // weighted is derived from rowScope once and handed only to the name column,
                    // which sits between the avatar spacer and the linked icon.
                    val weighted = rowScope.a(modifier, 1.0f, true)

                    // Name column
                    val nameColumnPolicy = f1.u_2.a(top, start, composer, 0)
                    val nameColumnHash = composer.P
                    val nameColumnLocals = composer.m()
                    val nameColumnModifier = m2.a_2.c(composer, weighted)
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, nameColumnPolicy, setMeasurePolicy)
                    a2.d_2.W(composer, nameColumnLocals, setLocals)
                    if (composer.O || composer.K() != nameColumnHash) {
                        y0.c_2.h(nameColumnHash, composer, nameColumnHash, setHash)
                    }
                    a2.d_2.W(composer, nameColumnModifier, setModifier)
                    h9_2.b(name, null, 0L, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, null,
                            (composer.k(n9_2.a) as m9_2).j, composer, 0, 3120, 55294)
                    // This closes the name column. The p(true) after the icon closes the header
                    // row, so the linked icon belongs to the row and not to the name column.
                    composer.p(true)
                    val linkedIcon = t1.h_2.v()
                    val linkedDescription = g6.d0_2.e0(R.string.contacts_linked_cd, composer)
                    val linkedTint = t2.k0_2.d(4280468830L)
                    a4_2.b(linkedIcon, linkedDescription, androidx.compose.foundation.layout.c_2.m(modifier, 20f), linkedTint, composer, 3456, 0)
                    composer.p(true)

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
                            groups.add(Pair(email, matching))
                            // Removing the matched keys puts each key in at most one group. A
                            // repeated e-mail in contact.emails finds nothing the second time, so
                            // it adds no duplicate group.
                            remaining.removeAll(matching)
                        }
                    }
                    // The second pass groups the leftover keys by their raw userEmail, without
                    // lowercasing or trimming, so "Bob@y" and "bob@y" become separate groups. A
                    // blank userEmail falls back to the contact name. LinkedHashMap keeps
                    // first-seen order, so in the example the name group comes before the "bob@y"
                    // group. All of these groups are appended after the contact-email groups.
                    val byEmail = LinkedHashMap<String, MutableList<PGPKeyEntity>>()
                    for (entity in remaining) {
                        var userEmail = entity.userEmail
                        if (userEmail.isBlank()) {
                            userEmail = name
                        }
                        byEmail.getOrPut(userEmail) { ArrayList() }.add(entity)
                    }
                    for ((key, value) in byEmail) {
                        groups.add(Pair(key, value))
                    }

                    // This group surrounds the whole group loop and is closed by the
                    // composer.p(false) after it. Each group iteration opens its own inner group
                    // for the key loop, which that iteration's p(false) closes.
                    composer.U(-1664107156)
                    for (group in groups) {
                        val label = group.first
                        val keys = group.second
                        val labelStyle = (composer.k(n9_2.a) as m9_2).l
                        val labelColor = (composer.k(g1_2.a) as e1_2).s
                        // indent is passed both to the label and to every key row of the group.
                        // gap is passed to the label and to the spacers between the icon, the
                        // algorithm and the fingerprint.
                        val indent = 56f
                        val gap = 6f
                        h9_2.b(label, androidx.compose.foundation.layout.a_2.o(modifier, indent, gap, 0.0f, 0.0f, 12), labelColor, 0L,
                                null, null, 0L, null, 0L, 2, false, 1, 0, null, labelStyle, composer, 48, 3120, 55288)
                        composer.U(-1664094212)
                        // Each key emits one row node, opened by composer.Y() and closed by
                        // composer.p(true) at the end of the iteration. The row holds the icon,
                        // the algorithm name, the short fingerprint, a weighted spacer and the
                        // trust level, in that order.
                        for (entity in keys) {
                            val keyRowOuter = androidx.compose.foundation.layout.a_2.o(modifier, indent, 4f, 0.0f, 0.0f, 12)
                            val keyRowPolicy = m1_2.b(f1.j_2.a, centerVertically, composer, 48)
                            val keyRowHash = composer.P
                            val keyRowLocals = composer.m()
                            val keyRowModifier = m2.a_2.c(composer, keyRowOuter)
                            val keyConstructor = k3.j_2.b
                            composer.Y()
                            if (composer.O) {
                                composer.l(keyConstructor)
                            } else {
                                composer.h0()
                            }
                            a2.d_2.W(composer, keyRowPolicy, k3.j_2.f)
                            a2.d_2.W(composer, keyRowLocals, k3.j_2.e)
                            val keySetHash = k3.j_2.g
                            if (composer.O || composer.K() != keyRowHash) {
                                y0.c_2.h(keyRowHash, composer, keyRowHash, keySetHash)
                            }
                            a2.d_2.W(composer, keyRowModifier, k3.j_2.d)
                            val keyIcon = t1.k.C()
                            val iconModifier = androidx.compose.foundation.layout.c_2.m(modifier, 14f)
                            composer.U(-1687420640)
                            // Key pairs get a fixed tint. Other keys use the color from
                            // composer.k(g1_2.a), scaled by t2.u_2.b with 0.6f. The choice sits
                            // inside its own U/p(false) pair.
                            val tint = if (entity.isKeyPair) t2.k0_2.d(4287323382L)
                                    else t2.u_2.b(0.6f, (composer.k(g1_2.a) as e1_2).s)
                            composer.p(false)
                            a4_2.b(keyIcon, null, iconModifier, tint, composer, 432, 0)
                            f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.q(modifier, gap))
                            g0.h_2.a(entity.algorithm.displayName, composer, 0)
                            f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.q(modifier, gap))
                            val shortFingerprint = entity.shortFingerprint
                            val fingerprintStyle = t3.h0_2.a((composer.k(n9_2.a) as m9_2).l, 0L, 0L, null, y3.o_2.c, 0L, 0L, null,
                                    16777183)
                            // The fingerprint color is built from the same source as the non-pair
                            // tint, but with 0.7f instead of 0.6f.
                            h9_2.b(shortFingerprint, null, t2.u_2.b(0.7f, (composer.k(g1_2.a) as e1_2).s), 0L, null, null,
                                    0L, null, 0L, 0, false, 0, 0, null, fingerprintStyle, composer, 0, 0, 65530)
                            f1.c_2.a(composer, rowScope.a(modifier, 1.0f, true))
                            g0.h_2.C(entity.trustLevel, composer, 0)
                            composer.p(true)
                        }
                        composer.p(false)
                    }
                    // p(false) closes the group around the group loop, and the p(true) that
                    // follows closes the outer column opened at the start of this branch.
                    composer.p(false)
                    composer.p(true)
                }
            }
            3 -> {
                val composer = p2 as a2.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val saving = (content as DecryptUiState).isSaving
                    val modifier = m2.n_2.a
                    // Each arm opens and closes its own U group, with a distinct constant, before
                    // the shared label, so exactly one of the two groups is emitted per call.
                    if (saving) {
                        composer.U(-877765948)
                        o6_2.a(androidx.compose.foundation.layout.c_2.m(modifier, 18f), 0L, 2f, 0L, 0, composer, 390, 26)
                        composer.p(false)
                    } else {
                        composer.U(-877635438)
                        a4_2.b(t1.k.x(), null, androidx.compose.foundation.layout.c_2.m(modifier, 18f), 0L, composer, 432, 8)
                        composer.p(false)
                    }
                    h9_2.b(f4.a_2.y(modifier, 8f, composer, R.string.batch_save_to_folder, composer), null, 0L, 0L, null, null, 0L,
                            null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            4 -> {
                val composer = p2 as a2.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // Unlike kind 3, a single U group wraps the conditional. While isVerifying is
                    // true the group holds the indicator and a spacer; otherwise it is empty. The
                    // label follows outside the group.
                    composer.U(-796550092)
                    if ((content as VerifyUiState).isVerifying) {
                        val modifier = m2.n_2.a
                        o6_2.a(androidx.compose.foundation.layout.c_2.m(modifier, 18f), 0L, 2f, 0L, 0, composer, 390, 26)
                        f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.q(modifier, 8f))
                    }
                    composer.p(false)
                    h9_2.b(g6.d0_2.e0(R.string.verify_file_verify_button, composer), null, 0L, 0L, null, null, 0L, null,
                            0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            5 -> {
                val composer = p2 as a2.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val fillMaxSize = androidx.compose.foundation.layout.c_2.b
                    val boxModifier = androidx.compose.foundation.layout.a_2.k(fillMaxSize, 16f)
                    val center = m2.b_2.e
                    // The Bitmap is converted through t2.h_2 and shown with fillMaxSize, the same
                    // value the box modifier is built from.
                    val bitmap = content as Bitmap
                    val boxPolicy = f1.q_2.e(center, false)
                    val boxHash = composer.P
                    val boxLocals = composer.m()
                    val materialized = m2.a_2.c(composer, boxModifier)
                    val constructor = k3.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, boxPolicy, k3.j_2.f)
                    a2.d_2.W(composer, boxLocals, k3.j_2.e)
                    val setHash = k3.j_2.g
                    if (composer.O || composer.K() != boxHash) {
                        y0.c_2.h(boxHash, composer, boxHash, setHash)
                    }
                    a2.d_2.W(composer, materialized, k3.j_2.d)
                    g0.h_2.k(t2.h_2(bitmap), g6.d0_2.e0(R.string.exchange_qr_cd, composer), fillMaxSize, composer, 384, 248)
                    composer.p(true)
                }
            }
            6 -> {
                val composer = p2 as a2.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val uploadIcon = f0.e_2.A()
                    val modifier = m2.n_2.a
                    a4_2.b(uploadIcon, null, androidx.compose.foundation.layout.c_2.m(modifier, 16f), 0L, composer, 432, 8)
                    f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.q(modifier, 4f))
                    val labelRes: Int
                    val groupKey: Int
                    // Both the label resource and the group key follow isUploading, so the two
                    // states pass distinct keys to f4.a_2.v.
                    if ((content as ExchangeUiState).isUploading) {
                        labelRes = R.string.exchange_upload_button_in_progress
                        groupKey = -729342549
                    } else {
                        labelRes = R.string.exchange_upload_button
                        groupKey = -729340481
                    }
                    h9_2.b(f4.a_2.v(composer, groupKey, labelRes, composer, false), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                            null, null, composer, 0, 0, 131070)
                }
            }
            7 -> {
                val composer = p2 as a2.p_2
                // This branch neither reads p3 nor calls composer.B() or composer.O(), so its text
                // is emitted on every call. messageRes comes from the SettingsClickAction passed
                // as content.
                val text = g6.d0_2.e0((content as SettingsClickAction).messageRes, composer)
                val style = (composer.k(n9_2.a) as m9_2).k
                val color = (composer.k(g1_2.a) as e1_2).s
                h9_2.b(text, androidx.compose.foundation.layout.a_2.o(m2.n_2.a, 0.0f, 10f, 0.0f, 0.0f, 13), color, 0L,
                        null, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 48, 0, 65528)
            }
            8 -> {
                val composer = p2 as a2.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // ItemList receives true only when content equals KeyFormat.CARD; any other
                    // KeyFormat gives false.
                    ItemList(0, composer, (content as KeyFormat) == KeyFormat.CARD)
                }
            }
            9 -> {
                val composer = p2 as a2.p_2
                val changed = (p3 as Number).toInt()
                val callback = content as Function1<*, *>
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    composer.U(-392584745)
                    // A new PrimaryActionButton(7, callback) is built and stored with composer.e0
                    // only when composer.f(callback) is true or composer.K() returns a2.l_2.a.
                    // Otherwise the object already returned by composer.K() is reused. That object
                    // is then cast to Function0, so it must implement it.
                    val callbackChanged = composer.f(callback)
                    var action = composer.K()
                    if (callbackChanged || action == a2.l_2.a) {
                        action = PrimaryActionButton(7, callback)
                        composer.e0(action)
                    }
                    val onClick = action as Function0<*>
                    composer.p(false)
                    t1.a_2.m(onClick, composer, 0)
                }
            }
            10 -> {
                val composer = p2 as a2.p_2
                val changed = (p3 as Number).toInt()
                val activity = content as d.i_2
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    composer.U(1329619245)
                    // This follows the same reuse pattern as kind 9, but the change check is
                    // composer.h(activity) and the stored object is TopBarAction(activity, 0).
                    val activityChanged = composer.h(activity)
                    var action = composer.K()
                    if (activityChanged || action == a2.l_2.a) {
                        action = TopBarAction(activity, 0)
                        composer.e0(action)
                    }
                    val onClick = action as Function0<*>
                    composer.p(false)
                    k4_2.j(onClick, null, false, null, PassphraseScreenLambdas.navigationIcon, composer, 196608, 30)
                }
            }
            else -> {
                // Every kind not matched above, including negatives and values above 10, lands
                // here, and content must then be a Context.
                val composer = p2 as a2.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val fillMaxWidth = androidx.compose.foundation.layout.c_2.a
                    val sheetModifier = androidx.compose.foundation.layout.a_2.o(androidx.compose.foundation.layout.a_2.m(g6.d0_2.l0(fillMaxWidth,
                            g6.d0_2.W(composer)), 20f, 0.0f, 2), 0.0f, 0.0f, 0.0f, 32f, 7)
                    val context = content as Context

                    // Sheet column
                    val columnPolicy = f1.u_2.a(f1.j_2.c, m2.b_2.m, composer, 0)
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val columnModifier = m2.a_2.c(composer, sheetModifier)
                    val constructor = k3.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    val setMeasurePolicy = k3.j_2.f
                    a2.d_2.W(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = k3.j_2.e
                    a2.d_2.W(composer, columnLocals, setLocals)
                    val setHash = k3.j_2.g
                    if (composer.O || composer.K() != columnHash) {
                        y0.c_2.h(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = k3.j_2.d
                    a2.d_2.W(composer, columnModifier, setModifier)

                    // Title row
                    val titleRowOuter = androidx.compose.foundation.layout.a_2.o(fillMaxWidth, 0.0f, 0.0f, 0.0f, 8f, 7)
                    val centerVertically = m2.b_2.k
                    val rowPolicy = m1_2.b(f1.j_2.a, centerVertically, composer, 48)
                    val rowHash = composer.P
                    val rowLocals = composer.m()
                    val rowModifier = m2.a_2.c(composer, titleRowOuter)
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, rowPolicy, setMeasurePolicy)
                    a2.d_2.W(composer, rowLocals, setLocals)
                    if (composer.O || composer.K() != rowHash) {
                        y0.c_2.h(rowHash, composer, rowHash, setHash)
                    }
                    a2.d_2.W(composer, rowModifier, setModifier)
                    val icon = t1.a_2.B()
                    val iconTint = t2.k0_2.d(4287323382L)
                    val modifier = m2.n_2.a
                    a4_2.b(icon, null, androidx.compose.foundation.layout.c_2.m(modifier, 36f), iconTint, composer, 3504, 0)
                    val spacing = 12f
                    // spacing (12f) is passed to the title call and reused as a padding value on
                    // the steps text.
                    val title = f4.a_2.y(modifier, spacing, composer, R.string.ssh_help_title, composer)
                    val typography = n9_2.a
                    val titleStyle = (composer.k(typography) as m9_2).f
                    h9_2.b(title, null, 0L, 0L, y3.j_2.f, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 196608, 0,
                            65502)
                    // This closes the title row, so the body, button, steps and note are placed
                    // directly in the sheet column, in that order.
                    composer.p(true)

                    val body = g6.d0_2.e0(R.string.ssh_help_body, composer)
                    val bodyStyle = (composer.k(typography) as m9_2).k
                    val sectionGap = 16f
                    h9_2.b(body, androidx.compose.foundation.layout.a_2.o(modifier, 0.0f, 0.0f, 0.0f, sectionGap, 7), 0L, 0L, null,
                            null, 0L, null, 0L, 0, false, 0, 0, null, bodyStyle, composer, 48, 0, 65532)
                    composer.U(2077590537)
                    // This uses the same reuse pattern as kinds 9 and 10: SshHelpAction(context,
                    // 2) is rebuilt only when composer.h(context) is true or composer.K() returns
                    // a2.l_2.a.
                    val contextChanged = composer.h(context)
                    var action = composer.K()
                    if (contextChanged || action == a2.l_2.a) {
                        action = SshHelpAction(context, 2)
                        composer.e0(action)
                    }
                    val onClick = action as Function0<*>
                    composer.p(false)
                    k4_2.b(onClick, fillMaxWidth, false, null, null, null, null, null, SshHelpLambdas.openButtonContent, composer, 805306416, 508)
                    val steps = g6.d0_2.e0(R.string.ssh_help_steps, composer)
                    val stepsStyle = (composer.k(typography) as m9_2).k
                    h9_2.b(steps, androidx.compose.foundation.layout.a_2.o(modifier, 0.0f, sectionGap, 0.0f, spacing, 5), 0L, 0L, null,
                            null, 0L, null, 0L, 0, false, 0, 0, null, stepsStyle, composer, 48, 0, 65532)
                    val note = g6.d0_2.e0(R.string.ssh_help_note, composer)
                    val noteStyle = (composer.k(typography) as m9_2).l
                    h9_2.b(note, null, (composer.k(g1_2.a) as e1_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                            noteStyle, composer, 0, 0, 65530)
                    // This closes the sheet column opened first in this branch; the row inside it
                    // was already closed after the title.
                    composer.p(true)
                }
            }
        }
        return Unit
    }
}
