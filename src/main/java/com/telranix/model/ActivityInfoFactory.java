/*
 * Paged list whose newItem hook creates ActivityInfo objects.
 */
package com.telranix.model;

public class ActivityInfoFactory extends PagedList {

	
	protected ActivityInfo newInfo() {return new ActivityInfo();};

	@Override
	protected BaseEntity newItem() {
		return newInfo();
	}
}
