package com.bellebex.rejuvanatenext.vlcc.blurLockView;

/**
 * The kind of password the lock screen takes.
 */
public enum Password {
    NUMBER, TEXT
}
