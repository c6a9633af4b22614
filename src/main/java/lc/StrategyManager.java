package lc;

import android.content.Context;

import com.tencent.bugly.crashreport.common.strategy.StrategyBean;

import java.util.List;

import app.crashreport.MainThreadPoster;

/**
 * The crash strategy: loaded on the crash reporter's worker (poster) by StrategyLoader and handed to every
 * registered module.
 */
public final class StrategyManager
{
    public static StrategyManager instance;
    public final Context context;
    public final List modules;
    public final MainThreadPoster poster = MainThreadPoster.getInstance();
    public StrategyBean strategy;

    public StrategyManager(final Context context, final List modules)
    {
        this.context = context;
        this.modules = modules;
    }

    public static synchronized StrategyManager getInstance()
    {
        return instance;
    }
}
