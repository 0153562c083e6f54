package org.a.text;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.a.a.EncodedObject;

class ContentParser {

    private static Set emptySet = Collections.unmodifiableSet(new HashSet());
    private static List emptyList = Collections.unmodifiableList(new ArrayList());

    /**
     * Never returns null, because a null from EncodedObject.fromBytes becomes an IOException.
     * Callers need no null check.
     */
    static EncodedObject parse(byte[] content) throws IOException {
        EncodedObject driers = EncodedObject.fromBytes(content);
        if (driers == null) {
            throw new IOException("no content found");
        }
        return driers;
    }
}
