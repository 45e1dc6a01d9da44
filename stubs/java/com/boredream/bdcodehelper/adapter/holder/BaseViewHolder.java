// Stand-in for com.boredream.bdcodehelper.adapter.holder.BaseViewHolder (BDCodeHelper; not served by any
// registry): a list-view holder that fills every field marked @BindView(id) with the row's view of that id.
package com.boredream.bdcodehelper.adapter.holder;

import android.view.View;

import java.lang.reflect.Field;

public abstract class BaseViewHolder {
    public BaseViewHolder(View view) {
        for (Class<?> cls = getClass(); cls != BaseViewHolder.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                BindView bind = field.getAnnotation(BindView.class);
                if (bind == null) continue;
                try {
                    field.setAccessible(true);
                    field.set(this, view.findViewById(bind.id()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
