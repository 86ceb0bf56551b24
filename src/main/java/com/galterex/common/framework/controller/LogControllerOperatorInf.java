package com.galterex.common.framework.controller;

/**
 * Marker interface; declares no methods.
 */
public interface LogControllerOperatorInf {

}
