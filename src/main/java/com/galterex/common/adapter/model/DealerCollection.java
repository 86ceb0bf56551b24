package com.galterex.common.adapter.model;

import java.util.Vector;

	/**
	 * Holds a list of dealer codes.
	 */
public class DealerCollection {
 	public Vector dealerCodes;

public void addDealerCode(String aDealerCode) 
{
	 
       if(aDealerCode == null)
		 {
			 throw new NullPointerException("Dealer Code should not be blank");
		 }
		 
          getDealerCodes().addElement(aDealerCode);

}

public String getDealerCode(int index) 
{
	  return (String)getDealerCodes().elementAt(index);
	}
	/**
	 * Returns the dealer codes, creating the list on first use.
	 * @return java.util.Vector
	 */
private Vector getDealerCodes()
{
	 if(dealerCodes == null)
		{
			dealerCodes = new Vector();
		}
	  return dealerCodes;
	}

private void setDealerCodes(java.util.Vector newValue) 
{
	 this.dealerCodes = newValue;
	}

/**
 * Adds every dealer code of the given list.
 * @param dealerCodes java.util.Vector
 */
public void addDealerCodes( Vector dealerCodes) 
{
	if(dealerCodes == null)
		{
			throw new NullPointerException("Dealer Codes should not null");
		}
		
		for(int i = 0; i < dealerCodes.size(); i++) 
		{
			 addDealerCode((String)dealerCodes.get(i));
		}
	
	}
}
