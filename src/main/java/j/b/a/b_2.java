package j.b.a;

import com.google.gson.t;

import j.e_2;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Turns one value into a JSON request body through the given Gson and adapter. The media type and
 * the writer both use UTF-8.
 */
final class b_2<T> implements e_2 {
    private static final MediaType a = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset b = Charset.forName("UTF-8");
    private final t<T> d;
    private final com.google.gson.e_2 c;

    b_2(com.google.gson.e_2 gson, t<T> adapter) {
        this.c = gson;
        this.d = adapter;
    }

    @Override
    public Object a(Object value) throws IOException {
        return b((T) value);
    }

    public RequestBody b(T value) throws IOException {
        i.c_2 buffer = new i.c_2();

        OutputStreamWriter writer = new OutputStreamWriter(buffer.c(), b);

        com.google.gson.c.c_2 jsonWriter = this.c.a(writer);

        this.d.a(jsonWriter, value);

        // Must stay before buffer.r(): OutputStreamWriter holds chars it has not flushed, so the
        // bytes are read only after closing.
        jsonWriter.close();

        return RequestBody.create(a, buffer.r());
    }
}
