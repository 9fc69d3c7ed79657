package com.telnevio.scrn.lock.pstr;

import java.util.ArrayList;

/**
 * The more-apps list that StartApps loads and MoreApps shows: a store link and an icon per app.
 * status is 1 until a list is loaded, and 0 after.
 */
public class AppData {
    public static int status = 1;
    public static ArrayList<String> appLinks = new ArrayList<String>();
    public static ArrayList<Integer> appIcons = new ArrayList<Integer>();
}
