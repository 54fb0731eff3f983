/*
 * Collects Pairs of two strings from a flow and writes them into the static KeyUiHelpers.appName
 * and appTitle, so those globals hold the latest emitted pair.
 */
package app.dorlelor;

import app.pairing2.KeyUiHelpers;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class SettingsWriter implements FlowCollector {

    public static final SettingsWriter INSTANCE = new SettingsWriter();

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Any value that is not a Pair of strings fails here with ClassCastException.
        Pair<String, String> pair = (Pair<String, String>) obj;
        String str = pair.getFirst();
        String str2 = pair.getSecond();
        KeyUiHelpers.appName = str;
        KeyUiHelpers.appTitle = str2;
        // Returns Unit right away, so emit never suspends.
        return Unit.INSTANCE;
    }
}
