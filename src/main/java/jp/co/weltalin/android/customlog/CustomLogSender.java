/*
 * Turns app calls for clicks, events, page views, link visibility and page end into parameter maps
 * and passes them to the shared CustomLogger with the site id and a random asid made in init.
 * Incoming parameter maps are filtered in place by UltUtil key checks. Each module, link and
 * position triple gets a stable 1-based index from linkIndexes, used in page-view link data and
 * visibility records. Visibility starts and ends are paired through activeLinks and collected in
 * viewTimeBuffer, sent as l_viewtime events when it would pass 300 characters and on flush or
 * endPage. With config.logReport on, summaries go to the main thread.
 */
package jp.co.weltalin.android.customlog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public final class CustomLogSender {

    public CustomLogMap customMap;
    public Context context;
    /**
     * Parsed from the site id text in init; keeps its previous value, 0 on a new object, when that
     * text is empty.
     */
    public long siteId;
    /**
     * Id built by generateAsid and passed with every click, event and view sent to the logger.
     */
    public String asid;
    public CustomLogger logger;
    public CustomLogManager config;
    /**
     * Scroll positions sent by endPage: a key is either "_global_" or "name:value", whose pair
     * becomes an extra parameter; the map is cleared after sending.
     */
    public HashMap<String,String> scrollPositions;
    /**
     * Module name to the LinkKeys seen for it, in first-seen order; a key's list position plus one
     * is its index, and entries are only ever added.
     */
    public HashMap<String,ArrayList<LinkKey>> linkIndexes;
    /**
     * Links that have a start record without a matching end record; sendLinkStart adds,
     * sendLinkEnd removes, and flush and endPage close all that remain.
     */
    public HashSet<LinkKey> activeLinks;
    /**
     * Calling package of the Activity given to init; sendStart falls back to it when no referer is
     * passed.
     */
    public String referer;
    /**
     * Concatenated visibility records such as "+nav:2#12.345" waiting for an l_viewtime event;
     * bufferViewTime keeps it at most 300 characters unless one record alone is longer.
     */
    public String viewTimeBuffer;

    /**
     * Identity of one link occurrence; two keys are equal when module, link and position each
     * match, with null equal only to null.
     */
    public final class LinkKey {
        public final String module;
        public final String link;
        public final String position;
        public LinkKey(String module, String link, String position) {
            this.module = module;
            this.link = link;
            this.position = position;
        }
        @Override
        public final boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null) return false;
            if (LinkKey.class != obj.getClass()) return false;
            LinkKey impl = (LinkKey)obj;
            String oM = impl.module;
            // A field null on one side only makes the keys differ; the equals calls below run only
            // when both sides are non-null, so both-null counts as a match.
            if (this.module == null && oM != null) return false;
            String oL = impl.link;
            if (this.link == null && oL != null) return false;
            String oP = impl.position;
            if (this.position == null && oP != null) return false;
            if (oM == null && this.module != null) return false;
            if (oL == null && this.link != null) return false;
            if (oP == null && this.position != null) return false;
            if (this.module != null && oM != null && !this.module.equals(oM)) return false;
            if (this.link != null && oL != null && !this.link.equals(oL)) return false;
            if (this.position != null && oP != null && !this.position.equals(oP)) return false;
            return true;
        }
        @Override
        public final int hashCode() {
            // Equal keys give equal concatenations, so this agrees with equals; a null field
            // becomes the text "null", and splits such as ("ab","c") and ("a","bc") may share a
            // hash without being equal.
            return (this.module + this.link + this.position).hashCode();
        }
    }

    /**
     * Seconds and zero-padded milliseconds since the epoch, e.g. 12345 ms gives "12.345"; used as
     * the time in visibility and page-end records.
     */
    public static String formatTimestamp() {
        long time = System.currentTimeMillis();
        return String.format(Locale.getDefault(), "%d.%03d", (int)(time / 1000L), (int)(time % 1000L));
    }

    /**
     * Passes empty strings for the app key and site id.
     */
    public CustomLogSender(Context context) {
        this(context, "", "");
    }

    /**
     * Collections and strings get their starting values first; init then sets the context, site id
     * and asid and starts the shared logger if needed.
     */
    public CustomLogSender(Context context, String appKey, String siteId) {
        scrollPositions = new HashMap<String,String>();
        linkIndexes = new HashMap<String,ArrayList<LinkKey>>();
        activeLinks = new HashSet<LinkKey>();
        referer = "";
        viewTimeBuffer = "";
        init(context, appKey, siteId);
    }

    // Returns the 1-based index of the link within its module, registering it if new
    public final synchronized int getLinkIndex(String module, String link, String position) {
        ArrayList<LinkKey> list = linkIndexes.get(module);
        // The module is the map key, so the stored key carries an empty module and list lookups
        // compare only link and position; e.g. (nav, home), (nav, about), (nav, home) give 1, 2,
        // 1, while another module starts again at 1.
        LinkKey key = new LinkKey("", link, position);
        if (list == null) {
            list = new ArrayList<LinkKey>();
        }
        // contains and indexOf both scan the list with LinkKey.equals, so cost grows with the
        // number of links in the module.
        if (list.contains(key)) {
            return list.indexOf(key) + 1;
        } else {
            list.add(key);
            linkIndexes.put(module, list);
            return list.size();
        }
    }

    public final void init(Context context, String appKey, String siteId) {
        Context applyContext = null;
        // The application context is kept rather than the Activity; with a null context
        // this.context keeps its previous value, which is null on a new object.
        if (context != null) {
            if (context instanceof Activity) {
                referer = ((Activity)context).getCallingPackage();
            }
            applyContext = context.getApplicationContext();
        }
        if (applyContext != null) {
            this.context = applyContext;
        }
        CustomLogger.isEmpty(appKey);
        // Long.parseLong throws NumberFormatException on non-numeric site id text, which
        // propagates out of init and the constructor.
        if (!CustomLogger.isEmpty(siteId)) {
            if (CustomLogger.isEmpty(siteId)) {
                this.siteId = 0L;
            } else {
                this.siteId = Long.parseLong(siteId);
            }
        }
        // Each call to init replaces the asid, so every later log carries the new id.
        generateAsid();
        logger = CustomLogger.getInstance();
        config = CustomLogManager.getInstance();
        // The logger is shared; it is started with this sender's application context only if
        // nothing has started it yet.
        if (!logger.isStarted()) {
            logger.start(this.context, null);
        }
    }

    public final synchronized void bufferViewTime(String segment) {
        String cur = viewTimeBuffer;
        // Example: a 290-character buffer and a 20-character segment make 310, so the 290
        // characters go out first and the buffer restarts with just the segment.
        if (cur.length() + segment.length() > 300) {
            flushViewTime();
            cur = "";
        }
        viewTimeBuffer = cur.concat(segment);
    }

    public final void postLog(String pageName, String logDetails) {
        // Summaries are dropped unless the manager is both started and in report mode; callers
        // only check logReport, so a summary may be built and then discarded here.
        if (!config.started || !config.logReport) return;
        // Posting to the main looper lets LogToastNotifier run on the UI thread whatever thread
        // logged.
        Handler handler = new Handler(Looper.getMainLooper());
        LogToastNotifier listener = new LogToastNotifier();
        listener.context = this.context;
        listener.hierarchyId = this.siteId;
        listener.pageName = pageName;
        listener.logDetails = logDetails;
        handler.post(listener);
    }

    public final void logClick(String module, String link, String position, HashMap<String, String> params) {
        // A null module or link drops the click with a warning; a null position becomes an empty
        // string so indexing and LinkKey comparisons see "".
        if (module == null) {
            CustomLogUtil.logWarn("CustomLoggerError: " + "Please check module.");
            return;
        }
        if (link == null) {
            CustomLogUtil.logWarn("CustomLoggerError: " + "Please check link.");
            return;
        }
        if (position == null) {
            position = "";
        }
        // Keys rejected by isValidPageParamKey are removed from the caller's map itself, and the
        // filtered map also feeds the summary and the page data.
        if (null != params) {
            for (Iterator<String> iterator = params.keySet().iterator(); iterator.hasNext(); ) {
                String key = iterator.next();
                if (!UltUtil.isValidPageParamKey(key)) {
                    iterator.remove();
                }
            }
        }

        HashMap<String, String> linkData = new HashMap<String, String>();
        linkData.put("_cl_module", module);
        linkData.put("_cl_link", link);
        linkData.put("_cl_position", position);
        // The click registers the link in linkIndexes, so a later view or visibility record for
        // the same triple reuses this index.
        int index = getLinkIndex(module, link, position);
        linkData.put("_cl_index", String.valueOf(index));
        // Summary example: module "nav", link "home" and an empty position give "nav, home",
        // followed by the page parameters when any remain.
        if (this.config.logReport) {
            String s = "";
            try {
                s = module;
                if (!link.equals("")) {
                    s += ", " + link;
                }
                if (!position.equals("")) {
                    s += ", " + position;
                }
                final String sParam = LogToastNotifier.mapToString(params);
                if (!sParam.equals("")) {
                    s += "\n" + "ページパラメータ:" + "\n" + sParam;
                }
            } catch (Exception e) {
                s = "";
            }
            this.postLog("Click", s);
        }

        long siteId = this.siteId;
        CustomLogPageData pageData = new CustomLogPageData();
        if (null != params) {
            pageData.putAll(params);
        }
        String asid = this.asid;

        LinkParams targetLinkData = new LinkParams();

        String moduleValue = linkData.get("_cl_module");
        String linkValue = linkData.get("_cl_link");
        String indexValue = linkData.get("_cl_index");
        if (null != moduleValue) {
            targetLinkData.putInternal("_cl_module", moduleValue);
        }
        if (null != linkValue) {
            targetLinkData.putInternal("_cl_link", linkValue);
        }
        if (null != indexValue) {
            targetLinkData.putInternal("_cl_index", indexValue);
        }
        // Position is added only when non-empty and through put rather than putInternal, unlike
        // module, link and index.
        if (null != linkData.get("_cl_position") && !"".equals(linkData.get("_cl_position"))) {
            targetLinkData.put("_cl_position", linkData.get("_cl_position"));
        }
        // The click goes to the logger after the summary, with a CustomLogPageData filled from the
        // filtered parameters.
        this.logger.logClick(siteId, asid, pageData, targetLinkData);
    }

    public final void logEvent(String eventName, HashMap<String, String> params) {
        // Only a null name is rejected; an empty name is sent.
        if (null == eventName) {
            CustomLogUtil.logWarn("eventName is empty. not sent.");
            return;
        }
        if (null != params) {
            for(Iterator<String> iterator = params.keySet().iterator(); iterator.hasNext();) {
                String key = iterator.next();
                // Event keys must pass both isValidUltKey and isValidPageParamKey, a stricter rule
                // than clicks use; failing keys are removed from the caller's map.
                if (!UltUtil.isValidUltKey(key) || !UltUtil.isValidPageParamKey(key)) {
                    iterator.remove();
                }
            }
        }
        if (this.config.logReport) {
            String s = "";
            try {
                s = "イベント名: " + eventName;

                final String sParam = LogToastNotifier.mapToString(params);
                if (!sParam.equals("")) {
                    s += "\n" + "ページパラメータ:" + "\n" + sParam;
                }
            } catch (Exception e) {
                s = "";
            }
            this.postLog("Event", s);
        }
        this.logEventData(eventName, params);
    }

    /**
     * Copies pageData into a new CustomLogMap with null values turned into "", so the key
     * filtering in sendPageViewMap touches the copy and not the caller's map; linkData is passed
     * through as given.
     */
    public final void logView(String pageName, CustomLogList<CustomLogMap> linkData, HashMap<String, String> pageData) throws CloneNotSupportedException {
        if (null == pageData) {
            pageData = new HashMap<String, String>();
        }
        CustomLogMap pageDataCopy = new CustomLogMap();
        for (Iterator<Map.Entry<String, String>> iterator = pageData.entrySet().iterator(); iterator.hasNext();) {
            Map.Entry<String, String> e = iterator.next();
            String value = e.getValue() != null ? e.getValue() : "";
            pageDataCopy.put(e.getKey(), value);
        }
        CustomLogMap customMap = new CustomLogMap();
        customMap.put("linkData", linkData);
        customMap.put("pageData", pageDataCopy);
        this.sendPageViewMap(pageName, customMap);
    }

    @Deprecated
    public final void sendPageViewLegacy(String pageName, CustomLogList<CustomLogMap> linkData, CustomLogPageData pageData) throws CloneNotSupportedException {
        if (null == pageData) {
            pageData = new CustomLogPageData();
        }
        CustomLogMap pageDataCopy = new CustomLogMap();
        for (Iterator<? extends Map.Entry<?, ?>> iterator = pageData.entrySet().iterator(); iterator.hasNext();) {
            Map.Entry<?, ?> e = iterator.next();
            // Unlike logView, values are copied as they are, null included; sendPageViewMap later
            // turns null into "".
            pageDataCopy.put((String) e.getKey(), e.getValue());
        }
        CustomLogMap customMap = new CustomLogMap();
        customMap.put("linkData", linkData);
        customMap.put("pageData", pageDataCopy);
        this.sendPageViewMap(pageName, customMap);
    }

    public final void sendPageViewMap(String pageName, CustomLogMap customMap) throws CloneNotSupportedException {
        // The summary reads linkData and pageData leniently and falls back to empty ones; a null
        // customMap makes get throw, which the outer catch turns into an empty summary.
        if (this.config.logReport) {
            String s = "";
            try {
                Object objLinkData = customMap.get("linkData");
                CustomLogList<CustomLogMap> linkData = null;
                try {
                    linkData = new CustomLogList<CustomLogMap>();
                    if (objLinkData != null && objLinkData instanceof CustomLogList<?>) {
                        linkData = (CustomLogList<CustomLogMap>)objLinkData;
                    }
                } catch (Exception e) {
                    linkData = new CustomLogList<CustomLogMap>();
                }
                Object objPageData = customMap.get("pageData");
                HashMap<String, String> pageData = null;
                try {
                    pageData = new HashMap<String, String>();
                    if (objPageData != null && objPageData instanceof HashMap<?, ?>) {
                        pageData = (HashMap<String, String>)objPageData;
                    }
                } catch (Exception e) {
                    pageData = new HashMap<String, String>();
                }
                s += "リンクデータ:" + "\n" + LogToastNotifier.buildLogSummary(linkData);

                final String sParam = LogToastNotifier.mapToString(pageData);
                if (!sParam.equals("")) {
                    s += "ページパラメータ:" + "\n" + sParam;
                }
            } catch (Exception e) {
                s = "";
            }
            this.postLog("View", s);
        }
        CustomLogMap pageData = new CustomLogMap();
        // A null customMap becomes empty, so the code below warns about linkData and still sends a
        // view with no links and no page data.
        if (null == customMap) {
            customMap = new CustomLogMap();
        }
        Object objPageData = customMap.get("pageData");
        // Only a CustomLogMap is taken as page data; any other type leaves it empty. Invalid keys
        // are removed from that map itself.
        if (objPageData instanceof CustomLogMap) {
            pageData = (CustomLogMap)objPageData;
            for (Iterator<String> iterator = pageData.keySet().iterator(); iterator.hasNext();) {
                String key = iterator.next();
                if (!UltUtil.isValidPageParamKey(key)) {
                    iterator.remove();
                }
            }
        }
        Object objLinkData = customMap.get("linkData");
        CustomLogList<CustomLogMap> linkData = new CustomLogList<CustomLogMap>();
        // Missing or mistyped link data is logged and replaced by an empty list further down, so
        // the view is still sent.
        if (!(objLinkData instanceof CustomLogList<?>)) {
            CustomLogUtil.logWarn("CustomLoggerError: " + "Please check linkData.");
            linkData = null;
        } else {
            for (Iterator<?> iterator = ((CustomLogList<?>)objLinkData).iterator(); iterator.hasNext();) {
                Object o1 = iterator.next();
                if (!(o1 instanceof CustomLogMap)) {
                    CustomLogUtil.logWarn("CustomLoggerError: " + "Please check linkData's element.");
                } else {
                    CustomLogMap element = (CustomLogMap)o1;
                    Object objModule = element.get("_cl_module");
                    if (null == objModule) {
                        CustomLogUtil.logWarn("CustomLoggerError: " + "Please check module key's value.");
                    } else {
                        boolean invalid = false;
                        String module = "";
                        // A module is either its name as a String or a map with a "name" and
                        // optional "params"; any other type is rejected just below.
                        if (objModule instanceof String) {
                            module = (String)objModule;
                        } else if (objModule instanceof CustomLogMap) {
                            CustomLogMap moduleObjMap = (CustomLogMap)objModule;
                            Object objModuleName = moduleObjMap.get("name");
                            if (objModuleName instanceof String) {
                                module = (String)objModuleName;
                            }
                            Object objParams = moduleObjMap.get("params");
                            CustomLogMap params = new CustomLogMap();
                            if (objParams instanceof CustomLogMap) {
                                params = (CustomLogMap)((CustomLogMap)objParams).clone();
                                for (Iterator<?> i1 = params.keySet().iterator(); i1.hasNext();) {
                                    String key = (String)i1.next();
                                    if (!UltUtil.isValidUltKeyName(key)) {
                                        i1.remove();
                                    }
                                }
                            }
                            // The filtered clone replaces "params" in the caller's module map, an
                            // empty map when there was none, so the second pass below reads only
                            // keys that passed isValidUltKeyName.
                            moduleObjMap.put("params", params);
                        } else {
                            invalid = true;
                        }
                        // A map module without a String name leaves module empty and is dropped
                        // here along with other types.
                        if (invalid || module.equals("")) {
                            CustomLogUtil.logWarn("CustomLoggerError: " + "Please check module key's format.");
                        } else {
                            CustomLogList<CustomLogMap> links = new CustomLogList<CustomLogMap>();
                            Object o2 = element.get("links");
                            // "links" must be a non-empty CustomLogList; otherwise the module is
                            // skipped with a warning.
                            if (!(o2 instanceof CustomLogList<?>)) {
                                CustomLogUtil.logWarn("CustomLoggerError: " + "Please input " + "\"" + "links" + "\"" + " key.");
                            } else {
                                CustomLogList<?> list = (CustomLogList<?>)o2;
                                if (list.size() <= 0) {
                                    CustomLogUtil.logWarn("CustomLoggerError: " + "Please check links key's value.");
                                } else {
                                    // Name and position carry over between links of the same module
                                    String link = "";
                                    String position = "";
                                    for (Iterator<?> i0 = list.iterator(); i0.hasNext();) {
                                        Object linkEntry = i0.next();
                                        CustomLogMap map = new CustomLogMap();
                                        CustomLogMap linkParams = new CustomLogMap();
                                        // String entries become {name: link}. Example, if
                                        // _cl_position survives filtering: links ["a", {name: "b",
                                        // params: {_cl_position: "top"}}, "c"] are indexed as (a,
                                        // ""), (b, "top") and (c, "top").
                                        if (linkEntry instanceof String) {
                                            link = (String)linkEntry;
                                            map.put("name", link);
                                        } else if (linkEntry instanceof CustomLogMap) {
                                            final CustomLogMap linkObjMap = (CustomLogMap)linkEntry;
                                            // A map entry is reused itself, so its "params" in the
                                            // caller's data is replaced by the filtered clone with
                                            // _cl_index added.
                                            map = linkObjMap;
                                            Object o3 = linkObjMap.get("name");
                                            if (!(o3 instanceof String)) {
                                                CustomLogUtil.logWarn("CustomLoggerError: Please input " + "link name with " + "\"" + "name" + "\"" + " key.");
                                                // An entry without a String name is skipped and
                                                // leaves link and position as they were.
                                                continue;
                                            }
                                            link = (String)o3;
                                            Object objLinkParams = linkObjMap.get("params");
                                            if (objLinkParams instanceof CustomLogMap) {
                                                linkParams = (CustomLogMap)((CustomLogMap)objLinkParams).clone();
                                                for (Iterator<?> i4 = linkParams.keySet().iterator(); i4.hasNext();) {
                                                    String key = (String)i4.next();
                                                    if (!UltUtil.isValidUltKeyName(key)) {
                                                        i4.remove();
                                                    }
                                                }
                                                // Position is read after filtering and may be any
                                                // object, turned into text with toString; a missing
                                                // value keeps the carried position.
                                                Object objPosition = linkParams.get("_cl_position");
                                                if (objPosition instanceof String) {
                                                    position = (String)objPosition;
                                                } else if (objPosition != null) {
                                                    position = objPosition.toString();
                                                }
                                            }
                                        }
                                        // Each kept link gets its index as a string under
                                        // _cl_index, next to its filtered params.
                                        int index = getLinkIndex(module, link, position);
                                        linkParams.put("_cl_index", String.valueOf(index));
                                        map.put("params", linkParams);
                                        links.add(map);
                                    }
                                    // A module whose every link entry was skipped is left out; the
                                    // kept module value is the original String or module map.
                                    if (links.size() > 0) {
                                        CustomLogMap map = new CustomLogMap();
                                        map.put("_cl_module", objModule);
                                        map.put("links", links);
                                        linkData.add(map);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        long siteId = this.siteId;
        if (null == linkData) {
            linkData = new CustomLogList<CustomLogMap>();
        }
        // Page data values become strings, null becoming "", in the CustomLogPageData sent with
        // the view.
        CustomLogPageData pageDataCopy = new CustomLogPageData();
        for (Iterator<Map.Entry<String, Object>> iterator = pageData.entrySet().iterator(); iterator.hasNext();) {
            Map.Entry<String, Object> e = iterator.next();
            String value = e.getValue() != null ? e.getValue().toString() : "";
            pageDataCopy.put(e.getKey(), value);
        }
        String asid = this.asid;
        LogEntryList logList = new LogEntryList();
        // Second pass: each validated module is rebuilt as a LogEntry by a LinkModuleCreator that
        // fills the moduleData and links objects assigned to it, with module and link params
        // copied into CustomLogPageData.
        for (Iterator<?> iterator = linkData.iterator(); iterator.hasNext();) {
            Object object = iterator.next();
            if (!(object instanceof CustomLogMap)) {
                continue;
            }
            CustomLogMap item = (CustomLogMap) object;
            LinkModuleCreator creator = new LinkModuleCreator();
            LogEntry module = new LogEntry();
            LogEntryList linkList = new LogEntryList();
            creator.moduleData = module;
            creator.links = linkList;
            Object objModule = item.get("_cl_module");
            if (objModule instanceof String) {
                creator.setInternalModule((String) objModule, null);
            } else if (objModule instanceof CustomLogMap) {
                CustomLogMap moduleObjMap = (CustomLogMap) objModule;
                Object objModuleName = moduleObjMap.get("name");
                if (objModuleName instanceof String) {
                    Object objParams = moduleObjMap.get("params");
                    if (objParams instanceof CustomLogMap) {
                        CustomLogPageData params = new CustomLogPageData();
                        for (Iterator<Map.Entry<String, Object>> iterator_1 = ((CustomLogMap) objParams).entrySet().iterator(); iterator_1.hasNext(); ) {
                            Map.Entry<String, Object> e_1 = iterator_1.next();
                            params.put(e_1.getKey(), e_1.getValue());
                        }
                        creator.setInternalModule((String) objModuleName, params);
                    } else {
                        creator.setInternalModule((String) objModuleName, null);
                    }
                }
            } else {
                // Entries whose module is neither a String nor a map are skipped.
                continue;
            }
            Object o2 = item.get("links");
            if (o2 instanceof CustomLogList<?>) {
                for (Iterator<?> i0 = ((CustomLogList<?>)o2).iterator(); i0.hasNext(); ) {
                    Object linkEntry = i0.next();
                    if (linkEntry instanceof String) {
                        creator.addInternalLinks((String) linkEntry, null);
                    } else if (linkEntry instanceof CustomLogMap) {
                        CustomLogMap linkObjMap = (CustomLogMap) linkEntry;
                        Object o3 = linkObjMap.get("name");
                        // Link maps without a String name add nothing.
                        if (o3 instanceof String) {
                            Object objLinkParams = linkObjMap.get("params");
                            if (objLinkParams instanceof CustomLogMap) {
                                CustomLogPageData linkParams = new CustomLogPageData();
                                for (Iterator<Map.Entry<String, Object>> iterator_1 = ((CustomLogMap) objLinkParams).entrySet().iterator(); iterator_1.hasNext(); ) {
                                    Map.Entry<String, Object> e_1 = iterator_1.next();
                                    linkParams.put(e_1.getKey(), e_1.getValue());
                                }
                                creator.addInternalLinks((String) o3, linkParams);
                            } else {
                                creator.addInternalLinks((String) o3, null);
                            }
                        }
                    }
                }
            }
            linkList = creator.links;
            LogEntry moduleEntry = creator.moduleData;
            // The filled link list is nested under "links" in the module entry, and each module
            // entry joins the list sent with the view.
            moduleEntry._put("links", linkList);
            logList.add(moduleEntry);
        }
        logger.logView(pageName, siteId, asid, pageDataCopy, logList);
    }

    public final void sendLinkStart(ArrayList<HashMap<String, String>> linkData) {
        if (null == linkData) {
            return;
        }
        // One timestamp is taken per call, so all links started together share it.
        String timeStamp = CustomLogSender.formatTimestamp();
        for (Iterator<HashMap<String, String>> iterator = linkData.iterator(); iterator.hasNext();) {
            HashMap<String, String> item = iterator.next();
            String module = item.get("_cl_module");
            String link = item.get("_cl_link");
            // An entry with an empty module or link is skipped with a warning; the rest of the
            // list is still processed.
            if (CustomLogger.isEmpty(module) || CustomLogger.isEmpty(link)) {
                CustomLogUtil.logWarn("Some module(s) or link(s) are empty. not send.");
            }
            else {
                String position = item.get("_cl_position");
                if (null == position) {
                    position = "";
                }
                LinkKey key = new LinkKey(module, link, position);
                // A link already started is not started again, so repeated calls without an end
                // make one record.
                if (this.activeLinks.contains(key)) {
                    continue;
                }
                this.activeLinks.add(key);
                int index = getLinkIndex(module, link, position);
                // Record format: module "nav", index 2 and time "12.345" give "+nav:2#12.345"; the
                // link itself is identified only by its index.
                String log = "+" + module + ":" + String.valueOf(index) + "#" + timeStamp;
                this.bufferViewTime(log);
            }
        }
    }

    public final void sendStart(String referer, HashMap<String, String> params) {
        if (null == params) {
            params = new HashMap<String, String>();
        }
        // The caller's map, when given, is filtered in place and receives _cl_referer.
        for (Iterator<String> iterator = params.keySet().iterator(); iterator.hasNext();) {
            String key = iterator.next();
            if (!UltUtil.isValidPageParamKey(key)) {
                iterator.remove();
            }
        }
        // A referer argument wins over the one taken from the Activity; when both count as empty
        // no _cl_referer is set.
        if (!CustomLogger.isEmpty(referer)) {
            params.put("_cl_referer", referer);
        } else if (!CustomLogger.isEmpty(this.referer)) {
            params.put("_cl_referer", this.referer);
        }
        // The start event goes straight to logEventData, with no summary.
        this.logEventData("start", params);
    }

    public final void sendLinkEnd(ArrayList<HashMap<String, String>> linkData) {
        if (null == linkData) {
            return;
        }
        String timeStamp = CustomLogSender.formatTimestamp();
        for (Iterator<HashMap<String, String>> iterator = linkData.iterator(); iterator.hasNext();) {
            HashMap<String, String> item = iterator.next();
            String module = item.get("_cl_module");
            String link = item.get("_cl_link");
            if (CustomLogger.isEmpty(module) || CustomLogger.isEmpty(link)) {
                CustomLogUtil.logWarn("Some module(s) or link(s) are empty. not send.");
            }
            else {
                String position = item.get("_cl_position");
                if (null == position) {
                    position = "";
                }
                LinkKey key = new LinkKey(module, link, position);
                // Only a started link produces an end record; it leaves activeLinks so a later
                // start can open it again.
                if (!this.activeLinks.contains(key)) {
                    continue;
                }
                this.activeLinks.remove(key);
                int index = getLinkIndex(module, link, position);
                // End records use "~" where start records use "#", e.g. "+nav:2~12.900".
                String log = "+" + module + ":" + String.valueOf(index) + "~" + timeStamp;
                this.bufferViewTime(log);
            }
        }
    }

    public final void generateAsid() {
        String asid = "";
        try {
            long nanoTime = System.nanoTime();
            long curTime = System.currentTimeMillis();
            // The seed mixes nano and wall-clock time; the product may overflow and be negative,
            // which setSeed accepts.
            long seed = (nanoTime * curTime) % Long.MAX_VALUE;
            Random random = new Random();
            random.setSeed(seed);
            int scale = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".length();
            for (int i = 0; i < 6; ++i) {
                // nextInt(Integer.MAX_VALUE) is never negative, so value % scale is a valid index
                // into the 62 characters.
                int value = random.nextInt(Integer.MAX_VALUE);
                for (int j = 0; j < 4; ++j) {
                    // Four base-62 digits are taken from each value, lowest first; e.g. 125 gives
                    // 'b' (125 % 62 = 1), then 'c' (2), then 'a', 'a'. Six rounds give 24
                    // characters.
                    int index = value % scale;
                    value = value / scale;
                    asid += "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(index);
                }
            }
        } catch (Exception t) {
            CustomLogUtil.logError("CustomLogSenderImple.genAsid", t);
            // On failure the asid becomes the current time in milliseconds as text.
            asid = String.valueOf(System.currentTimeMillis());
        }
        this.asid = asid;
    }

    public final void logEventData(String eventName, HashMap<String, String> params) {
        long siteId = this.siteId;
        CustomLogPageData pageData = new CustomLogPageData();
        // Parameters are copied into a new CustomLogPageData without key filtering; callers filter
        // where needed.
        if (null != params) {
            pageData.putAll(params);
        }
        String asid = this.asid;
        this.logger.logEvent(eventName, siteId, asid, pageData);
    }

    public final void flush() {
        // The close list is built first because sendLinkEnd removes from activeLinks, which would
        // break an iteration over it.
        if (this.activeLinks.size() > 0) {
            ArrayList<HashMap<String, String>> linkData = new ArrayList<HashMap<String, String>>();
            for (Iterator<LinkKey> iterator = this.activeLinks.iterator(); iterator.hasNext();) {
                LinkKey key = iterator.next();
                final HashMap<String, String> data = new HashMap<String, String>();
                data.put("_cl_module", key.module);
                data.put("_cl_link", key.link);
                data.put("_cl_position", key.position);
                linkData.add(data);
            }
            this.sendLinkEnd(linkData);
        }
        this.flushViewTime();
        // new Handler() binds to the calling thread's Looper, so flush must run on a thread that
        // has one; the logger flush follows 500 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                logger.flush();
            }
        }, (long)500);
    }

    public final void endPage() {
        if (this.activeLinks.size() > 0) {
            ArrayList<HashMap<String, String>> linkData = new ArrayList<HashMap<String, String>>();
            for (Iterator<LinkKey> iterator = this.activeLinks.iterator(); iterator.hasNext();) {
                LinkKey key = iterator.next();
                final HashMap<String, String> data = new HashMap<String, String>();
                data.put("_cl_module", key.module);
                data.put("_cl_link", key.link);
                data.put("_cl_position", key.position);
                linkData.add(data);
            }
            this.sendLinkEnd(linkData);
        }
        // Scroll positions are read and cleared under the same monitor as the other synchronized
        // methods.
        synchronized (this) {
            for (Iterator<Map.Entry<String, String>> iterator = this.scrollPositions.entrySet().iterator(); iterator.hasNext();) {
                Map.Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("scrnpos", entry.getValue());
                // Example: key "tab:news" with value "120" sends scrnpos=120 and tab=news; a key
                // without a colon, or "_global_", sends scrnpos only.
                if (!"_global_".equals(key)) {
                    String[] pair = key.split(":", 2);
                    if (pair.length == 2) {
                        params.put(pair[0], pair[1]);
                    }
                }
                this.logEventData("scrnpos", params);
            }
            this.scrollPositions.clear();
        }
        // End records buffered by sendLinkEnd above go out as l_viewtime before the p_viewtime
        // event below.
        this.flushViewTime();
        String curTime = CustomLogSender.formatTimestamp();
        HashMap<String, String> params = new HashMap<String, String>();
        // The page end time is marked with a leading "~", e.g. "~12.900".
        params.put("viewtime", "~" + curTime);
        this.logEventData("p_viewtime", params);
        Handler handler = new Handler();
        // As in flush, the Handler needs a Looper on the calling thread, and the logger flush runs
        // 500 ms later.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                logger.flush();
            }
        }, (long)500);
    }

    public final synchronized void flushViewTime() {
        // An empty buffer sends nothing; otherwise the whole buffer goes out as one l_viewtime
        // event and is cleared.
        if (CustomLogger.isEmpty(this.viewTimeBuffer)) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("viewtime", this.viewTimeBuffer);
        this.logEventData("l_viewtime", params);
        this.viewTimeBuffer = "";
    }

    /**
     * Leaves every field at its default, null or 0, without calling init, so collections, logger
     * and config must be assigned before other methods run.
     */
    public CustomLogSender() {}
}
