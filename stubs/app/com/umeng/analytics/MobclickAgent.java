// Stand-in for the Umeng analytics SDK, which can't be reached from here; called members only.
package com.umeng.analytics;

public class MobclickAgent {

    public enum PageMode { AUTO }

    /**
     * Nothing is collected.
     */
    public static void setPageCollectionMode(PageMode mode) {
    }
}
