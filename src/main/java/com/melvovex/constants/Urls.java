/*
 * Fixed web page addresses. The invite address is built by appending the given code without
 * encoding, so a null code yields the text "null".
 */
package com.melvovex.constants;

public class Urls {


    public static final String USER_AGREEMENT = "http://h5.app.example/agreement.html";
    public static final String USER_FAQ = "http://h5.app.example/FQA.html";
    private static final String USER_INVITE = "http://h5.app.example/invite.html?code=";

    public static String getUserInviteUrl(String inviteCode) {
        return USER_INVITE + inviteCode;
    }
}
