// Stand-in for com.boredream.bdcodehelper.adapter.holder.BindView (BDCodeHelper; not served by any
// registry): marks a holder field with the id of the view that BaseViewHolder looks up for it.
package com.boredream.bdcodehelper.adapter.holder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BindView {
    int id();
}
