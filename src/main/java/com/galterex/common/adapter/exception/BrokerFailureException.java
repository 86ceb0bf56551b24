/*
 * Failure exception built only from a message, which goes to the EmazdaApplicationException
 * constructor.
 */
package com.galterex.common.adapter.exception;

import com.galterex.common.exceptions.EmazdaApplicationException;

public class BrokerFailureException extends EmazdaApplicationException {

  
  public BrokerFailureException(String anErrorMessage) {
    super(anErrorMessage);
  }
}
