package app.api

import app.keys2.ApiClientAccess
import com.zaldavia.android.data.ApiClientEntity

/**
 * What the Settings "provider clients" sheet does to an allowed API client, over the allowed
 * clients table ([ApiClientAccess]). Revoking drops every granted scope, so the client's next API
 * call asks for consent again. Decrypt and sign are scope bits of their own ([DECRYPT], [SIGN]).
 */
class PgpApiService(private val access: ApiClientAccess) {
    suspend fun revokeClient(client: ApiClientEntity) = access.revokeScopes(client.packageName, client.scopes)

    suspend fun setDecryptAllowed(client: ApiClientEntity, allowed: Boolean) = setScope(client, DECRYPT, allowed)

    suspend fun setSignAllowed(client: ApiClientEntity, allowed: Boolean) = setScope(client, SIGN, allowed)

    private suspend fun setScope(client: ApiClientEntity, scope: Int, allowed: Boolean) =
        access.updateAllowedScopes(client.packageName, if (allowed) client.scopes or scope else client.scopes and scope.inv())

    companion object {
        const val DECRYPT = 4
        const val SIGN = 8
    }
}
