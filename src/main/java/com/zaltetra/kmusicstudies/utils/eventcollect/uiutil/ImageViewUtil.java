/*
 * Builds the JSON record for an image click: the current time in milliseconds, the fixed values
 * "click" and "image", and the name, tag, button name and page fields only when their arguments
 * are non-null. Any exception is logged and the object is returned as filled so far.
 */
package com.zaltetra.kmusicstudies.utils.eventcollect.uiutil;

import android.util.Log;

import org.json.JSONObject;

public class ImageViewUtil {
    private static final String TAG = "ImageViewUtil";

    public static JSONObject imageViewInfoGenerated(String eventType,
                                                    String name,
                                                    String tag,
                                                    String activityName,
                                                    String nameBotton) {
        long evenTime = System.currentTimeMillis();
        JSONObject data = null;
        try {
            data = new JSONObject();
            data.put("evenTime", evenTime);

            if (name != null) {
                data.put("name", name);
            }

            if (tag != null) {
                data.put("tg", tag);
            }

            data.put("even", "click");

            data.put("type", "image");

            if (nameBotton != null) {
                data.put("nameBtton", nameBotton);
            }

            if (activityName != null) {
                // The page name is the text between the last "." and the first "@", so
                // "a.b.MainActivity@1f2" gives "MainActivity". Without an "@", indexOf returns -1
                // and substring throws, which the catch below handles, leaving "page" out.
                String pageName = activityName.substring(activityName.lastIndexOf(".")+1,activityName.indexOf("@"));
                data.put("page", pageName);
            }

        } catch (Exception e) {
            Log.e(TAG, "imageViewInfoGenerated: unknown error");
        }
        return data;
    }

}
