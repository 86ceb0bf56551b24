/*
 * Reflective helpers that turn a class name into an object. createSingleton calls a public
 * no-argument method named by SINGLETON_METHOD and returns its result, while createInstance calls
 * the public no-argument constructor. Both return null instead of throwing, so the caller decides
 * what a failure means.
 */
package com.galterex.common.command;

import com.galterex.common.log.CommonFrameWorkEMDCSLogger;

import java.lang.reflect.Method;

import org.apache.mazdalog4j.Logger;

public class CommandFactory {
    private static Logger log = CommonFrameWorkEMDCSLogger.getLogger ( CommandFactory.class );
    public static final String SINGLETON_METHOD = "getInstance";

    public static Object createSingleton ( String className ) {
        try {
            Class objClass = Class.forName ( className );
            Method getInstanceMethod = objClass.getMethod ( SINGLETON_METHOD );
            // Method.invoke ignores its target for a static method; a non-static getInstance makes
            // invoke fail on the Class argument, which is logged and gives null.
            return getInstanceMethod.invoke ( objClass );
        }
        catch ( NoSuchMethodException e ) {
            // Not logged: a missing getInstance just sends BusinessCommandServiceLocator on to
            // createInstance.
            return null;
        }
        catch ( Exception e ) {
            log.error ( "Exception generated in attempting to return a singleton of class:" + className + ". Exception:" + e );
            return null;
        }
    }

    /**
     * return an instance of the class passed in.
     * 
     * @param className
     * @return Object
     */
    public static Object createInstance ( String className ) {
        try {
            if ( className == null ) {
                log.warn ( "The class name passed to command factory to be instantiated is null" );
                return null;
            }
            Class objClass = Class.forName ( className );
            return objClass.newInstance ();
        }
        catch ( Exception e ) {
            log.error ( "Exception in attempting to instantiate class:" + className + ". Exception: " + e );
            return null;
        }
    }

}
