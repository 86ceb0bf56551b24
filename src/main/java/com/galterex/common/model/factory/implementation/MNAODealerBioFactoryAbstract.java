/*
 * Serves as the template base for the dealer-hierarchy factories. Subclasses supply a DAO
 * interface, search bios and per-bio processing, while the shared methods locate a DAO, run the
 * query and post-process the results. createBioCollection and createBio pass each DAO result
 * through processBio, but getBioCollectionForBio returns the raw DAO results. Caching is
 * double-buffered: addToCache writes to tempBioCache, and switchCache promotes that buffer to
 * bioCache and starts a fresh one. DAO failures are logged and rethrown as CommandException.
 */
package com.galterex.common.model.factory.implementation;

import com.galterex.common.DAO.DAOFactoryAbstract;
import com.galterex.common.DAO.JDBCDAOAbstract;
import com.galterex.common.abstractdaoadapter.CommonFrameworkDAOAdapterInterface;
import com.galterex.common.abstractdaoadapter.CommonFrameworkDAOException;
import com.galterex.common.abstractdaoadapter.CommonFrameworkDAOFactoryLocator;
import com.galterex.common.command.CommandException;
import com.galterex.common.log.CommonFrameWorkEMDCSLogger;
import com.galterex.common.model.bio.Bio;
import com.galterex.common.model.bio.BioCollection;
import com.galterex.common.model.bio.BioFactory;
import com.galterex.common.model.cache.EmazdaBioCache;
import com.galterex.common.model.cache.EmazdaBioCacheImpl;
import com.galterex.common.util.ApplicationUtil;

import java.util.Iterator;

import org.apache.mazdalog4j.Logger;

abstract public class MNAODealerBioFactoryAbstract
	extends DAOFactoryAbstract
	implements MNAODealerBioFactoryInterface
{
	private static Logger log = 
		CommonFrameWorkEMDCSLogger.getLogger(MNAODealerBioFactoryAbstract.class);

	/**
	 * Held for callers through isInitialized and setInitialized; no method in this class consults
	 * it.
	 */
	private boolean initialized = false;
	private EmazdaBioCache bioCache;
	
	// Cache being built; becomes the active cache on switchCache()
	private EmazdaBioCache tempBioCache;
	
	/**
	 * Set by callers while a cache build runs; the country factory checks it before calling
	 * addToCache.
	 */
	protected boolean initializingCache;
	
	/**
	 * Only stored and returned here; addToCache does not consult it, so the flag alone does not
	 * stop caching.
	 */
	protected boolean cacheEnabled;
	
	/**
	 * Holds the same object as EmazdaBioCache.cacheLock, so the factories and the cache
	 * synchronize on one monitor.
	 */
	public static Object cacheLock = EmazdaBioCache.cacheLock;

	public MNAODealerBioFactoryAbstract()
	{
		super();
		// Both caches start empty, so getBioCache returns an empty cache until the first
		// switchCache.
		bioCache = new EmazdaBioCacheImpl();
		tempBioCache = new EmazdaBioCacheImpl();
	}
	
	public boolean isCacheEnabled()
	{
		return cacheEnabled;
	}

	public void setCacheEnabled(boolean cacheEnabled)
	{
		this.cacheEnabled = cacheEnabled;
	}

	public boolean isInitializingCache()
	{
		return initializingCache;
	}
	
	public void setInitializingCache(boolean initializingCache)
	{
		this.initializingCache = initializingCache;
	}

	public boolean isInitialized()
	{
		return initialized;
	}

	public void setInitialized(boolean b)
	{
		initialized = b;
	}

	/**
	 * @see com.galterex.common.model.factory.implementation.MNAODealerBioFactoryInterface#createBioCollection()
	 */
	public BioCollection createBioCollection() throws CommandException
	{
		try
		{
			CommonFrameworkDAOAdapterInterface dao = 
					CommonFrameworkDAOFactoryLocator.locateDAO(
						getDAOInterface(),
						this
					);

			// The subclass's search-all bio selects the whole set, and each result then goes
			// through processBio; for countries, that step attaches the regions.
			BioCollection bioCollection = dao.findBioCollection(createSearchAllBio());

			if( bioCollection != null )
			{
				for(Iterator iter = bioCollection.iterator(); iter.hasNext();)
				{
					Bio bio = (Bio)iter.next();
					processBio(bio);
				}
				
				return bioCollection;
			}
			else
			{
				// A null DAO result becomes an empty collection, so this method does not return
				// null.
				return BioFactory.createEmptyBioCollection();
			}
		}
		catch( CommonFrameworkDAOException e)
		{
			log.error("Error when attempt to create the Region object");
			// The DAO exception is reduced to its string, so the CommandException does not carry
			// the original stack trace.
			throw new CommandException(e.toString());
		}		
	}

	/**
	 * @see com.galterex.common.model.factory.implementation.MNAODealerBioFactoryInterface#createBio(java.lang.String)
	 */
	public Bio createBio(String code)
		throws CommandException
	{
		Bio bio = createBio(createSearchBio(code));
		return createBio(bio);
	}
	
	/**
	 * Looks up the bio matching the search bio and processes it.
	 */
	public Bio createBio(Bio searchBio)
		throws CommandException
	{
		try
		{
			CommonFrameworkDAOAdapterInterface dao = 
					CommonFrameworkDAOFactoryLocator.locateDAO(
						getDAOInterface(),
						this
					);

			Bio bio = dao.findBio(searchBio);

			// processBio receives whatever findBio returns; the country factory's version tests
			// instanceof first, which is false for null, so a null result passes through
			// untouched.
			processBio(bio);
			return bio;
		}
		catch( CommonFrameworkDAOException e)
		{
			log.error("Error when attempt to create the Region object");
			throw new CommandException(e.toString());
		}		
	}

	/**
	 * @see com.galterex.common.model.factory.implementation.MNAODealerBioFactoryInterface#getBioCollectionForBio(com.galterex.common.model.bio.Bio)
	 */
	public BioCollection getBioCollectionForBio(Bio bio) throws CommandException
	{
		try
		{
			CommonFrameworkDAOAdapterInterface dao = 
					CommonFrameworkDAOFactoryLocator.locateDAO(
						getDAOInterface(),
						this
					);

			// Unlike createBioCollection, this returns results exactly as the DAO gave them:
			// processBio is not applied and a null result is passed through.
			return dao.findBioCollection(bio);
		}
		catch( CommonFrameworkDAOException e)
		{
			log.error("Error when attempt to create the Region object");
			throw new CommandException(e.toString());
		}		

	}
	
	/**
	 * These four hooks let each subclass choose its DAO, the bio used to search by code, the bio
	 * used to fetch everything, and the processing applied to each found bio.
	 */
	abstract protected Class getDAOInterface() throws CommandException;
	
	abstract protected Bio createSearchBio(String code) throws CommandException;
	
	abstract protected Bio createSearchAllBio() throws CommandException;
	
	abstract protected void processBio(Bio bio) throws CommandException;
	
	public String getConfigResourceURL()
	{
		// The DAO config location comes from the master property DEALER_COLLECTION_DAO_CONFIG and
		// is shared by every subclass that does not override this method.
		return ApplicationUtil.getMasterProperty("DEALER_COLLECTION_DAO_CONFIG");
	}
	
	/**
	 * @return Returns the bioCache.
	 */
	protected EmazdaBioCache getBioCache()
	{
		// Reads the active cache under cacheLock; each call returns whichever cache switchCache
		// last promoted.
		synchronized (cacheLock)
		{
			return bioCache;
		}
	}

	protected void addToCache(Bio bio)
	{
		// Writes go only to the buffer and never to the active cache, so readers keep seeing the
		// previous build until switchCache.
		tempBioCache.add(bio);
	}

	protected void addToCache(BioCollection bioCol)
	{
		tempBioCache.add(bioCol);
	}

	protected void addToCache(Bio bioKey, BioCollection bioCol)
	{
		tempBioCache.add(bioKey, bioCol);
	}

	/**
	 * @return Returns the tempBioCache.
	 */
	protected EmazdaBioCache getTempBioCache()
	{
		return tempBioCache;
	}

	public void switchCache()
	{
		// The filled buffer becomes the active cache and a new empty buffer takes its place;
		// entries added before this call become visible, and later addToCache calls start a fresh
		// build.
		bioCache = tempBioCache;
		tempBioCache = new EmazdaBioCacheImpl();
	}
	
	/**
	 * Creates the DAO implementation instance from its class name.
	 */
	protected JDBCDAOAbstract createDAOImplementation(String daoImplClassName)
		throws Exception
	{
		// Loads the named class by reflection and calls its no-arg constructor; a missing class,
		// an inaccessible constructor or a class that is not a JDBCDAOAbstract surfaces as an
		// exception to the caller.
		return (JDBCDAOAbstract)Class.forName(daoImplClassName).newInstance();
	}
}
