/*
 * Login reply: the common ActionResult fields plus, when present, a localInfo object parsed into
 * the held UserSession, which is reused rather than replaced.
 */
package com.telranix.model;

import com.alibaba.fastjson.JSONObject;

public class LoginInfo extends ActionResult{

	private UserSession localInfo = new UserSession();

	public UserSession getLocalInfo(){
		return localInfo;
	}

	@Override
	public void parse(JSONObject object) {
		super.parse(object);
		if(object.containsKey("localInfo")) {
			localInfo.parse(object.getJSONObject("localInfo"));
		}
	}

}
