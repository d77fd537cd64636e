package com.zaltetra.kmusicstudies.common;

/**
 * Cloud object storage (COS) settings of the upload screens: app id, region and bucket. The
 * values are placeholders, as the upload stand-in hands the files to the app's server.
 */
public final class Contants {

    /** COS app id. */
    public static final String tecentApp_id = "YOUR_COS_APP_ID";

    /** COS region. */
    public static final String tecent_Region = "YOUR_COS_REGION";

    /** Bucket, "BucketName-APPID". */
    public static final String BUCKET = "kmusicstudies-" + tecentApp_id;

    private Contants() {
    }
}
