/*
 * Holds an int code and an arbitrary data object as the value runTask returns to onResult.
 */
package com.telranix.base;

public class TaskResult {

	private int code;
	private Object data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public Object getData() {
		return data;
	}

}
