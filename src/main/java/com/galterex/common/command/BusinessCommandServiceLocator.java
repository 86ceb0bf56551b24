/*
 * Keeps one shared registry that maps a command interface, held as a Class, to the class name of
 * its implementation. addCommand resolves both names, builds one throwaway instance of the
 * implementation and stores the pair. locateCommand looks up the Class and asks CommandFactory
 * first for a getInstance singleton, then for a new instance. The map is a plain HashMap on the
 * single static instance, and registering an interface again replaces its earlier implementation.
 */
package com.galterex.common.command;

import com.galterex.common.log.CommonFrameWorkEMDCSLogger;

import java.util.HashMap;
import java.util.Map;

import org.apache.mazdalog4j.Logger;

public class BusinessCommandServiceLocator implements CommandServiceLocatorInterface, BusinessCommandServiceLocatorConfigInterface {
    private static Logger log = CommonFrameWorkEMDCSLogger.getLogger ( BusinessCommandServiceLocator.class );
    /**
     * Created once, when the class loads; the factory hands out this same object for both
     * registration and lookup.
     */
    private static BusinessCommandServiceLocator _instance = new BusinessCommandServiceLocator ();
    Map commandMap = new HashMap ();

    public static BusinessCommandServiceLocator getInstance () {
        return _instance;
    }

    /**
     * @see com.galterex.common.command.CommandServiceLocatorInterface#locateCommand(java.lang.Class)
     */
    public CommandInterface locateCommand ( Class commandInteface ) throws CommandNotFoundException, IllegalArgumentException {
        if ( commandInteface == null ) {
            throw new IllegalArgumentException ( "commandInterface must not be null" );
        }
        String commandImpl = ( String )commandMap.get ( commandInteface );
        if ( commandImpl == null ) {
            throw new CommandNotFoundException ();
        }
        // createSingleton gives null when the class has no public getInstance or invoking it
        // fails, and only then is a new object built on each call.
        Object commandObj = CommandFactory.createSingleton ( commandImpl );
        if ( commandObj == null ) {
            commandObj = CommandFactory.createInstance ( commandImpl );
        }
        return ( CommandInterface )commandObj;
    }

    public void addCommand ( String commandInterface, String commandImpl ) throws IllegalArgumentException {
        if ( commandInterface == null || commandImpl == null ) {
            throw new IllegalArgumentException ( "Command interface and implementation pair must not be null." );
        }
        Class intfClass;
        Class implClass;
        try {
            // Both names must resolve and the implementation needs an accessible no-argument
            // constructor; any of these failures becomes an IllegalArgumentException with no
            // message.
            intfClass = Class.forName ( commandInterface );
            implClass = Class.forName ( commandImpl );
            // instantiate once to verify the implementation is usable; the map keeps its class name
            implClass.newInstance ();
            commandMap.put ( intfClass, commandImpl );
        }
        catch ( ClassNotFoundException e ) {
            log.error ( "EMDCS Framework config: registering command failed. Class not found exception:" + commandInterface );
            throw new IllegalArgumentException ();
        }
        catch ( IllegalAccessException e ) {
            throw new IllegalArgumentException ();
        }
        catch ( InstantiationException e ) {
            throw new IllegalArgumentException ();
        }
    }
}
