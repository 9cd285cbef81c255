// Stand-in for com.facebook.GraphResponse (Facebook SDK; log-in is a host service not run here).
package com.facebook;

import org.json.JSONObject;

/** The answer of a Graph request: its JSON, or null when it failed. */
public class GraphResponse {

    private final JSONObject jsonObject;

    /**
     * No error is held here, whereas the SDK's GraphResponse reports a failure through getError.
     */
    GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
