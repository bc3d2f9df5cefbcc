/*
 * Shared constants: the banner and interstitial ad unit IDs, the project name that savePhoto uses
 * as its SD card folder name, and string keys for messages to native code.
 */
package com.quarelin.SchoolKidsCookingBreakfast;

/*
 * Shared constants for the project.
 */

public class AppsConsts {
    /**
     * Static activity reference; nothing in this class sets it.
     */
    public static AppActivity contxt;

    /*
     * App Keys And IDs :
     */
    public static final String AD_MOB_BANNER_ID = "ca-app-pub-0000000000000000/0000000000";
    public static final String AD_MOB_INTERSTITIAL_ID = "ca-app-pub-0000000000000000/0000000001";
    public static final String PROJECT_NAME = "SchoolKidsCookingBreakfast";

    public static final String LOAD_ADMOB = "loadADMob";
    public static final String LOAD_ADMOB_INTER = "loadAdmobInter";
    public static final String BUNDLE_ID = "bundleid";
}
