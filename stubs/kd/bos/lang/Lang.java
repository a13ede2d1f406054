// Stand-in for the host platform's type kd.bos.lang.Lang: plain, in memory, not the platform.
package kd.bos.lang;

import java.util.Locale;

public enum Lang {
    zh_CN, en_US;

    public static Lang get() {
        return Locale.getDefault().getLanguage().equals("zh") ? zh_CN : en_US;
    }
}
