/*
 * Pairs a reflected Method with the JSON parameters meant for it.
 */
package com.quarelin.SchoolKidsCookingBreakfast;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class NDKMessage {

    public Method methodToCall;
    public JSONObject methodParams;

}
