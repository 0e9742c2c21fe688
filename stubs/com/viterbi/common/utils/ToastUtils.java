/* Stand-in for the maker's toast helper (com.viterbi.common), not served: hands on to utilcode's. */
package com.viterbi.common.utils;

public class ToastUtils {
    public static void showShort(String text) {
        com.blankj.utilcode.util.ToastUtils.showShort(text);
    }
}
