/*
 * Callback receiving a request's parsed JSON reply and whether it loaded.
 */
package com.brimedex.Service;

import org.json.JSONObject;

public interface OnUpdateListener {

    void onUpdateComplete(JSONObject jsonObject, boolean isLoaded);
}
