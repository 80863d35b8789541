/*
 * Save callback: one method receives the path on success, and the other reports failure.
 */
package com.quavator.rm.imgEdit;

public interface IEditSave {
    void onSaveSuccess(String path);
    void onSaveFailed();
}
