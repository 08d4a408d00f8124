// Stand-in for the SwitchButton interface of com.sd.lib.switchbutton: a two-state switch and its callback.
package com.sd.lib.switchbutton;

public interface SwitchButton {

    boolean isChecked();

    /** Sets the state; the callback fires only when {@code notifyCallback} is true and the state changes. */
    boolean setChecked(boolean checked, boolean anim, boolean notifyCallback);

    boolean toggleChecked(boolean anim, boolean notifyCallback);

    void setOnCheckedChangeCallback(OnCheckedChangeCallback callback);

    interface OnCheckedChangeCallback {
        void onCheckedChanged(boolean checked, SwitchButton button);
    }
}
