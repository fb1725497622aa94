// Stand-in for MobSDK (share and sign-in service, not served): takes the user's answer to the
// privacy policy, which the real SDK needs before it runs; nothing here waits on it.
package com.mob;

public class MobSDK {
    public static void submitPolicyGrantResult(boolean granted) {
    }
}
