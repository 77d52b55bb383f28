/*
 * Constants holding custom permission name strings, so code can refer to them by field instead of
 * repeating the literals; nothing here holds state or computes anything.
 */
package com.lorranor.www.motu;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.lorranor.www.motu.permission.C2D_MESSAGE";

        public static final String MESSAGE = "com.lorranor.www.motu.push.permission.MESSAGE";

        public static final String MIPUSH_RECEIVE = "com.lorranor.www.motu.permission.MIPUSH_RECEIVE";

        public static final String PROCESS_PUSH_MSG = "com.lorranor.www.motu.permission.PROCESS_PUSH_MSG";

        public static final String motu = "getui.permission.GetuiService.com.motu.www.motu";
    }
}
