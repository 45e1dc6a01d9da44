// Stand-in for com.boredream.bdcodehelper.a.d (BDCodeHelper, shrunk name; not served by any registry):
// the row-click listener of a.b; a(position) gets the clicked adapter position.
package com.boredream.bdcodehelper.a;

public interface d {
    void a(int position);
}
