// Stand-in for the AppLovin SDK (an ad mediation service), which is not served here.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
