/*
 * Empty abstract base class that declares no members of its own.
 */
package app.pgp.ui;

public abstract class KeyActionBase {
}
