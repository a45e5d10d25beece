/*
 * String constants naming FCM broadcast keys: the type key, the push-data key and the
 * message-received type value.
 */
package com.quaravia.sim.fcm;

public class MyFcmBroadcastType {
    public static final String FCM_BROADCAST_TYPE = "FCM_BROADCAST_TYPE";
    public static final String REMOTE_PUSH_DATA = "FCM_REMOTE_PUSH_DATA";
    public static final String TYPE_MESSAGE_RECEIVED = "FCM_MESSAGE_RECEIVED";
}
