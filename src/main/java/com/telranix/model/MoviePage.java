/*
 * Paged list whose content entries each become a Movie filled by its parse method.
 */
package com.telranix.model;

public class MoviePage extends PagedList{

	protected Movie createMovie(){
		return new Movie();
	}

	@Override
	protected BaseEntity newItem() {
		return createMovie();
	}

}
