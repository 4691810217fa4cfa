// Stand-in for umeng's online-config agent, because umeng's SDK can't be had: it builds the
// request and saves the answer's params where AgentFacade.getString reads them.
package com.umeng.core.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.umeng.core.AnalyticsConfig;
import com.umeng.core.LocalStore;
import com.umeng.core.ServerConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class UpdateAgent {

    public interface UpdateListener {
        void onResult(int statusCode, String details);
    }

    // Nothing in the app sets a listener.
    UpdateListener updateListener;

    public UpdateAgent() {
        // Read for each update, so a server set after start-up is used.
        ServerConfig.updateUrls = ServerConfig.urls();
    }

    JSONObject buildRequestJson(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "online_config");
            json.put("app", AnalyticsConfig.getCachedAppInfo(context));
            json.put("device_id", AnalyticsConfig.getDeviceId(context));
        } catch (JSONException e) {
        }
        return json;
    }

    void saveResponse(Context context, UpdateResponse response) {
        SharedPreferences.Editor editor = LocalStore.getInstance(context).getPreferences().edit();
        Iterator<String> keys = response.payload.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            editor.putString(key, response.payload.optString(key));
        }
        editor.commit();
    }

    // Umeng applied its report policy here; the stand-in has none.
    void handleResponse(Context context, UpdateResponse response) {
    }

    void finishUpdate(JSONObject params) {
        Log.i("MobclickAgent", "online config: " + (params == null ? "no update" : params));
    }
}
