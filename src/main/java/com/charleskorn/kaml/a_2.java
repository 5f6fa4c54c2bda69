/*
 * Adapts a Kotlin Function1 to java.util.function.Function: apply hands its argument and the
 * stored function to YamlNodeReader.a.
 */
package com.charleskorn.kaml;

import java.util.function.Function;

import kotlin.jvm.functions.Function1;

public final class a_2 implements Function {
    public final Function1 a;

    public a_2(Function1 function1) {
        this.a = function1;
    }

    @Override
    public final Object apply(Object obj) {
        return YamlNodeReader.a(obj, this.a);
    }
}
