/*
 * Holds one process-wide broker that maps model classes or interfaces to Broker instances and
 * forwards reads, inserts, updates, deletes and transaction calls to the matching one. The shared
 * instance sits in a static field and is created on demand by getInstance. getObject, getObjects
 * and insertObject run only once the status is the complete code, and they raise an access counter
 * around the broker call. That counter wakes threads waiting on it when it drops back to zero.
 * loadExclusions reads a file of per-class identifier lists, and objectIsExcluded checks those
 * lists.
 */
package com.galterex.common.adapter.brokers;

import com.galterex.common.adapter.util.ASSERT;
import com.galterex.common.log.EMDCSLogger;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Singleton that routes object requests to the broker registered for each model class.
 **/

public class ObjectBroker {
	private static ObjectBroker aBroker;
	/**
	 * Keys are Class objects and values are Broker instances; getModelClassBrokers creates an
	 * empty table on first use or after it has been set to null.
	 */
	private Hashtable modelClassBrokers = null;
	/**
	 * Keys are Class objects and values are Vectors of identifier tokens taken from the exclusion
	 * file, as stored by processExclusionRecords.
	 */
	private Hashtable excludedObjects = null;
	/**
	 * One-letter status code; only the complete code lets getObject, getObjects and insertObject
	 * reach a broker.
	 */
	private String status = UNINITIALIZED;

	private static final String UNINITIALIZED = "U";
	private static final String INITIALIZATION_IN_PROGRESS = "P";
	private static final String INITIALIZATION_COMPLETE = "C";
	private static final String INITIALIZATION_ERROR = "E";
	private static Logger log = EMDCSLogger.getLogger(ObjectBroker.class);
	/**
	 * Number of getObject, getObjects and insertObject calls currently inside a broker call;
	 * checkIn and checkOut change it.
	 */
	private Counter accessCounter = new Counter();

	public ObjectBroker() {
		this.setStatus(getUNINITIALIZED());
	}

	/**
	 * A second registration for the same class replaces the earlier broker, because Hashtable.put
	 * overwrites the key.
	 */
	public void addModelClassBroker(Class modelClass, Broker broker) {
		ASSERT.notNull(modelClass);
		ASSERT.notNull(broker);

		getModelClassBrokers().put(modelClass, broker);
	}

	/**
	 * Classes are handled in Vector order; if a later class has no broker, the exception is thrown
	 * after earlier brokers have already begun their transactions.
	 */
	public void beginReadOnlyTransaction(Vector classes) throws BrokerFailureException {
		ASSERT.notNull(classes);

		for (int i = 0; i < classes.size(); i++) {
			Class handleClass = (Class) classes.elementAt(i);

			Broker classBroker = (Broker) this.getModelClassBrokers().get(handleClass);

			if (classBroker == null) {
				throw new BrokerFailureException("Requested Class Broker Not Found");
			}
			classBroker.beginReadOnlyTransaction();
		}
	}

	public void beginReadWriteTransaction(Vector classes) throws BrokerFailureException {
		ASSERT.notNull(classes);

		for (int i = 0; i < classes.size(); i++) {
			Class handleClass = (Class) classes.elementAt(i);

			Broker classBroker = (Broker) getModelClassBrokers().get(handleClass);

			if (classBroker == null) {
				throw new BrokerFailureException("Requested Class Broker Not Found");
			}
			classBroker.beginReadWriteTransaction();
		}
	}

	public void checkIn() {
		// Locking the counter makes the read-then-write in inc atomic with respect to dec and
		// getInUseCount, which lock the same object.
		synchronized (this.getAccessCounter()) {
			accessCounter.inc();
		}
	}

	public synchronized void checkOut() {
		synchronized (this.getAccessCounter()) {
			accessCounter.dec();
		}
	}

	/**
	 * As with the begin methods, a missing broker for a later class stops the loop after earlier
	 * brokers have already committed.
	 */
	public void commit(Vector classes) throws BrokerFailureException {
		ASSERT.notNull(classes);

		for (int i = 0; i < classes.size(); i++) {
			Class handleClass = (Class) classes.elementAt(i);

			Broker classBroker = (Broker) getModelClassBrokers().get(handleClass);

			if (classBroker == null) {
				throw new BrokerFailureException("Requested Class Broker Not Found");
			}
			classBroker.commit();
		}
	}

	protected static void createInstance() {
		if (getABroker() == null) {
			log.info(Calendar.getInstance().getTime().toString() + " Initializing ObjectBroker");
			setABroker(new ObjectBroker());
		}
	}

	/**
	 * Any class not registered with addModelClassBroker leads to BrokerFailureException; the catch
	 * rethrows the same exception unchanged.
	 */
	public Object createObject(Class objectClass) throws BrokerFailureException {
		try {
			Broker classBroker = (Broker) getModelClassBrokers().get(objectClass);
			if (classBroker != null) {
				return classBroker.createObject();
			} else {
				throw new BrokerFailureException("No Class Broker Found For Specified Class");
			}
		} catch (BrokerFailureException ex) {
			throw ex;
		}

	}

	/**
	 * The broker is chosen from the runtime interfaces of the object, not from a class argument,
	 * and no status check is made.
	 */
	public void deleteObject(Object object) throws BrokerFailureException, NoObjectsFoundException {
		try {
			Broker broker = getModelClassBrokerFor(object);
			broker.deleteObject(object);
		} catch (BrokerFailureException ex) {
			throw ex;
		} catch (NoObjectsFoundException ex) {
			throw ex;
		}
	}

	/**
	 * Clears the static reference; the next getInstance call builds a fresh broker with status U,
	 * empty tables and a zero counter.
	 */
	protected static void destroyInstance() {
		setABroker(null);
		log.info(Calendar.getInstance().getTime().toString() + " ObjectBroker terminated");
	}

	/**
	 * Never returns null, because it creates the instance itself when the field is empty.
	 */
	private static ObjectBroker getABroker() {
		if (aBroker == null) {
			aBroker = new ObjectBroker();
		}
		return aBroker;
	}

	public Object getAccessCounter() {
		return accessCounter;
	}

	private Hashtable getExcludedObjects() {
		if (excludedObjects == null) {
			this.setExcludedObjects(new Hashtable());
		}
		return excludedObjects;
	}

	public static final String getINITIALIZATION_COMPLETE() {
		return INITIALIZATION_COMPLETE;
	}

	public static final String getINITIALIZATION_ERROR() {
		return INITIALIZATION_ERROR;
	}

	public static final String getINITIALIZATION_IN_PROGRESS() {
		return INITIALIZATION_IN_PROGRESS;
	}

	public static ObjectBroker getInstance() {
		return getABroker();
	}

	/**
	 * Reads under the counter lock so the value is consistent with concurrent checkIn and checkOut
	 * calls.
	 */
	public long getInUseCount() {
		synchronized (accessCounter) {
			return accessCounter.getInUseCount();
		}
	}

	/**
	 * Lookup uses only the interfaces the object's own class declares directly; the class itself
	 * is never a key here. For example, if class Foo implements A and B and only B is registered,
	 * the first pass misses A and then returns B's broker. A null object fails at getClass with
	 * NullPointerException.
	 */
	public Broker getModelClassBrokerFor(Object object) throws BrokerFailureException {
		Broker classBroker = null;

		Class[] interfaces = object.getClass().getInterfaces();

		for (int i = 0; i < interfaces.length; i++) {
			classBroker = (Broker) getModelClassBrokers().get(interfaces[i]);

			if (classBroker != null) {
				break;
			}
		}

		if (classBroker == null) {
			for (int i = 0; i < interfaces.length; i++) {
				Class superClass = interfaces[i];

				while (classBroker == null && superClass != null) {
					classBroker = (Broker) getModelClassBrokers().get(superClass);
					superClass = superClass.getSuperclass();
				}
				if (classBroker == null) {
					break;
				}
			}
		}

		if (classBroker == null) {
			throw new BrokerFailureException("Couldn't find a broker to handle the object specified");
		}
		return classBroker;
	}

	private Hashtable getModelClassBrokers() {
		if (modelClassBrokers == null) {
			this.setModelClassBrokers(new Hashtable());
		}
		return modelClassBrokers;
	}

	/**
	 * Status U or E gives BrokerFailureException naming the code, while P gives
	 * BrokerInitializationException so callers can tell an unfinished start from a failure.
	 */
	public Object getObject(Class handleClass, Object criteria)
		throws BrokerFailureException, BrokerInitializationException, InvalidCriteriaException, NoObjectsFoundException {
		ASSERT.notNull(handleClass);
		ASSERT.notNull(criteria);

		if (getStatus().equals(getINITIALIZATION_COMPLETE())) {
			Broker classBroker = (Broker) getModelClassBrokers().get(handleClass);

			if (classBroker == null) {
				throw new BrokerFailureException("Requested class broker not found");
			}
			try {
				// checkIn sits inside the try so the finally block's checkOut always balances it.
				// The count therefore rises by one only for the duration of the broker call.
				this.checkIn();
				return classBroker.getObject(criteria);
			} catch (BrokerFailureException ex) {
				throw ex;
			} catch (InvalidCriteriaException ex) {
				throw ex;
			} catch (NoObjectsFoundException ex) {
				throw ex;
			} finally {
				this.checkOut();
			}
		} else if (getStatus().equals(getINITIALIZATION_IN_PROGRESS())) {
			throw new BrokerInitializationException();
		} else {
			throw new BrokerFailureException("ObjectBroker status = " + getStatus());
		}
	}

	/**
	 * Unlike getObject, this skips both the status check and the access counter, so it works
	 * before initialization completes.
	 */
	public Object getObjectComponent(Class handleClass, Object criteria)
		throws BrokerFailureException, InvalidCriteriaException, NoObjectsFoundException {
		ASSERT.notNull(handleClass);
		ASSERT.notNull(criteria);

		Broker classBroker = (Broker) getModelClassBrokers().get(handleClass);

		if (classBroker == null) {
			throw new BrokerFailureException("Requested class broker not found");
		}
		try {
			return classBroker.getObject(criteria);
		} catch (BrokerFailureException ex) {
			throw ex;
		} catch (InvalidCriteriaException ex) {
			throw ex;
		} catch (NoObjectsFoundException ex) {
			throw ex;
		}
	}

	/**
	 * Same lookup as getObjects but without the status check or counter.
	 */
	public Enumeration getObjectComponents(Class handleClass, Object criteria)
		throws BrokerFailureException, InvalidCriteriaException {
		ASSERT.notNull(handleClass);
		ASSERT.notNull(criteria);

		Broker classBroker = (Broker) getModelClassBrokers().get(handleClass);

		if (classBroker == null) {
			throw new BrokerFailureException("Requested class broker not found");
		}
		try {
			return classBroker.getObjects(criteria);
		} catch (InvalidCriteriaException ex) {
			throw ex;
		} catch (BrokerFailureException ex) {
			throw ex;
		}
	}

	public Enumeration getObjects(Class handleClass, Object criteria)
		throws BrokerFailureException, BrokerInitializationException, InvalidCriteriaException {
		ASSERT.notNull(handleClass);
		ASSERT.notNull(criteria);

		if (getStatus().equals(getINITIALIZATION_COMPLETE())) {
			Broker classBroker = (Broker) getModelClassBrokers().get(handleClass);

			if (classBroker == null) {
				throw new BrokerFailureException("Requested class broker not found");
			}
			try {
				this.checkIn();
				// The counter drops as soon as the Enumeration is returned, not when the caller
				// finishes iterating it.
				return classBroker.getObjects(criteria);
			} catch (InvalidCriteriaException ex) {
				throw ex;
			} catch (BrokerFailureException ex) {
				throw ex;
			} finally {
				this.checkOut();
			}
		} else if (getStatus().equals(getINITIALIZATION_IN_PROGRESS())) {
			throw new BrokerInitializationException();
		} else {
			throw new BrokerFailureException("ObjectBroker status = " + getStatus());
		}
	}

	public synchronized String getStatus() {
		return status;
	}

	public static final String getUNINITIALIZED() {
		return UNINITIALIZED;
	}

	/**
	 * Unlike the read methods, status P is not singled out; every status other than complete gives
	 * BrokerFailureException.
	 */
	public void insertObject(Class handleClass, Object obj)
		throws BrokerFailureException, ObjectAlreadyExistsException {
		ASSERT.notNull(handleClass);
		ASSERT.notNull(obj);

		if (getStatus().equals(getINITIALIZATION_COMPLETE())) {
			Broker classBroker = (Broker) getModelClassBrokers().get(handleClass);

			if (classBroker == null) {
				throw new BrokerFailureException("Requested class broker not found");
			}
			try {
				this.checkIn();
				classBroker.insertObject(obj);
			} catch (BrokerFailureException ex) {
				throw ex;
			} catch (ObjectAlreadyExistsException ex) {
				throw ex;
			} finally {
				this.checkOut();
			}
		} else {
			throw new BrokerFailureException("ObjectBroker status = " + getStatus());
		}
	}

	/**
	 * A null path is only logged and returns normally, while a relative path raises
	 * InvalidCriteriaException, so callers must resolve relative paths to absolute ones first.
	 */
	protected void loadExclusions(String exclusionFile)
		throws BrokerFailureException, InvalidCriteriaException {
		try {
			ASSERT.notNull(exclusionFile);
		} catch (IllegalArgumentException ex) {
			log.error(Calendar.getInstance().getTime().toString()	+ " !!!  Warning - No object exclusion file has been specified  !!!");
			return;
		}

		File file = null;
		if (!(file = new File(exclusionFile)).isAbsolute()) {
			log.info(Calendar.getInstance().getTime().toString() + " !!! ERROR - Non-absolute specification of object exclusion file !!!");
			throw new InvalidCriteriaException();
		}
		String directory = file.getParent();
		String filename = file.getName();

		// getName returns an empty string for a root path such as "/", which is rejected here.
		if (filename == null || filename.length() == 0) {
			log.info(Calendar.getInstance().getTime().toString() + " !!! ERROR - Invalid specification of object exclusion file !!!");
			throw new InvalidCriteriaException();
		} else {
			FileReader in = null;
			StringTokenizer records = null;
			try {
				file = new File(directory, filename);
				in = new FileReader(file);
				int size = (int) file.length();
				char[] data = new char[size];
				int charsRead = 0;
				// Reads until the buffer is full or read returns -1, since one read call may
				// return fewer characters than requested.
				while (charsRead < size) {
					int count = in.read(data, charsRead, size - charsRead);
					// The file can hold fewer characters than bytes
					if (count < 0) {
						break;
					}
					charsRead += count;
				}
				// With both CR and LF as delimiters, each non-blank line becomes one token and
				// blank lines disappear, because consecutive delimiters collapse.
				records = new StringTokenizer(new String(data, 0, charsRead), "\n\r");
			} catch (IOException ex) {
				log.error(Calendar.getInstance().getTime().toString()
					+ " !!! I/O ERROR encountered when processing object exclusion file !!!");
				throw new BrokerFailureException();
			} finally {
				try {
					if (in != null)
						in.close();
				} catch (IOException ex) {
				}
			}
			// Runs after the reader is closed; records is non-null here, because every failure
			// path above has already thrown.
			processExclusionRecords(records);
		}
	}

	/**
	 * The lookup needs the exact Class used in the file. Identifiers are matched with equals
	 * against stored tokens that were not trimmed.
	 */
	public boolean objectIsExcluded(Class brokerClass, String identifier) {
		Vector exclusions = (Vector) getExcludedObjects().get(brokerClass);
		if (exclusions == null)
			return false;

		return exclusions.contains(identifier);
	}

	/**
	 * Expects lines such as "EXCLUDE com.a.B,X1, X2", with one character after the keyword.
	 * substring(8) leaves "com.a.B,X1, X2", which gives the class name "com.a.B" and the
	 * identifiers "X1" and " X2", the second keeping its leading space. The "#" test runs before
	 * trimming, so an indented comment is logged as an invalid record instead.
	 */
	private void processExclusionRecords(StringTokenizer records) {
		ASSERT.notNull(records);

		while (records.hasMoreElements()) {
			String thisRecord = (String) records.nextElement();
			if (!thisRecord.startsWith("#")) {
				thisRecord = thisRecord.trim();
				if (thisRecord.toUpperCase().startsWith("EXCLUDE")) {
					thisRecord = thisRecord.substring(8);
					StringTokenizer recordElements = new StringTokenizer(thisRecord, ",\n\r");
					try {
						// An unknown class name is logged, and that record is skipped; later
						// records are still processed.
						Class exclusionClass = Class.forName((String) recordElements.nextElement());
						// Repeated records for the same class append to one Vector, and duplicate
						// identifiers are kept.
						if (!getExcludedObjects().containsKey(exclusionClass)) {
							getExcludedObjects().put(exclusionClass, new Vector());
						}
						while (recordElements.hasMoreElements()) {
							((Vector) getExcludedObjects().get(exclusionClass)).addElement(recordElements.nextElement());
						}
					} catch (ClassNotFoundException ex) {
						log.error(Calendar.getInstance().getTime().toString()
							+ " Class specified on exclusion file record not found - discarding record...");
						continue;
					}
				} else {
					log.info(Calendar.getInstance().getTime().toString()
						+ " Invalid record specification on excluded objects file, discarding record...");
					continue;
				}
			}
		}
	}

	/**
	 * Each element from retrieveInterfacePairs is used as a two-element Class array, passed as
	 * (pair[0], pair[1]). An unregistered model class gives CriteriaTypeNotFoundException before
	 * any client call is made.
	 */
	public void register(ObjectBrokerClient aClient, Class modelClass) throws CriteriaTypeNotFoundException {
		ASSERT.notNull(aClient);
		ASSERT.notNull(modelClass);

		Broker modelClassBroker = (Broker) getModelClassBrokers().get(modelClass);

		if (modelClassBroker == null) {
			throw new CriteriaTypeNotFoundException();
		}

		Enumeration interfaceClassPairs = modelClassBroker.retrieveInterfacePairs();

		while (interfaceClassPairs.hasMoreElements()) {
			Class[] interfaceClass = (Class[]) interfaceClassPairs.nextElement();
			aClient.registerCriteria(interfaceClass[0], interfaceClass[1]);
		}
	}

	public void removeModelClassBroker(Class modelClass) {
		ASSERT.notNull(modelClass);

		getModelClassBrokers().remove(modelClass);
	}

	/**
	 * A missing broker for a later class stops the loop after earlier brokers have already rolled
	 * back.
	 */
	public void rollback(Vector classes) throws BrokerFailureException {
		ASSERT.notNull(classes);
		for (int i = 0; i < classes.size(); i++) {
			Class handleClass = (Class) classes.elementAt(i);
			Broker classBroker = (Broker) this.getModelClassBrokers().get(handleClass);

			if (classBroker == null) {
				throw new BrokerFailureException("Requested Class Broker Not Found");
			}
			classBroker.rollback();
		}
	}

	private static void setABroker(ObjectBroker newValue) {
		aBroker = newValue;
	}

	private void setExcludedObjects(Hashtable newValue) {
		ASSERT.notNull(newValue);

		excludedObjects = newValue;
	}

	/**
	 * Accepts null; the next lookup then starts from a new empty table, dropping every
	 * registration.
	 */
	public void setModelClassBrokers(Hashtable newValue) {
		modelClassBrokers = newValue;
	}

	public synchronized void setStatus(String newValue) {
		status = newValue;
	}

	/**
	 * Broker selection follows the same interface rules as getModelClassBrokerFor, with no status
	 * check.
	 */
	public void updateObject(Object object) throws BrokerFailureException, NoObjectsFoundException {
		try {
			Broker broker = getModelClassBrokerFor(object);
			broker.updateObject(object);
		} catch (BrokerFailureException ex) {
			throw ex;
		} catch (NoObjectsFoundException ex) {
			throw ex;
		}
	}

	/**
	 * Internal Class Counter
	 *
	 **/

	public class Counter {
		/**
		 * Not synchronized itself; ObjectBroker guards every change and read by locking this
		 * Counter instance.
		 */
		private long inUseCount;

		public void inc() {
			setInUseCount(getInUseCount() + 1);
			changeAlert();
		}
		public void dec() {
			setInUseCount(getInUseCount() - 1);
			changeAlert();
		}
		public void setInUseCount(long newValue) {
			inUseCount = newValue;
		}
		public long getInUseCount() {
			return inUseCount;
		}

		/**
		 * Must hold this Counter's monitor for notifyAll to be legal. With two reads in flight,
		 * the count goes from 2 to 1 to 0, and only the step to 0 wakes the waiters.
		 */
		public synchronized void changeAlert() {
			if (this.getInUseCount() == 0)
				notifyAll();
		}
	}
}
