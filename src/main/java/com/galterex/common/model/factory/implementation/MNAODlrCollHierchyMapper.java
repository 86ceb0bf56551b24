/*
 * Keeps one shared relation of region and district codes, built from the dealer factory's
 * findRgnDistRelBio results and read through the iterator methods. loadMapper must run before
 * getBio, getRegionIterator or getDistrictInRegion, since until then the bio is null and the
 * iterator methods would fail on it.
 */
package com.galterex.common.model.factory.implementation;

import com.galterex.common.command.CommandException;
import com.galterex.common.model.bio.CountryRgnDistRelBio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MNAODlrCollHierchyMapper {
    private static MNAODlrCollHierchyMapper instance = 
        new MNAODlrCollHierchyMapper();

    /**
     * Stays null until the first loadMapper call; each later load adds its codes to this same bio
     * rather than replacing it.
     */
    private CountryRgnDistRelBio cntryRgnDistbio = null;


    public static MNAODlrCollHierchyMapper getInstance() {
        return instance;
    }

    private MNAODlrCollHierchyMapper() {
        super();
    }
    
    public synchronized void loadMapper(String countryCode) throws CommandException {
       
          // Adds the country's regions and districts to the mapper's bio, so the codes of every
          // country loaded stay. Synchronized so concurrent loads do not interleave.
        CountryRgnDistRelBio loaded = (CountryRgnDistRelBio)MNAODealerFactoryImpl.getInstance().findRgnDistRelBio(countryCode);
        if (cntryRgnDistbio == null) {
            cntryRgnDistbio = new CountryRgnDistRelBio();
        }
        for (Iterator regions = loaded.getRegionCodeIterator(); regions.hasNext();) {
            String regionCd = (String) regions.next();
            for (Iterator districts = loaded.getDistrictCodeIterator(regionCd); districts.hasNext();) {
                cntryRgnDistbio.addDistrictCode(regionCd, (String) districts.next());
            }
        }
    }

    public CountryRgnDistRelBio getBio() {
        return this.cntryRgnDistbio;
    }
    
    /**
     * A null region yields every loaded region code, a known code yields a one-element iterator of
     * that code, and an unknown code returns null, so callers must check.
     */
    public Iterator getRegionIterator(String regionCd){
      Iterator iter =null;
      if(regionCd == null){
        iter = getBio().getRegionCodeIterator();
      }else if(getBio().regionCodeExist(regionCd) ){
        List rList = new ArrayList();
        rList.add(regionCd);
        iter=rList.iterator();
      }
      return iter;
    }
    
    public Iterator getDistrictInRegion(String regionCd){
      return getBio().getDistrictCodeIterator(regionCd);
    }
    

}
