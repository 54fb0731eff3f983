/*
 * Holds two strings as given; no equality or hashing is defined.
 */
package app.batchsave;

public final class NamePair {
    public final String first;
    public final String second;

    public NamePair(String str, String str2) {
        this.first = str;
        this.second = str2;
    }
}
