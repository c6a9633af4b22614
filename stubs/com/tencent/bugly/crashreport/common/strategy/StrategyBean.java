// Stand-in for Bugly's StrategyBean (the real AAR's fields differ from the ones the crash code
// reads): the crash reporter's strategy, with d = crash reporting switched on.
package com.tencent.bugly.crashreport.common.strategy;

public class StrategyBean {
    public boolean d = true;
}
