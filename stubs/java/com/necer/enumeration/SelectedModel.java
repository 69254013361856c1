/*
 * Stand-in for NCalendar (com.necer), which no registry here serves: only what this app calls.
 */
package com.necer.enumeration;

public enum SelectedModel {
    /** one day selected at a time, today to begin with */
    SINGLE_SELECTED
}
