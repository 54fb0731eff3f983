@file:OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)

package app.util

import javax.swing.SwingUtilities
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.test.resetMain as resetTestMain
import kotlinx.coroutines.test.setMain as setTestMain

/*
 * The tests' Dispatchers.setMain / resetMain, run on the Swing event thread. A coroutine an earlier test left on Main
 * resumes there (a Swing timer ends its delay) and reads Main; kotlinx-coroutines-test throws when such a read overlaps
 * setting it from another thread. On the event thread the two take turns.
 */
fun Dispatchers.setMain(main: CoroutineDispatcher) = onEventThread { setTestMain(main) }

fun Dispatchers.resetMain() = onEventThread { resetTestMain() }

private fun onEventThread(run: () -> Unit) = if (SwingUtilities.isEventDispatchThread()) run() else SwingUtilities.invokeAndWait(run)
