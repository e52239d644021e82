package com;

import android.text.TextUtils;

import com.cymevio.guard.sdk.util.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Extracts ad click / landing target URLs from raw ad material.
 */
public class AdClickUrlFetcher {

    /**
     * Tries fixed patterns in order and returns the first non-empty hit. The order matters because
     * one payload can match several patterns, such as an encoded store link and a JSON id field.
     * If nothing matches, the result is the empty string. value must not be null, since contains()
     * is called on it.
     */
    public static String getTargetUrl(String value) {
        String url = parseMaterialJson(value, "https%3A%2F%2Fplay.google.com%2Fstore%2Fapps%2Fdetails%3Fid%3D", "\\u0026");
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        url = parseMaterialJson(value, "https%3A%2F%2Fplay.google.com%2Fstore%2Fapps%2Fdetails%3Fid%3D", "&");
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        url = parseMaterialJson(value, "https://play.google.com/store/apps/details?id=", "\"");
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        url = parseMaterialJson(value, "https://play.google.com/store/apps/details?id=", "]");
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        url = parseMaterialJson(value, "https://play.google.com/store/apps/details?id=", "&");
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        url = parseMaterialJson(value, "https://play.google.com/store/apps/details?id\\u003d", "\\u0026");
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        url = parseMaterialJson(value, "https://play.google.com/store/apps/details?id\\u003d", "\"");
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        // Matches the link where each slash is preceded by two backslashes, as in JSON that was
        // escaped twice.
        url = parseMaterialJson(value, "https:\\\\/\\\\/play.google.com\\\\/store\\\\/apps\\\\/details?id\\u003d", "\"");
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        url = parseMaterialJson(value, "https://galaxystore.samsung.com/detail/", "\"");
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        url = parseMaterialJson(value, "https:\\\\/\\\\/galaxystore.samsung.com\\\\/detail\\\\/", "\"");
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        if (value.contains("bigo_land_url")) {
            url = parseMaterialJson(value, "\"bigo_land_url\":\"", "\"");
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        if (value.contains("toponAdx_land_url")) {
            url = parseMaterialJson(value, "\"toponAdx_land_url\":\"", "\"");
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        url = parseMaterialJson(value, "\"adMarketId\":\"", "\"");
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        url = parseMaterialJson(value, "\"APP_STORE_ID\":\"", "\"");
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        url = parseMaterialJson(value, "\"CTA_BUTTON_URL\":\"", "\"");
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        if (value.contains("JSON_KEY_IMPRESSION_URL")) {
            url = parseMaterialJson(value, "\"clickURL\":\"", "\"");
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        if (value.contains("bidBundle")) {
            url = parseMaterialJson(value, "\"bidBundle\":\"", "\"");
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        if (value.contains("<CompanionClickThrough><![CDATA[")) {
            url = parseMaterialJson(value, "<CompanionClickThrough><![CDATA[", "]]></CompanionClickThrough>");
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        // x-ia-app-bundle is only tried when no escaped ClickThrough tag is present.
        if (value.contains("ClickThrough&gt;")) {
            url = parseMaterialJson(value, ";&lt;ClickThrough&gt;", "&lt;/ClickThrough&gt");
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        } else {
            if (value.contains("x-ia-app-bundle")) {
                url = parseMaterialJson(value, "\"x-ia-app-bundle\":", "x-ia-session-timeout");
                if (!TextUtils.isEmpty(url)) {
                    return url;
                }
            }
        }
        return url;
    }

    /**
     * Returns the text between the first occurrence of prefix and the nearest following suffix, or
     * "" if either is absent. The reluctant group stops at the first suffix. group() covers the
     * whole match, prefix and suffix included, and is decoded before trimming.
     */
    private static String parseMaterialJson(String content, String prefix, String suffix) {
        if (!content.contains(prefix)) {
            return "";
        }
        Matcher matcher = Pattern
                .compile(Pattern.quote(prefix) + "(.*?)" + Pattern.quote(suffix))
                .matcher(content);
        if (matcher.find()) {
            String matched = StringUtil.unicodeAndUrlDecode(matcher.group());
            if (matched.isEmpty()) {
                return "";
            }
            if (prefix.startsWith("http") || prefix.startsWith("https")) {
                // URL prefixes are kept; only the trailing terminator is dropped
                matched = matched.substring(0, matched.length() - 1);
            } else {
                // For a field prefix only the value is left, e.g. "\"adMarketId\":\"123\"" becomes
                // "123".
                matched = matched.replace(prefix, "").replace(suffix, "");
            }
            // The two-character text \n is removed before single backslashes are stripped.
            // Otherwise a stray 'n' would stay in the result.
            return matched.replace("\\n", "")
                    .replace("\\", "")
                    .replace("\"", "")
                    .replace(" ", "")
                    .replace(",", "")
                    .replace("\\\\", "");
        }
        return "";
    }
}
