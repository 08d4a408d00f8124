// Stand-in for Kongzue Dialog's OnMenuItemClickListener (com.kongzue.dialog.listener): the tapped menu item.
package com.kongzue.dialog.listener;

public interface OnMenuItemClickListener {
    void onClick(String text, int index);
}
