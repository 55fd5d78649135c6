/*
 * Constants shared by the activity and pager fragment: store link pieces, another app's package
 * name, and the speech delay.
 */
package com.evrivel.vehiclesounds;

class AppConfigs {

    public static final String SHARE_APP_BASE_URL = "https://play.google.com/store/apps/details?id=";
    public static final String DEVELOPER_ID = "CodeFlow+Developers";
    public static final String MORE_APPS_URL = "https://play.google.com/store/apps/developer?id=" + DEVELOPER_ID;
    public static final String KIDS_LEARNING_APP_PACKAGE_NAME = "com.evrivel.kidslearning";

    /**
     * Milliseconds; MainActivity.playTextToSpeech waits this long before speaking.
     */
    public static final long TEXT_TO_SPEECH_DELAY = 50L;

}
