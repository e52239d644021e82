/*
 * Decodes text in two passes. Unescaping runs first, so an escape that yields a percent sign is
 * then URL-decoded as well.
 */
package com.cymevio.guard.sdk.util;

import app.sdk.attribution.util.ResponseParser;

public class StringUtil {
    /**
     * Undoes the backslash (unicode) escapes first, then URL-decodes the result. Malformed unicode
     * escapes throw; malformed percent escapes give "".
     */
    public static String unicodeAndUrlDecode(String str) {
        return ResponseParser.INSTANCE.urlDecode(ResponseParser.INSTANCE.unescapeUnicode(str));
    }
}
