/*
 * Builds a text dump of an object. It calls each public no-argument method whose name starts with
 * "get" and writes one "name=value" line per call, ending each line with the platform line
 * separator. Calendar values print via their Date, and other values via String.valueOf, so null
 * prints as "null".
 */
package com.galterex.common.application.util;

import com.galterex.common.log.EMDCSLogger;

import java.lang.reflect.Method;
import java.util.Calendar;

import org.apache.log4j.Logger;

public class ObjectToStringUtil {
	private static Logger log =  EMDCSLogger.getLogger(ObjectToStringUtil.class);
	private static String newLine = System.getProperties().getProperty("line.separator");
	
	private ObjectToStringUtil(){	
	}

	public static String objectToString(Object objOfInterest){
		if(objOfInterest==null)return "";//Return empty string if passed object is null
		
		StringBuffer fcnt = new StringBuffer();
		try{
			log.info("Get object class");
			Class thisClass = objOfInterest.getClass();
			
			log.info("Query all methods");
			// getMethods includes inherited public methods, so getClass always appears. The order
			// of the returned methods is not specified.
			Method[] methods = thisClass.getMethods();
	
			for(int index=0;index<methods.length;index++){
				log.info("Query all methods");
				Method method = methods[index];
				
				if(!method.getName().startsWith("get"))continue;
				if(method.getParameterTypes().length!=0)continue;
				
				log.info("Invoke method.invoke(objOfInterest, new Object[]{}); Method:" +method.getName());	
				Object obj = method.invoke(objOfInterest);
				
				String data = null;
				if (obj instanceof Calendar ){
					data = ((Calendar)obj).getTime().toString();
				}
				else{
					log.info("obj.toString()");
					data = String.valueOf(obj);
				}
				fcnt.append(method.getName()+"="+data+newLine); 
			}
		}
		catch (Exception e){
			// A failing getter stops the dump, and the lines built so far are still returned.
			log.error("Error when applying toString to object: "+objOfInterest.getClass().getName() );
		}
		
		return fcnt.toString();
	}

}
