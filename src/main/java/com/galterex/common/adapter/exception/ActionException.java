/*
 * Subtype of EmazdaApplicationException, created either with no message or with an error message
 * handed to the superclass.
 */
package com.galterex.common.adapter.exception;

import com.galterex.common.exceptions.EmazdaApplicationException;

public class ActionException extends EmazdaApplicationException {


  public ActionException() {
  }

  public ActionException(String anErrorMessage) {
    super(anErrorMessage);

  }
}
