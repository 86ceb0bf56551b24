package com.galterex.common.application.actions;

/**
 * Describes which parts of the context have changed.
 */
public class ContextChangeEvent {
  
  /**
   * Both flags default to false, so an event reports only the parts explicitly set to true.
   */
  private boolean localeChanged ;
  private boolean localeCntryCdChanged ;

  /**
   * @return the localeChanged
   */
  public boolean isLocaleChanged() {
    return localeChanged;
  }

  /**
   * @param localeChanged the localeChanged to set
   */
  public void setLocaleChanged(boolean localeChanged) {
    this.localeChanged = localeChanged;
  }

  /**
   * @return the localeCntryCdChanged
   */
  public boolean isLocaleCntryCdChanged() {
    return localeCntryCdChanged;
  }

  /**
   * @param localeCntryCdChanged the localeCntryCdChanged to set
   */
  public void setLocaleCntryCdChanged(boolean localeCntryCdChanged) {
    this.localeCntryCdChanged = localeCntryCdChanged;
  }
}
