/*
 * Holds a log tag and a static method whose body does nothing when called.
 */
package com.zalsalia;

public class FakeSSL {

    protected static final String TAG = "FakeSSL";

    public static void fakeSsl() {
    }

}
