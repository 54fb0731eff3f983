@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package app.keys2

import app.compose.bridge.ComposeCalls
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Add
import androidx.compose.foundation.layout.fillMaxWidth

import androidx.compose.foundation.layout.FillElement
import card.CardActionLambda
import card.CardComposables
import card.CardTextChangeLambda
import com.zaldavia.android.R
import fields.TextFieldActionLambda
import keyring.KeyDetailComposables
import keyring.KeyExportComposables
import keyring.KeyringActionLambda
import keyring.KeyringComposables
import keyring.KeyringDialogComposables
import passentry.PassEntryActionLambda
import passentry.PassEntryComposables
import settings.SettingsCategory
import settings.SettingsComposables
import app.compose.bridge.Icon
import app.compose.bridge.OutlinedTextField
import app.compose.bridge.Text
import androidx.compose.material3.Button
import androidx.compose.material3.Typography
import androidx.compose.material3.MaterialTheme


/** Caches of the hand-built Filled.VisibilityOff / Filled.Visibility icons (material-icons' private _icon caches; were t1.j_2.h / t1.i_2.h). */
private var visibilityOffIcon: androidx.compose.ui.graphics.vector.ImageVector? = null
private var visibilityIcon: androidx.compose.ui.graphics.vector.ImageVector? = null

/**
 * One lambda type serves every content block, chosen by caseIndex. The type that stateHolder.value
 * must hold depends on the case: String for 0, Boolean for 2, 5, 8 and 12, a nullable List for 6
 * and 7, and a nullable SettingsCategory for 14, 15 and the default branch. A value of the wrong
 * type fails at the cast.
 */
class ScreenContentLambda(
    @JvmField val stateHolder: androidx.compose.runtime.MutableState,
    @JvmField val caseIndex: Int
) : Function2<Any?, Any?, Any> {
    /**
     * p1 must be an a2.p_2 and p2 a Number, or the casts throw. Every branch ends in Unit, so the
     * Any result carries no data.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (caseIndex) {
            0 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                // When the low two bits of p2 equal 2 and composer.B() is true, only composer.O()
                // runs and nothing is emitted. Every case opens with this same check.
                if ((p2 as Number).toInt() and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else if ((stateHolder.value as String).isNotEmpty()) {
                    // This is reached only for non-empty text, so the clear button disappears once
                    // the field is empty.
                    composer.startReplaceGroup(-1872271583)
                    val changed = composer.changed(stateHolder)
                    var nextSlot: Any? = composer.rememberedValue()
                    // The stored click lambda is reused unless composer.f reports stateHolder as
                    // changed or the slot still holds the a2.l_2.a marker. Only then is a new
                    // TextFieldActionLambda made and stored with e0.
                    if (changed || nextSlot === androidx.compose.runtime.Composer.Empty) {
                        nextSlot = TextFieldActionLambda(stateHolder, 2).also {
                            composer.updateRememberedValue(it)
                        }
                    }
                    val onClick = nextSlot as () -> Unit
                    // The U(...) opened above must be closed by this p(false) before the button
                    // call. The same pairing recurs in every case that keeps a lambda in a slot.
                    composer.endReplaceGroup()
                    ComposeCalls.IconButton(onClick, null, false, null, ScreenComposables.clearIconContent, composer, 196608, 30)
                }
            }

            1 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                if ((p2 as Number).toInt() and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Column layout node, expanded inline
                    val measurePolicy = ComposeCalls.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start, composer, 0)
                    val compoundKey = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val modifier = androidx.compose.ui.Modifier
                    val materialized = ComposeCalls.materializeModifier(composer, modifier)
                    val nodeFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
                    // These steps run in a fixed order. Y comes first, then l(nodeFactory) when
                    // composer.O is true or h0() otherwise. Then come the W writes for the measure
                    // policy, locals, key hash and modifier. The children follow, and p(true) at
                    // the end closes the node.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposeCalls.set(composer, measurePolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy)
                    ComposeCalls.set(composer, localMap, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written on the composer.O path, or when the stored value
                    // differs from compoundKey. Otherwise it is left as it is.
                    if (composer.inserting || composer.rememberedValue() != compoundKey) {
                        composer.updateRememberedValue(compoundKey); composer.apply(compoundKey, setCompositeKeyHash)
                    }
                    ComposeCalls.set(composer, materialized, androidx.compose.ui.node.ComposeUiNode.SetModifier)
                    app.compose.bridge.Text(
                        ComposeCalls.stringResource(R.string.card_sign_dialog_message, composer), null, 0L, 0L, null, null, 0L, null,
                        0L, 0, false, 0, 0, null, ComposeCalls.typography(composer).bodyMedium, composer, 0, 0, 65534
                    )
                    val text = run { ComposeCalls.Spacer(composer, app.compose.bridge.height(modifier, 12f)); stateHolder.value } as String
                    val keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(keyboardType = androidx.compose.ui.text.input.KeyboardType.Password)
                    val visualTransformation = androidx.compose.ui.text.input.PasswordVisualTransformation()
                    val fillModifier: FillElement = androidx.compose.ui.Modifier.fillMaxWidth()
                    composer.startReplaceGroup(-1274280577)
                    var nextSlot: Any? = composer.rememberedValue()
                    // Only the a2.l_2.a marker leads to a new CardTextChangeLambda. There is no
                    // changed check, so the first lambda stays bound to this stateHolder for as
                    // long as the slot keeps it.
                    if (nextSlot === androidx.compose.runtime.Composer.Empty) {
                        nextSlot = CardTextChangeLambda(stateHolder, 0).also {
                            composer.updateRememberedValue(it)
                        }
                    }
                    val onValueChange = nextSlot as (String) -> Unit
                    composer.endReplaceGroup()
                    app.compose.bridge.OutlinedTextField(
                        text, onValueChange, fillModifier, false, null, CardComposables.secretFieldLabel, null, null,
                        null, null, false, visualTransformation, keyboardOptions, null, true, 0, 0, null, null,
                        composer, 1573296, 12779520, 8208312
                    )
                    // This ends the node whose children are the message text and the secret field,
                    // so both must be emitted before this call.
                    composer.endNode()
                }
            }

            2 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                if ((p2 as Number).toInt() and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The icon and the description read the same Boolean. True gives the pause
                    // icon with the pause description, and false gives play. Case 5 repeats this
                    // block unchanged, so an edit here belongs there too.
                    app.compose.bridge.Icon(
                        if (stateHolder.value as Boolean) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                        ComposeCalls.stringResource(
                            if (stateHolder.value as Boolean) R.string.qr_autorotate_pause_cd
                            else R.string.qr_autorotate_play_cd,
                            composer
                        ),
                        null, 0L, composer, 0, 12
                    )
                }
            }

            3 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                if ((p2 as Number).toInt() and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(-1944832718)
                    var nextSlot: Any? = composer.rememberedValue()
                    // Cases 3, 4, 9, 10, 11 and 13 build their lambda only on the a2.l_2.a marker.
                    // Unlike cases 0 and 7, they have no changed check.
                    if (nextSlot === androidx.compose.runtime.Composer.Empty) {
                        nextSlot = CardActionLambda(stateHolder, 13).also {
                            composer.updateRememberedValue(it)
                        }
                    }
                    val onClick = nextSlot as () -> Unit
                    composer.endReplaceGroup()
                    ComposeCalls.Button(
                        onClick, null, false, null, null, null, KeyDetailComposables.dismissButtonContent, composer,
                        805306374, 510
                    )
                }
            }

            4 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                if ((p2 as Number).toInt() and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(970364229)
                    var nextSlot: Any? = composer.rememberedValue()
                    if (nextSlot === androidx.compose.runtime.Composer.Empty) {
                        nextSlot = CardActionLambda(stateHolder, 18).also {
                            composer.updateRememberedValue(it)
                        }
                    }
                    val onClick = nextSlot as () -> Unit
                    composer.endReplaceGroup()
                    ComposeCalls.Button(
                        onClick, null, false, null, null, null, KeyExportComposables.dismissButtonContent, composer,
                        805306374, 510
                    )
                }
            }

            5 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                if ((p2 as Number).toInt() and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    app.compose.bridge.Icon(
                        if (stateHolder.value as Boolean) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                        ComposeCalls.stringResource(
                            if (stateHolder.value as Boolean) R.string.qr_autorotate_pause_cd
                            else R.string.qr_autorotate_play_cd,
                            composer
                        ),
                        null, 0L, composer, 0, 12
                    )
                }
            }

            6 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                if ((p2 as Number).toInt() and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Selection count while keys are selected, otherwise the plain title
                    val list = stateHolder.value as List<*>?
                    if (list != null) {
                        // Any non-null list shows the count, including an empty one. With 3 keys,
                        // the plural is picked by 3 and formatted with 3. Only a null list shows
                        // keyring_title.
                        composer.startReplaceGroup(1631307157)
                        app.compose.bridge.Text(
                            ComposeCalls.pluralStringResource(
                                R.plurals.keyring_selected_count,
                                list.size,
                                arrayOf<Any>(list.size),
                                composer
                            ),
                            null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                            131070
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1631310699)
                        app.compose.bridge.Text(
                            ComposeCalls.stringResource(R.string.keyring_title, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, null, composer, 0, 0, 131070
                        )
                        composer.endReplaceGroup()
                    }
                }
            }

            7 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                if ((p2 as Number).toInt() and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else if ((stateHolder.value as List<*>?) != null) {
                    // The close button uses the same non-null test as the count title in case 6,
                    // so the two stay in step. An empty list still shows the button.
                    composer.startReplaceGroup(1631316723)
                    val changed = composer.changed(stateHolder)
                    var nextSlot: Any? = composer.rememberedValue()
                    if (changed || nextSlot === androidx.compose.runtime.Composer.Empty) {
                        nextSlot = KeyringActionLambda(stateHolder, 9).also {
                            composer.updateRememberedValue(it)
                        }
                    }
                    val onClick = nextSlot as () -> Unit
                    composer.endReplaceGroup()
                    ComposeCalls.IconButton(onClick, null, false, null, KeyringComposables.closeIconContent, composer, 196608, 30)
                }
            }

            8 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                if ((p2 as Number).toInt() and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The Boolean picks only the icon. The content description stays
                    // keyring_add_key_cd in both states.
                    app.compose.bridge.Icon(
                        if (stateHolder.value as Boolean) Icons.Filled.Close else Icons.Filled.Add,
                        ComposeCalls.stringResource(R.string.keyring_add_key_cd, composer),
                        null, 0L, composer, 0, 12
                    )
                }
            }

            9 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                if ((p2 as Number).toInt() and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(1632045467)
                    var nextSlot: Any? = composer.rememberedValue()
                    if (nextSlot === androidx.compose.runtime.Composer.Empty) {
                        nextSlot = KeyringActionLambda(stateHolder, 14).also {
                            composer.updateRememberedValue(it)
                        }
                    }
                    val onClick = nextSlot as () -> Unit
                    composer.endReplaceGroup()
                    ComposeCalls.Button(
                        onClick, null, false, null, null, null, KeyringComposables.dialogButtonContent, composer,
                        805306374, 510
                    )
                }
            }

            10 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                if ((p2 as Number).toInt() and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(-1222011785)
                    var nextSlot: Any? = composer.rememberedValue()
                    if (nextSlot === androidx.compose.runtime.Composer.Empty) {
                        nextSlot = KeyringActionLambda(stateHolder, 20).also {
                            composer.updateRememberedValue(it)
                        }
                    }
                    val onClick = nextSlot as () -> Unit
                    composer.endReplaceGroup()
                    ComposeCalls.Button(
                        onClick, null, false, null, null, null, KeyringDialogComposables.confirmButtonContent,
                        composer, 805306374, 510
                    )
                }
            }

            11 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                if ((p2 as Number).toInt() and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(-1607546082)
                    var nextSlot: Any? = composer.rememberedValue()
                    if (nextSlot === androidx.compose.runtime.Composer.Empty) {
                        nextSlot = KeyringActionLambda(stateHolder, 21).also {
                            composer.updateRememberedValue(it)
                        }
                    }
                    val onClick = nextSlot as () -> Unit
                    composer.endReplaceGroup()
                    ComposeCalls.Button(
                        onClick, null, false, null, null, null, KeyringDialogComposables.dismissButtonContent,
                        composer, 805306374, 510
                    )
                }
            }

            12 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                if ((p2 as Number).toInt() and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Visibility / VisibilityOff icons, built on first use and cached
                    var icon: androidx.compose.ui.graphics.vector.ImageVector?
                    if (stateHolder.value as Boolean) {
                        // True selects VisibilityOff and its field t1.j_2.h. False selects
                        // Visibility and t1.i_2.h. The paths stay inside the 24 by 24 size given
                        // to z2.e_2.
                        icon = visibilityOffIcon
                        if (icon == null) {
                            val vectorBuilder = app.compose.vector.VectorBuilder("Filled.VisibilityOff", 24.0f, 24.0f, false, 96)
                            val fill = app.compose.graphics.SolidColorBrush(app.compose.graphics.Colors.Black)
                            val path = androidx.compose.ui.graphics.vector.PathBuilder().moveTo(12.0f, 7.0f)
                            path.curveToRelative(2.76f, 0.0f, 5.0f, 2.24f, 5.0f, 5.0f)
                            path.curveToRelative(0.0f, 0.65f, -0.13f, 1.26f, -0.36f, 1.83f)
                            path.lineToRelative(2.92f, 2.92f)
                            path.curveToRelative(1.51f, -1.26f, 2.7f, -2.89f, 3.43f, -4.75f)
                            path.curveToRelative(-1.73f, -4.39f, -6.0f, -7.5f, -11.0f, -7.5f)
                            path.curveToRelative(-1.4f, 0.0f, -2.74f, 0.25f, -3.98f, 0.7f)
                            path.lineToRelative(2.16f, 2.16f)
                            path.curveTo(10.74f, 7.13f, 11.35f, 7.0f, 12.0f, 7.0f)
                            path.close()
                            path.moveTo(2.0f, 4.27f)
                            path.lineToRelative(2.28f, 2.28f)
                            path.lineToRelative(0.46f, 0.46f)
                            path.curveTo(3.08f, 8.3f, 1.78f, 10.02f, 1.0f, 12.0f)
                            path.curveToRelative(1.73f, 4.39f, 6.0f, 7.5f, 11.0f, 7.5f)
                            path.curveToRelative(1.55f, 0.0f, 3.03f, -0.3f, 4.38f, -0.84f)
                            path.lineToRelative(0.42f, 0.42f)
                            path.lineTo(19.73f, 22.0f)
                            path.lineTo(21.0f, 20.73f)
                            path.lineTo(3.27f, 3.0f)
                            path.lineTo(2.0f, 4.27f)
                            path.close()
                            path.moveTo(7.53f, 9.8f)
                            path.lineToRelative(1.55f, 1.55f)
                            path.curveToRelative(-0.05f, 0.21f, -0.08f, 0.43f, -0.08f, 0.65f)
                            path.curveToRelative(0.0f, 1.66f, 1.34f, 3.0f, 3.0f, 3.0f)
                            path.curveToRelative(0.22f, 0.0f, 0.44f, -0.03f, 0.65f, -0.08f)
                            path.lineToRelative(1.55f, 1.55f)
                            path.curveToRelative(-0.67f, 0.33f, -1.41f, 0.53f, -2.2f, 0.53f)
                            path.curveToRelative(-2.76f, 0.0f, -5.0f, -2.24f, -5.0f, -5.0f)
                            path.curveToRelative(0.0f, -0.79f, 0.2f, -1.53f, 0.53f, -2.2f)
                            path.close()
                            path.moveTo(11.84f, 9.02f)
                            path.lineToRelative(3.15f, 3.15f)
                            path.lineToRelative(0.02f, -0.16f)
                            path.curveToRelative(0.0f, -1.66f, -1.34f, -3.0f, -3.0f, -3.0f)
                            path.lineToRelative(-0.17f, 0.01f)
                            path.close()
                            app.compose.vector.VectorBuilder.addPath(vectorBuilder, path.nodes, 0, fill, 14336)
                            icon = vectorBuilder.build()
                            visibilityOffIcon = icon
                        }
                    } else {
                        icon = visibilityIcon
                        if (icon == null) {
                            val vectorBuilder = app.compose.vector.VectorBuilder("Filled.Visibility", 24.0f, 24.0f, false, 96)
                            val fill = app.compose.graphics.SolidColorBrush(app.compose.graphics.Colors.Black)
                            val path = androidx.compose.ui.graphics.vector.PathBuilder().moveTo(12.0f, 4.5f)
                            path.curveTo(7.0f, 4.5f, 2.73f, 7.61f, 1.0f, 12.0f)
                            path.curveToRelative(1.73f, 4.39f, 6.0f, 7.5f, 11.0f, 7.5f)
                            path.reflectiveCurveToRelative(9.27f, -3.11f, 11.0f, -7.5f)
                            path.curveToRelative(-1.73f, -4.39f, -6.0f, -7.5f, -11.0f, -7.5f)
                            path.close()
                            path.moveTo(12.0f, 17.0f)
                            path.curveToRelative(-2.76f, 0.0f, -5.0f, -2.24f, -5.0f, -5.0f)
                            path.reflectiveCurveToRelative(2.24f, -5.0f, 5.0f, -5.0f)
                            path.reflectiveCurveToRelative(5.0f, 2.24f, 5.0f, 5.0f)
                            path.reflectiveCurveToRelative(-2.24f, 5.0f, -5.0f, 5.0f)
                            path.close()
                            path.moveTo(12.0f, 9.0f)
                            path.curveToRelative(-1.66f, 0.0f, -3.0f, 1.34f, -3.0f, 3.0f)
                            path.reflectiveCurveToRelative(1.34f, 3.0f, 3.0f, 3.0f)
                            path.reflectiveCurveToRelative(3.0f, -1.34f, 3.0f, -3.0f)
                            path.reflectiveCurveToRelative(-1.34f, -3.0f, -3.0f, -3.0f)
                            path.close()
                            app.compose.vector.VectorBuilder.addPath(vectorBuilder, path.nodes, 0, fill, 14336)
                            icon = vectorBuilder.build()
                            visibilityIcon = icon
                        }
                    }
                    // The reveal description is the same whichever icon is shown.
                    app.compose.bridge.Icon(icon, ComposeCalls.stringResource(R.string.pass_entry_reveal, composer), null, 0L, composer, 0, 12)
                }
            }

            13 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                if ((p2 as Number).toInt() and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(444348975)
                    var nextSlot: Any? = composer.rememberedValue()
                    if (nextSlot === androidx.compose.runtime.Composer.Empty) {
                        nextSlot = PassEntryActionLambda(stateHolder, 2).also {
                            composer.updateRememberedValue(it)
                        }
                    }
                    val onClick = nextSlot as () -> Unit
                    composer.endReplaceGroup()
                    ComposeCalls.Button(
                        onClick, null, false, null, null, null, PassEntryComposables.buttonContent, composer,
                        805306374, 510
                    )
                }
            }

            14 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                if ((p2 as Number).toInt() and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The when below covers null and every SettingsCategory, and its result is
                    // used as a value. A new category therefore fails to compile until it gets a
                    // branch. Each branch passes its own key to f4.a_2.i, and these keys must stay
                    // distinct.
                    val category = stateHolder.value as SettingsCategory?
                    val title = when (category) {
                        null -> ComposeCalls.groupedStringResource(composer, -1673804636, R.string.settings_title)
                        SettingsCategory.SECURITY -> ComposeCalls.groupedStringResource(
                            composer, -1673801514, R.string.settings_category_security_title, composer, false
                        )
                        SettingsCategory.ENCRYPTION -> ComposeCalls.groupedStringResource(
                            composer, -1673797768, R.string.settings_category_encryption_title, composer, false
                        )
                        SettingsCategory.KEYS -> ComposeCalls.groupedStringResource(
                            composer, -1673794158, R.string.settings_category_keys_title, composer, false
                        )
                        SettingsCategory.APPEARANCE -> ComposeCalls.groupedStringResource(
                            composer, -1673790536, R.string.settings_category_appearance_title, composer, false
                        )
                        SettingsCategory.BACKUP -> ComposeCalls.groupedStringResource(
                            composer, -1673786700, R.string.settings_category_backup_title, composer, false
                        )
                        SettingsCategory.HELP -> ComposeCalls.groupedStringResource(
                            composer, -1673783022, R.string.settings_category_help_title, composer, false
                        )
                    }
                    app.compose.bridge.Text(title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }

            15 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                if ((p2 as Number).toInt() and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else if ((stateHolder.value as SettingsCategory?) != null) {
                    // The back icon shows only inside a category. At the top level (null) the
                    // title is settings_title and no navigation icon is drawn.
                    composer.startReplaceGroup(-1673775084)
                    var nextSlot: Any? = composer.rememberedValue()
                    if (nextSlot === androidx.compose.runtime.Composer.Empty) {
                        nextSlot = PassEntryActionLambda(stateHolder, 17).also {
                            composer.updateRememberedValue(it)
                        }
                    }
                    val onClick = nextSlot as () -> Unit
                    composer.endReplaceGroup()
                    ComposeCalls.IconButton(onClick, null, false, null, SettingsComposables.backIconContent, composer, 196614, 30)
                }
            }

            else -> {
                // Every caseIndex outside 0 to 15 lands here and renders the top bar. It shares
                // stateHolder with cases 14 and 15, so the value must be a nullable
                // SettingsCategory.
                val composer = p1 as androidx.compose.runtime.Composer
                if ((p2 as Number).toInt() and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Top bar: title from case 14, navigation icon from case 15
                    app.compose.bridge.TopAppBar(
                        ComposeCalls.rememberComposableLambda(-1923968973, ScreenContentLambda(stateHolder, 14), composer), null,
                        ComposeCalls.rememberComposableLambda(1497332721, ScreenContentLambda(stateHolder, 15), composer), null, 0.0f, null, null,
                        composer, 390, 250
                    )
                }
            }
        }
        return Unit
    }
}
