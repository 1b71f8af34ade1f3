// Stand-in for an obfuscated logger of the ads library, which is not served here (ad services are
// not rebuilt): the one LoggerBase.create picks on Android runtime. It keeps its tag and reports nothing.
package com.google.android.gms.internal.ads;

import analytics.LoggerBase;

public final class rv2 extends LoggerBase {
    private String tag;

    public rv2(String tag) {
        super(0);
        this.tag = tag;
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public void apply() {
    }

    @Override
    public Object snapshot() {
        return tag;
    }
}
