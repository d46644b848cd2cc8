/*
 * Single-method contract: one boolean picks lock or unlock, so a call with true and a later call
 * with false bracket a task.
 */
package app.training;

/**
 * Implemented by the activity that hosts the training screens. Locking closes the drawer and pins
 * the screen orientation while a long task runs; unlocking restores both.
 */
public interface ScreenLockListener {
    void setDrawerLocked(boolean shouldLock);
}
