// Stand-in for Facebook Audience Network, which can't be had here: test settings, only recorded.
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {
    public enum IntegrationErrorMode { INTEGRATION_ERROR_CALLBACK_MODE }

    public static IntegrationErrorMode integrationErrorMode;
    public static final Set<String> testDevices = new HashSet<>();
    public static boolean testMode;

    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {
        integrationErrorMode = mode;
    }

    public static void addTestDevice(String deviceHash) {
        testDevices.add(deviceHash);
    }

    public static void setTestMode(boolean testMode) {
        AdSettings.testMode = testMode;
    }
}
