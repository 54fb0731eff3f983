/*
 * LoadState variant that carries the loaded PassTree root.
 */
package app.passentry

internal data class Loaded(
    val root: PassTree,
) : LoadState()
