/*
 * Holds the fixed list of file extensions treated as signature files: .sig, .asc, .sign and .gpg.
 */
package app.pgp.ui;

import collections.CollectionUtils2;

import java.util.List;

public abstract class SignatureExtensions {

	public static final List signatureExtensions = CollectionUtils2.listOf(new String[]{".sig", ".asc", ".sign", ".gpg"});
}
