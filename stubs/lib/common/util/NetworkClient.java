// Stand-in for umeng's network client, because umeng's SDK can't be had: it POSTs a request's
// JSON and builds the response object from the JSON answer (null when that fails).
package common.util;

import com.umeng.core.update.UpdateRequest;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public abstract class NetworkClient {

    // Nothing here compresses; UpdateTask answers false.
    public abstract boolean shouldCompress();

    public Object execute(UpdateRequest request, Class<?> responseClass) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(request.body.toString().getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            Scanner in = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
            JSONObject json = new JSONObject(in.hasNext() ? in.next() : "");
            in.close();
            return responseClass.getConstructor(JSONObject.class).newInstance(json);
        } catch (Exception e) {
            SdkLog.error("MobclickAgent", "request failed: " + request.url, e);
            return null;
        }
    }
}
