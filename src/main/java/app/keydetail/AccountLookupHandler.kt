/*
 * Turns a submitted string into navigation to the key lookup route carrying that string, then
 * launches LookupMessageJob in the given scope with the snackbar host, the context and a number
 * that depends on kind.
 */
package app.keydetail

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavHostController
import app.lookup.KeyLookupRoute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AccountLookupHandler(
    private val navController: NavHostController,
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        // kind 0 passes 1 to the job, and every other kind passes 2; both branches navigate to the
        // same route.
        if (kind == 0) {
            val email = p1
            navController.navigate(KeyLookupRoute(email))
            scope.launch(block = LookupMessageJob(snackbarHostState, context, 1))
        } else {
            val id = p1
            navController.navigate(KeyLookupRoute(id))
            scope.launch(block = LookupMessageJob(snackbarHostState, context, 2))
        }
    }
}
