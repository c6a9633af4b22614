package lc;

import com.tencent.bugly.crashreport.common.strategy.StrategyBean;

import app.crashreport.CrashModule2;

/**
 * Loads the strategy and hands it to the modules. No strategy server is configured, so it is
 * the default one (crash reporting on).
 */
public final class c_2$a implements Runnable
{
    private final c_2 manager;

    public c_2$a(final c_2 manager)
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
            ((CrashModule2) module).onStrategyUpdate(strategy);
        }
    }
}
