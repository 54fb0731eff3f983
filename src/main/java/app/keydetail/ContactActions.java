/*
 * Builds three shared b_2 instances at class load; editContactAction wraps DialogLambdas.CANCEL,
 * while the other two wrap ContactLambdas constants.
 */
package app.keydetail;

import i2.b_2;

public abstract class ContactActions {
    public static final b_2 addContactAction = new b_2(ContactLambdas.ADD_TO_CONTACTS, false, -803770041);
    public static final b_2 editContactAction = new b_2(DialogLambdas.CANCEL, false, -74092316);
    public static final b_2 removeContactAction = new b_2(ContactLambdas.REMOVE_FROM_CONTACTS, false, 214402622);
}
