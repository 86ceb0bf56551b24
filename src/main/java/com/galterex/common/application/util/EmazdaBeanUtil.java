/*
 * Saves an object to a file with Java serialization and reads it back. Both methods wrap a file
 * stream in an object stream, log failures instead of throwing, and close both streams through
 * releaseResource in a finally block.
 */
package com.galterex.common.application.util;

import com.galterex.common.log.EMDCSLogger;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.log4j.Logger;

public class EmazdaBeanUtil {
    private static Logger log = EMDCSLogger.getLogger(EmazdaBeanUtil.class);

    private EmazdaBeanUtil(){

    }

    public static void serializeStateObject(Object obj, String fileName){
        // A null object writes nothing, so no file is created or truncated.
        if(obj==null){
            return;
        }
        FileOutputStream  foutput = null;
        ObjectOutputStream objOutputStream = null;
        try{
            // Opening truncates or creates the file, so a later write failure can leave it empty
            // or partial.
            foutput = new FileOutputStream(fileName);
            objOutputStream = new ObjectOutputStream(foutput);
            objOutputStream.writeObject(obj);
        }
        catch (Exception e){
            log.error("Exception saving object to file:" +fileName+". Exception:"+e);
        }
        finally{
            releaseResource(foutput);
            releaseResource(objOutputStream);
        }
    }

    public static Object getObjectFromImageFile(String imagFile){
        FileInputStream finput = null;
        ObjectInputStream objInputStream = null;
        try{
            finput = new FileInputStream(imagFile);
            objInputStream = new ObjectInputStream(finput);
            return objInputStream.readObject();
        }
        catch (Exception e){
            log.error("Unable to load the object from the image file: "+imagFile +". Exception "+e);
            // Null is returned for any failure, such as a missing file, a file that is not a
            // serialized object, or a class that cannot be loaded.
            return null;
        }
        finally{
            releaseResource(finput);
            releaseResource(objInputStream);
        }
    }

    /**
     * Null and other types match no branch and are ignored. Close exceptions are swallowed, so one
     * failed close does not skip the other.
     */
    private static void releaseResource(Object resource){
        try{
            if(resource instanceof FileInputStream){
                ((FileInputStream)resource).close();
            }
            else if(resource instanceof FileOutputStream){
                ((FileOutputStream)resource).close();
            }
            else if(resource instanceof ObjectInputStream){
                ((ObjectInputStream)resource).close();
            }
            else if(resource instanceof ObjectOutputStream){
                ((ObjectOutputStream)resource).close();
            }
        }
        catch (Exception e){

        }
    }
}
