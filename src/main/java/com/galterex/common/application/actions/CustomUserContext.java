/*
 * Builds user contexts that copy every bean property of an existing UserContext and add a custom
 * UserDomain holding a region choice. Each static factory resolves regions through
 * DealerCollectionFacade: a single Region from a code, the base user's own region, or a filtered
 * list. The result goes to the package-private constructor, which copies the base context and
 * stores the domain object. Any failure there, including a null domain object, becomes a
 * CommandException, and callers read the choice back through getCustomUserDomain.
 */
package com.galterex.common.application.actions;

import com.galterex.common.command.CommandException;
import com.galterex.common.dealer.dealercollectioninterface.DealerCollectionFacade;
import com.galterex.common.dealer.dealercollectioninterface.DealerCollectionFilterSupport;
import com.galterex.common.log.EMDCSLogger;
import com.galterex.common.model.dealer.Region;
import com.galterex.common.user.model.UserDomain;
import com.galterex.common.user.model.UserDomainImpl;
import com.galterex.common.util.EMDCSSearchableArrayList;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Logger;

/**
 * The <code>CustomUserContext</code> extends the
 * functionality of the <code>UserContext</code>. It copies a base context
 * and carries a custom domain object, for the use case when we want to
 * customize the selection of regions.
 *
 *
 */
public class CustomUserContext extends UserContext {
    private static Logger log = EMDCSLogger.getLogger(CustomUserContext.class);

    /**
     * Created with the instance, so it already exists when the constructor body puts the domain
     * object into it.
     */
    private UserDomain customUserDomain = new UserDomainImpl();

    /**
     * Gets the user region (based on the user present in the base user context)
     *
     * @return the user region
     */
    protected final static Object getUserRegion(UserContext baseContext) throws CommandException {

        // Looks the region up by the region code of the base context's user; if the facade finds
        // none, the constructor receives null and throws CommandException.
        return (Region) DealerCollectionFacade.getARegion(baseContext.getUser().getRgnCd());
    }

    /**
     * Gets the region corresponding to the given region code.
     *
     * @param regionCode
     *            the region code
     *
     * @return the region
     */
    protected final static Region getRegion(String regionCode) throws CommandException {
        return (Region) DealerCollectionFacade.getARegion(regionCode);
    }

    protected final static List getRegions(String[] regionCodes,
            UserContext baseContext) throws CommandException {
        // Starts empty, so the method returns an empty list, never null, when nothing matches; the
        // constructor accepts such a list because it rejects only null.
        EMDCSSearchableArrayList resultList = (EMDCSSearchableArrayList) defaultList();

        // Only regions the facade lists for the user's locale country under the active dealer
        // filter are candidates; a requested code outside that set is dropped without notice.
        List regionList = DealerCollectionFacade.getRegions(
            baseContext.getUserLocale().getCountry(),
            DealerCollectionFilterSupport.activeDealerFilter);
        Iterator iter = regionList.iterator();

        while ((iter != null) && iter.hasNext()) {
            Region aRegion = (Region) iter.next();

            // Keeps a region when its code matches any requested code ignoring case, e.g.
            // requested {"ne", "sw"} keeps a region coded "NE" but not one coded "NW".
            if ((aRegion.getCode() != null) &&
                    checkWithParams(aRegion.getCode(), regionCodes)) {
                log.debug("Adding region:" + aRegion.getCode() + " to the context");
                resultList.add(aRegion);
            }
        }

        return resultList;
    }

    /**
     * Linear scan that stops at the first case-insensitive match; the array must be non-null, an
     * empty array gives false, and null entries never match.
     */
    protected static boolean checkWithParams(String availRegionCode,
        String[] proposedRegionCodes) {
        boolean result = false;

        for (int index = 0; index < proposedRegionCodes.length; index++) {
            if (availRegionCode.equalsIgnoreCase(proposedRegionCodes[index])) {
                result = true;

                break;
            }
        }

        return result;
    }

    public static UserContext createContextWithRegionCodes(UserContext baseContext,
        String[] regionCodes) throws CommandException {
        return new CustomUserContext(baseContext, getRegions(regionCodes, baseContext));
    }

    public static UserContext createContextUsingRegionCode(UserContext baseContext,
        String regionCode) throws CommandException {
        // An unknown region code reaches the constructor as null and ends in CommandException.
        return new CustomUserContext(baseContext, getRegion(regionCode));
    }

    public static UserContext createContextFromUserRegionCode(UserContext baseContext)
        throws CommandException {
        return new CustomUserContext(baseContext, getUserRegion(baseContext));
    }

    private static List defaultList() {
        return EMDCSSearchableArrayList.createEmptyList();
    }

    /**
     * Copies readable properties of baseContext onto matching writable properties of this object
     * via BeanUtils, then requires a non-null domainObject; the IllegalStateException for null and
     * any copy error are both caught below and rethrown wrapped in CommandException.
     */
    CustomUserContext(UserContext baseContext, Object domainObject) throws CommandException {
        try {
            //base populate.
            BeanUtils.copyProperties(this, baseContext);

            Locale userLocale = baseContext.getUserLocale();
            String countryCd = "US";

            if (userLocale != null) {
                countryCd = userLocale.getCountry();
            }

            if (domainObject == null) {
                log.debug("The domain object is null");
                throw new IllegalStateException("The domain object injected is null");
            } else {
                //set the value in the domain.
                customUserDomain.setDomainObject(domainObject);
            }
        } catch (Exception e) {
            log.error("Exception in constructor of CustomUserContext. Exception:" + e);
            throw new CommandException(e);
        }
    }

    public UserDomain  getCustomUserDomain() {
        return customUserDomain;
    }
}
