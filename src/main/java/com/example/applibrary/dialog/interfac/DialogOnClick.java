/*
 * Callback that MyDialogTwoButton invokes when its confirm button is tapped.
 */
package com.example.applibrary.dialog.interfac;

public interface DialogOnClick {
    void operate();
}
