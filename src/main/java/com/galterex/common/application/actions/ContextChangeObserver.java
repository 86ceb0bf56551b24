package com.galterex.common.application.actions;

/**
 * Observers receive no event argument and must read any changed state themselves.
 */
public interface ContextChangeObserver {

  /**
   * Method called when the context is changed. Observers implementing this method 
   * can listen to context change events and apply certain business logic.
   */
  public void onContextChanged();
}
