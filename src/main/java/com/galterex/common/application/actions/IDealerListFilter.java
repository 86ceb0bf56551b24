package com.galterex.common.application.actions;

import com.galterex.common.model.dealer.Dealer;

public interface IDealerListFilter {
	/**
	 * return true if choice is accepted
	 * @param dealerObj
	 * @return
	 */
	boolean accept(Dealer dealerObj);	
}
