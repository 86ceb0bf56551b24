/*
 * Checks the dealer collection facade, along with the factories, DAO, collections and cache behind
 * it, against the fixed data of the test web app. Most tests reduce results to sorted code lists
 * through codes, so hierarchy, filtering, uniqueness, search and sort can each be compared as one
 * string. Two tests swap in their own collaborators: a DealerDAOImpl subclass that counts rows,
 * and a hierarchy mapper field set by reflection and restored in finally.
 */
package com.galterex.common.dealer.dealercollectioninterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galterex.common.DAO.DAOLookupManager;
import com.galterex.common.abstractdaoadapter.CommonFrameworkDAOException;
import com.galterex.common.dealer.dao.DealerDAO;
import com.galterex.common.dealer.dao.implementation.DealerDAOImpl;
import com.galterex.common.model.bio.Bio;
import com.galterex.common.model.bio.BioCollection;
import com.galterex.common.model.bio.BioCollectionImpl;
import com.galterex.common.model.bio.CountryRgnDistRelBio;
import com.galterex.common.model.cache.GeneralCacheManager;
import com.galterex.common.model.dealer.Dealer;
import com.galterex.common.model.dealer.District;
import com.galterex.common.model.dealer.Region;
import com.galterex.common.model.dealer.implementation.CountryImpl;
import com.galterex.common.model.dealer.implementation.DealerImpl;
import com.galterex.common.model.dealer.implementation.DistrictImpl;
import com.galterex.common.model.dealer.implementation.RegionImpl;
import com.galterex.common.model.factory.MNAODistrictFactory;
import com.galterex.common.model.factory.implementation.MNAODealerFactoryImpl;
import com.galterex.common.model.factory.implementation.MNAODistrictFactoryImpl;
import com.galterex.common.model.factory.implementation.MNAODlrCollHierchyMapper;
import com.galterex.common.model.factory.implementation.MNAORegionFactoryImpl;
import com.galterex.common.testsupport.WebAppServer;
import com.galterex.common.util.ApplicationUtil;
import com.galterex.common.util.EMDCSSearchableArrayList;
import com.galterex.common.util.EMDCSSearchableList;

import java.lang.reflect.Field;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

public class DealerCollectionFacadeTest {

	@BeforeClass
	public static void startWebApp() throws Exception {
		WebAppServer.start();
	}

	/**
	 * Takes a dealer's code, a district's district code, or otherwise a region code, then sorts.
	 * Anything that is none of these three types fails with ClassCastException.
	 */
	private static List codes(EMDCSSearchableList list) {
		List codes = new ArrayList();
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			Object bio = iter.next();
			if (bio instanceof Dealer) {
				codes.add(((Dealer) bio).getCode());
			} else if (bio instanceof District) {
				codes.add(((District) bio).getDistrictCode());
			} else {
				codes.add(((Region) bio).getCode());
			}
		}
		java.util.Collections.sort(codes);
		return codes;
	}

	@Test
	public void regionsAndDistricts() throws Exception {
		assertEquals("[GU, NE, PA]", codes(DealerCollectionFacade.getRegions("US")).toString());
		assertEquals("[MN, MS]", codes(DealerCollectionFacade.getRegions("MX")).toString());
		EMDCSSearchableList districts = DealerCollectionFacade.getDistricts("NE");
		assertEquals("[01, 02]", codes(districts).toString());
		// codes sorted a copy, so get(0) reads the facade's own order. Its first entry is New
		// England, the NE district other than New York, which is 02.
		assertEquals("New England", ((DistrictImpl) districts.get(0)).getDistrictName());

		assertEquals("Northeast", ((Region) DealerCollectionFacade.getARegion("NE")).getRegionName());
		Iterator usRegions = MNAORegionFactoryImpl.getInstance().createRegions(new CountryImpl("US"));
		int count = 0;
		// The loop only advances and counts. The three US regions and two NE districts agree with
		// the facade results above.
		for (; usRegions.hasNext(); usRegions.next()) {
			count++;
		}
		assertEquals(3, count);
		Iterator neDistricts = ((Region) MNAORegionFactoryImpl.getInstance().createBio("NE")).getDistrictIterator();
		count = 0;
		for (; neDistricts.hasNext(); neDistricts.next()) {
			count++;
		}
		assertEquals(2, count);
		// getADistrict takes the district code first and the region code second.
		assertEquals("Alberta", ((DistrictImpl) DealerCollectionFacade.getADistrict("02", "CW")).getDistrictName());

		// Local subclass that calls createDistrict with the region code first, the reverse order
		// of getADistrict.
		class DistrictFactory extends MNAODistrictFactoryImpl {
			Bio district(String regionCode, String districtCode) throws Exception {
				return createDistrict(regionCode, districtCode);
			}
		}
		assertEquals("New York", ((DistrictImpl) new DistrictFactory().district("NE", "02")).getDistrictName());
	}

	@Test
	public void dealersOfADistrictStayApartFromTheOtherDistrictsOfTheRegion() throws Exception {
		District ne01 = (District) DealerCollectionFacade.getADistrict("01", "NE");
		// Dealers of NE 01 and NE 02 stay apart. Dealer 10202 belongs to NE 02 but is left out of
		// both the district and region active lists.
		assertEquals("[10101, 10102]", codes(DealerCollectionFacade.getDealersInDistrict(ne01)).toString());

		District ne02 = (District) DealerCollectionFacade.getADistrict("02", "NE");
		assertEquals("[10201, 10202]", codes(DealerCollectionFacade.getDealersInDistrict(ne02)).toString());
		assertEquals("[10201]", codes(DealerCollectionFacade.getActiveDealersInDistrict("02", "NE")).toString());

		assertEquals("[10101, 10102, 10201, 10202]", codes(DealerCollectionFacade.getDealersInRegion("NE")).toString());
		assertEquals("[10101, 10102, 10201]", codes(DealerCollectionFacade.getActiveDealersInRegion("NE")).toString());
	}

	@Test
	public void dealersOfACountry() throws Exception {
		assertEquals("[10101, 10102, 10201, 10202, 11101, 11201, 11202, 12101, 12201]",
				codes(DealerCollectionFacade.getDealersInCountry("US")).toString());
		assertEquals("[30101, 30201, 31101, 31201]", codes(DealerCollectionFacade.getDealersInCountry("CA")).toString());
	}

	@Test
	public void aCanadianDealerIsReadFromOneRow() throws Exception {
		DAOLookupManager manager = DAOLookupManager.createInstance();
		// The DAO config is loaded under this test's name and handed to a subclass that counts
		// rows. The counter is a one-element array because the anonymous class can only capture
		// effectively final locals.
		manager.loadLookupConfig(ApplicationUtil.getMasterProperty("DEALER_COLLECTION_DAO_CONFIG"), "DealerCollectionFacadeTest");
		final int[] rows = { 0 };
		DealerDAOImpl dao = new DealerDAOImpl() {
			protected Dealer createDealerBio(ResultSet rset) throws CommonFrameworkDAOException {
				rows[0]++;
				return super.createDealerBio(rset);
			}
		};
		dao.setDAOConfigData(manager.lookupDAO(DealerDAO.class));
		Dealer toronto = new DealerImpl("30101");
		toronto.setCountry(new CountryImpl("CA"));
		// A Canadian code with country CA must yield one dealer built from exactly one row.
		assertEquals(1, dao.findBioCollection(toronto).size());
		assertEquals(1, rows[0]);
	}

	@Test
	public void oneDealerCarriesItsDistrictRegionAndStatus() throws Exception {
		Dealer dealer = (Dealer) DealerCollectionFacade.getADealer("10101");
		assertEquals("Boston Motors", dealer.getName());
		assertEquals("02110-1234", dealer.getZip());
		assertEquals("(617) 555-0101", dealer.getPhone());
		assertTrue(dealer.isCertified());
		assertTrue(dealer.isExclusive());
		assertEquals("01", dealer.getDistrict().getDistrictCode());
		assertEquals("NE", dealer.getRegion().getCode());

		Dealer closing = (Dealer) DealerCollectionFacade.getADealer("12201");
		assertEquals("R", closing.getStatus());
		assertEquals("02", closing.getDistrict().getDistrictCode());
		assertEquals("PA", closing.getRegion().getCode());

		// Both dealers sit in the same district, yet only 11202 is factory-order-only.
		assertTrue(((Dealer) DealerCollectionFacade.getADealer("11202")).isFactoryOrderOnly());
		assertFalse(((Dealer) DealerCollectionFacade.getADealer("11201")).isFactoryOrderOnly());
	}

	@Test
	public void lookupsWithoutACountryOrRegionCode() throws Exception {
		assertEquals("Boston Motors", ((Dealer) MNAODealerFactoryImpl.getInstance().createBio("10101")).getName());

		MNAODistrictFactory districts = MNAODistrictFactoryImpl.getInstance();
		// District code 02 alone matches seven districts. createBio returns one of them, here in
		// region CE with dealer 30201 first.
		assertEquals(7, districts.getBioCollectionForBio(new DistrictImpl("02")).size());
		District firstOf02 = (District) districts.createBio("02");
		assertEquals("CE", firstOf02.getRegion().getCode());
		assertEquals("30201", ((Dealer) firstOf02.getDealerIterator().next()).getCode());
		// without a region code, the districts of the regions that the hierarchy mapper holds
		District anyRegion = new DistrictImpl();
		anyRegion.setRegion(new RegionImpl());
		assertEquals(14, districts.getBioCollectionForBio(anyRegion).size());

		// a region search without code or country, while the hierarchy mapper holds no region
		Field mapped = MNAODlrCollHierchyMapper.class.getDeclaredField("cntryRgnDistbio");
		mapped.setAccessible(true);
		Object loaded = mapped.get(MNAODlrCollHierchyMapper.getInstance());
		// The mapper singleton's private field is replaced by an empty CountryRgnDistRelBio and
		// restored in finally, because later tests read the hierarchy through the same instance.
		mapped.set(MNAODlrCollHierchyMapper.getInstance(), new CountryRgnDistRelBio());
		try {
			assertEquals(7, MNAORegionFactoryImpl.getInstance().getBioCollectionForBio(new RegionImpl()).size());
		} finally {
			mapped.set(MNAODlrCollHierchyMapper.getInstance(), loaded);
		}
	}

	@Test
	public void equalBiosAreKeptOnce() throws Exception {
		// The unique collection keeps 10101 once, even when it arrives again inside a whole
		// collection added later.
		BioCollection dealers = BioCollectionImpl.createUniqueBioCollection();
		dealers.add(new DealerImpl("10101"));
		BioCollection more = BioCollectionImpl.createBioCollection();
		more.add(new DealerImpl("10101"));
		more.add(new DealerImpl("10102"));
		dealers.add(more);
		assertEquals("[10101, 10102]", codes(dealers.getBioList()).toString());

		Set regions = new HashSet();
		regions.add(new RegionImpl("NE"));
		// A new RegionImpl with the same code must be found in the HashSet, so equals and hashCode
		// follow the code.
		assertTrue(regions.contains(new RegionImpl("NE")));
	}

	@Test
	public void cacheManagerHoldsOnlyTheCachesMadeInIt() throws Exception {
		// After the shadow manager is swapped in, regions exists because it was made there.
		// districts was only cleared, so it does not exist.
		GeneralCacheManager manager = GeneralCacheManager.getShadowCacheManager();
		manager.makeCache("regions");
		manager.clearCache("districts");
		GeneralCacheManager.swapManagerInstance(manager);
		assertTrue(GeneralCacheManager.cacheExist("regions"));
		assertFalse(GeneralCacheManager.cacheExist("districts"));
	}

	@Test
	public void filters() throws Exception {
		District gu02 = (District) DealerCollectionFacade.getADistrict("02", "GU");
		EMDCSSearchableList byStreet = DealerCollectionFacade.getDealersInDistrict(gu02,
				DealerCollectionFilterSupport.getDealerStreetAddressFilter("Palm"));
		assertEquals("[11201]", codes(byStreet).toString());

		// chainFilter combines the street filter with the active filter. Of NE 02, only 10201
		// passes both.
		DealerCollectionFilterAbstract activeOnAStreet = DealerCollectionFilterSupport.getDealerStreetAddressFilter(" St");
		activeOnAStreet.chainFilter(DealerCollectionFilterSupport.activeDealerFilter);
		District ne02 = (District) DealerCollectionFacade.getADistrict("02", "NE");
		assertEquals("[10201]", codes(DealerCollectionFacade.getDealersInDistrict(ne02, activeOnAStreet)).toString());
	}

	@Test
	public void searchableListSearchesFiltersAndSorts() throws Exception {
		EMDCSSearchableList dealers = DealerCollectionFacade.getDealersInCountry("MX");
		// search matches by dealer name and returns a list. No match gives an empty list, not
		// null.
		Bio polanco = (Bio) dealers.search("Autos Polanco").get(0);
		assertEquals("21101", ((Dealer) polanco).getCode());
		assertEquals(0, dealers.search("no such dealer").size());

		EMDCSSearchableList active = dealers.filterList(DealerCollectionFilterSupport.activeDealerFilter);
		assertEquals("[20101, 20201, 21101]", codes(active).toString());

		// After sort the list runs from 20101 to 21201, and search still finds Autos Polanco.
		dealers.sort();
		assertEquals("20101", ((Dealer) dealers.get(0)).getCode());
		assertEquals("21201", ((Dealer) dealers.get(dealers.size() - 1)).getCode());
		assertEquals("21101", ((Dealer) dealers.search("Autos Polanco").get(0)).getCode());

		// A hand-built empty list searches regions by code. Adding at index 0 puts GU first, yet
		// the search for NE still finds it.
		EMDCSSearchableList regions = EMDCSSearchableArrayList.createEmptyList();
		regions.add(new RegionImpl("NE"));
		regions.add(0, new RegionImpl("GU"));
		assertEquals("NE", ((Region) regions.search("NE").get(0)).getCode());
	}
}
