/*
 * Abstract crash-report module: subclasses supply keys and a Context-based init, and may override
 * an empty hook that receives a new StrategyBean.
 */
package app.crashreport;

import android.content.Context;

import com.tencent.bugly.crashreport.common.strategy.StrategyBean;

public abstract class CrashModuleBase {

    public int order;

    public abstract String[] getKeys();

    public abstract void init(Context app);

    /**
     * 策略更新时回调
     * Callback when strategy updates
     */
    public void onStrategyUpdate(StrategyBean remote) {

    }


}
