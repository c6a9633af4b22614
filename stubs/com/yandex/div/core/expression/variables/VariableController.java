// Stand-in for Yandex Div internals: members called only.
package com.yandex.div.core.expression.variables;

public class VariableController {
}
