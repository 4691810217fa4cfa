/*
 * Base for paged lists parsed from JSON that holds totalPages, totalElements and a content array.
 * load parses the page first and then calls parseExtra for subclass fields. Each content element
 * becomes an entity from the subclass's newItem and is filled by that entity's parse.
 */
package com.telranix.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public abstract class PagedList extends BaseText {

	public int totalPages;
	public int totalElements;

	/**
	 * Each load appends to this same list without clearing it, so loading twice holds both pages'
	 * items.
	 */
	private List items = new ArrayList();

	protected void parseExtra(JSONObject object) {
		// implemented in derived classes
	}

	public void load(String content) {
		JSONObject o = JSON.parseObject(content);
		parsePage(o);
		parseExtra(o);
	}

	protected abstract BaseEntity newItem();

	protected void parsePage(JSONObject o){
		totalPages = o.getIntValue("totalPages");
		totalElements = o.getIntValue("totalElements");
		Iterable<JSONObject> array = o.getJSONArray("content").toJavaList(JSONObject.class);
		for(JSONObject item:array) {
			BaseEntity dtoItem = newItem();
			// A null from newItem skips that element rather than adding it.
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
