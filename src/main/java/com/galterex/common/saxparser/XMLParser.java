package com.galterex.common.saxparser;

import com.galterex.common.DAO.DAOConfigData;
import com.galterex.common.log.CommonFrameWorkEMDCSLogger;

import java.io.File;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.mazdalog4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * XMLParser is responsible to load the DAO configuration file
 * and populate a map of the DAOConfigData objects defined in that file, keyed
 * by interface name. The map is returned to the caller which parsed this file.
 */

public class XMLParser extends DefaultHandler{
        /** The log instance */
		private Logger log = CommonFrameWorkEMDCSLogger.getLogger(XMLParser.class); 
		/**HashMap for DAO configurations and data source*/
  		private HashMap daoConfigMap = new HashMap();
		/**DAOConfigData to map the XML file details*/
		private DAOConfigData daoConfigData = null;
		/**Temporary instance of HashMap for using to store DataSource information*/
		private HashMap dataSourceCollection = null;
		
		/**Temporary instance of HashMap for using to store ShareType information */
		private HashMap shareTypeCollection = null;		
		
		/**Temporary variables*/
		private String interfaceName = "";
		/**
		 * Holds the most recent "key" value. It is not reset per interface, so a key must appear
		 * before its "sourceName" or "shareType", or those values fall under an earlier key.
		 */
		private String dsKey = "";
		
		/**
		 * Method using DefaultHandler methods to parse the XML file
		 * @param configFileName
		 * @param parser
		 */
		public HashMap getLoadedConfigMap(String configFileName,XMLParser parser) {
			// Callbacks fill the map of the parser argument, but this instance's map is returned.
			// The two match only when the same object is passed.
			DefaultHandler handler = parser;	
			//Get an instance for SAXParserFactory 
			SAXParserFactory factory = SAXParserFactory.newInstance();
			//Intialize try block
			try{
				//Create a OutputStreamWriter out
				out = new OutputStreamWriter(System.out, "UTF8");
				//Do not resolve external entities
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				// With both features off, external entity references in the file are not fetched.
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				//get a SAXParser object
				SAXParser saxParser = factory.newSAXParser();
	            // parse the file and also register this class for call backs
	            saxParser.parse(new File(configFileName), handler);
			} catch (Throwable t) {
				// Only the message is logged, with no stack trace. Parsing stops at the first
				// error.
				log.error("Error while parsing file "+configFileName+" "+t.getMessage());
			}
			// Never null. After a failure it holds only the entries read before the error.
			return daoConfigMap;
		}

		/**
		 * Acts as an event handler when a start-tag of an element is encountered  
		 * @param namespaceURI
		 * @param lName
		 * @param qName
		 * @param attrs
		 */
		public void startElement(String namespaceURI, String lName, String qName, Attributes attrs) throws SAXException {
			//Used to track elements
			String eName = lName; 
			//Fall back to the qualified name when there is no local name
			if ("".equals(eName)) eName = qName; 
		    
		    //if there are attributes on the element
		    if (attrs != null) {
		        //iterate over these attributes
		        for (int i = 0; i < attrs.getLength(); i++) {
		        	
		            //get the local name for the attribute
		            String aName = attrs.getLocalName(i); 
		            //If the attribute name is "" use the QName as a backup
		            if ("".equals(aName)) aName = attrs.getQName(i);
		            //Get the value of the attribute
		            String attrValue = attrs.getValue(i);
		            log.debug("Now loading attribute--> "+aName);
		            
		            // Each "interface" starts a fresh entry and fresh collections, and later
		            // attributes attach to it. A repeated interface name replaces the earlier
		            // entry.
		            if ("interface".equals(aName)) {
		            	//Create a new DAOConfigData object
		            	daoConfigData = new DAOConfigData();
		            	//Create a new HashMap to store the Datasources key and sourcename 
		            	dataSourceCollection = new HashMap();

		            	//Create a new HashMap to store the Datasources key and share type 
		            	shareTypeCollection = new HashMap();
		            	
		            	//Temp storage for interface name	
		            	interfaceName = attrValue;
		            	//Set interface name
		            	daoConfigData.setDaoInterface(attrValue);	
		            	//update the daoConfigData to the HashMap 
		            	daoConfigMap.put(attrValue, daoConfigData);	            	
		            }
		            else if ("implementation".equals(aName)) {
		            	//Get the dao config information from HasMap
		            	daoConfigData = (DAOConfigData) daoConfigMap.get(interfaceName);
		            	// Looks up the entry by the last interface name, so an "interface" must
		            	// come earlier in document order.
		            	log.debug("implementation is --> "+attrValue);
		            	//Set the implementation name for the above fetched daoConfigData
		            	daoConfigData.setDaoImplementation(attrValue);		 
	            	    //update the daoConfigData to the HashMap
		            	daoConfigMap.put(interfaceName, daoConfigData);
		            }
		            else if("key".equals(aName)) {
		            	log.debug("Key is --> " + attrValue);
		            	//Store the key to dsKey
		            	dsKey = attrValue;
		            }
		            else if("sourceName".equals(aName)) {
		            	//get the daoConfigData content from HashMap
		            	daoConfigData = (DAOConfigData) daoConfigMap.get(interfaceName);
		            	// A repeated key within one interface overwrites its earlier source name.
		            	dataSourceCollection.put(dsKey,attrValue);   
		            	//Set the DataSource information for the above fetched daoConfigData
		            	daoConfigData.setDataSource(dataSourceCollection);
		            	//update the daoConfigData to the HashMap 
		            	daoConfigMap.put(interfaceName, daoConfigData);	            	
		            	log.debug("sourceName is --> "+attrValue);
		            }
                    else if("shareType".equals(aName)) {
		            	//get the daoConfigData content from HashMap
		            	daoConfigData = (DAOConfigData) daoConfigMap.get(interfaceName);
		            	// This collection exists only after an "interface" has been read.
		            	shareTypeCollection.put(dsKey,attrValue);   
		            	//Set the ShareType information for the above fetched daoConfigData
		            	daoConfigData.setShareType(shareTypeCollection);
		            	log.debug("shareType is --> " + attrValue);    
		            	
		            	//update the daoConfigData to the HashMap 
		            	daoConfigMap.put(interfaceName, daoConfigData);	            	
		            }
		        }
		    }
            // Runs on every start tag, including elements with no attributes, and logs the whole
            // map each time.
            log.info("Loading..."+daoConfigMap);
		}
		
		/** Writer over standard output */
	    private static Writer out;
}
