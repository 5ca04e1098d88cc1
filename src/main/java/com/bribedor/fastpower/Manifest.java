/*
 * Holds the app's custom permission names as string constants inside a nested permission class.
 */
package com.bribedor.fastpower;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.bribedor.fastpower.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.bribedor.fastpower.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "com.bribedor.fastpower.permission.PROCESS_PUSH_MSG";
    }
}
