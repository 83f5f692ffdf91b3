/*
 * Turns a video page link into a playable stream link by rewriting it to the mobile page, scraping
 * an id, key and encoded url from that page, and asking the site's API for the stream address. The
 * address is returned in a one-entry playlist with a Referer header. executeTask sends only the
 * "parse_video" command to parse, and any other command yields null.
 */
package com.alvilin.plugincenter.parsers.plugins.videoplugins;

import android.content.Context;

import com.alvilin.plugincenter.parsers.AbstractParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class WasuParser extends AbstractParser {
    private String TAG = "WasuParser";
    private String apiUrlFormater = "http://www.wasu.cn/wap/Api/getVideoUrl/id/%s/key/%s/url/%s/type/txt";

    public WasuParser(Context context) {
        super(context);
    }

    @Override
    public JSONObject executeTask(JSONObject arg) {
        JSONObject result = null;
        String cmd = arg.optString("command");
        if ("parse_video".equals(cmd)) {
            result = parse(arg);
        }
        return result;
    }

    @Override
    public JSONObject parse(JSONObject video_info) {
        JSONObject result = null;
        try {
            String video_url = video_info.getString("url").replaceAll("www.wasu.cn/[pP]lay", "www.wasu.cn/wap/play");
            String video_id = reOptFind("/id/(\\d+)", video_url)[1];
            String json = url2String(video_url);
            if (video_id.isEmpty()) video_id = reFind("'vid'\\s*:\\s*'(\\d+)'", json)[1];
            String video_key = reFind("'key'\\s*:\\s*'(\\w+)'", json)[1];
            String encoded_url = reFind("'url'\\s*:\\s*'([\\w=]+)'", json)[1];
            String apiurl = String.format(apiUrlFormater, video_id, video_key, encoded_url);
            json = url2String(apiurl);
            String playlink;
            if (null != json) {
                // The version marker is appended only once, so a response that already carries it
                // is used unchanged.
                if (!json.contains("version=MIPlayer_V1.3.2")) {
                    json += "?version=MIPlayer_V1.3.2";
                }
                playlink = json;
            } else {
                playlink ="error";
            }
            result = new JSONObject();
            JSONArray list = new JSONArray();
            list.put(playlink);
            result.put("playlist", list);
            JSONObject headers = new JSONObject();
            headers.put("Referer", video_url);
            result.put("playheaders", headers);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}
