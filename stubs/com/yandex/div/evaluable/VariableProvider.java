// Stand-in for Yandex Div internals: members called only.
package com.yandex.div.evaluable;

public interface VariableProvider {
    Object get(String name);
}
