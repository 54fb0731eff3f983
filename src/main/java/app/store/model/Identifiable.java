/*
 * Contract for objects that expose a string identifier through getId.
 */
package app.store.model;

public interface Identifiable {
	String getId();
}
