/*
 * Runnable that sends an update request built by its UpdateAgent, trying each URL in
 * ServerConfig.updateUrls in order until one returns a response. A response flagged hasUpdate goes
 * to the listener if one is set, is saved and handled, and its payload is passed to finishUpdate.
 * Every other outcome, including an exception, finishes with null.
 */
package com.umeng.core.update;

import common.util.NetworkClient;
import common.util.SdkLog;

import android.content.Context;

import com.umeng.core.AnalyticsConfig;
import com.umeng.core.NetworkUtil;
import com.umeng.core.ServerConfig;

import org.json.JSONObject;

public class UpdateTask extends NetworkClient implements Runnable {

    final UpdateAgent owner;

    Context appContext;

    public UpdateTask(UpdateAgent updateAgent, Context context) {
        owner = updateAgent;
        // Holds the application context rather than the caller's, so the background task does not
        // keep the caller's context alive.
        appContext = context.getApplicationContext();
    }

    private void requestUpdate() {
        JSONObject updateJson = owner.buildRequestJson(appContext);
        UpdateRequest updateRequest = new UpdateRequest(owner, updateJson);

        UpdateResponse result = null;
        // The same request object is reused for each URL; if the list is empty, result stays null
        // and the update finishes with null.
        for (String url : ServerConfig.updateUrls) {
            updateRequest.setUrl(url);
            result = (UpdateResponse) execute(updateRequest, UpdateResponse.class);

            if (null != result) {
                break;
            }
        }

        if (null == result) {
            owner.finishUpdate(null);
        } else {
            if (result.hasUpdate) {
                if (null != owner.updateListener) {
                    owner.updateListener.onResult(result.statusCode, result.details);
                }

                owner.saveResponse(appContext, result);
                owner.handleResponse(appContext, result);
                owner.finishUpdate(result.payload);
            } else {
                owner.finishUpdate(null);
            }
        }
    }

    @Override
    public boolean shouldCompress() {
        return false;
    }

    @Override
    public void run() {
        // When the network check is enabled and fails, no request is made and finishUpdate is not
        // called.
        if (!AnalyticsConfig.checkNetworkBeforeUpdate || NetworkUtil.isNetworkAllowed(appContext)) {
            try {
                requestUpdate();
            } catch (Exception e) {
                owner.finishUpdate(null);
                SdkLog.error("MobclickAgent", "reques update error", e);
            }
        }
    }
}
