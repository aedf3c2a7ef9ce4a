/*
 * Holds the app's custom messaging permission name as a constant for code.
 */
package com.dratevan.lodha;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "com.dratevan.lodha.permission.C2D_MESSAGE";
    }
}
