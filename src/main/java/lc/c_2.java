package lc;

import android.content.Context;

import com.tencent.bugly.crashreport.common.strategy.StrategyBean;

import java.util.List;

import app.crashreport.MainThreadPoster;

/**
 * The crash strategy: loaded on the crash reporter's worker (b) by c_2$a and handed to every
 * registered module.
 */
public final class c_2
{
    public static c_2 f;
    public final Context context;
    public final List modules;
    public final MainThreadPoster b = MainThreadPoster.getInstance();
    public StrategyBean strategy;

    public c_2(final Context context, final List modules)
    {
        this.context = context;
        this.modules = modules;
    }

    public static synchronized c_2 b()
    {
        return f;
    }
}
