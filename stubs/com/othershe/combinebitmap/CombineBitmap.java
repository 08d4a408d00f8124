// Stand-in for CombineBitmap (com.othershe.combinebitmap): entry point of the builder that joins several
// pictures (group member avatars) into one square bitmap.
package com.othershe.combinebitmap;

import android.content.Context;

import com.othershe.combinebitmap.helper.Builder;

public class CombineBitmap {
    public static Builder init(Context context) {
        return new Builder(context);
    }
}
