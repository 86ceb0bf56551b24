/*
 * Extends EmazdaApplicationException; its only constructor requires an error message argument.
 */
package com.galterex.common.adapter.exception;

import com.galterex.common.exceptions.EmazdaApplicationException;

public class InvalidCriteriaException extends EmazdaApplicationException {

  public InvalidCriteriaException(String anErrorMessage) {
    super();
  }
}
