/*
 * Backs a Kotlin-style `app` property of type Application: properties[0] describes the property
 * and appDelegate stores its value.
 */
package holder;

import android.app.Application;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * Holds the application as a not-null delegated property (Kotlin's `var app by Delegates.notNull()`).
 */
public final class DelegateHolder {
    public static final DelegateHolder INSTANCE = new DelegateHolder();
    public static final KProperty[] properties = {
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(DelegateHolder.class, "app", "getApp()Landroid/app/Application;", 0))
    };
    /**
     * A read through Delegates.notNull before the first write throws IllegalStateException.
     */
    public static final ReadWriteProperty<Object, Application> appDelegate = Delegates.INSTANCE.notNull();
}
