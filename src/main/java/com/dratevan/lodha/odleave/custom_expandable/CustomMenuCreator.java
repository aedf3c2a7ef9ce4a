/*
 * Callback that fills in the CustomMenu handed to create.
 */
package com.dratevan.lodha.odleave.custom_expandable;

public interface CustomMenuCreator {

    void create(CustomMenu menu);
}
