// Stand-in for com.boredream.bdcodehelper.a.a.b (BDCodeHelper, shrunk name; not served by any registry):
// the base of the list-view holders that a.a_2 keeps in each row's tag.
package com.boredream.bdcodehelper.a.a;

import android.view.View;

public abstract class b {
    public b(View view) {
    }
}
