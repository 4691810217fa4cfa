/*
 * Base for list entries that PagedList creates and fills; each subclass reads its own JSON fields
 * in parse and returns itself.
 */
package com.telranix.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public abstract class BaseEntity implements Serializable{

	protected abstract BaseEntity parse(JSONObject o);

	public BaseEntity() {
	}

}
