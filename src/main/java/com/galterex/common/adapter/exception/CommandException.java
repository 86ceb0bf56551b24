/*
 * Extends EmazdaApplicationException with two constructors: one empty, one forwarding an error
 * message to the superclass.
 */
package com.galterex.common.adapter.exception;

import com.galterex.common.exceptions.EmazdaApplicationException;

public class CommandException extends EmazdaApplicationException {


  public CommandException() {
  }

  public CommandException(String anErrorMessage) {
    super(anErrorMessage);

  }
}
