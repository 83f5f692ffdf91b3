/*
 * Exercises WasuParser through executeTask, checking the playlist and Referer it returns as well
 * as its null and error outcomes.
 */
package com.alvilin.plugincenter.parsers.plugins.videoplugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;

// Runs under stubs/wasu.py.
public class WasuParserTest {
    private WasuParser parser = new WasuParser(null);

    private JSONObject parseVideo(String url) throws Exception {
        return parser.executeTask(new JSONObject().put("command", "parse_video").put("url", url));
    }

    @Test
    public void parsesPlayPage() throws Exception {
        JSONObject result = parseVideo("http://www.wasu.cn/Play/show/id/123");
        // The vod address carries id 123 plus a fixed version query, and the Referer is the wap
        // play page.
        assertEquals("http://vod.wasu.cn/123.mp4?version=MIPlayer_V1.3.2", result.getJSONArray("playlist").get(0));
        assertEquals("http://www.wasu.cn/wap/play/show/id/123", result.getJSONObject("playheaders").get("Referer"));
    }

    @Test
    public void followsRulesAndErrorPaths() throws Exception {
        // No /id/ takes the page's 'vid'; an /id/ not the page's is refused.
        assertEquals("http://vod.wasu.cn/456.mp4?version=MIPlayer_V1.3.2",
                parseVideo("http://www.wasu.cn/play/show/456").getJSONArray("playlist").get(0));
        // A refused id still returns a result, with the literal string error as the checked
        // playlist entry.
        assertEquals("error", parseVideo("http://www.wasu.cn/Play/show/id/1/vid/2").getJSONArray("playlist").get(0));
        // A URL outside the play/show form gets null, not an error playlist.
        assertNull(parseVideo("http://www.wasu.cn/Show/id/1"));
        // A command other than parse_video also returns null.
        assertNull(parser.executeTask(new JSONObject().put("command", "search")));
    }
}
