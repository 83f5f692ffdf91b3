/*
 * Base for parsers whose subclasses answer JSON commands in executeTask and parse; it supplies
 * helpers to fetch a URL as UTF-8 text and to extract regex groups.
 */
package com.alvilin.plugincenter.parsers;

import android.content.Context;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AbstractParser {
    protected Context context;

    public AbstractParser(Context context) {
        this.context = context;
    }

    public abstract JSONObject executeTask(JSONObject arg);

    public abstract JSONObject parse(JSONObject video_info);

    /**
     * Any failure, from a malformed URL to a read error, yields null instead of throwing.
     */
    public String url2String(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    public String[] reOptFind(String regex, String text) {
        Matcher m = Pattern.compile(regex).matcher(text);
        boolean found = m.find();
        // Slot 0 holds the whole match; on a miss each slot is "", so "a(\d)" on "xyz" gives {"",
        // ""}.
        String[] groups = new String[m.groupCount() + 1];
        for (int i = 0; i < groups.length; i++) groups[i] = found ? m.group(i) : "";
        return groups;
    }

    public String[] reFind(String regex, String text) {
        // A miss throws, with the pattern as the message.
        if (!Pattern.compile(regex).matcher(text).find()) throw new IllegalArgumentException(regex);
        return reOptFind(regex, text);
    }
}
