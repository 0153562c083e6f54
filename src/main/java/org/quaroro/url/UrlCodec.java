/*
 * Wraps three static URL helpers around shared objects built once, when the class loads. encode
 * percent-escapes every character outside the safe set, decodeUtf8 turns bytes into text, and
 * decode reverses form-style escaping.
 */
package org.quaroro.url;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.external.com.google.gdata.util.common.base.Escaper;
import org.yaml.snakeyaml.external.com.google.gdata.util.common.base.PercentEscaper;

/**
 * Static URL codec with UTF-8 decoding and percent-encoding.
 */
public abstract class UrlCodec {

    private static final CharsetDecoder utf8Decoder;
    private static final Escaper unreservedEncoder;

    static {
        // With REPORT, malformed bytes make decode throw MalformedInputException and do not become
        // U+FFFD replacement characters.
        utf8Decoder = Charset.forName("UTF-8").newDecoder()
                .onMalformedInput(CodingErrorAction.REPORT);
        // Letters, digits and the listed characters pass through unchanged; false means a space
        // becomes %20 and not '+'.
        unreservedEncoder = new PercentEscaper("-_.!~*'()@:$&,;=[]/", false);
    }

    public static String encode(String url)
    {
        return unreservedEncoder.escape(url);
    }

    public static String decodeUtf8(ByteBuffer buffer) throws CharacterCodingException {
        // This reads the buffer from its position up to its limit.
        return utf8Decoder.decode(buffer).toString();
    }

    public static String decode(String s) {
        try {
            // A '+' decodes to a space, and a broken % sequence throws IllegalArgumentException.
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            // Every Java platform supports UTF-8, so this unchecked wrapper is reached only if the
            // charset lookup fails.
            throw new YAMLException(ex);
        }
    }
}
