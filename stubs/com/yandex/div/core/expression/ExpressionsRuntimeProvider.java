// Stand-in for Yandex Div internals: members called only.
package com.yandex.div.core.expression;

import com.yandex.div.core.expression.variables.VariableController;

public class ExpressionsRuntimeProvider {
    public static Object a(VariableController controller, String name) {
        return null;
    }
}
