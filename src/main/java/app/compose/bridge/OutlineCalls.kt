// R8-outlined helpers (no library twin) that decompiled-style Kotlin calls with their shrunk
// argument lists, so each call mends on its own line (q35; see docs/shrunk-names.md).

package app.compose.bridge

import androidx.compose.runtime.Composer

object OutlineCalls {
    /**
     * Outline org.bouncycastle.jce.provider.a_2.k(composer, key, id, composer, false): a replace group
     * of that key around stringResource(id).
     */
    @JvmStatic fun groupedStringResource(composer: Composer, key: Int, id: Int, composer2: Composer, unused: Boolean): String =
        ComposeCalls.groupedStringResource(composer, key, id)

    /**
     * Outline org.bouncycastle.jcajce.provider.digest.a_2.f(key, composer, false) in Kotlin: closes the
     * open replace group, opens one of [key] and reads its remembered value (the caller ends the group).
     */
    @JvmStatic fun endStartGroupRememberedValue(key: Int, composer: Composer, unused: Boolean): Any? {
        composer.endReplaceGroup()
        composer.startReplaceGroup(key)
        return composer.rememberedValue()
    }
}
