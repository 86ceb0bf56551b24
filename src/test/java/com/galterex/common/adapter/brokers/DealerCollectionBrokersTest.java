/*
 * Tests the region, district and dealer brokers, which take a code string and return linked
 * adapter model objects. getObject returns one object and getObjects returns an Enumeration, which
 * codes() turns into a list of codes. The tests check the links from a region to its districts and
 * on to their dealers, and the exceptions raised for unknown or malformed codes.
 */
package com.galterex.common.adapter.brokers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.galterex.common.adapter.model.Dealer;
import com.galterex.common.adapter.model.District;
import com.galterex.common.adapter.model.Region;
import com.galterex.common.testsupport.WebAppServer;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class DealerCollectionBrokersTest {

	@BeforeClass
	public static void startWebApp() throws Exception {
		WebAppServer.start();
	}

	/**
	 * Takes getCode for a Dealer and getDistrictCode for a District, and casts anything else to
	 * Region, so any other type throws ClassCastException.
	 */
	private static List codes(Enumeration objects) {
		List codes = new ArrayList();
		while (objects.hasMoreElements()) {
			Object o = objects.nextElement();
			codes.add(o instanceof Dealer ? ((Dealer) o).getCode()
					: o instanceof District ? ((District) o).getDistrictCode() : ((Region) o).getCode());
		}
		return codes;
	}

	@Test
	public void regionBrokerFillsTheAdapterRegion() throws Exception {
		Region region = (Region) new RegionBrokerImpl().getObject("NE");
		assertEquals("Northeast", region.getRegionName());
		assertEquals("US", region.getCountryCode());
		List districts = java.util.Collections.list(region.getDistricts());
		assertEquals(2, districts.size());
		District first = (District) districts.get(0);
		// The district's region is the same instance that was fetched, and its first dealer points
		// back to a district equal to it.
		assertSame(region, first.getRegion());
		assertEquals(first, ((Dealer) first.getDealers().nextElement()).getDistrict());

		// An empty criteria string gives all 5 regions.
		assertEquals(5, codes(new RegionBrokerImpl().getObjects("")).size());
		try {
			new RegionBrokerImpl().getObject("XX");
			fail();
		} catch (NoObjectsFoundException expected) {
		}
	}

	@Test
	public void districtBrokerTakesRegionAndDistrictCodes() throws Exception {
		// A district code joins a region and a district: "NE02" is region NE, district 02.
		District district = (District) new DistrictBrokerImpl().getObject("NE02");
		assertEquals("02", district.getDistrictCode());
		assertEquals("NE", district.getRegion().getCode());
		assertEquals("[10201]", codes(district.getDealers()).toString());
		// getObjects takes a region code alone: "GU" gives its districts 01 and 02.
		assertEquals("[01, 02]", codes(new DistrictBrokerImpl().getObjects("GU")).toString());
		try {
			// getObject refuses a region code with no district part and throws
			// InvalidCriteriaException, unlike getObjects.
			new DistrictBrokerImpl().getObject("NE");
			fail();
		} catch (InvalidCriteriaException expected) {
		}
	}

	@Test
	public void dealerBrokerGivesOneDealerOrTheActiveOnesOfUsAndMx() throws Exception {
		Dealer dealer = (Dealer) new DealerBrokerImpl().getObject("10101");
		assertEquals("Boston Motors", dealer.getName());
		assertEquals("US", dealer.getCountryCode());
		assertEquals("01", dealer.getDistrict().getDistrictCode());
		assertEquals("NE", dealer.getDistrict().getRegion().getCode());
		// A dealer built with this constructor, with empty third and fourth arguments, reports
		// itself inactive.
		assertFalse(new Dealer("10199", "New Dealer", "", "", dealer.getDistrict()).isActive());
		// null criteria gives the active dealers; the list is sorted before it is compared, so
		// broker order doesn't matter.
		List active = codes(new DealerBrokerImpl().getObjects(null));
		java.util.Collections.sort(active);
		assertEquals("[10101, 10102, 10201, 11101, 11201, 11202, 12101, 20101, 20201, 21101]", active.toString());
		try {
			// An empty dealer code throws NoObjectsFoundException, not InvalidCriteriaException.
			new DealerBrokerImpl().getObject("");
			fail();
		} catch (NoObjectsFoundException expected) {
		}
	}
}
