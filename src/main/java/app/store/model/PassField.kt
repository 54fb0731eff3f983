/*
 * One key and value pair from an entry's content.
 */
package app.store.model

data class PassField(
    val key: String,
    val value: String
)
