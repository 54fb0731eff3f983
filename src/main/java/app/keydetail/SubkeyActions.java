/*
 * Builds two shared b_2 instances at class load from ContactLambdas and DialogLambdas constants,
 * with false and fixed keys.
 */
package app.keydetail;

import i2.b_2;

public abstract class SubkeyActions {
    public static final b_2 subkeyEditAction = new b_2(ContactLambdas.UPLOAD_TO_KEY_SERVER, false, 1773009656);
    public static final b_2 subkeyPrimaryAction = new b_2(DialogLambdas.UPLOAD_TO_CONTACTS, false, -2081445607);
}
