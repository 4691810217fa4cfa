package com.telranix.model;

import com.a.a.e;

import java.io.Serializable;

public class ActionResult implements Serializable {

	public int result;
	public int userId;
	public int activityId;
	public String errorCode;

	public ActionResult(){
		errorCode = "";
	}

	/**
	 * userId and activityId keep their previous values when their keys are absent.
	 */
	public void parse(e object) {
		result = object.g("result");
		if(object.containsKey("userid")) {
			userId = object.g("userid");
		}
		if(object.containsKey("activityid")) {
			activityId = object.g("activityid");
		}
		errorCode = object.i("errCode");
	}

	public void parse(com.alibaba.fastjson.JSONObject object) {
		parse(new e(object));
	}

}
