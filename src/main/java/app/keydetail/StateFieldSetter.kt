/*
 * Writes the text into holder.name when index is 0, otherwise into holder.value.
 */
package app.keydetail

class StateFieldSetter(
    private val holder: LabeledField,
    private val index: Int
) : (String) -> Unit {

    override operator fun invoke(text: String) {
        when (index) {
            0 -> holder.name = text
            else -> holder.value = text
        }
    }
}
