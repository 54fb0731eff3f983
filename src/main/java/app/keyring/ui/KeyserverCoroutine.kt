/*
 * Packs several unrelated suspend bodies into one two-argument suspend function; kind chooses both
 * the body and the type that outer is cast to. Kind 0 imports from the keyserver and records the
 * address, kind 1 starts a group member update, and kinds 3 and 4 turn transforms into flow
 * emitters. The other kinds cast their arguments to types from other packages and forward them,
 * and kinds 5 and 6 report any failure through y9.m_2.a before rethrowing it.
 */
package app.keyring.ui

import app.groups.ui.GroupMemberUpdate
import app.groups.ui.GroupsViewModel
import kotlinx.coroutines.flow.FlowCollector

// kind selects which of the suspend bodies below runs; outer is the object that body works on
class KeyserverCoroutine(private val outer: Any?, private val kind: Int) :
    suspend (Any?, Any?) -> Any? {

    /**
     * Kind 3: the transform gets p2, and its result is emitted to the collector in p1.
     */
    constructor(transform: suspend (Any?) -> Any?) : this(transform, 3)

    /**
     * Kind 4: the transform gets the first three elements of the array in p2.
     */
    constructor(transform: suspend (Any?, Any?, Any?) -> Any?) : this(transform, 4)

    @Suppress("UNCHECKED_CAST")
    override suspend operator fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val viewModel = outer as KeyserverViewModel
                val email = p1 as String
                // query is what goes to the keyserver, and email is what gets stored as checked;
                // they are separate arguments.
                val query = p2 as String
                // the address counts as checked whether or not the lookup succeeded
                try {
                    viewModel.keyserverService.importFromKeyserver(query)
                    viewModel.saveCheckedEmail(email)
                } catch (e: Exception) {
                    viewModel.saveCheckedEmail(email)
                }
                return Unit
            }
            1 -> {
                val groups = outer as GroupsViewModel
                val name = p1 as String
                val members = p2 as Set<*>
                // Returns whatever runTask returns, where kinds 0 and 2 to 6 return Unit.
                return groups.runTask(GroupMemberUpdate(groups, name, members, null, 0))
            }
            2 -> {
                val context = p1 as ma.e_2<Any, Any>
                val call = p2 as Any
                // check throws IllegalStateException with this message for any other type; after
                // it, call is smart-cast to t9.c_2.
                check(call is t9.c_2) { "Error: HttpClientCall expected, but found $call(${call::class})." }
                val response = (outer as s9.d_2).i.a(Unit, call.e()) as da.c_2
                call.c = response
                context.e(call)
                return Unit
            }
            3 -> {
                val collector = p1 as FlowCollector<Any?>
                collector.emit((outer as suspend (Any?) -> Any?)(p2))
                return Unit
            }
            4 -> {
                val collector = p1 as FlowCollector<Any?>
                val args = p2 as Array<Any?>
                // A shorter array throws ArrayIndexOutOfBoundsException, and extra elements are
                // ignored.
                collector.emit((outer as suspend (Any?, Any?, Any?) -> Any?)(args[0], args[1], args[2]))
                return Unit
            }
            5 -> {
                val validator = outer as y9.m_2
                val context = p1 as ma.e_2<Any, Any>
                try {
                    (context.a as ba.d_2).f.a(y9.o_2.b, l3.g1_2(19, validator))
                    context.e(p2)
                } catch (e: Throwable) {
                    val cause = ea.b_2.b(e)
                    y9.m_2.a(validator, cause, y9.n_2(context.a as ba.d_2))
                    // The value from ea.b_2.b is both reported and rethrown, not the caught e.
                    throw cause
                }
                return Unit
            }
            6 -> {
                val context = p1 as ma.e_2<Any, Any>
                val container = p2 as da.d_2
                try {
                    context.e(container)
                } catch (e: Throwable) {
                    val cause = ea.b_2.b(e)
                    // Unlike kind 5, the third argument comes from the t9.c_2 held in context.a.
                    y9.m_2.a(outer as y9.m_2, cause, (context.a as t9.c_2).d())
                    throw cause
                }
                return Unit
            }
            else -> {
                val sender = p1 as y9.h0_2
                val request = p2 as ba.d_2
                val call: t9.c_2 = sender.a(request)
                y9.m_2.b(outer as y9.m_2, call.e())
                return call
            }
        }
    }

}
