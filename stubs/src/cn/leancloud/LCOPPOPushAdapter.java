// Stand-in for LeanCloud's LCOPPOPushAdapter (push service, not served): OPPO push's callback
// object; with nothing registered here it is never called.
package cn.leancloud;

public class LCOPPOPushAdapter {
}
