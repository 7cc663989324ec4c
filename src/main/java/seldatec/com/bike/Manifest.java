/*
 * Groups permission name strings as constants in the nested permission class, so code can refer to
 * them by field.
 */
package seldatec.com.bike;

/**
 * 自动生成的帮助类，用于从AndroidManifest.xml中引用资源id
 */
public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.hyphenate.chatuidemo.permission.MIPUSH_RECEIVE";
        public static final String RECEIVE_MSG = "seldatec.com.bike.permission.RECEIVE_MSG";
    }
}
