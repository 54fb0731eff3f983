/*
 * Callback receiving one Frame per call to onResult.
 */
package app.util;

public interface ResultListener {
  void onResult(Frame result);
}
