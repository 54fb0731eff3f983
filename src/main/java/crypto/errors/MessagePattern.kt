package crypto.errors

import java.util.regex.Pattern

/** One known error text ([regex], whose groups are the variable parts) and its string resource. */
class MessagePattern(regex: String, val resId: Int) {
    val pattern: Pattern = Pattern.compile(regex, Pattern.DOTALL)
}
