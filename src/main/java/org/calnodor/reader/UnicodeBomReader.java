/*
 * Reader that picks its charset from a Unicode byte order mark: on the first read or close it
 * peeks at up to three bytes, chooses UTF-8, UTF-16BE or UTF-16LE, pushes back each byte that is
 * not part of the mark and passes later reads to an InputStreamReader over the same stream.
 * Without a known mark it uses UTF-8.
 */
package org.calnodor.reader;

import java.io.InputStreamReader;
import java.io.PushbackInputStream;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

public class UnicodeBomReader extends java.io.Reader {
  private static final java.nio.charset.Charset UTF8    = java.nio.charset.Charset.forName("UTF-8");
  private static final java.nio.charset.Charset UTF16BE = java.nio.charset.Charset.forName("UTF-16BE");
  private static final java.nio.charset.Charset UTF16LE = java.nio.charset.Charset.forName("UTF-16LE");
  
  java.io.PushbackInputStream stream;
  InputStreamReader reader = null;
  
  public UnicodeBomReader(java.io.InputStream input) {
    // Pushback capacity 3 lets initReader return all three sniffed bytes.
    this.stream = new PushbackInputStream(input, 3);
  }
  protected void initReader() throws java.io.IOException {
    if (reader != null) return;
    byte bom[] = new byte[3];
    int n, unread;
    n = stream.read(bom, 0, bom.length);
    Charset charset;
    
    if(bom[0] == (byte)0xef && bom[1] == (byte)0xbb && bom[2] == (byte)0xbf) {
      charset = UTF8;
      unread = n - 3;
    }
    else if(bom[0] == (byte)0xfe && bom[1] == (byte)0xff) {
      charset = UTF16BE;
      unread = n - 2;
    }
    else if(bom[0] == (byte)0xff && bom[1] == (byte)0xfe) {
      charset = UTF16LE;
      unread = n - 2;
    }
    else {
      charset = UTF8;
      unread = n;
    }
    // E.g. fe ff 00 41 gives n = 3 and unread = 1, pushing back the 00 at index 2; an empty stream
    // gives n = -1, so nothing is pushed back.
    if (unread > 0) stream.unread(bom, (n - unread), unread);
    CharsetDecoder charsetDecoder = charset.newDecoder().onUnmappableCharacter(CodingErrorAction.REPORT);
    this.reader = new InputStreamReader(stream, charsetDecoder);
  }
  
  public void close() throws java.io.IOException {
    try {
      // If initReader throws, reader stays null and the finally block closes the raw stream before
      // the exception leaves.
      initReader();
    } finally {
      if (reader == null) stream.close();
    }
    reader.close();
  }
  public int read(char [] cbuf, int off, int len) throws java.io.IOException {
    initReader();
    return reader.read(cbuf, off, len);
  }
}
