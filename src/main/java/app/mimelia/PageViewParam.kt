/*
 * Defines an immutable record of the values a page view log entry carries, plus a catalogue of
 * prebuilt instances for the app's screens, exposed as static fields. Callers pick a ready-made
 * constant instead of assembling the strings at each call site. Constructor arguments are
 * positional: screen name and space id come first, then page type, content type, action type and
 * uuid, and the last four default to null. Every property is a val, so the shared constants cannot
 * be changed in place, and a variant needs copy(). As a data class, equals and hashCode compare
 * all six values.
 */
package app.mimelia

// Page view logging parameters: screen name, space id and optional page, content and action types
data class PageViewParam(val screenName : String
                               ,val spaceId : String
                               ,val pageType: String? = null
                               ,val contType: String? = null
                               ,val actType:String? = null
                               ,val uuid: String? = null ){
    companion object {
        /**
         * Passes an empty screen name but sets pageType and contType. actType and uuid keep their
         * null defaults.
         */
        @JvmField val commonAppstart = PageViewParam("","2080078803", "common", "appstart")

        // Top
        @JvmField val topSearchRoute = PageViewParam("top-search-route","2080078815","top", "search")
        /**
         * Entries given only a screen name and a space id, such as this one, leave all four
         * optional fields null.
         */
        @JvmField val setSearchTime = PageViewParam("set-search-time","2080425140")
        @JvmField val settingSearchRoute = PageViewParam("setting-search-route","2080302616")
        @JvmField val inputSearchHistory = PageViewParam("input-search-history", "2080425135")
        @JvmField val inputSearchRegspot = PageViewParam("input-search-regspot", "2080425137")
        @JvmField val inputSearchNear = PageViewParam("input-search-near", "2080425139")
        /**
         * The third and fourth positional arguments fill pageType ("form") and contType ("enter").
         * actType and uuid stay null.
         */
        @JvmField val inputSearchAssist = PageViewParam("input-search-assist", "2080531975", "form", "enter")
        @JvmField val inputSearchRegst = PageViewParam("input-search-regst", "2080533355")
        @JvmField val inputSearchRegbs = PageViewParam("input-search-regbs", "2080533356")
        /**
         * Uses the same screen name as inputSearchRegspot but a different space id. Data-class
         * equality therefore treats the two as unequal, but any lookup keyed on screenName alone
         * cannot tell them apart.
         */
        @JvmField val inputSearchRegspotSecond = PageViewParam("input-search-regspot", "2080533357")
        @JvmField val inputSearchMoreresult = PageViewParam("input-search-moreresult","", "search", "addsrch")
        /**
         * The input-sptsr entries repeat the screen-name suffixes and optional pairs of the
         * input-search entries above, but each passes an empty space id.
         */
        @JvmField val inputSptsrHistory = PageViewParam("input-sptsr-history","")
        @JvmField val inputSptsrNear = PageViewParam("input-sptsr-near","")
        @JvmField val inputSptsrAssist = PageViewParam("input-sptsr-assist","","form", "enter")
        @JvmField val inputSptsrRegst = PageViewParam("input-sptsr-regst","")
        @JvmField val inputSptsrRegbs = PageViewParam("input-sptsr-regbs","")
        @JvmField val inputSptsrRegspot = PageViewParam("input-sptsr-regspot","")
        @JvmField val inputSptsrMoreresult = PageViewParam("input-sptsr-moreresult","", "search", "addsrch")
        /**
         * Six arguments fill every field: pageType "list", contType "srchrslt", actType "search"
         * and uuid "frapp". listSearchLast below differs only in screen name, space id and the
         * uuid "last".
         */
        @JvmField val listSearchRoute = PageViewParam("list-search-route", "2080157055", "list", "srchrslt", "search", "frapp")
        @JvmField val listSearchLast = PageViewParam("list-search-last", "2080336913", "list", "srchrslt", "search", "last")

        // list/detail
        @JvmField val detailSearchRoute = PageViewParam("detail-search-route","2080078813","detail", "srchrslt", "search")
        @JvmField val detailSearchCommuterpass = PageViewParam("detail-search-commuterpass","2080333378","detail", "cmtpssfe")
        /**
         * Uses pageType "configuration" even though it sits among the detail entries. The
         * DETAIL_SEARCH_INTERRUPT alias at the bottom refers to this same instance.
         */
        @JvmField val detailSearchInterrupt = PageViewParam("detail-search-interrupt","2080358494","configuration", "detour")
        @JvmField val detailSearchGeton = PageViewParam("detail-search-geton","2080316112")
        /**
         * Supplies five arguments, so actType is "search" and uuid stays null.
         */
        @JvmField val detailSearchLineloca = PageViewParam("detail-search-lineloca", "2080527194", "detail", "lineloca", "search")
        @JvmField val listSearchMyroute = PageViewParam("list-search-myroute","2080425052")
        @JvmField val editSearchMyroute = PageViewParam("edit-search-myroute","2080425053")
        /**
         * listTimetblMytbl and editTimetblMytbl carry identical optional values, so only
         * screenName and spaceId separate them.
         */
        @JvmField val listTimetblMytbl = PageViewParam("list-timetbl-mytbl","2080425075","top", "myttbl")
        @JvmField val editTimetblMytbl = PageViewParam("edit-timetbl-mytbl","2080425076","top", "myttbl")
        @JvmField val listSearchRoutememo = PageViewParam("list-search-routememo","2080425049")
        // routememo
        @JvmField val editSearchRoutememo = PageViewParam("edit-search-routememo","2080425050")
        @JvmField val listSearchHistoryRoute = PageViewParam("list-search-history-route","2080425055")
        @JvmField val editSearchHistoryRoute = PageViewParam("edit-search-history-route","2080425056")
        // transinfo
        @JvmField val topTransinfo = PageViewParam("top-transinfo","2080078824","top", "trnstinfo")
        @JvmField val listTransinfoFlight = PageViewParam("list-transinfo-flight","", "list", "trnsflgt")
        @JvmField val detailTransinfoConventional = PageViewParam("detail-transinfo-conventional","2080425085")
        @JvmField val listTransinfoShinkansen = PageViewParam("list-transinfo-shinkansen","2080425086")
        @JvmField val listTransinfoExpress = PageViewParam("list-transinfo-express","2080425087")
        /**
         * detailTransinfo and detailTransinfoUnuseCrowd share pageType "detail" but carry
         * different contType values.
         */
        @JvmField val detailTransinfo = PageViewParam("detail-transinfo","2080124766", "detail", "trnstinfo")
        @JvmField val detailTransinfoUnuseCrowd = PageViewParam("detail-transinfo-unuse-crowd","2080484113", "detail", "tfc_evn")

        @JvmField val searchTransinfoLine = PageViewParam("search-transinfo-line","2080425082")
        @JvmField val detailTransinfoMap = PageViewParam("detail-transinfo-map","2080488140")
        /**
         * Only detailSearchMap in this small group sets optional fields. detailTransinfoMap and
         * detailSearchLinemap leave them all null.
         */
        @JvmField val detailSearchMap = PageViewParam("detail-search-map","2080427020", "detail", "map")

        @JvmField val detailSearchLinemap = PageViewParam("detail-search-linemap","2080427021")
        // setting
        @JvmField val listSetting = PageViewParam("list-setting","2080082925", "configuration", "top")
        @JvmField val regSettingRegLineNodata = PageViewParam("reg-setting-regline-nodata","2080425105")
        @JvmField val editSettingRegline = PageViewParam("edit-setting-regline","2080425106")
        @JvmField val listSettingArea = PageViewParam("list-setting-area","2080425108")
        @JvmField val listSettingLine = PageViewParam("list-setting-line","2080425109")
        /**
         * Positionally, this passes an empty string as actType and "tp" as uuid. An empty string
         * is a distinct value from null under equals, so this entry never equals one that leaves
         * actType unset. It is also reused below as LIST_SETTING_NOTICE.
         */
        @JvmField val listSettingNotice = PageViewParam("list-setting-notice","2080342781","configuration","trinfntc","","tp")
        /**
         * Follows the same trailing "" and "tp" pattern as listSettingNotice, with its own
         * pageType and contType and an empty space id.
         */
        @JvmField val editTransinfoHub = PageViewParam("edit-transinfo-hub","","top", "trinfntc","","tp")
        /**
         * Same trailing pattern again, here with pageType "configuration" and contType "tmipush".
         */
        @JvmField val editTransinfoMrg = PageViewParam("edit-transinfo-mrg","","configuration", "tmipush", "", "tp")
        @JvmField val detailSettingEscapecause = PageViewParam("detail-setting-escapecause","2080342782")
        @JvmField val editSettingNoticehr = PageViewParam("edit-setting-noticehr","2080477322")
        @JvmField val editSettingNoticewd = PageViewParam("edit-setting-noticewd","2080477323")

        @JvmField val regSettingRegstNodata = PageViewParam("reg-setting-regst-nodata","2080425103")
        @JvmField val editSettingRegst = PageViewParam("edit-setting-regst","2080425104")
        @JvmField val regSearchCandidst = PageViewParam("reg-search-candidst","2080532905")
        @JvmField val regSettingRegbsNodata = PageViewParam("reg-setting-regbs-nodata","2080514648")
        @JvmField val editSettingRegbs = PageViewParam("edit-setting-regbs","2080514647")
        /**
         * Sets only pageType and contType. The registration-spot search entries that follow pass
         * an empty space id as well.
         */
        @JvmField val regSettingRegspot = PageViewParam("reg-setting-regspot","","configuration", "regspot")

        /**
         * The input-regsptsr entries reuse the optional pairs of the other input groups: none for
         * history, "form"/"enter" for assist, and "search"/"addsrch" for more results.
         */
        @JvmField val inputRegsptsrHistory = PageViewParam("input-regsptsr-history","")
        @JvmField val inputRegsptsrAssist = PageViewParam("input-regsptsr-assist","","form", "enter")
        @JvmField val inputRegsptsrMoreresult = PageViewParam("input-regsptsr-moreresult","","search", "addsrch")

        /**
         * All four optional fields are set, and they are the same four values as listSpotKw in the
         * spot group.
         */
        @JvmField val listRegspotKw = PageViewParam("list-regspot-kw","","list", "sptrslt", "search", "kw")
        @JvmField val detailRegspotSpot = PageViewParam("detail-regspot\u2010spot","","detail", "sptrslt", "search")
        @JvmField val listSettingHo = PageViewParam("list-setting-ho","2080302611")
        @JvmField val listSettingCommAlubm = PageViewParam("list-setting-comm\u2010alubm","2080425133")
        @JvmField val detailSettingHistoryNodata = PageViewParam("detail-setting-history-nodata","2080425111")
        @JvmField val editSettingHistory = PageViewParam("edit-setting-history","2080425112")
        @JvmField val listSettingBlog = PageViewParam("list-setting-blog","2080465403")
        @JvmField val detailSettingAbout = PageViewParam("detail-setting-about","2080078817")
        @JvmField val detailSettingCopyright = PageViewParam("detail-setting-copyright","2080465401")
        // spot
        @JvmField val listSpot = PageViewParam("list-spot","2080425059","category", "spot", "","")
        /**
         * Carries the same optional values as listRegspotKw. Equality still separates the two by
         * screenName and spaceId.
         */
        @JvmField val listSpotKw = PageViewParam("list-spot-kw","2080425063","list", "sptrslt", "search", "kw")
        @JvmField val listSpotGenre = PageViewParam("list-spot-genre","2080425064")
        @JvmField val detailSpotSpot = PageViewParam("detail-spot\u2010spot","2080425066","detail", "sptrslt", "search")
        /**
         * The only entry in this group that adds uuid "sttn" on top of detail/sptrslt/search.
         */
        @JvmField val detailSpotStation = PageViewParam("detail-spot-station","2080425067","detail", "sptrslt", "search", "sttn")
        /**
         * Passes an empty actType so that "sttn" lands in the uuid slot.
         */
        @JvmField val detailSpotBus = PageViewParam("detail-spot-bus","2080514649","detail", "businfo", "", "sttn")
        @JvmField val detailSpotStexit = PageViewParam("detail-spot-stexit","2080469000")
        @JvmField val detailSpotStfaci = PageViewParam("detail-spot-stfaci","2080469001")

        @JvmField val listSearchMyspot = PageViewParam("list-search-myspot","2080425142")
        @JvmField val listSpotMyspot = PageViewParam("list-spot-myspot","2080533358")

        /**
         * Sets pageType "top" and contType "arndttbl". actType and uuid stay null.
         */
        @JvmField val listTimetblStbusSrch = PageViewParam("list-timetbl-stbus_srch","2080124765","top","arndttbl")

        // timetable
        @JvmField val listTimetblCandidate = PageViewParam("list-timetbl-candidate","2080505091","search", "timetable", "", "sttn")
        /**
         * The timetable search and selection entries that follow carry no optional fields.
         */
        @JvmField val searchTimetblHistory = PageViewParam("search-timetbl-history","2080505095")
        @JvmField val searchTimetblReg = PageViewParam("search-timetbl-reg","2080505097")
        @JvmField val searchTimetblSuggest = PageViewParam("search-timetbl-suggest","2080505289")
        @JvmField val listTimetblBsselect = PageViewParam("list-timetbl-bsselect","2080505090")
        @JvmField val listTimetblTrselect = PageViewParam("list-timetbl-trselect","2080425073")

        /**
         * The train and bus detail entries from here down to detailTimetblRefinementBs all share
         * pageType "detail" and contType "timetable". Only screenName and spaceId distinguish
         * them.
         */
        @JvmField val detailTimetblWdvTrain = PageViewParam("detail-timetbl-wdv-train","2080505070","detail", "timetable")
        @JvmField val detailTimetblStvTrain = PageViewParam("detail-timetbl-stv-train","2080505071","detail", "timetable")
        @JvmField val detailTimetblHovTrain = PageViewParam("detail-timetbl-hov-train","2080505072","detail", "timetable")
        // ----------------------
        @JvmField val detailTimetblWdsTrain = PageViewParam("detail-timetbl-wds-train","2080505066","detail", "timetable")
        @JvmField val detailTimetblStsTrain = PageViewParam("detail-timetbl-sts-train","2080505067","detail", "timetable")
        @JvmField val detailTimetblHosTrain = PageViewParam("detail-timetbl-hos-train","2080505068","detail", "timetable")
        @JvmField val detailTimetblRefinementTr = PageViewParam("detail-timetbl-refinement-tr","2080505073","detail", "timetable")
        // ------------------------
        @JvmField val detailTimetblWdvBus = PageViewParam("detail-timetbl-wdv-bus","2080505080","detail", "timetable")
        @JvmField val detailTimetblStvBus = PageViewParam("detail-timetbl-stv-bus","2080505081","detail", "timetable")
        @JvmField val detailTimetblHovBus = PageViewParam("detail-timetbl-hov-bus","2080505082","detail", "timetable")
        @JvmField val detailTimetblWdsBus = PageViewParam("detail-timetbl-wds-bus","2080505076","detail", "timetable")
        @JvmField val detailTimetblStsBus = PageViewParam("detail-timetbl-sts-bus","2080505077","detail", "timetable")
        @JvmField val detailTimetblHosBus = PageViewParam("detail-timetbl-hos-bus","2080505078","detail", "timetable")
        @JvmField val detailTimetblRefinementBs = PageViewParam("detail-timetbl-refinement-bs","2080505083","detail", "timetable")
        /**
         * listTimetblTrain and listTimetblBusstop share "detail"/"stbslist" and differ only in
         * screen name and space id.
         */
        @JvmField val listTimetblTrain = PageViewParam("list-timetbl-train","2080505085","detail", "stbslist")
        @JvmField val listTimetblBusstop = PageViewParam("list-timetbl-busstop","2080505087","detail", "stbslist")

        // commuter
        @JvmField val detailComtimerGo = PageViewParam("detail-comtimer-go","2080425089")
        @JvmField val detailComtimerGoNext = PageViewParam("detail-comtimer-go-next","2080461905")
        @JvmField val detailComtimerGoPre = PageViewParam("detail-comtimer-go-pre","2080461906")
        @JvmField val detailComtimerBk = PageViewParam("detail-comtimer-bk","2080425090")
        @JvmField val detailComtimerBkNext = PageViewParam("detail-comtimer-bk-next","2080461907")
        /**
         * Repeats the screen name of detailComtimerGoPre with a different space id. The two
         * compare unequal, but share the same screenName string.
         */
        @JvmField val detailComtimerGoPreSecond = PageViewParam("detail-comtimer-go-pre","2080461908")
        @JvmField val detailComtimerHere = PageViewParam("detail-comtimer-here","2080425091")
        @JvmField val detailComtimerHereNext = PageViewParam("detail-comtimer-here-next","2080461909")
        @JvmField val detailComtimerHerePre = PageViewParam("detail-comtimer-here-pre","2080461910")
        /**
         * Like commonAppstart and unnamedRoute, this passes an empty screen name with only a space
         * id.
         */
        @JvmField val comtimerUnnamed = PageViewParam("","2080425092")
        @JvmField val listComtimerHereSt = PageViewParam("list-comtimer-here-st","2080325631")
        @JvmField val listComtimerHereLine = PageViewParam("list-comtimer-here-line","2080325632")

        @JvmField val listSettingNearst = PageViewParam("list-setting-nearst","2080425123")
        @JvmField val listSettingNearline = PageViewParam("list-setting-nearline","2080425124")

        @JvmField val searchSettingNearst = PageViewParam("search-setting-nearst","2080425121")
        @JvmField val detailSettingCommAlubm = PageViewParam("detail-setting-comm\u2010alubm","2080425134")
        @JvmField val detailSettingCommData = PageViewParam("detail-setting-comm-data","2080425128")
        @JvmField val topSettingCommLaunch = PageViewParam("top-setting-comm\u2010launch","2080425126")
        @JvmField val listSettingCommLaunch = PageViewParam("list-setting-comm-launch","2080425127")
        @JvmField val topTransinfoLineSuggest = PageViewParam("top-transinfo-line-suggest","2080425084")
        /**
         * Positionally, actType is "" and uuid is "reg". The EDIT_SETTING_COMMUTE alias below
         * points at this instance.
         */
        @JvmField val editSettingCommute = PageViewParam("edit-setting-commute","2080425115","configuration", "cmtrpass", "", "reg")
        @JvmField val regSettingCommute = PageViewParam("reg-setting-commute","2080425114")
        @JvmField val listSettingCommute = PageViewParam("list-setting-commute","2080425116")
        @JvmField val detailSettingCommute = PageViewParam("detail-setting-commute","2080425117")
        @JvmField val listSettingCommTheme = PageViewParam("list-setting-comm-theme","2080425131")
        @JvmField val editSettingRegnearst = PageViewParam("edit-setting-regnearst","2080425120")
        @JvmField val listComtimerGo = PageViewParam("list-comtimer-go","2080425094")
        @JvmField val listComtimerBack = PageViewParam("list-comtimer-back","2080425095")
        @JvmField val listComtimerHere = PageViewParam("list-comtimer-here","2080425096")
        @JvmField val detailSettingCommDivide = PageViewParam("detail-setting-comm-divide","2080425129")

        @JvmField val selectSearchAddress = PageViewParam("select-search-address","2080376736")
        /**
         * Fills all six fields with non-empty strings: configuration, alarm, regist and reg.
         */
        @JvmField val settingSearchAlarm = PageViewParam("setting-search-alarm","2080294928","configuration", "alarm", "regist", "reg")
        @JvmField val detailSearchAlarmchk = PageViewParam("detail-search-alarmchk","2080294929")
        @JvmField val inputSearchSuggest = PageViewParam("input-search-suggest","2080288757")
        @JvmField val detailSearchCngstugc = PageViewParam("detail-search-cngstugc","2080533242","detail", "cngstugc")
        /**
         * Sets only pageType "list" and contType "agnnxttrlst".
         */
        @JvmField val listSearchDiaadjust = PageViewParam("list-search-diaadjust","2080365668", "list", "agnnxttrlst")
        @JvmField val unnamedRoute = PageViewParam("","2080395402")

        @JvmField val listStationRegCandidate = PageViewParam("list-station-reg-candidate","2080124752")
        @JvmField val listBusRegCandidate = PageViewParam("list-bus-reg-candidate","2080124749")

        @JvmField val detailSearchExpfare = PageViewParam("detail-search-expfare","", "detail", "expfare")
        @JvmField val detailSearchNaviWalk = PageViewParam("detail-search-navi-walk","")
        /**
         * Passes null explicitly for actType only so that "stdwalk" reaches the uuid slot
         * positionally. That null equals the default, whereas entries such as listSettingNotice
         * pass "" in the same slot.
         */
        @JvmField val detailSearchPreWalk = PageViewParam("detail-search-pre-walk","", "detail", "map", null, "stdwalk")
        @JvmField val detailIcReader = PageViewParam("detail-ic-reader","", "detail", "cardrd")

        /** The same entries under the names ScreenLogger reads. */
        @JvmField val COMMON_APPSTART = commonAppstart
        /**
         * Each alias is assigned the existing instance rather than a copy, so alias and entry
         * satisfy ===. Companion properties initialize top to bottom, and these aliases sit after
         * the entries they read.
         */
        @JvmField val UNNAMED_ROUTE = unnamedRoute
        /**
         * Same object as listSettingNotice, including its "" actType and "tp" uuid.
         */
        @JvmField val LIST_SETTING_NOTICE = listSettingNotice
        /**
         * Same object as detailSearchInterrupt.
         */
        @JvmField val DETAIL_SEARCH_INTERRUPT = detailSearchInterrupt
        /**
         * Same object as editSettingCommute. Deriving a changed version with copy() leaves both
         * names unchanged.
         */
        @JvmField val EDIT_SETTING_COMMUTE = editSettingCommute
    }
}
