// Stand-in for umeng's online-config answer, because umeng's SDK can't be had: it reads
// {"update":"Yes","params":{...}}.
package com.umeng.core.update;

import org.json.JSONObject;

public class UpdateResponse {

    public final boolean hasUpdate;
    public final JSONObject payload;
    // Only for UpdateAgent.updateListener, which nothing sets.
    public int statusCode;
    public String details;

    public UpdateResponse(JSONObject json) {
        hasUpdate = "Yes".equals(json.optString("update"));
        payload = json.optJSONObject("params");
    }
}
