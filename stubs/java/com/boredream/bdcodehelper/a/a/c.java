// Stand-in for com.boredream.bdcodehelper.a.a.c (BDCodeHelper, shrunk name; not served by any registry):
// marks a holder field with the id of the view that a.a.a_2 looks up for it.
package com.boredream.bdcodehelper.a.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface c {
    int a();
}
