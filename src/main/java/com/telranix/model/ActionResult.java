/*
 * Parses the common fields of a server JSON reply: result, optional userid and activityid, and
 * errCode.
 */
package com.telranix.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class ActionResult implements Serializable {

	public int result;
	public int userId;
	public int activityId;
	public String errorCode;

	public ActionResult(){
		errorCode = "";
	}

	public void parse(JSONObject object) {
		result = object.getIntValue("result");
		// A missing userid or activityid keeps the earlier value, which is 0 on a new object.
		if(object.containsKey("userid")) {
			userId = object.getIntValue("userid");
		}
		if(object.containsKey("activityid")) {
			activityId = object.getIntValue("activityid");
		}
		// getString gives null when errCode is absent, replacing the empty default set by the
		// constructor.
		errorCode = object.getString("errCode");
	}

}
