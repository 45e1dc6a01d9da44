// Stand-in for com.boredream.bdcodehelper.base.CodeHelperFragment (BDCodeHelper; not served by any
// registry): the library's base fragment, a support-library Fragment.
package com.boredream.bdcodehelper.base;

import android.support.v4.app.Fragment;

public abstract class CodeHelperFragment extends Fragment {
}
