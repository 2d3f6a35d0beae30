// Stand-in for the Umeng analytics SDK, which can't be reached from here; called members only.
package com.umeng.analytics;

public class MobclickAgent {

    public enum PageMode { AUTO }

    public static PageMode pageMode;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
