// Stand-in for the WeChat Pay helpers of a billing service: the random nonce an order carries.
package com.prilavo.kiwi_core.wechat.utils;

import java.security.SecureRandom;

public class WXpayUtils {

    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** 32 random letters and digits. */
    public static String genNonceStr() {
        StringBuilder nonce = new StringBuilder(32);
        for (int i = 0; i < 32; i++) {
            nonce.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return nonce.toString();
    }
}
