package app.crashreport;

import android.content.Context;

import com.tencent.bugly.crashreport.common.strategy.StrategyBean;

/**
 * The crash module (id 1004): its tables, its init (the crash manager and the Java crash handler)
 * and the strategy, whose arrival starts the upload of stored crashes.
 */
public final class CrashModule extends CrashModuleBase
{
    private static final CrashModule instance = new CrashModule();
    private StrategyBean strategyBean;

    public static CrashModule getInstance()
    {
        return instance;
    }

    /** Null until the strategy has been loaded. */
    public synchronized StrategyBean getStrategyBean()
    {
        return strategyBean;
    }

    @Override
    public String[] getKeys()
    {
        return new String[]{
                "t_cr (_id INTEGER PRIMARY KEY AUTOINCREMENT, _tm INTEGER, _up INTEGER, _rc INTEGER, _dt BLOB)",
                "t_sla (_id TEXT PRIMARY KEY, _tm INTEGER, _dt TEXT)"};
    }

    @Override
    public void init(final Context app)
    {
        synchronized (CrashComponents.class)
        {
            if (CrashComponents.instance == null)
            {
                CrashComponents.instance = new CrashComponents(app, MainThreadPoster.getInstance());
            }
        }
        CrashComponents.getInstance().crashController.register();
    }

    @Override
    public void onStrategyUpdate(final StrategyBean remote)
    {
        synchronized (this)
        {
            strategyBean = remote;
        }
        if (CrashComponents.getInstance() != null)
        {
            new LocalCrashUploader(CrashComponents.getInstance()).start();
        }
    }
}
