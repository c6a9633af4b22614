package lc;

import com.tencent.bugly.crashreport.common.strategy.StrategyBean;

import app.crashreport.CrashModuleBase;

/**
 * Loads the strategy and hands it to the modules. No strategy server is configured, so it is
 * the default one (crash reporting on).
 */
public final class StrategyLoader implements Runnable
{
    private final StrategyManager manager;

    public StrategyLoader(final StrategyManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void run()
    {
        final StrategyBean strategy = new StrategyBean();
        manager.strategy = strategy;
        for (final Object module : manager.modules)
        {
            ((CrashModuleBase) module).onStrategyUpdate(strategy);
        }
    }
}
