package app.mimelia

// Page view logging parameters: screen name, space id and optional page, content and action types
data class PageViewParam(val screenName : String
                               ,val spaceId : String
                               ,val pageType: String? = null
                               ,val contType: String? = null
                               ,val actType:String? = null
                               ,val uuid: String? = null ){
    /**
     * Shared, immutable instances, created once when the companion is first used. Arguments are
     * positional: screenName, spaceId, pageType, contType, actType, then uuid. Because this is a
     * data class, two entries are equal only when all six fields match, so any variant of an entry
     * is a distinct value. Use copy() to change a field for one call instead of adding a near
     * duplicate.
     */
    companion object {
        /**
         * screenName is an empty string here, not null, because the field is non-nullable. Any
         * lookup keyed on screenName will find this entry, comtimerUnnamed and unnamedRoute under
         * the same empty key.
         */
        val commonAppstart = PageViewParam("","2080078803", "common", "appstart")

        // Top
        val topSearchRoute = PageViewParam("top-search-route","2080078815","top", "search")
        val setSearchTime = PageViewParam("set-search-time","2080425140")
        val settingSearchRoute = PageViewParam("setting-search-route","2080302616")
        val inputSearchHistory = PageViewParam("input-search-history", "2080425135")
        val inputSearchRegspot = PageViewParam("input-search-regspot", "2080425137")
        val inputSearchNear = PageViewParam("input-search-near", "2080425139")
        val inputSearchAssist = PageViewParam("input-search-assist", "2080531975", "form", "enter")
        val inputSearchRegst = PageViewParam("input-search-regst", "2080533355")
        val inputSearchRegbs = PageViewParam("input-search-regbs", "2080533356")
        /**
         * Same screenName as inputSearchRegspot but a different spaceId. Lookups by screen name
         * cannot tell the two apart, but equality and hashing still treat them as different
         * values.
         */
        val inputSearchRegspotSecond = PageViewParam("input-search-regspot", "2080533357")
        /**
         * spaceId is non-nullable, so entries without an id pass an empty string. Code that reads
         * spaceId receives "" rather than null for these.
         */
        val inputSearchMoreresult = PageViewParam("input-search-moreresult","", "search", "addsrch")
        val inputSptsrHistory = PageViewParam("input-sptsr-history","")
        val inputSptsrNear = PageViewParam("input-sptsr-near","")
        val inputSptsrAssist = PageViewParam("input-sptsr-assist","","form", "enter")
        val inputSptsrRegst = PageViewParam("input-sptsr-regst","")
        val inputSptsrRegbs = PageViewParam("input-sptsr-regbs","")
        val inputSptsrRegspot = PageViewParam("input-sptsr-regspot","")
        val inputSptsrMoreresult = PageViewParam("input-sptsr-moreresult","", "search", "addsrch")
        /**
         * The sixth positional argument fills uuid, not another type field. Here uuid holds
         * "frapp", and in the next line it holds "last".
         */
        val listSearchRoute = PageViewParam("list-search-route", "2080157055", "list", "srchrslt", "search", "frapp")
        val listSearchLast = PageViewParam("list-search-last", "2080336913", "list", "srchrslt", "search", "last")

        // list/detail
        val detailSearchRoute = PageViewParam("detail-search-route","2080078813","detail", "srchrslt", "search")
        val detailSearchCommuterpass = PageViewParam("detail-search-commuterpass","2080333378","detail", "cmtpssfe")
        val detailSearchInterrupt = PageViewParam("detail-search-interrupt","2080358494","configuration", "detour")
        val detailSearchGeton = PageViewParam("detail-search-geton","2080316112")
        val detailSearchLineloca = PageViewParam("detail-search-lineloca", "2080527194", "detail", "lineloca", "search")
        val listSearchMyroute = PageViewParam("list-search-myroute","2080425052")
        val editSearchMyroute = PageViewParam("edit-search-myroute","2080425053")
        val listTimetblMytbl = PageViewParam("list-timetbl-mytbl","2080425075","top", "myttbl")
        val editTimetblMytbl = PageViewParam("edit-timetbl-mytbl","2080425076","top", "myttbl")
        val listSearchRoutememo = PageViewParam("list-search-routememo","2080425049")
        // routememo
        val editSearchRoutememo = PageViewParam("edit-search-routememo","2080425050")
        val listSearchHistoryRoute = PageViewParam("list-search-history-route","2080425055")
        val editSearchHistoryRoute = PageViewParam("edit-search-history-route","2080425056")
        // transinfo
        val topTransinfo = PageViewParam("top-transinfo","2080078824","top", "trnstinfo")
        val listTransinfoFlight = PageViewParam("list-transinfo-flight","", "list", "trnsflgt")
        val detailTransinfoConventional = PageViewParam("detail-transinfo-conventional","2080425085")
        val listTransinfoShinkansen = PageViewParam("list-transinfo-shinkansen","2080425086")
        val listTransinfoExpress = PageViewParam("list-transinfo-express","2080425087")
        val detailTransinfo = PageViewParam("detail-transinfo","2080124766", "detail", "trnstinfo")
        val detailTransinfoUnuseCrowd = PageViewParam("detail-transinfo-unuse-crowd","2080484113", "detail", "tfc_evn")

        val searchTransinfoLine = PageViewParam("search-transinfo-line","2080425082")
        val detailTransinfoMap = PageViewParam("detail-transinfo-map","2080488140")
        val detailSearchMap = PageViewParam("detail-search-map","2080427020", "detail", "map")

        val detailSearchLinemap = PageViewParam("detail-search-linemap","2080427021")
        // setting
        val listSetting = PageViewParam("list-setting","2080082925", "configuration", "top")
        val regSettingRegLineNodata = PageViewParam("reg-setting-regline-nodata","2080425105")
        val editSettingRegline = PageViewParam("edit-setting-regline","2080425106")
        val listSettingArea = PageViewParam("list-setting-area","2080425108")
        val listSettingLine = PageViewParam("list-setting-line","2080425109")
        /**
         * actType is an empty string here, which is not equal to leaving it at the null default.
         * Anything that checks actType for null will treat this entry as having a value.
         */
        val listSettingNotice = PageViewParam("list-setting-notice","2080342781","configuration","trinfntc","","tp")
        val editTransinfoHub = PageViewParam("edit-transinfo-hub","","top", "trinfntc","","tp")
        val editTransinfoMrg = PageViewParam("edit-transinfo-mrg","","configuration", "tmipush", "", "tp")
        val detailSettingEscapecause = PageViewParam("detail-setting-escapecause","2080342782")
        val editSettingNoticehr = PageViewParam("edit-setting-noticehr","2080477322")
        val editSettingNoticewd = PageViewParam("edit-setting-noticewd","2080477323")

        val regSettingRegstNodata = PageViewParam("reg-setting-regst-nodata","2080425103")
        val editSettingRegst = PageViewParam("edit-setting-regst","2080425104")
        val regSearchCandidst = PageViewParam("reg-search-candidst","2080532905")
        val regSettingRegbsNodata = PageViewParam("reg-setting-regbs-nodata","2080514648")
        val editSettingRegbs = PageViewParam("edit-setting-regbs","2080514647")
        val regSettingRegspot = PageViewParam("reg-setting-regspot","","configuration", "regspot")

        val inputRegsptsrHistory = PageViewParam("input-regsptsr-history","")
        val inputRegsptsrAssist = PageViewParam("input-regsptsr-assist","","form", "enter")
        val inputRegsptsrMoreresult = PageViewParam("input-regsptsr-moreresult","","search", "addsrch")

        val listRegspotKw = PageViewParam("list-regspot-kw","","list", "sptrslt", "search", "kw")
        /**
         * The separator before "spot" is U+2010, not an ASCII hyphen. Comparing against a name
         * typed with '-' will not match. The same character appears in the screen names on 92,
         * 102, 158 and 160.
         */
        val detailRegspotSpot = PageViewParam("detail-regspot\u2010spot","","detail", "sptrslt", "search")
        val listSettingHo = PageViewParam("list-setting-ho","2080302611")
        val listSettingCommAlubm = PageViewParam("list-setting-comm\u2010alubm","2080425133")
        val detailSettingHistoryNodata = PageViewParam("detail-setting-history-nodata","2080425111")
        val editSettingHistory = PageViewParam("edit-setting-history","2080425112")
        val listSettingBlog = PageViewParam("list-setting-blog","2080465403")
        val detailSettingAbout = PageViewParam("detail-setting-about","2080078817")
        val detailSettingCopyright = PageViewParam("detail-setting-copyright","2080465401")
        // spot
        val listSpot = PageViewParam("list-spot","2080425059","category", "spot", "","")
        val listSpotKw = PageViewParam("list-spot-kw","2080425063","list", "sptrslt", "search", "kw")
        val listSpotGenre = PageViewParam("list-spot-genre","2080425064")
        val detailSpotSpot = PageViewParam("detail-spot\u2010spot","2080425066","detail", "sptrslt", "search")
        val detailSpotStation = PageViewParam("detail-spot-station","2080425067","detail", "sptrslt", "search", "sttn")
        /**
         * actType is empty and "sttn" goes into uuid. In line 103, by contrast, actType is
         * "search" and uuid is "sttn".
         */
        val detailSpotBus = PageViewParam("detail-spot-bus","2080514649","detail", "businfo", "", "sttn")
        val detailSpotStexit = PageViewParam("detail-spot-stexit","2080469000")
        val detailSpotStfaci = PageViewParam("detail-spot-stfaci","2080469001")

        val listSearchMyspot = PageViewParam("list-search-myspot","2080425142")
        val listSpotMyspot = PageViewParam("list-spot-myspot","2080533358")

        val listTimetblStbusSrch = PageViewParam("list-timetbl-stbus_srch","2080124765","top","arndttbl")

        // timetable
        val listTimetblCandidate = PageViewParam("list-timetbl-candidate","2080505091","search", "timetable", "", "sttn")
        val searchTimetblHistory = PageViewParam("search-timetbl-history","2080505095")
        val searchTimetblReg  = PageViewParam("search-timetbl-reg","2080505097")
        val searchTimetblSuggest  = PageViewParam("search-timetbl-suggest","2080505289")
        val listTimetblBsselect = PageViewParam("list-timetbl-bsselect","2080505090")
        val listTimetblTrselect = PageViewParam("list-timetbl-trselect","2080425073")

        val detailTimetblWdvTrain = PageViewParam("detail-timetbl-wdv-train","2080505070","detail", "timetable")
        val detailTimetblStvTrain = PageViewParam("detail-timetbl-stv-train","2080505071","detail", "timetable")
        val detailTimetblHovTrain = PageViewParam("detail-timetbl-hov-train","2080505072","detail", "timetable")
        // ----------------------
        val detailTimetblWdsTrain = PageViewParam("detail-timetbl-wds-train","2080505066","detail", "timetable")
        val detailTimetblStsTrain = PageViewParam("detail-timetbl-sts-train","2080505067","detail", "timetable")
        val detailTimetblHosTrain = PageViewParam("detail-timetbl-hos-train","2080505068","detail", "timetable")
        val detailTimetblRefinementTr = PageViewParam("detail-timetbl-refinement-tr","2080505073","detail", "timetable")
        // ------------------------
        val detailTimetblWdvBus = PageViewParam("detail-timetbl-wdv-bus","2080505080","detail", "timetable")
        val detailTimetblStvBus = PageViewParam("detail-timetbl-stv-bus","2080505081","detail", "timetable")
        val detailTimetblHovBus = PageViewParam("detail-timetbl-hov-bus","2080505082","detail", "timetable")
        val detailTimetblWdsBus = PageViewParam("detail-timetbl-wds-bus","2080505076","detail", "timetable")
        val detailTimetblStsBus = PageViewParam("detail-timetbl-sts-bus","2080505077","detail", "timetable")
        val detailTimetblHosBus = PageViewParam("detail-timetbl-hos-bus","2080505078","detail", "timetable")
        val detailTimetblRefinementBs = PageViewParam("detail-timetbl-refinement-bs","2080505083","detail", "timetable")
        val listTimetblTrain = PageViewParam("list-timetbl-train","2080505085","detail", "stbslist")
        val listTimetblBusstop = PageViewParam("list-timetbl-busstop","2080505087","detail", "stbslist")

        // commuter
        val detailComtimerGo = PageViewParam("detail-comtimer-go","2080425089")
        val detailComtimerGoNext = PageViewParam("detail-comtimer-go-next","2080461905")
        val detailComtimerGoPre = PageViewParam("detail-comtimer-go-pre","2080461906")
        val detailComtimerBk = PageViewParam("detail-comtimer-bk","2080425090")
        val detailComtimerBkNext = PageViewParam("detail-comtimer-bk-next","2080461907")
        /**
         * Shares the screenName "detail-comtimer-go-pre" with detailComtimerGoPre in line 143 but
         * uses a different spaceId. Renaming one of them will not change the other.
         */
        val detailComtimerGoPreSecond = PageViewParam("detail-comtimer-go-pre","2080461908")
        val detailComtimerHere = PageViewParam("detail-comtimer-here","2080425091")
        val detailComtimerHereNext = PageViewParam("detail-comtimer-here-next","2080461909")
        val detailComtimerHerePre = PageViewParam("detail-comtimer-here-pre","2080461910")
        /**
         * The empty screenName collides with commonAppstart and unnamedRoute. Only spaceId
         * separates these three entries.
         */
        val comtimerUnnamed = PageViewParam("","2080425092")
        val listComtimerHereSt = PageViewParam("list-comtimer-here-st","2080325631")
        val listComtimerHereLine = PageViewParam("list-comtimer-here-line","2080325632")

        val listSettingNearst = PageViewParam("list-setting-nearst","2080425123")
        val listSettingNearline = PageViewParam("list-setting-nearline","2080425124")

        val searchSettingNearst = PageViewParam("search-setting-nearst","2080425121")
        val detailSettingCommAlubm = PageViewParam("detail-setting-comm\u2010alubm","2080425134")
        val detailSettingCommData = PageViewParam("detail-setting-comm-data","2080425128")
        val topSettingCommLaunch = PageViewParam("top-setting-comm\u2010launch","2080425126")
        val listSettingCommLaunch = PageViewParam("list-setting-comm-launch","2080425127")
        val topTransinfoLineSuggest = PageViewParam("top-transinfo-line-suggest","2080425084")
        val editSettingCommute = PageViewParam("edit-setting-commute","2080425115","configuration", "cmtrpass", "", "reg")
        val regSettingCommute  = PageViewParam("reg-setting-commute","2080425114")
        val listSettingCommute = PageViewParam("list-setting-commute","2080425116")
        val detailSettingCommute = PageViewParam("detail-setting-commute","2080425117")
        val listSettingCommTheme = PageViewParam("list-setting-comm-theme","2080425131")
        val editSettingRegnearst = PageViewParam("edit-setting-regnearst","2080425120")
        val listComtimerGo = PageViewParam("list-comtimer-go","2080425094")
        val listComtimerBack = PageViewParam("list-comtimer-back","2080425095")
        val listComtimerHere = PageViewParam("list-comtimer-here","2080425096")
        val detailSettingCommDivide = PageViewParam("detail-setting-comm-divide","2080425129")

        val selectSearchAddress = PageViewParam("select-search-address","2080376736")
        val settingSearchAlarm  = PageViewParam("setting-search-alarm","2080294928","configuration", "alarm", "regist", "reg")
        val detailSearchAlarmchk = PageViewParam("detail-search-alarmchk","2080294929")
        val inputSearchSuggest = PageViewParam("input-search-suggest","2080288757")
        val detailSearchCngstugc = PageViewParam("detail-search-cngstugc","2080533242","detail", "cngstugc")
        val listSearchDiaadjust = PageViewParam("list-search-diaadjust","2080365668", "list", "agnnxttrlst")
        val unnamedRoute = PageViewParam("","2080395402")

        val listStationRegCandidate = PageViewParam("list-station-reg-candidate","2080124752")
        val listBusRegCandidate = PageViewParam("list-bus-reg-candidate","2080124749")

        val detailSearchExpfare = PageViewParam("detail-search-expfare","", "detail", "expfare")
        val detailSearchNaviWalk = PageViewParam("detail-search-navi-walk","")
        /**
         * actType is passed as an explicit null so that "stdwalk" lands in the sixth slot, uuid.
         * This leaves actType at its default, unlike entries such as 71 that pass "".
         */
        val detailSearchPreWalk = PageViewParam("detail-search-pre-walk","", "detail", "map", null, "stdwalk")
        val detailIcReader = PageViewParam("detail-ic-reader","", "detail", "cardrd")
    }
}
