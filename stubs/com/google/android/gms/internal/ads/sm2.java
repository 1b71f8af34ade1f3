// Stand-in for an obfuscated class of the ads library (its bundled key-management code), which is
// not served here; ad services are not rebuilt. CalendarCryptoHelper, a class merged with those
// internals, is its only user.
package com.google.android.gms.internal.ads;

/** Key data: the key type URL, the serialized key format and the output prefix type. */
public final class sm2 {
    public String typeUrl;
    public byte[] value;
    public Object outputPrefixType;

    public static Builder C() {
        return new Builder();
    }


    public String I() {
        return typeUrl;
    }

    public zzgxz H() {
        return new zzgxz(value);
    }

    public Object G() {
        return outputPrefixType;
    }
    public static final class Builder {
        private final sm2 b = new sm2();

        public void p(String typeUrl) {
            b.typeUrl = typeUrl;
        }

        public void q(byte[] value) {
            b.value = value;
        }

        public void o(Object outputPrefixType) {
            b.outputPrefixType = outputPrefixType;
        }

        public Object l() {
            return b;
        }
    }
}
