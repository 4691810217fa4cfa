package com.telranix.model;

import com.a.a.a_2;
import com.a.a.e;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged response: totals plus a content array, each element turned into a subclass entity.
 */
public abstract class PagedList extends BaseText {

	public int totalPages;
	public int totalElements;

	private List items = new ArrayList();

	protected void parseExtra(e object) {
		// implemented in derived classes
	}

	/**
	 * Reads the page first and the extras after, both from the root object.
	 */
	public void load(String content) {
		e o = a_2.b(content);
		parsePage(o);
		parseExtra(o);
	}

	protected abstract BaseEntity newItem();

	protected void parsePage(e o){
		totalPages = o.g("totalPages");
		totalElements = o.g("totalElements");
		Iterable<e> array = (Iterable<e>) o.e("content");
		for(e item:array) {
			BaseEntity dtoItem = newItem();
			// A null from newItem skips that element instead of failing.
			if(dtoItem != null) {
				dtoItem.parse(item);
				getItems().add(dtoItem);
			}
		}
	}

	public int getTotalPages() {
		return totalPages;
	}

	public List getItems() {
		return items;
	}

}
