// Stand-in for umeng's online-config request, because umeng's SDK can't be had: the URL and the
// JSON body NetworkClient posts.
package com.umeng.core.update;

import org.json.JSONObject;

public class UpdateRequest {

    public String url;
    public final JSONObject body;

    public UpdateRequest(UpdateAgent owner, JSONObject body) {
        this.body = body;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
