/*
 * Converts a value to a JSON request body: convert casts it to T and hands it to b, which streams
 * it through the Gson TypeAdapter into an in-memory okio Buffer as UTF-8 text and then wraps the
 * buffer's bytes in a RequestBody typed application/json with a UTF-8 charset.
 */
package j.b.a;

import com.google.gson.TypeAdapter;

import retrofit2.Converter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

final class b_2<T> implements Converter {
    private static final MediaType a = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset b = Charset.forName("UTF-8");
    private final TypeAdapter<T> d;
    private final com.google.gson.Gson c;

    b_2(com.google.gson.Gson gson, TypeAdapter<T> adapter) {
        this.c = gson;
        this.d = adapter;
    }

    @Override
    public Object convert(Object value) throws IOException {
        return b((T) value);
    }

    public RequestBody b(T value) throws IOException {
        okio.Buffer buffer = new okio.Buffer();

        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), b);

        // newJsonWriter carries the Gson instance's settings, such as HTML escaping, null
        // serialization and indenting, over to the writer, so the body matches what that Gson
        // would produce.
        com.google.gson.stream.JsonWriter jsonWriter = this.c.newJsonWriter(writer);

        this.d.write(jsonWriter, value);

        // Must stay before buffer.readByteString(): OutputStreamWriter holds chars it has not flushed, so the
        // bytes are read only after closing.
        jsonWriter.close();

        return RequestBody.create(a, buffer.readByteString());
    }
}
