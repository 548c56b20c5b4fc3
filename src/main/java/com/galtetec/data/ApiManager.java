/*
 * Exchanges account data with the remote service as JSON over HTTP POST. registerUser and
 * updateInfo pack their arguments into ContentValues, turn them into JSON with generateJsonString,
 * send them through postData and read the reply's status and msg. login sends the email and
 * password, and on status 1 copies the returned user into the local database through
 * DatabaseAdapter. postData returns null instead of throwing when the network fails.
 */
package com.galtetec.data;

import android.content.ContentValues;
import android.util.Log;

import com.galtetec.GalteTecApplication;
import com.galtetec.R;
import com.galtetec.Utils;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiManager {

    /**
     * Milliseconds, used for both the connection timeout and the socket read timeout in postData.
     */
    private static final int TIMEOUT = 10000;
    /**
     * Each service name is appended to this base, e.g. SERVER_URL + "getUser"; the
     * galtetec.server.url system property can replace the base.
     */
    private static final String SERVER_URL = System.getProperty("galtetec.server.url", "http://service-host.example/Services/GalteTec/GetServices.php?Service=");
    private static final String SIGNUP_URL = SERVER_URL + "addUser";
    private static final String LOGIN_URL = SERVER_URL + "getUser";
    private static final String UPDATEINFO_URL = SERVER_URL + "updateInfo";

    /**
     * Returns null when the reply's status is 1, the server's msg for any other status, and the
     * localized no-internet text when postData gives no reply. A reply that is not JSON, or that
     * lacks status or msg, throws JSONException.
     */
    public static final String registerUser(String username, String email, String password, String phone, String country, String dob, int gender, float height, int weight, int sports, int preferableDiet) throws JSONException {
        ContentValues cv = new ContentValues();
        cv.put("userName", username);
        cv.put("email", email);
        cv.put("password", password);
        cv.put("country", country);
        cv.put("phoneNum", phone);
        cv.put("dob", dob);
        cv.put("gender", gender);
        cv.put("height", height);
        cv.put("weight", weight);
        cv.put("sports", sports);
        cv.put("preferableDiet", preferableDiet);

        // generateJsonString sends every value as a JSON string, so gender 1 travels as "1" and a
        // height of 1.8 as "1.8".
        String res = postData(SIGNUP_URL, generateJsonString(cv));
        JSONObject json;
        if (res != null) {
            Log.i(">>>", res);
            json = new JSONObject(res);
            if (json.getInt("status") != 1) {
                return json.getString("msg");
            }

        } else {
            return GalteTecApplication.get().getString(R.string.alr_nointernet);
        }
        return null;
    }

    /**
     * Same contract and fields as registerUser, sent to the updateInfo service.
     */
    public static final String updateInfo(String username, String email, String password, String phone, String country, String dob, int gender, float height, int weight, int sports, int preferableDiet) throws JSONException {
        ContentValues cv = new ContentValues();
        cv.put("userName", username);
        cv.put("email", email);
        cv.put("password", password);
        cv.put("country", country);
        cv.put("phoneNum", phone);
        cv.put("dob", dob);
        cv.put("gender", gender);
        cv.put("height", height);
        cv.put("weight", weight);
        cv.put("sports", sports);
        cv.put("preferableDiet", preferableDiet);

        String res = postData(UPDATEINFO_URL, generateJsonString(cv));
        JSONObject json;
        if (res != null) {
            Log.i(">>>", res);
            json = new JSONObject(res);
            if (json.getInt("status") != 1) {
                return json.getString("msg");
            }

        } else {
            return GalteTecApplication.get().getString(R.string.alr_nointernet);
        }
        return null;
    }

    // To Login with the Account New or Old One
    public static final int login(String username, String password, com.galtetec.api.SharedPrefs_ prefs) {
        int res = 0;
        JSONObject json;
        try {
            // The username argument travels under the email key. JSONObject.quote escapes quotes
            // and backslashes, and String.valueOf turns a null into the text null.
            String re = postData(LOGIN_URL, "{\"email\":" + JSONObject.quote(String.valueOf(username)) + ",\"password\":" + JSONObject.quote(String.valueOf(password)) + "}");
            json = new JSONObject(re);
            if (json.getInt("status") == 1) {

                // Diet type names indexed by the server's preferableDiet value
                String dietType[] = new String[]{"Vegetarian", "Protein", "Mixed"};
                JSONObject data = json.getJSONObject("data");

                // Keep only the date part of the date of birth
                String dob = data.getString("dob");
                // E.g. "1990-05-12 00:00:00" becomes "1990-05-12"; Profile later takes the year
                // from the part before the first dash.
                if (dob.contains(" ")) {
                    dob = dob.split(" ")[0];
                }

                // The server sends the diet as text; values of 3 or more become 0 below, so 4
                // picks Vegetarian.
                int dt = Integer.parseInt(data.getString("preferableDiet"));
                Log.d(">>>", " preferable diet:" + dt);

                // Fall back to the first diet type for unknown values
                if (dt >= 3)
                    dt = 0;
                Log.d(">>>", " after preferable diet:" + dt);

                // Gender, height, weight and sports must be whole-number text, because each goes
                // through Integer.parseInt. DatabaseAdapter.registerUser hashes the server's
                // password value with the email before storing it.
                DatabaseAdapter.get().registerUser(
                        data.getString("userName"),// 1
                        data.getString("email"),// 2
                        data.getString("password"),// 3
                        data.getString("phoneNum"),// 4
                        data.getString("country"),// 5
                        dob,// 6
                        Integer.parseInt(data.getString("gender")),// 7
                        Integer.parseInt(data.getString("height")),// 8
                        Integer.parseInt(data.getString("weight")),// 9
                        Integer.parseInt(data.getString("sports")),// 10
                        dietType[dt]// 11
                        , prefs);

                // Stores the height and weight text from the reply, with today's date, as a
                // history row.
                DatabaseAdapter.get().insertHisory(data.getString("height"), data.getString("weight"), Utils.getCurrentDate());
            }
            // Returned for every parsed reply, including statuses other than 1, which skip the
            // local storage above.
            res = json.getInt("status");
        } catch (Exception e) {
            e.printStackTrace();
            res = 0;
        }

        return res;
    }

    /**
     * Each call builds a new client with the timeouts above and sends the JSON as a UTF-8 body. It
     * returns the body of any HTTP reply whatever its status code, and null on a protocol or I/O
     * error, timeouts included.
     */
    private static final String postData(String url, String jsonString) {

        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT);
        HttpClient client = new DefaultHttpClient(httpParameters);
        HttpPost request = new HttpPost(url);
        HttpResponse response;
        request.setHeader("Content-type", "application/json");
        try {
            request.setEntity(new ByteArrayEntity(jsonString.getBytes("UTF8")));
            response = client.execute(request);
            return EntityUtils.toString(response.getEntity());
        } catch (ClientProtocolException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Builds a flat JSON object in the ContentValues iteration order, quoting each value as text.
     * It then replaces the comma left after the last entry with the closing brace. E.g.
     * userName=ann and gender=1 give {"userName":"ann","gender":"1"}, in either order.
     */
    public static String generateJsonString(ContentValues vals) {

        Set<Map.Entry<String, Object>> s = vals.valueSet();
        Iterator<Map.Entry<String, Object>> itr = s.iterator();

        String res = "{";
        Log.d("DatabaseSync", "ContentValue Length :: " + vals.size());
        while (itr.hasNext()) {
            Map.Entry<String, Object> me = itr.next();

            String key = me.getKey().toString();
            Object value = me.getValue();

            res += "\"" + key + "\":" + JSONObject.quote(String.valueOf(value)) + ",";
            // The password value shows as *** so this log line does not reveal it.
            Log.d("DatabaseSync", "Key:" + key + ", values:" + ("password".equals(key) ? "***" : (value == null ? null : value.toString())));
        }
        return res.substring(0, res.length() - 1) + "}";
    }

}
