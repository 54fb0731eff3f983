/*
 * Holds three one-argument functions, each stored unchanged in a read-only property of the same
 * name.
 */
package app.keyring

class SaverRefs(
    firstRef: (Any?) -> Any?,
    secondRef: (Any?) -> Any?,
    thirdRef: (Any?) -> Any?
) {
    val firstRef: (Any?) -> Any? = firstRef
    val secondRef: (Any?) -> Any? = secondRef
    val thirdRef: (Any?) -> Any? = thirdRef
}
