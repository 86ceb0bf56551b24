package com.galterex.common.application.command;

import com.galterex.common.command.CommandInterface;

/**
 * Marker interface for the <b>FindUserByIdCommand</b>.
 */
public interface FindUserByIdCommandInterface extends CommandInterface {

}
