/*
 * A single shared instance of a g6.d0_2 subclass that adds no members of its own.
 */
package app.bridge;

public final class IntentShareHelper extends g6.d0_2 {
    public static final IntentShareHelper INSTANCE = new IntentShareHelper();
}
