// Stand-in for com.facebook.GraphRequest (Facebook SDK; log-in is a host service not run here):
// the /me request answers with the profile a test hands in.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private static JSONObject meForTests;

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    /** Test hook: the Graph /me profile (all its fields); null makes /me requests fail. */
    public static void setMeForTests(JSONObject me) {
        meForTests = me;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /** "fields": the comma-separated profile fields wanted; without it, id and name. */
    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** The callback runs on the main thread; a failure gives it a null object. */
    public void executeAsync() {
        // Answers from the profile set by setMeForTests, not the Graph API, and returns nothing,
        // while the SDK's executeAsync returns a GraphRequestAsyncTask; a failure here carries no
        // error object.
        JSONObject me = meForTests;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (accessToken == null || me == null) {
                callback.onCompleted(null, new GraphResponse(null));
                return;
            }
            JSONObject answer = new JSONObject();
            try {
                for (String field : parameters.getString("fields", "id,name").split(","))
                    if (me.has(field.trim()))
                        answer.put(field.trim(), me.get(field.trim()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            callback.onCompleted(answer, new GraphResponse(answer));
        });
    }
}
