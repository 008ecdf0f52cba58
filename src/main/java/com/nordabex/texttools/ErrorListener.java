/*
 * Callback that hands a failing file's name and an error description to a listener.
 */
package com.nordabex.texttools;

public interface ErrorListener {
    public void on_file_error(String filename, String description);
}
