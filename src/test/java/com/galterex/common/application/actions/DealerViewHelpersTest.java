/*
 * Checks the dealer collection view helpers, which walk a signed-in user's region, district and
 * dealer hierarchy. UserContextTest.signedIn gives contexts for the test users; a
 * DealerCollectionViewHelper keeps the selected indexes, so what getDistricts and getDealers
 * return depends on the selections set before. The all-regions and custom helpers take contexts
 * from ContextFactory and CustomUserContext that widen the domain to every region of the user's
 * country or narrow it to named regions. codes turns each list into space-separated codes for
 * comparison.
 */
package com.galterex.common.application.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.galterex.common.application.actions.helpers.AllRegionsDealerCollectionViewHelper;
import com.galterex.common.application.actions.helpers.CustomDealerCollectionViewHelper;
import com.galterex.common.application.actions.helpers.DealerCollectionViewHelper;
import com.galterex.common.command.CommandException;
import com.galterex.common.model.dealer.Dealer;
import com.galterex.common.model.dealer.District;
import com.galterex.common.model.dealer.Region;
import com.galterex.common.testsupport.WebAppServer;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

public class DealerViewHelpersTest {

	@BeforeClass
	public static void startWebApp() throws Exception {
		WebAppServer.start();
	}

	/**
	 * Dealers give their code, districts their district code, and anything else is cast to Region;
	 * an empty list gives "".
	 */
	static String codes(List list) {
		StringBuilder codes = new StringBuilder();
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			Object bio = iter.next();
			codes.append(codes.length() > 0 ? " " : "").append(bio instanceof Dealer ? ((Dealer) bio).getCode()
					: bio instanceof District ? ((District) bio).getDistrictCode() : ((Region) bio).getCode());
		}
		return codes.toString();
	}

	@Test
	public void selectionsWalkDownFromRegionToDealer() throws Exception {
		DealerCollectionViewHelper helper = new DealerCollectionViewHelper(UserContextTest.signedIn("corp1", Locale.US));
		// The corporate user sees all three regions, first GU selected with its dealer 11101, and
		// all seven dealers in the domain.
		assertEquals("GU NE PA", codes(helper.getRegions()));
		assertEquals("GU", helper.getSelectedRegion().getCode());
		assertEquals("11101", helper.getSelectedDealer().getCode());
		assertEquals("10101 10102 10201 11101 11201 11202 12101", codes(helper.getDomainDealers()));

		// "1" selects NE, the second of GU NE PA, whose districts are 01 and 02.
		helper.setSelectedRegionIndexAsString("1");
		assertEquals("01 02", codes(helper.getDistricts()));
		// District index 1 is 02 with dealer 10201; index 0 is 01 with 10101 and 10102.
		helper.setSelectedDistrictIndex(1);
		assertEquals("10201", codes(helper.getDealers()));
		helper.setSelectedDistrictIndex(0);
		assertEquals("10101 10102", codes(helper.getDealers()));
		helper.setSelectedDealerIndexAsString("1");
		assertEquals("10102", helper.getSelectedDealer().getCode());
		// A non-numeric index leaves the selection at 10102.
		helper.setSelectedDealerIndexAsString("x");
		assertEquals("10102", helper.getSelectedDealer().getCode());

		DealerCollectionViewHelper district = new DealerCollectionViewHelper(UserContextTest.signedIn("district1", Locale.US));
		// A district user is bound to its region NE, with 10101 first in its domain.
		assertEquals("NE", district.getRegion().getCode());
		assertEquals("10101", district.getSelectedDomainDealer().getCode());
		assertEquals("10101 10102", codes(district.getDomainDealers()));
	}

	@Test
	public void allRegionsAndCustomContextsWidenOrNarrowTheDomain() throws Exception {
		UserContext dealer = UserContextTest.signedIn("dealer1", Locale.US);
		AllRegionsContext allRegions = ContextFactory.getInstance().createAllRegionsUserContext(dealer);
		assertEquals("dealer1", allRegions.getUserId());
		// The all-regions context keeps the dealer's user ID but lists every region of its country
		// and the districts of the selected one.
		DealerCollectionViewHelper all = new AllRegionsDealerCollectionViewHelper(allRegions);
		assertEquals("GU NE PA", codes(all.getRegions()));
		assertEquals("01 02", codes(all.getDistricts()));

		UserContext mexico = UserContextTest.signedIn("corpmx", new Locale("es", "MX"));
		// For the es_MX corporate user the regions are MN and MS.
		assertEquals("MN MS", codes(new AllRegionsDealerCollectionViewHelper(
				ContextFactory.getInstance().createAllRegionsUserContext(mexico)).getRegions()));

		DealerCollectionViewHelper custom = new CustomDealerCollectionViewHelper(
				CustomUserContext.createContextWithRegionCodes(dealer, new String[] { "PA", "ne" }));
		assertEquals("NE PA", codes(custom.getRegions()));
		// getDealers gives the selected region's dealers; getDomainDealers gives those of both
		// named regions.
		assertEquals("10101 10102", codes(custom.getDealers()));
		assertEquals("10101 10102 10201 12101", codes(custom.getDomainDealers()));

		DealerCollectionViewHelper gulf = new CustomDealerCollectionViewHelper(
				CustomUserContext.createContextUsingRegionCode(dealer, "GU"));
		assertEquals("01 02", codes(gulf.getDistricts()));
		assertEquals("11101", codes(gulf.getDealers()));
		// Built from the user's own region, NE for dealer1.
		assertEquals("NE", codes(java.util.Collections.singletonList(new CustomDealerCollectionViewHelper(
				CustomUserContext.createContextFromUserRegionCode(dealer)).getRegion())));
		try {
			// An unknown region code must throw CommandException.
			CustomUserContext.createContextUsingRegionCode(dealer, "XX");
			fail();
		} catch (CommandException expected) {
		}
	}
}
