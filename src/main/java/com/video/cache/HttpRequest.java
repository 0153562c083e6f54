/*
 * Parses the head of an HTTP request sent to the proxy. read takes the path from the request line,
 * then scans header lines up to the blank line, and sets partial and offset from a Range header.
 */
package com.video.cache;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A player's request to the proxy: the path asked for and, with a Range header "bytes=N-", the
 * offset N.
 */
public class HttpRequest {
    /**
     * Only the range start is captured; "bytes=-500" matches with an empty group, which read
     * treats as offset 0.
     */
    private static final Pattern RANGE = Pattern.compile("^range:\\s*bytes=(\\d*)-", Pattern.CASE_INSENSITIVE);

    public final String uri;
    public long offset;
    public boolean partial;

    public HttpRequest(String uri) {
        this.uri = uri;
    }

    public static HttpRequest read(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line = reader.readLine();
        // "GET /path HTTP/1.1" splits into three parts; fewer than two parts means there is no
        // path.
        String[] parts = line == null ? new String[0] : line.split(" ");
        if (parts.length < 2) {
            throw new IOException("Bad request line: " + line);
        }
        HttpRequest request = new HttpRequest(parts[1]);
        while ((line = reader.readLine()) != null && !line.isEmpty()) {
            Matcher matcher = RANGE.matcher(line);
            if (matcher.find()) {
                request.partial = true;
                // Digits beyond the long range make parseLong throw NumberFormatException.
                request.offset = matcher.group(1).isEmpty() ? 0 : Long.parseLong(matcher.group(1));
            }
        }
        return request;
    }

    @Override
    public String toString() {
        return "HttpRequest{uri=" + uri + ", offset=" + offset + ", partial=" + partial + "}";
    }
}
