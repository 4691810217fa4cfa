/*
 * Paged list whose content entries each become a MovieSell through newItem.
 */
package com.telranix.model;

public class MovieSellPage extends PagedList{

	protected MovieSell createSell(){
		return new MovieSell();
	}

	@Override
	protected BaseEntity newItem() {
		return createSell();
	}

}
