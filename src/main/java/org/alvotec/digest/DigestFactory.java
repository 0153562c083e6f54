package org.alvotec.digest;

import org.a.a.bq;
import org.a.c.a.h_2;
import org.a.c.a.i_2;

class DigestFactory {
    /**
     * Returns a new instance on each call. A null oid throws NullPointerException, and any
     * unlisted OID throws IllegalArgumentException.
     */
    static org.a.c.a_2 createDigest(bq oid) {
        if (oid.equals(org.a.a.c.a_2.c)) {
			return new org.a.c.a.f_2();
		} else if (oid.equals(org.a.a.c.a_2.e)) {
			return new h_2();
		} else if (oid.equals(org.a.a.c.a_2.m)) {
			return new i_2(128);
		}

		if (oid.equals(org.a.a.c.a_2.n)) {
			return new i_2(256);
		}

        throw new IllegalArgumentException("unrecognized digest OID: " + oid);
    }
}
