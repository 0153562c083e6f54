package org.alvotec.digest;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.crypto.digests.SHA512Digest;
import org.bouncycastle.crypto.digests.SHAKEDigest;

class DigestFactory {
    /**
     * Returns a new instance on each call. A null oid throws NullPointerException, and any
     * unlisted OID throws IllegalArgumentException.
     */
    static org.bouncycastle.crypto.Digest createDigest(ASN1ObjectIdentifier oid) {
        if (oid.equals(org.bouncycastle.asn1.nist.NISTObjectIdentifiers.id_sha256)) {
			return new org.bouncycastle.crypto.digests.SHA256Digest();
		} else if (oid.equals(org.bouncycastle.asn1.nist.NISTObjectIdentifiers.id_sha512)) {
			return new SHA512Digest();
		} else if (oid.equals(org.bouncycastle.asn1.nist.NISTObjectIdentifiers.id_shake128)) {
			return new SHAKEDigest(128);
		}

		if (oid.equals(org.bouncycastle.asn1.nist.NISTObjectIdentifiers.id_shake256)) {
			return new SHAKEDigest(256);
		}

        throw new IllegalArgumentException("unrecognized digest OID: " + oid);
    }
}
