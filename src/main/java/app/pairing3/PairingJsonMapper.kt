/*
 * Turns decoded pairing JSON into typed values, or writes a string into backup screen state, with
 * kind choosing the branch. Kinds 0 to 3 read a JsonObject and return PairInfo, AnswerPayload,
 * KeyTextSource or PairResult. Kind 4, and every other value, takes a String, updates
 * BackupViewModel.state and returns Unit. The receiver is only cast to the type each branch
 * expects, so a wrong receiver fails with ClassCastException before any parsing.
 */
package app.pairing3

import app.backup.BackupUiState
import app.backup.BackupViewModel
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

class PairingJsonMapper(private val kind: Int, private val receiver: Any) : (Any) -> Any {
    override fun invoke(o: Any): Any {
        val a1 = Unit
        when (kind) {
            0 -> {
                val obj = o as JsonObject
                (receiver as Success).javaClass
                // JsonNull is itself a JsonPrimitive whose content is the text null, so it is
                // checked first. It maps to an empty string, as does a missing key.
                val name = (obj["name"]?.jsonPrimitive?.let { if (it is JsonNull) "" else it.content } ?: "")
                val version = obj["app"]?.jsonPrimitive?.let { p -> if (p is JsonNull) "" else p.content } ?: ""
                // A missing or non-array accepts value leaves accepts null, and entries that are
                // not primitives or are JSON null are dropped.
                val accepts = (obj["accepts"] as? JsonArray)?.mapNotNull { element -> (element as? JsonPrimitive)?.takeUnless { it is JsonNull }?.content }?.let { ua.l_2.x0(it) }
                return PairInfo(name, version, accepts)
            }

            1 -> {
                val obj = o as JsonObject
                (receiver as CardData).javaClass
                // The accept key is required, so a missing key fails on !!, and each entry must
                // parse as an integer.
                val ids = obj["accept"]!!.jsonArray.map { it.jsonPrimitive.int }
                return AnswerPayload(ids)
            }

            2 -> {
                val obj = o as JsonObject
                (receiver as CardRole).javaClass
                // Every item must have id, kind and size; name falls back to an empty string and
                // fingerprint to null.
                val items = obj["items"]!!.jsonArray.map { element ->
                    val objectKeys = element.jsonObject
                    PairItem(
                        id = objectKeys["id"]!!.jsonPrimitive.int,
                        kind = objectKeys["kind"]!!.jsonPrimitive.content,
                        name = objectKeys["name"]?.jsonPrimitive?.let { p -> if (p is JsonNull) "" else p.content } ?: "",
                        fingerprint = objectKeys["fingerprint"]?.jsonPrimitive?.let { p -> if (p is JsonNull) null else p.content },
                        size = objectKeys["size"]!!.jsonPrimitive.long
                    )
                }

                return KeyTextSource(items)
            }

            3 -> {
                val obj = o as JsonObject
                (receiver as PairResult.Companion).javaClass
                return PairResult(
                    obj["id"]!!.jsonPrimitive.int,
                    obj["ok"]?.jsonPrimitive?.booleanOrNull ?: false,
                    obj["error"]?.jsonPrimitive?.let { p -> if (p is JsonNull) null else p.content },
                    obj["skipped"]?.let { it as? JsonPrimitive }?.booleanOrNull ?: false
                )
            }

            4 -> {
                val s1 = o as String
                val receiver1 = receiver as BackupViewModel
                receiver1.javaClass
                val c1 = receiver1.state

                // Branch 4 puts the string into a different slot of the copied state than the else
                // branch does, and the trailing argument changes with it: 975 here, 891 there.
                c1.m(null, BackupUiState.copyOf(c1.value as BackupUiState, null, false, null, s1, false, 0, null, null, 975))
                return a1
            }

            else -> {
                val s1 = o as String
                val receiver1 = receiver as BackupViewModel
                receiver1.javaClass
                val c1 = receiver1.state

                c1.m(null, BackupUiState.copyOf(c1.value as BackupUiState, null, false, null, null, false, 0, s1, null, 891))
                return a1
            }
        }
    }
}
