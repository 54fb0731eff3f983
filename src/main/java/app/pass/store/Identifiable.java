/*
 * Contract for objects that report a String id through getId.
 */
package app.pass.store;

public interface Identifiable {
   String getId();
}
