/*
 * Maps an opcode to one fixed set of accessibility semantics for a captured string, so a single
 * class can serve as many small semantics blocks. The caller passes a SemanticsPropertyReceiver,
 * or a String for the comparison opcode. Any opcode without its own branch, including negative
 * ones, sets the Error property to the text instead.
 */
package app.decrypt

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString

/**
 * Every opcode except 2 casts arg to SemanticsPropertyReceiver, applies text to it and returns Unit. Opcode 2 instead
 * returns whether arg equals text.
 */
class ActionDispatchLambda(
    val text: String,
    val opcode: Int,
) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        when (opcode) {
            0 -> {
                val p1 = arg as SemanticsPropertyReceiver
                p1.contentDescription = text
                p1.role = Role.Image
            }
            1 -> {
                val p1 = arg as SemanticsPropertyReceiver
                p1.contentDescription = text
            }
            2 -> {
                // A null or non-String arg throws here instead of comparing as unequal.
                val it = arg as String
                return it == text
            }
            3 -> {
                val p1 = arg as SemanticsPropertyReceiver
                val action = SemanticsProperties.PaneTitle
                p1[action] = text
            }
            4 -> {
                val p1 = arg as SemanticsPropertyReceiver
                p1.contentDescription = text
            }
            5 -> {
                val p1 = arg as SemanticsPropertyReceiver
                // heading() marks the node as a heading as well as describing it, unlike opcodes 1
                // and 4, which only set the description.
                p1.heading()
                p1.contentDescription = text
            }
            6 -> {
                val p1 = arg as SemanticsPropertyReceiver
                val action = SemanticsProperties.PaneTitle
                p1[action] = text
            }
            7 -> {
                val receiver = arg as SemanticsPropertyReceiver
                // The text property takes an AnnotatedString, so the plain text is wrapped with no
                // spans added.
                val annotatedString = AnnotatedString(text)
                receiver.text = annotatedString
                receiver.role = Role.Button
            }
            8 -> {
                val p1 = arg as SemanticsPropertyReceiver
                p1.heading()
                p1.contentDescription = text
            }
            9 -> {
                val receiver = arg as SemanticsPropertyReceiver
                val annotatedString = AnnotatedString(text)
                receiver.text = annotatedString
                receiver.role = Role.Button
            }
            10 -> {
                val p1 = arg as SemanticsPropertyReceiver
                p1.contentDescription = text
                p1.role = Role.Image
            }
            11 -> {
                val p1 = arg as SemanticsPropertyReceiver
                val action = SemanticsProperties.PaneTitle
                p1[action] = text
                // Besides the pane title, this branch gives the node an explicit accessibility
                // traversal index of 0f.
                val action2 = SemanticsProperties.TraversalIndex
                p1[action2] = 0f
            }
            else -> {
                val p1 = arg as SemanticsPropertyReceiver
                p1[SemanticsProperties.Error] = text
            }
        }
        return Unit
    }
}
