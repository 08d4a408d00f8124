// Stand-in for Android-PickerView's CustomListener (com.bigkoo.pickerview.listener): hands the app's own
// inflated picker layout back so it can wire its buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
