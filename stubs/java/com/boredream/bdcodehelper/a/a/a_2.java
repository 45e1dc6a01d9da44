// Stand-in for com.boredream.bdcodehelper.a.a.a (BDCodeHelper, shrunk name; not served by any registry):
// a list-view holder that fills every field marked @c(a = id) with the row's view of that id.
package com.boredream.bdcodehelper.a.a;

import android.view.View;

import java.lang.reflect.Field;

public abstract class a_2 extends b {
    public a_2(View view) {
        super(view);
        for (Class<?> cls = getClass(); cls != a_2.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                c bind = field.getAnnotation(c.class);
                if (bind == null) continue;
                try {
                    field.setAccessible(true);
                    field.set(this, view.findViewById(bind.a()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
