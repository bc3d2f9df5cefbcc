/*
 * Relays JSON envelopes both ways between native code and Java. Outgoing,
 * SendMessageWithParameters serializes a name and its parameters and hands the text to
 * CPPNativeCallHandler. Incoming, RecieveCppMessage finds the named method on the registered
 * receiver by reflection and posts it to a main-looper Handler, which invokes it. SetNDKReciever
 * must run first, because it sets both static fields that RecieveCppMessage reads.
 */
package com.quarelin.SchoolKidsCookingBreakfast;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Message bridge between the native game and Java. Both ways a message is
 * {"calling_method_name": NAME, "calling_method_params": {...}}; from the native side, NAME is a
 * public method of the receiver that takes a JSONObject.
 */

public class AndroidNDKHelper {
    private static final String CALLED_METHOD = "calling_method_name";
    private static final String CALLED_METHOD_PARAMS = "calling_method_params";

    private static Object callHandler;
    private static Handler ndkHelperHandler;

    private static native void CPPNativeCallHandler(String json);

    public static void SetNDKReciever(Object callbackHandler) {
        callHandler = callbackHandler;
        // Bound to the main looper, so every invocation runs on the UI thread whatever thread the
        // message arrived on.
        ndkHelperHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                NDKMessage message = (NDKMessage) msg.obj;
                try {
                    message.methodToCall.invoke(callHandler, message.methodParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public static void SendMessageWithParameters(String methodToCall, JSONObject paramList) {
        JSONObject obj = new JSONObject();
        try {
            obj.put(CALLED_METHOD, methodToCall);
            obj.put(CALLED_METHOD_PARAMS, paramList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent even if a put failed, so the envelope can then lack a key.
        CPPNativeCallHandler(obj.toString());
    }

    public static void RecieveCppMessage(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            String methodName = obj.getString(CALLED_METHOD);
            // Only these two names are rewritten; any other name must match a receiver method
            // exactly.
            if (methodName.equals(AppsConsts.LOAD_ADMOB)) {
                methodName = "loadAdMobBanner";
            } else if (methodName.equals(AppsConsts.LOAD_ADMOB_INTER)) {
                methodName = "loadAdMobInterstitial";
            }
            NDKMessage message = new NDKMessage();
            // getMethod sees only public methods with exactly one JSONObject parameter; on a miss
            // a warning is logged and nothing is posted.
            message.methodToCall = callHandler.getClass().getMethod(methodName, JSONObject.class);
            // Null when the envelope has no params object, and the method is then called with
            // null.
            message.methodParams = obj.optJSONObject(CALLED_METHOD_PARAMS);
            ndkHelperHandler.obtainMessage(0, message).sendToTarget();
        } catch (NoSuchMethodException e) {
            Log.w("AndroidNDKHelper", "No receiver method for: " + json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
