// Stand-in for AppLovin internals: members called only.
package com.applovin.communicator;

public class AppLovinCommunicatorMessage {
}
