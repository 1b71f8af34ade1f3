/*
 * Turns a VAST XML string into a VastData keyed by Ad id and then by element name, and follows
 * wrapper ads by downloading the next document. parseVast strips a leading byte-order mark and
 * scans once to detect an error-only document. Otherwise it walks every parser event to record
 * each element's text and attributes. If the selected ad is a wrapper, it merges the entries
 * gathered so far via mergeWrapper, fetches the VASTAdTagURI and calls itself with one fewer hop
 * allowed. The result is the innermost document with every outer document's entries appended after
 * its own.
 */
package ads.vast;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import xml.XmlParserFactory;

import app.provider.GeoHelper;

import app.text.HttpClient;

import http.logging.HttpResponseInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Every method is static and all parse state lives in locals, so calls share nothing.
 */
public final class VastParser {

    /**
     * Appends every non-null entry of vastData into wrapVastData under the same ad key and element
     * name, creating the target VastData, ad entry and list on first use, and returns the target.
     * Nothing is removed or deduplicated, so merging the same source twice doubles its entries. If
     * vastData is null, or its version, primary key and ad map are all blank, wrapVastData comes
     * back unchanged and may be null.
     */
    public static VastData mergeWrapper(VastData vastData, VastData wrapVastData) {
        if (null != vastData) {
            if (!("".equals(vastData.mVastVersion) && "".equals(vastData.mPrimaryKey) && vastData.mVastAdMap.isEmpty())) {
                ArrayList<String> vastKeys = vastData.getAdKeys();
                if (null != vastKeys) {
                    for (String vastKey : vastKeys) {
                        VastData.VastAdData config = vastData.getAdData(vastKey);
                        if (null != config) {
                            List<String> elements = null;
                            HashMap<String, List<VastData.VastIndivData>> tracks = config.mAdDataMap;
                            if (null != tracks) {
                                Set<String> keys = tracks.keySet();
                                if (!keys.isEmpty()) {
                                    // Element names that are null or empty are dropped before
                                    // copying.
                                    List<String> subVastKeys = new ArrayList<>();
                                    for (String subVastKey : keys) {
                                        if (!TextUtils.isEmpty(subVastKey)) {
                                            subVastKeys.add(subVastKey);
                                        }
                                    }
                                    if (!subVastKeys.isEmpty()) {
                                        elements = subVastKeys;
                                    }
                                }
                            }
                            if (null != elements) {
                                for (String subVastKey : elements) {
                                    List<VastData.VastIndivData> subVastList = config.getIndivDataList(subVastKey);
                                    if (null != subVastList) {
                                        for (VastData.VastIndivData subConfig : subVastList) {
                                            // The target is created lazily, so a source with no
                                            // entries and a null target yields null.
                                            if (null == wrapVastData) {
                                                wrapVastData = new VastData();
                                            }
                                            // An empty ad key is skipped, though by this point the
                                            // target has already been created.
                                            if (!(TextUtils.isEmpty(vastKey) || null == subConfig)) {
                                                VastData.VastAdData wrapConfig = wrapVastData.getAdData(vastKey);
                                                if (null == wrapConfig) {
                                                    wrapConfig = wrapVastData.new VastAdData();
                                                    wrapVastData.mVastAdMap.put(vastKey, wrapConfig);
                                                }
                                                if (!TextUtils.isEmpty(subVastKey)) {
                                                    HashMap<String, List<VastData.VastIndivData>> wrapIndivMap = wrapConfig.mAdDataMap;
                                                    List<VastData.VastIndivData> wrapIndivList = wrapIndivMap.get(subVastKey);
                                                    if (null == wrapIndivList) {
                                                        wrapIndivList = new ArrayList<>();
                                                        wrapIndivMap.put(subVastKey, wrapIndivList);
                                                    }
                                                    // The source entry object itself is added, so both
                                                    // VastData instances hold the same VastIndivData.
                                                    wrapIndivList.add(subConfig);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return wrapVastData;
    }

    /** parseVast under the name VastMediaResolver calls. */
    @Nullable
    public static VastData parse(Context context, String xml, int wrapCount, VastData vastData) throws IOException, XmlPullParserException {
        return parseVast(context, xml, wrapCount, vastData);
    }

    /**
     * Returns the parsed document merged with vastData, or null when a wrapper chain cannot be
     * followed: wrapCount is spent, context is null, no ad tag URI is found, or the fetch fails or
     * is not HTTP 200. In the recursive call vastData holds the merged entries of the wrappers
     * already visited. Parser and I/O exceptions propagate to the caller.
     */
    @Nullable
    public static VastData parseVast(Context context, String xml, int wrapCount, VastData vastData) throws IOException, XmlPullParserException {
        String vastXml = null;
        if (!TextUtils.isEmpty(xml)) {
            String data = xml.trim();
            // A leading U+FEFF byte-order mark is dropped after trimming, so the parser sees the
            // root element first.
            if (!data.isEmpty() && Integer.toHexString(data.charAt(0)).equals("feff")) {
                vastXml = data.substring(1);
            } else {
                vastXml = data;
            }
        }
        VastData vastData2 = null;
        if (!TextUtils.isEmpty(vastXml)) {
            // state 2 means the document holds nothing but <VAST><Error>
            int state = 0;
            XmlPullParser parser = XmlParserFactory.create(vastXml);
            if (parser != null) {
                int eventType = parser.getEventType();
                // Event codes are XmlPullParser constants: 1 is END_DOCUMENT, 2 is START_TAG and 4
                // is TEXT.
                while (eventType != 1) {
                    // Only start tags move the state: VAST first, then Error. Any other start tag,
                    // including a third one after Error, sets -1 and stops the scan.
                    if (eventType == 2) {
                        String name = parser.getName();
                        if (state == 0 && "VAST".equals(name)) {
                            state = 1;
                        } else if (state == 1 && "Error".equals(name)) {
                            state = 2;
                        } else {
                            state = -1;
                            break;
                        }
                    }
                    eventType = parser.next();
                }
            }
            if (state == 2) {
                if (!TextUtils.isEmpty(vastXml)) {
                    XmlPullParser parser2 = XmlParserFactory.create(vastXml);
                    if (parser2 != null) {
                        // An error-only document yields a VastData carrying just the VAST version
                        // and no ad entries.
                        vastData2 = new VastData();
                        for (int eventType2 = parser2.getEventType(); eventType2 != 1; eventType2 = parser2.next()) {
                            if (2 == eventType2) {
                                String activeTagName = parser2.getName();
                                if ("VAST".equals(activeTagName)) {
                                    String attributeValue = parser2.getAttributeValue(null, "version");
                                    if (!TextUtils.isEmpty(attributeValue)) {
                                        if (TextUtils.isEmpty(attributeValue)) {
                                            vastData2.mVastVersion = "";
                                        } else {
                                            vastData2.mVastVersion = attributeValue;
                                        }
                                    }
                                } else if ("Error".equals(activeTagName)) {
                                    // Reading stops at Error, so nothing inside it is recorded.
                                    break;
                                }
                            }
                        }
                    }
                }
            } else if (!TextUtils.isEmpty(vastXml)) {
                // Text is attributed to the most recent start tag, because end tags never change
                // activeTagName2. vastKey is the id of the latest Ad, and subVastKey is the name
                // of the start tag seen before the current one, which is the parent only for a
                // first child.
                VastData vastData3 = new VastData();
                XmlPullParser parser4 = XmlParserFactory.create(vastXml);
                if (parser4 != null) {
                    String vastKey = "";
                    String subVastKey = vastKey;
                    String activeTagName2 = subVastKey;
                    String curText = activeTagName2;
                    HashMap<String, String> activeAttrs = new HashMap<>();
                    int eventType3 = parser4.getEventType();
                    while (eventType3 != 1) {
                        if (eventType3 == 2) {
                            // Attributes still pending here were not consumed by a text event, so
                            // the previous element is recorded with them now. It uses curText as
                            // left by the last text event and a null second argument.
                            if (activeAttrs.size() > 0) {
                                if ("VAST".equals(activeTagName2)) {
                                    String attributeValue2 = activeAttrs.get("version");
                                    if (TextUtils.isEmpty(attributeValue2)) {
                                        vastData3.mVastVersion = "";
                                    } else {
                                        vastData3.mVastVersion = attributeValue2;
                                    }
                                } else if (!(TextUtils.isEmpty(vastKey) || TextUtils.isEmpty(activeTagName2))) {
                                    VastData.VastAdData subVastConfig = vastData3.getAdData(vastKey);
                                    if (null == subVastConfig) {
                                        subVastConfig = vastData3.new VastAdData();
                                        vastData3.mVastAdMap.put(vastKey, subVastConfig);
                                    }
                                    if (!TextUtils.isEmpty(activeTagName2)) {
                                        HashMap<String, List<VastData.VastIndivData>> indivMap = subVastConfig.mAdDataMap;
                                        List<VastData.VastIndivData> indivList = indivMap.get(activeTagName2);
                                        if (null == indivList) {
                                            indivList = new ArrayList<>();
                                            indivMap.put(activeTagName2, indivList);
                                        }
                                        indivList.add(vastData3.new VastIndivData(curText, null, activeAttrs));
                                    }
                                }
                            }
                            String tagName = parser4.getName();
                            // A fresh map is needed because the previous one may have just been
                            // handed to a VastIndivData.
                            activeAttrs = new HashMap<>();
                            int attributeCount = parser4.getAttributeCount();
                            for (int i = 0; i < attributeCount; i++) {
                                activeAttrs.put(parser4.getAttributeName(i), parser4.getAttributeValue(i));
                            }
                            if ("Ad".equals(tagName)) {
                                // An Ad without an id sets vastKey to null, and nothing is then
                                // recorded until the next Ad that has one.
                                vastKey = activeAttrs.get("id");
                            }
                            // The flag is set only on an existing entry. The Ad's own id attribute
                            // has already created one, either at the text event after the Ad start
                            // tag or at the top of this branch.
                            if ("Wrapper".equals(tagName)) {
                                VastData.VastAdData config = vastData3.getAdData(vastKey);
                                if (null != config) {
                                    config.mIsWrapper = true;
                                }
                            }
                            // The previous start tag's name is kept as the second argument for the
                            // next text entry.
                            subVastKey = activeTagName2;
                            activeTagName2 = tagName;
                        } else if (eventType3 == 4) {
                            // Text right after the VAST start tag only reads the version from the
                            // pending attributes. Those attributes are not cleared, so the next
                            // start tag reads the version again.
                            if ("VAST".equals(activeTagName2)) {
                                String attributeValue3 = activeAttrs.get("version");
                                if (TextUtils.isEmpty(attributeValue3)) {
                                    vastData3.mVastVersion = "";
                                } else {
                                    vastData3.mVastVersion = attributeValue3;
                                }
                            } else if (!TextUtils.isEmpty(vastKey)) {
                                // Line breaks and every space character are removed, while tabs
                                // are kept. For example, " 00:00:15 " followed by a newline
                                // becomes "00:00:15".
                                String text = parser4.getText();
                                if (!TextUtils.isEmpty(text)) {
                                    String lineRemoveText = text;
                                    if (!TextUtils.isEmpty(text)) {
                                        lineRemoveText = text.replaceAll("\\n|\\r", "");
                                    }
                                    if (!TextUtils.isEmpty(lineRemoveText)) {
                                        String spaceRemoveText = lineRemoveText;
                                        if (!TextUtils.isEmpty(lineRemoveText)) {
                                            spaceRemoveText = lineRemoveText.replace(" ", "");
                                        }
                                        curText = TextUtils.isEmpty(spaceRemoveText) ? "" : spaceRemoveText;
                                    } else {
                                        curText = "";
                                    }
                                } else {
                                    curText = "";
                                }
                                // Whitespace between tags compacts to empty, so it is recorded
                                // only while the element still has unconsumed attributes. For
                                // example, after a Duration start tag, its text and its end tag,
                                // the newline that follows is still attributed to Duration. It
                                // adds nothing, because it is empty and Duration's attributes were
                                // already cleared.
                                if (!(TextUtils.isEmpty(curText) && activeAttrs.isEmpty())) {
                                    if (!(TextUtils.isEmpty(vastKey) || TextUtils.isEmpty(activeTagName2))) {
                                        VastData.VastAdData subVastConfig2 = vastData3.getAdData(vastKey);
                                        if (null == subVastConfig2) {
                                            subVastConfig2 = vastData3.new VastAdData();
                                            vastData3.mVastAdMap.put(vastKey, subVastConfig2);
                                        }
                                        if (!TextUtils.isEmpty(activeTagName2)) {
                                            HashMap<String, List<VastData.VastIndivData>> indivMap2 = subVastConfig2.mAdDataMap;
                                            List<VastData.VastIndivData> indivList2 = indivMap2.get(activeTagName2);
                                            if (null == indivList2) {
                                                indivList2 = new ArrayList<>();
                                                indivMap2.put(activeTagName2, indivList2);
                                            }
                                            indivList2.add(vastData3.new VastIndivData(curText, subVastKey, activeAttrs));
                                        }
                                    }
                                    // Clearing marks the attributes consumed, so the next start
                                    // tag does not record this element a second time.
                                    activeAttrs.clear();
                                }
                            }
                        }
                        eventType3 = parser4.next();
                    }
                    vastData2 = vastData3;
                }
            }
            if (vastData2 != null) {
                // Only the ad chosen by getDealVastKey decides whether a wrapper is followed.
                VastData.VastAdData vastAdData = vastData2.getAdData(vastData2.getDealVastKey());
                if (null != vastAdData && vastAdData.mIsWrapper) {
                    // wrapCount limits the number of hops. Once it is spent the whole chain yields
                    // null, and the entries already gathered are dropped.
                    if (wrapCount <= 0 || null == context) {
                        return null;
                    }
                    // follow the wrapper's ad tag URI and parse the fetched document
                    VastData newWrapVastData = mergeWrapper(vastData, vastData2);
                    // mergeWrapper returns vastData2 itself here, with the outer entries appended
                    // after its own, so the first VASTAdTagURI value read below is this
                    // document's.
                    VastData.VastAdData newWrapAdData = null == newWrapVastData ? null : newWrapVastData.getAdData(newWrapVastData.getDealVastKey());
                    String vastUri = "";
                    if (null != newWrapAdData && newWrapAdData.mIsWrapper) {
                        List<String> tags = newWrapVastData.getValues(newWrapVastData.getDealVastKey(), "VASTAdTagURI");
                        if (null != tags && !tags.isEmpty()) {
                            vastUri = tags.get(0);
                        }
                    }
                    String xml2 = "";
                    if (!TextUtils.isEmpty(vastUri)) {
                        HashMap<String, String> extraHeaders = null;
                        String userAgent = GeoHelper.buildUserAgent("6.11.0", "YJVideoAd-ANDROID");
                        // The header map is built only for a non-empty user agent; otherwise the
                        // fetch gets null headers.
                        if (!TextUtils.isEmpty(userAgent)) {
                            extraHeaders = androidx.compose.ui.semantics.a_2.c("User-Agent", userAgent);
                        }
                        HttpResponseInfo info = HttpClient.fetch(context, vastUri, extraHeaders);
                        // A missing response or any status other than 200 leaves the body empty,
                        // which ends the chain with null.
                        if (info == null || info.code != 200) {
                            xml2 = "";
                        } else {
                            xml2 = info.body;
                        }
                    }
                    if ("".equals(xml2)) {
                        return null;
                    }
                    // Recursing with the merged data carries every wrapper's entries forward to
                    // the innermost document.
                    return parseVast(context, xml2, wrapCount - 1, newWrapVastData);
                }
            }
        }
        // A non-wrapper result gets the outer entries appended. If this document produced nothing,
        // the gathered entries come back in a new VastData, or null when there are none.
        return mergeWrapper(vastData, vastData2);
    }
}
