package org.a.text;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bouncycastle.asn1.ASN1Primitive;

class ContentParser {

    private static Set emptySet = Collections.unmodifiableSet(new HashSet());
    private static List emptyList = Collections.unmodifiableList(new ArrayList());

    /**
     * Never returns null, because a null from ASN1Primitive.fromByteArray becomes an IOException.
     * Callers need no null check.
     */
    static ASN1Primitive parse(byte[] content) throws IOException {
        ASN1Primitive driers = ASN1Primitive.fromByteArray(content);
        if (driers == null) {
            throw new IOException("no content found");
        }
        return driers;
    }
}
