/*
 * Builds the text shown and spoken for one step of a route guide: a pattern number, an arrow icon
 * name, up to three main text pieces, two sub texts with style codes, a route-detail summary, and
 * an optional cross-symbol landmark name with a ruby-tagged reading. A caller fills an instance
 * with one build method: buildRideStart, buildRideTransfer or buildRideEnd for rail sections, or
 * buildNormalType for walk and car nodes. buildNormalType sends car routes to buildCar and walk
 * routes to buildWalk, which picks one makePattern method from the direction, the direction
 * option, the transportation type and the up/down type. It then derives routeDetailText from the
 * texts just written, so the order of these writes matters. init() puts every field back to the
 * constructor defaults so an instance can be reused, and clone() returns a shallow copy.
 */
package jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data;

import android.text.TextUtils;

import app.net2.TotalNaviResponse;

import java.io.Serializable;

import org.apache.commons.lang.StringEscapeUtils;


import app.indoor.map.NaviVoiceProvider.RubyTagBuilder;

/**
 * Serializable lets instances be written with Java serialization, and that only succeeds if the
 * NKCrossSymbol held in guideCrossSymbol can also be serialized. Almost all state is held in
 * public mutable fields that the build methods write directly and that callers read afterwards.
 */
public class NKGuideExpression implements Serializable, Cloneable {

    /**
     * Ruby-tagged reading built once when the class loads; the spoken cross-symbol text inserts it
     * after the symbol name when the symbol position is 1.
     */
    private static final String KADO_YOMI = RubyTagBuilder.INSTANCE.rubyTag("", "");
    /**
     * Ruby-tagged reading that makeMaintextAndIconAcross and makeSubtextAcross store as the spoken
     * override for direction option 18.
     */
    private static final String SHIKICHINAI_TSURO_YOMI = RubyTagBuilder.INSTANCE.rubyTag("しきちないつうろ", "");

    /**
     * Values written here: 0 unset, -1 ride start, -2 ride end, -3 transfer with the same station
     * name, -4 transfer with different names, 1 to 11 walk patterns, and 101 to 106 car patterns.
     * getCrossSymbolGuideString treats patterns 1 to 3 differently from the rest.
     */
    public int pattern;
    public String iconName;
    /**
     * Summary line for the step; buildNormalType can overwrite it several times, and the last
     * write wins.
     */
    public String routeDetailText;
    public boolean isLandmark;
    public String mainText0;
    public String mainText1;
    /**
     * Spoken override for mainText1; while it is null or empty, getUtteranceMainText1 returns
     * mainText1 instead.
     */
    private String utteranceMainText1;
    public String mainText2;
    private String utteranceMainText2;
    /**
     * Spoken version of the cross-symbol guide text, built in buildNormalType alongside
     * routeDetailText and cleared in the same cases.
     */
    public String utteranceCrossSymbolGuideText;
    public String subText;
    private String utteranceSubText;
    /**
     * Style codes written here are 0, 1, 2 and 3; makePatternCar3 and makePatternCar4 use 3, and
     * the others use 0 to 2.
     */
    public int subTextStyle;
    public String subText2;
    public String crossName;
    public String crossYomi;
    public String trackNo;
    public String ridingPositionText;
    /**
     * Set to 5 when the node's priceFlg is 1 and to 4 otherwise, and only when a non-empty node
     * name was copied into subText2.
     */
    public int subText2Style;
    public NKCrossSymbol guideCrossSymbol;
    public String guideCrossSymbolName;
    public String guideCrossSymbolRubyYomi;
    /**
     * Which stage of searchGuideCrossSymbol picked guideCrossSymbol: 0 for none, 1 to 3 for the
     * three search stages, and 4 for a section that has cross symbols added.
     */
    public int guideCrossSymbolPos;
    /**
     * Copy of the chosen symbol's posflag, or 0 when no symbol was found.
     */
    public int guideCrossSymbolPosFlag;
    public String gatewayName;

    /**
     * Direction option after retouchRoadDirectionOpt; it stays null until buildWalk runs, so car
     * steps leave it null.
     */
    public Integer retouchRoadDirectionOption;
    /**
     * Cleared by buildNormalType when the road direction is 12 or naviType is 2; true otherwise.
     */
    public boolean canUseSpannableString;
    /**
     * Set only on the entry/exit-gate branch of buildNormalType, where the main texts are replaced
     * by a pass-through message.
     */
    public boolean usePassGateWay;

    /**
     * コンストラクタ
     */
    public NKGuideExpression() {
        // Same defaults as init(); a field added to one of them must be added to both, or a reused
        // instance keeps stale values.
        pattern = 0;
        iconName = null;
        routeDetailText = "";
        isLandmark = false;
        mainText0 = "";
        mainText1 = "";
        utteranceMainText1 = "";
        mainText2 = "";
        utteranceMainText2 = "";
        utteranceCrossSymbolGuideText = "";
        subText = "";
        utteranceSubText = "";
        subTextStyle = 0;
        subText2 = "";
        crossName = "";
        crossYomi = "";
        trackNo = "";
        ridingPositionText = "";
        subText2Style = 0;
        guideCrossSymbol = null;
        guideCrossSymbolName=null;
        guideCrossSymbolRubyYomi = null;
        guideCrossSymbolPos=0;
        guideCrossSymbolPosFlag=0;
        gatewayName = null;
        retouchRoadDirectionOption = null;
        canUseSpannableString = true;
        usePassGateWay = false;
    }

    @Override
    public NKGuideExpression clone() {
        // Because the class implements Cloneable, Object.clone does not throw here, so the null
        // result only appears if some other exception occurs. The copy shares the guideCrossSymbol
        // reference with the original.
        NKGuideExpression clonedNKGuideExpression = null;
        try {
            clonedNKGuideExpression = (NKGuideExpression) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clonedNKGuideExpression;
    }

    /**
     * Lets one instance be refilled for another step; without it, fields that a build path leaves
     * untouched (trackNo, gatewayName, crossName) would carry over from the last step.
     */
    public void init() {
        pattern = 0;
        iconName = null;
        routeDetailText = "";
        isLandmark = false;
        mainText0 = "";
        mainText1 = "";
        utteranceMainText1 = "";
        mainText2 = "";
        utteranceMainText2 = "";
        utteranceCrossSymbolGuideText = "";
        subText = "";
        utteranceSubText = "";
        subTextStyle = 0;
        subText2 = "";
        crossName = "";
        crossYomi = "";
        trackNo = "";
        ridingPositionText = "";
        subText2Style = 0;
        guideCrossSymbol = null;
        guideCrossSymbolName=null;
        guideCrossSymbolRubyYomi = null;
        guideCrossSymbolPos=0;
        guideCrossSymbolPosFlag=0;
        gatewayName = null;
        retouchRoadDirectionOption = null;
        canUseSpannableString = true;
        usePassGateWay = false;
    }

    @Override
    public String toString() {
        // Covers only the display fields; the utterance texts, cross-symbol data and gate data are
        // left out.
        return "NKGuideExpression{pattern=" + pattern
                + ", icon='" + iconName
                + "', main0='" + mainText0
                + "', main1='" + mainText1
                + "', main2='" + mainText2
                + "', sub='" + subText
                + "', subStyle=" + subTextStyle
                + ", sub2='" + subText2
                + "', sub2Style=" + subText2Style
                + ", detailText=" + routeDetailText
                + ", isLand:" + isLandmark
                + '}';
    }

    public String getUtteranceMainText1() {
        // TextUtils.isEmpty is true for null and for length 0, so the display text is spoken
        // whenever no spoken override was set.
        return TextUtils.isEmpty(utteranceMainText1) ? mainText1 : utteranceMainText1;
    }

    public String getUtteranceMainText2() {
        return TextUtils.isEmpty(utteranceMainText2) ? mainText2 : utteranceMainText2;
    }

    public String getUtteranceSubText() {
        return TextUtils.isEmpty(utteranceSubText) ? subText : utteranceSubText;
    }

    /**
     * 名称置換メインテキスト・音声テキスト
     *
     * @param naviType　ナビ種別
     * @param placeName　置換文字列
     */
    private void updateMakeMainText(int naviType, String placeName) {
        if(naviType == 0) {
            return;
        } else if (TextUtils.isEmpty(placeName)) {
            return;
        }

        if(mainText0.contains("")) {
            mainText0 = String.format(mainText0, placeName);
        }
        if(mainText1.contains("")) {
            mainText1 = String.format(mainText1, placeName);
        }
        if(mainText2.contains("")) {
            mainText2 = String.format(mainText2, placeName);
        }

        String callName;
        if(naviType == 1) {
            callName = "";
        } else {
            callName = "";
        }
        updateUtteranceMainText2(callName);
    }

    /**
     * Public so callers can re-run the call-name substitution; a format pattern with no specifier
     * is returned unchanged.
     */
    public void updateUtteranceMainText2(String callName) {
        if(utteranceMainText2.contains("")) {
            utteranceMainText2 = String.format(utteranceMainText2, callName);
        }
    }

    /**
     * 交通フラグから車案内かどうかを判定する
     * @param section
     * @return
     */
    private boolean isCarRoute(TotalNaviResponse.Route.Section section) {
        // True when either bit 0x1000 or bit 0x800 is set in trafficFlag; for example, a flag of
        // 0x1800 matches both tests.
        return (section.trafficFlag & 0x1000) != 0 || (section.trafficFlag & 0x800) != 0;
    }

    /**
     * ルート種別から車案内かどうかを判定する
     * @param route
     * @return
     */
    private boolean isCarRoute(TotalNaviResponse.Route route) {
        // The overload used by buildNormalType: category 2 selects the car branch, and any other
        // value selects walk guidance.
        return route.category == 2;
    }

    /**
     * 鉄道案内の出発発着名
     * @param section
     */
    public void buildRideStart(NKSectionData section) {
        // Departure side of a rail section: the line name goes to mainText0, the boarding station
        // goes to subText, and the departure time goes to subText2 as HH:MM. Track and riding
        // position are copied only for sections with the train traffic bit, so for other sections
        // they keep their previous values.
        pattern = -1;
        NKLandmarkData currentLandmark = section.getFromLandmark();
        mainText0 = section.getName();
        subText = currentLandmark.getName();
        subText2 = formatTime(section.getDepartureDatetime()) + "";
        if(section.isTrafficBitTrain()) {
            trackNo = section.getDepartureTrack();
            ridingPositionText = section.ridingPositionText;
        }
        routeDetailText = currentLandmark.getName();
    }

    /**
     * 鉄道案内の乗換
     * @param section
     * @param nextSection
     */
    public void buildRideTransfer(NKSectionData section, NKSectionData nextSection) {
        NKLandmarkData currentLandmark = section.getToLandmark();
        NKLandmarkData nextFromLandmark = nextSection.getFromLandmark();
        // Compares station names with equals, so the next boarding landmark must have a non-null
        // name. Equal names give pattern -3 (transfer in the same station); different names give
        // -4 and put the boarding station in mainText1.
        if(nextFromLandmark.getName().equals(currentLandmark.getName())) {
            pattern =-3;
            routeDetailText = nextFromLandmark.getName();
        }else {
            pattern = -4;
            mainText1 = nextFromLandmark.getName();
            routeDetailText = currentLandmark.getName();
        }
        mainText0 = currentLandmark.getName();
        subText = nextSection.getName();
        // Time, track and riding position come from the next section, because the rider boards
        // there.
        subText2 = formatTime(nextSection.getDepartureDatetime()) + "";
        if(nextSection.isTrafficBitTrain()) {
            trackNo = nextSection.getDepartureTrack();
            ridingPositionText = nextSection.ridingPositionText;
        }
    }

    /**
     * 鉄道案内の到着駅
     * @param section
     */
    public void buildRideEnd(NKSectionData section) {
        // Arrival side of the last rail section: arrival time and arrival track instead of
        // departure values.
        pattern = -2;
        NKLandmarkData previousLandmark = section.getFromLandmark();
        NKLandmarkData currentLandmark = section.getToLandmark();
        mainText0 = currentLandmark.getName();
        subText = section.getName();
        subText2 = formatTime(section.getArrivalDatetime()) + "";
        if(section.isTrafficBitTrain()) {
            trackNo = section.getArrivalTrack();
            ridingPositionText = section.ridingPositionText;
        }
        routeDetailText = currentLandmark.getName();
    }

    /**
     * Reads the decimal digits of time and takes positions 8–9 as hours and 10–11 as minutes. For
     * example, 11112222334455 gives "33:44". A value with fewer than 12 digits throws inside
     * substring, and the catch turns that into an empty string.
     */
    private String formatTime(long time) {
        String timeStr = "";

        try {
            timeStr = String.valueOf(time);
            timeStr = timeStr.substring(8, 10) + ":" + timeStr.substring(10, 12);
        }catch (Exception e) {
            timeStr = "";
        }
        return timeStr;
    }

    /**
     * 通常の案内
     * @param naviType
     * @param placeName
     * @param route
     * @param currentMNode
     * @param currentLandmark
     * @param currentSection
     * @param nextSection
     */
    public void buildNormalType(int naviType, String placeName, TotalNaviResponse.Route route, TotalNaviResponse.Route.Section currentMNode, TotalNaviResponse.Landmark currentLandmark, NKSectionData currentSection, NKSectionData nextSection) {
        // The from-landmark of the current section decides further down whether a ticket-gate or
        // entry/exit-gate message replaces the step text.
        NKLandmarkData previousLandmark = currentSection.getFromLandmark();
        // Only the walk branch runs the place-name substitution, because the walk texts are the
        // ones built as format patterns.
        if(isCarRoute(route)){
            // 車案内
            buildCar(currentMNode, currentLandmark);
        } else {
            // 徒歩案内
            buildWalk(naviType, currentMNode, currentLandmark, nextSection, currentSection);
            // 徒歩系の案内の場合はもう一度文字列を生成
            updateMakeMainText(naviType, placeName);
        }

        // 通常案内の場合の RouteDetail
        int naviGuideLinkIndex = currentMNode.roadDirection;
        // Read directly from the node, not from retouchRoadDirectionOption, so the retouched value
        // does not affect this choice.
        int naviGuideLinkIndexOpt = currentMNode.roadDirectionOpt;

        // Directions 9, 10 and 12, or direction 0 together with option 0, use a place name as the
        // summary unless the section has cross symbols added. A null entranceName does not equal
        // the empty string, so it is chosen just like a real entrance name.
        if((naviGuideLinkIndex == 9 || naviGuideLinkIndex == 10 || naviGuideLinkIndex == 12 || (naviGuideLinkIndex == 0 && naviGuideLinkIndexOpt == 0)) &&  !currentSection.isAddCrossSymbolSection){
            if(!"".equals(currentLandmark.entranceName)){
                routeDetailText = currentLandmark.entranceName;
            } else {
                routeDetailText = currentLandmark.name;
            }
        } else {
            // Must run after buildCar or buildWalk, because both strings are assembled from the
            // main texts and cross-symbol fields those methods just wrote.
            routeDetailText = getCrossSymbolGuideString(naviType);
            utteranceCrossSymbolGuideText = getUtteranceCrossSymbolGuideString(naviType);
        }

        // 徒歩案内用
        // ゲート名を設定
        if(isCarRoute(route) || currentSection.isAddCrossSymbolSection) {
            // 車案内はなし
        } else if(previousLandmark.isTicketGate()) {
            // After a ticket gate, the area point name becomes both the summary and the gateway
            // name.
            routeDetailText = currentLandmark.representAreaPointName;
            gatewayName = routeDetailText;
        } else if(previousLandmark.isEntryOrExitGate()) {
            // An entrance name that parses as an int is prefixed with the landmark name. For
            // example, entrance "3" at landmark "X" gives "X3".
            if(isInt(currentLandmark.entranceName)){
                routeDetailText = currentLandmark.name + currentLandmark.entranceName;
            } else {
                routeDetailText = currentLandmark.entranceName;
            }
            gatewayName = currentLandmark.entranceName;
            String passEnd = "を通過します";
            // Replaces the summary just built with the area point name followed by the
            // pass-through wording, and blanks the main texts so only the gate message remains.
            routeDetailText = "" + currentLandmark.representAreaPointName + passEnd;
            subText = currentLandmark.representAreaPointName;
            subText2 = "" + "";
            mainText0 = "";
            mainText1 = "";
            mainText2 = "";
            utteranceMainText2 = "を通過します";
            utteranceCrossSymbolGuideText = "";
            usePassGateWay = true;
        }

        if(nextSection != null) {
            // && binds tighter than ||, so this reads as (direction 9 and road type -1) or
            // direction 12; either case clears both summary strings.
            if(nextSection.getRoadDirection() == 9 && nextSection.getRoadType() == -1 || nextSection.getRoadDirection() == 12) {
                routeDetailText = "";
                utteranceCrossSymbolGuideText = "";
            }
        }
        // Spannable text is turned off for direction 12 and for naviType 2.
        canUseSpannableString = !(naviGuideLinkIndex == 12 || naviType == 2);
    }

    /**
     * 車案内の生成
     * @param currentMNode 現在のMNのリンク
     */
    private void buildCar(TotalNaviResponse.Route.Section currentMNode, TotalNaviResponse.Landmark currentLandmark) {
        // Checks run in a fixed order and the first match wins. guideNodeAttr exactly 1 comes
        // first, then bits 256, 16, 128 (only with a non-empty node name), 4 or 512, and 2. If
        // nothing matches, the pattern and texts stay unchanged. The bit-128 test calls isEmpty on
        // the node name, so that name must be non-null whenever bit 128 is set.
        int roadDirection = currentMNode.roadDirection;
        int guideNodeAttr = currentMNode.guideNodeAttr;
        int trafficBit = currentMNode.tollway.code;
        String crossName = currentLandmark.name;
        String name = currentMNode.name;
        if ( (guideNodeAttr == 1) ) {
            makePatternCar1(currentMNode, currentLandmark);
        } else if ( hasBit(guideNodeAttr,256)) {
            makePatternCar2(currentMNode, currentLandmark);
        } else if ( hasBit(guideNodeAttr,16)) {
            makePatternCar3(currentMNode, currentLandmark);
        } else if ( hasBit(guideNodeAttr,128) && !name.isEmpty()) {
            makePatternCar4(currentMNode, currentLandmark);
        } else if ( hasBit(guideNodeAttr,4) || hasBit(guideNodeAttr,512)) {
            makePatternCar5(currentMNode, currentLandmark);
        } else if ( hasBit(guideNodeAttr,2)) {
            makePatternCar6(currentMNode, currentLandmark);
        }
    }

    private static boolean hasBit(int condition, int bitmask) {
        // True only when every bit of the mask is set. For example, hasBit(0x110, 16) is true and
        // hasBit(0x100, 16) is false.
        return (condition & bitmask) == bitmask;
    }


    /**
     *  徒歩案内
     *
     * @param naviType 　案内種別
     * @param currentMNode　現在のMNノード
     * @param currentLandmark　現在の地点
     * @param nextSection　進行方向に向かう次の歩行リンク
     * @param currentSection　現在進行中のリンク
     */
    private void buildWalk(int naviType, TotalNaviResponse.Route.Section currentMNode, TotalNaviResponse.Landmark currentLandmark, NKSectionData nextSection, NKSectionData currentSection) {
        // Bit 512 takes the crossing name and reading from the landmark when its name is
        // non-empty; otherwise crossName keeps whatever value it already had.
        if((currentMNode.guideNodeAttr & 512) != 0 && currentLandmark != null) {
            String name = currentLandmark.name;
            if(!TextUtils.isEmpty(name)) {
                crossName = currentLandmark.name;
                crossYomi = currentLandmark.yomi;
            }
        }
        int direction = currentMNode.roadDirection;
        int directionOpt = currentMNode.roadDirectionOpt;
        // transportationType is used as the special route type: 1 to 6 select the stair,
        // escalator, elevator or slope style texts, and -1 or 0 mean none.
        int specialOpt = currentMNode.transportationType;
        int upDownTypeOpt = currentMNode.upDownType;
        int roadType = currentMNode.roadType;
        int fromFloorType = currentMNode.floorLevel;
        int toFloorType = currentMNode.floorLevelNext;

        // Sentinel used when there is no next section; it never equals 23, so makePattern10's
        // special case cannot fire.
        int nextLinkDataType = Integer.MIN_VALUE;
        if(nextSection != null) {
            nextLinkDataType = nextSection.getRoadType();
        }

        // The walk's next section is passed as the method's first section argument and the current
        // section as its second. This call must come before retouchRoadDirectionOpt, which reads
        // the guideCrossSymbolName it sets.
        searchGuideCrossSymbol(naviType, nextSection, currentSection);

        // For example, direction 2 with option 12 and transportation 0 is retouched to 0. That
        // drops out of the 12–18 range below, so the step falls through to case j and becomes
        // pattern 10 or 11 instead of a crossing pattern.
        int newDirectionOpt = retouchRoadDirectionOpt(naviType, crossName, direction, directionOpt, specialOpt);
        retouchRoadDirectionOption = newDirectionOpt;
        // 横断歩道・歩道橋・地下道などの案内進行方向Optかどうか
        boolean validRoadDirectionOpt = (12 <= newDirectionOpt && newDirectionOpt <= 18);

        // a. 横断歩道・歩道橋・地下道など、名称あり
        if( crossName != null && validRoadDirectionOpt
                && (specialOpt == -1 || specialOpt == 0)) {
            // Cases a to j are tried in order and the first match writes the texts. If none
            // matches, for example direction 11 or option 20, the texts and pattern keep their
            // previous values.
            makePattern1(crossName, direction, newDirectionOpt, specialOpt, upDownTypeOpt, roadType);
        } else if( crossName == null && validRoadDirectionOpt && (specialOpt == -1 || specialOpt == 0) &&( direction >= 2 && direction <= 7 ) ) {
            // b. 横断歩道・歩道橋・地下道など、名称なし、案内進行方向が右左
            makePattern2(crossName, direction, newDirectionOpt, specialOpt, upDownTypeOpt, roadType);
        } else if ( crossName == null && validRoadDirectionOpt && (specialOpt == -1 || specialOpt == 0) && ( direction < 2 || 7 < direction ) ) {
            // c. 横断歩道・歩道橋・地下道など、名称なし、案内進行方向が右左以外
            makePattern3(crossName, direction, newDirectionOpt, specialOpt, upDownTypeOpt, roadType);
        } else if (validRoadDirectionOpt && specialOpt >= 1 && specialOpt <= 6 && ( upDownTypeOpt == 0 || upDownTypeOpt == 2 ) ) {
            // d. 上下方向属性あり
            makePattern4(crossName, direction, newDirectionOpt, specialOpt, upDownTypeOpt, roadType, fromFloorType, toFloorType);
        } else if (validRoadDirectionOpt && specialOpt >= 1 && specialOpt <= 6 && ( upDownTypeOpt == 1 || upDownTypeOpt == 3 ) ) {
            // e. 上下方向属性あり（上り・下り）
            makePattern5(crossName, direction, newDirectionOpt, specialOpt, upDownTypeOpt, roadType, fromFloorType, toFloorType);
        } else if ( ( direction >= 2 && direction <= 7 ) && (newDirectionOpt == -1 || newDirectionOpt == 0 || newDirectionOpt == 19) && specialOpt >= 1 && specialOpt <= 6 && ( upDownTypeOpt == 0 || upDownTypeOpt == 2 )) {
            // f. 案内進行方向が右左+上下方向属性があるとき
            makePattern6(crossName, direction, newDirectionOpt, specialOpt, upDownTypeOpt, roadType, fromFloorType, toFloorType);
        } else if ( ( direction >= 2 && direction <= 7 ) && (newDirectionOpt == -1 || newDirectionOpt == 0 || newDirectionOpt == 19) && specialOpt >= 1 && specialOpt <= 6 && ( upDownTypeOpt == 1 || upDownTypeOpt == 3 )) {
            // g. 案内進行方向が右左+上下方向属性（上り・下り）があるとき
            makePattern7(crossName, direction, newDirectionOpt, specialOpt, upDownTypeOpt, roadType, fromFloorType, toFloorType);
        } else if ( ( direction < 2 || 7 < direction ) && (newDirectionOpt == -1 || newDirectionOpt == 0 || newDirectionOpt == 19) && specialOpt >= 1 && specialOpt <= 6 && ( upDownTypeOpt == 0 || upDownTypeOpt == 2 )) {
            // h. 案内進行方向が右左以外+上下方向属性があるとき
            makePattern8(crossName, direction, newDirectionOpt, specialOpt, upDownTypeOpt, roadType, fromFloorType, toFloorType);
        } else if ( ( direction < 2 || 7 < direction ) && (newDirectionOpt == -1 || newDirectionOpt == 0 || newDirectionOpt == 19) && specialOpt >= 1 && specialOpt <= 6 && ( upDownTypeOpt == 1 || upDownTypeOpt == 3 )) {
            // i. 案内進行方向が右左以外+上下方向属性（上り・下り）があるとき
            makePattern9(crossName, direction, newDirectionOpt, specialOpt, upDownTypeOpt, roadType, fromFloorType, toFloorType);
        } else if ( ( ( direction >= 0 && direction <= 10 ) || direction == 12 ) && ( newDirectionOpt == -1 || newDirectionOpt == 0 || newDirectionOpt == 19) && ( specialOpt == -1 || specialOpt == 0 ) ) {
            // j. 通常の進行方向
            if (crossName == null) {

                // Only the plain-direction pattern needs the next link's road type.
                makePattern10(naviType, crossName, direction, newDirectionOpt, specialOpt, upDownTypeOpt, roadType, nextLinkDataType);

            } else if (crossName != null){

                makePattern11(naviType, crossName, direction, newDirectionOpt, specialOpt, upDownTypeOpt, roadType);

            }
        }
    }

    /**
     * 歩行案内結果に応じてメインテキスト、アイコン、サブテキストを決定するメソッド
     * @param crossName 交差点名称
     * @param direction 案内進行方向
     * @param directionOpt 案内進行方向Opt
     * @param transportation 特殊経路属性
     * @param upDownType 上下属性
     * @param roadType　道路種別
     */
    private void makePattern1(String crossName, int direction, int directionOpt, int transportation, int upDownType, int roadType) {
        // Crossing with a name: the main text and icon come from the option, and the crossing name
        // is shown in style 2.
        pattern = 1;

        makeMaintextAndIconAcross(crossName, direction, directionOpt, transportation, upDownType);
        subText = crossName;
        subTextStyle = 2;
    }

    /**
     * Crossing without a name on a turn: the sub text comes from the left or right turn direction.
     */
    private void makePattern2(String crossName, int direction, int directionOpt, int transportation, int upDownType, int roadType) {
        pattern = 2;
        makeMaintextAndIconAcross(crossName, direction, directionOpt, transportation, upDownType);
        // 左右折のサブテキスト
        makeSubtextTurn(crossName, direction, directionOpt, transportation, upDownType);
        subTextStyle = 1;
    }

    /**
     * Crossing without a name and not turning: the sub text is cleared.
     */
    private void makePattern3(String crossName, int direction, int directionOpt, int transportation, int upDownType, int roadType) {
        pattern = 3;
        makeMaintextAndIconAcross(crossName, direction, directionOpt, transportation, upDownType);
        subText = "";
        subTextStyle = 0;
    }

    /**
     * The sub text is first set from the direction option, then makeUpDownSubText may overwrite it
     * with the target floor, so the floor wins when the floors differ.
     */
    private void makePattern4(String crossName, int direction, int directionOpt, int transportation, int upDownType, int roadType, int curFloor, int nextFloor) {
        pattern = 4;
        // 階段、ｴｽｶﾚｰﾀｰ、ｴﾚﾍﾞｰﾀｰ、坂
        makeMaintextAndIconUpDown(crossName, direction, directionOpt, transportation, upDownType);
        makeSubtextAcross(crossName, direction, directionOpt, transportation, upDownType);
        // xxF→xxF
        makeUpDownSubText(curFloor, nextFloor, transportation);
        subTextStyle = 1;
    }

    /**
     * Same steps as pattern 4; the up or down wording comes from upDownType inside
     * makeMaintextAndIconUpDown.
     */
    private void makePattern5(String crossName, int direction, int directionOpt, int transportation, int upDownType, int roadType, int curFloor, int nextFloor) {
        pattern = 5;
        // 階段、ｴｽｶﾚｰﾀｰ、ｴﾚﾍﾞｰﾀｰ、坂
        makeMaintextAndIconUpDown(crossName, direction, directionOpt, transportation, upDownType);
        makeSubtextAcross(crossName, direction, directionOpt, transportation, upDownType);
        // xxF→xxF
        makeUpDownSubText(curFloor, nextFloor, transportation);
        subTextStyle = 1;
    }

    /**
     * Turn sub text first, then the floor text may replace it.
     */
    private void makePattern6(String crossName, int direction, int directionOpt, int transportation, int upDownType, int roadType, int curFloor, int nextFloor) {
        pattern = 6;
        // 階段、ｴｽｶﾚｰﾀｰ、ｴﾚﾍﾞｰﾀｰ、坂
        makeMaintextAndIconUpDown(crossName, direction, directionOpt, transportation, upDownType);
        // 左右折のサブテキスト
        makeSubtextTurn(crossName, direction, directionOpt, transportation, upDownType);
        // xxF→xxF
        makeUpDownSubText(curFloor, nextFloor, transportation);
        subTextStyle = 1;
    }

    /**
     * Same as pattern 6 for the upward and downward cases of upDownType.
     */
    private void makePattern7(String crossName, int direction, int directionOpt, int transportation, int upDownType, int roadType, int curFloor, int nextFloor) {
        pattern = 7;
        // 階段、ｴｽｶﾚｰﾀｰ、ｴﾚﾍﾞｰﾀｰ、坂
        makeMaintextAndIconUpDown(crossName, direction, directionOpt, transportation, upDownType);
        // 左右折のサブテキスト
        makeSubtextTurn(crossName, direction, directionOpt, transportation, upDownType);
        // xxF→xxF
        makeUpDownSubText(curFloor, nextFloor, transportation);
        subTextStyle = 1;
    }

    /**
     * The sub text starts empty and is only filled when the floor changes on stairs, an escalator
     * or an elevator.
     */
    private void makePattern8(String crossName, int direction, int directionOpt, int transportation, int upDownType, int roadType, int curFloor, int nextFloor) {
        pattern = 8;
        // 階段、ｴｽｶﾚｰﾀｰ、ｴﾚﾍﾞｰﾀｰ、坂
        makeMaintextAndIconUpDown(crossName, direction, directionOpt, transportation, upDownType);
        subText = "";
        // xxF→xxF
        makeUpDownSubText(curFloor, nextFloor, transportation);
        subTextStyle = 0;
    }

    /**
     * Same as pattern 8 for the upward and downward cases of upDownType.
     */
    private void makePattern9(String crossName, int direction, int directionOpt, int transportation, int upDownType, int roadType, int curFloor, int nextFloor) {
        pattern = 9;
        // 階段、ｴｽｶﾚｰﾀｰ、ｴﾚﾍﾞｰﾀｰ、坂
        makeMaintextAndIconUpDown(crossName, direction, directionOpt, transportation, upDownType);
        subText = "";
        // xxF→xxF
        makeUpDownSubText(curFloor, nextFloor, transportation);
        subTextStyle = 0;
    }

    private void makePattern10(int naviType, String crossName, int direction, int directionOpt, int transportation, int upDownType, int roadType, int nextLinkDataType) {
        pattern = 10;

        // 進行方向
        if( (direction == 1 && nextLinkDataType == 23) &&
                (roadType != 23 && roadType != -1) ){
            mainText1 = "";
            mainText2 = "";
            utteranceMainText2 = "";
        }else{
            makeMaintextAndIconWalk(naviType, crossName, direction, directionOpt, transportation, upDownType, roadType);
        }
        subText = "";
        subTextStyle = 0;
    }

    /**
     * Plain direction with a crossing name, shown in style 2.
     */
    private void makePattern11(int naviType, String crossName, int direction, int directionOpt, int transportation, int upDownType, int roadType) {
        pattern = 11;

        // 進行方向
        makeMaintextAndIconWalk(naviType, crossName, direction, directionOpt, transportation, upDownType, roadType);
        // 交差点名称
        subText = crossName;
        subTextStyle = 2;
    }

    private String getCrossSymbolGuideString(int naviType) {
        String guideText = null;
        // Symbol wording is used only when a symbol name exists and naviType is 0. Position 4 is a
        // pass-by message, and for positions 1 to 3 the symbol goes before or after the direction.
        // The joining word for position 2 differs between crossing patterns 1–3 and the others. A
        // position outside 1 to 4 returns null.
        if (guideCrossSymbolName != null && naviType == 0) {
            if (guideCrossSymbolPos == 4) {
                guideText = guideCrossSymbolName + "" + "前を通過する";
            } else if (pattern == 1 || pattern == 2 || pattern == 3) {
                if (guideCrossSymbolPos == 1) {
                    // a. 地図上新規ポイント
                    guideText = guideCrossSymbolName + "" + mainText1 + mainText2;
                } else if (guideCrossSymbolPos == 2) {
                    // b. 移動案内区間内新規ポイント
                    guideText = guideCrossSymbolName + "をこえた先の" + mainText1 + mainText2;
                } else if (guideCrossSymbolPos == 3) {
                    // c. 案内後のパターン
                    guideText = mainText1 + mainText2 + "" + guideCrossSymbolName;
                }
            } else {
                if (guideCrossSymbolPos == 1) {
                    // a. 地図上新規ポイント
                    guideText = guideCrossSymbolName + "" + mainText1 + mainText2;
                } else if (guideCrossSymbolPos == 2) {
                    // b. 移動案内区間内新規ポイント
                    guideText = guideCrossSymbolName + "をこえた先を" + mainText1 + mainText2;
                } else if (guideCrossSymbolPos == 3) {
                    // c. 案内後のパターン
                    guideText = mainText1 + mainText2 + "" + guideCrossSymbolName;
                }
            }
        } else {
            // With no symbol, or when naviType is not 0, the summary is just the three main texts
            // joined together.
            guideText = mainText0 + mainText1 + mainText2;
        }

        return guideText;
    }

    private String getUtteranceCrossSymbolGuideString(int naviType) {
        String guideText = null;

        // Mirrors getCrossSymbolGuideString but uses the spoken getters, which fall back to the
        // display text, and adds KADO_YOMI for position 1.
        if (guideCrossSymbolName != null && naviType == 0) {
            if (guideCrossSymbolPos == 4) {
                guideText = guideCrossSymbolName + " 前を通過します";
            } else if (pattern == 1 || pattern == 2 || pattern == 3) {
                if (guideCrossSymbolPos == 1) {
                    // a. 地図上新規ポイント
                    guideText = guideCrossSymbolName + "" + KADO_YOMI + "" + getUtteranceMainText1() + getUtteranceMainText2();
                } else if (guideCrossSymbolPos == 2) {
                    // b. 移動案内区間内新規ポイント
                    guideText = guideCrossSymbolName + "をこえた先の" + getUtteranceMainText1() + getUtteranceMainText2();
                } else if (guideCrossSymbolPos == 3) {
                    // c. 案内後のパターン
                    guideText = getUtteranceMainText1() + mainText2 + "" + guideCrossSymbolName + "";
                }
            } else {
                if (guideCrossSymbolPos == 1) {
                    // a. 地図上新規ポイント
                    guideText = guideCrossSymbolName + "" + KADO_YOMI + "" + getUtteranceMainText1() + getUtteranceMainText2();
                } else if (guideCrossSymbolPos == 2) {
                    // b. 移動案内区間内新規ポイント
                    guideText = guideCrossSymbolName + "をこえた先を" + getUtteranceMainText1() + getUtteranceMainText2();
                } else if (guideCrossSymbolPos == 3) {
                    // c. 案内後のパターン
                    guideText = getUtteranceMainText1() + mainText2 + "" + guideCrossSymbolName + "";
                }
            }
        } else {
            // Uses the same fallback join as the display version, but with the spoken forms of the
            // texts.
            guideText = mainText0 + getUtteranceMainText1() + getUtteranceMainText2();
        }

        return guideText;
    }

    /**
     * 現在と次のリンクの交差点情報を検索して交差点シンボル名をguideExpressionに設定する
     */
    private void searchGuideCrossSymbol(int naviType,NKSectionData section, NKSectionData nextSection) {
        //ここはそのまま全部リターン
        if (section == null) {
            // A missing section on either side, or naviType 2, returns before anything is
            // assigned, so the guide-cross-symbol fields keep the values from an earlier build.
            return;
        }
        if (nextSection == null) {
            return;
        }
        if (naviType == 2) {
            return;
        }
        // Up to three stages: a corner symbol of the walk's next section (stage 1), a symbol near
        // the end of the other section (stage 2), or, if still nothing, a symbol near the start of
        // the next section (stage 3). Sections with added cross symbols skip all three and take
        // the first symbol.
        NKCrossSymbol guideSymbol = null;
        int guideCrossSymbolPos = 0; // 1は地図上の名称 ２は移動区間ないの名称 3.案内後 4.交差点シンボル追加区間
        // In the same units as section.distance and getSdist; stage 3 repeats the value 30 as
        // literals.
        int limitSearchDist = 30;

        if (!nextSection.isAddCrossSymbolSection) {
            for (int i = 0; i < nextSection.crossSymbolList.size(); i++) {
                NKCrossSymbol cs = nextSection.crossSymbolList.get(i);
                // Entries whose getPriority value is an empty string are skipped in every stage; a
                // null value is not skipped.
                String realName = cs.getPriority();

                // 通常 空の名称は飛ばす
                // Corner 定数は 100-110 までの交差点方向のみ許可
                // cornerFlag 1の交差点シンボルのみ

                if (realName != null && realName.equals("")) {
                    continue;
                }
                // Only corner codes 101 to 109 with cornerflag 1 are accepted. For road direction
                // 2 a symbol needs posflag 2, for direction 3 posflag 1, and for any other
                // direction any posflag. The first full match stops the loop; otherwise the first
                // accepted corner is kept as a fallback.
                if (cs.getCorner() > 100 && cs.getCorner() < 110 && cs.getCornerflag() == 1) {
                    if ((nextSection.getRoadDirection() == 2 && cs.getPosflag() == 2) ||
                            (nextSection.getRoadDirection() == 3 && cs.getPosflag() == 1) ||
                            (nextSection.getRoadDirection() != 2 && nextSection.getRoadDirection() != 3)) {
                        guideSymbol = cs;
                        guideCrossSymbolPos = 1;
                        break;
                    }
                    if (guideSymbol == null) {
                        // 仮決定して次以降の探索に進む
                        guideSymbol = cs;
                        guideCrossSymbolPos = 1;
                    }
                }
            }
            // A full match here replaces a stage-1 result, because the assignment is not guarded
            // by a null check; only the fallback assignment respects an earlier pick.
            if (section.crossSymbolList != null) {
                for (int i = 0; i < section.crossSymbolList.size(); i++) {
                    NKCrossSymbol cs = section.crossSymbolList.get(i);
                    String realName = cs.getPriority();
                    // 空の名称は飛ばす
                    // 処理を移動案内区間に留める
                    // Corner 定数 100-110 の交差点方向は除外
                    // カレントリンクと同一のシンボルポイントは許可しない
                    if (realName != null && realName.equals("")) {
                        continue;
                    }
                    // Keeps symbols whose getSdist is within 30 of the section's distance,
                    // excludes corner symbols, and excludes, by reference, the symbol already
                    // chosen for this section's own guideExpression so it is not announced twice.
                    // section.guideExpression must therefore be non-null.
                    if (section.distance - cs.getSdist() < limitSearchDist && !(
                            cs.getCorner() > 100 && cs.getCorner() < 110 && cs.getCornerflag() == 1
                    ) && cs != section.guideExpression.guideCrossSymbol) {
                        if ((nextSection.getRoadDirection() == 2 && cs.getPosflag() == 2) ||
                                (nextSection.getRoadDirection() == 3 && cs.getPosflag() == 1) ||
                                (nextSection.getRoadDirection() != 2 && nextSection.getRoadDirection() != 3)) {
                            guideSymbol = cs;
                            guideCrossSymbolPos = 2;
                            break;
                        }
                        if (guideSymbol == null) {
                            // 仮決定して次以降の探索に進む
                            guideSymbol = cs;
                            guideCrossSymbolPos = 2;
                        }
                    }
                }
            }
            if (guideSymbol == null) {
                // c. 案内後のパターン
                for (int i = 0; i < nextSection.crossSymbolList.size(); i++) {
                    NKCrossSymbol cs = nextSection.crossSymbolList.get(i);
                    String realName = cs.getPriority();
                    // 空の名称は飛ばす
                    if (realName != null && realName.equals("")) {
                        continue;
                    }
                    // For example, a next section of distance 100 with a symbol at sdist 10
                    // qualifies, because 100-10 exceeds 30 and 10 is under 30. A section at
                    // sectionListIndex 0 or 1 skips the distance test.
                    if (((nextSection.distance - cs.getSdist()) > 30 || nextSection.sectionListIndex <= 1) && cs.getSdist() < 30) {
                        if ((nextSection.getRoadDirection() == 2 && cs.getPosflag() == 2) ||
                                (nextSection.getRoadDirection() == 3 && cs.getPosflag() == 1) ||
                                (nextSection.getRoadDirection() != 2 && nextSection.getRoadDirection() != 3)) {
                            guideSymbol = cs;
                            guideCrossSymbolPos = 3;
                            break;
                        }
                        if (guideSymbol == null) {
                            // 仮決定して次以降の探索に進む
                            guideSymbol = cs;
                            guideCrossSymbolPos = 3;
                        }
                    }
                }
            }

        } else {

            // Throws IndexOutOfBoundsException if an added-cross-symbol section has an empty list.
            guideSymbol = nextSection.crossSymbolList.get(0);
            guideCrossSymbolPos = 4;

        }

        // 通り名称設定
        if (guideSymbol != null) {
            String cross_name = guideSymbol.getRealname();
            // Without a real name, the symbol name is used. Its reading is wrapped in an
            // SSML-style phoneme element with both parts XML-escaped, a missing reading leaves the
            // plain name, and an empty name gives an empty ruby string.
            if (cross_name == null || cross_name.equals("")) {
                guideCrossSymbolName = guideSymbol.getName();
                String yomi = guideSymbol.getYomi();
                String name = guideSymbol.getName();
                String rubySetName = "";
                if (name != null && name.length() != 0) {
                    if(yomi != null && yomi.length() != 0) {
                        rubySetName = String.format("<phoneme alphabet='ruby' ph='%s'>%s</phoneme>", StringEscapeUtils.escapeXml(yomi), StringEscapeUtils.escapeXml(name));
                    } else { //読みがない場合はそのままの文字列を設定
                        rubySetName = name;
                    }
                }
                guideCrossSymbolRubyYomi = rubySetName;
            } else {
                // Assemble real name
                String realName = guideSymbol.getRealname();
                String realNameYomi = guideSymbol.getRealYomi();
                String name = guideSymbol.getName();

                // Checks whether realName contains the symbol name, cut to its first five
                // characters when the name has six or more. For example, "ABCDEFG" is tested as
                // "ABCDE", while a five-character name is tested whole. The name must be non-null.
                if (realName.contains(name.length() >= 6 ? name.substring(0, 5):name)) {
                    guideCrossSymbolName = realName;
                    String rubySetName = "";
                    if (realName.length() != 0) {
                        if(realNameYomi != null && realNameYomi.length() != 0) {
                            rubySetName = String.format("<phoneme alphabet='ruby' ph='%s'>%s</phoneme>", StringEscapeUtils.escapeXml(realNameYomi), StringEscapeUtils.escapeXml(realName));
                        } else { //読みがない場合はそのままの文字列を設定
                            rubySetName = realName;
                        }
                    }
                    guideCrossSymbolRubyYomi = rubySetName;
                } else {
                    if (guideSymbol.getName().contains("")) {
                        guideCrossSymbolName = realName;
                        String rubySetName = "";
                        if (realName.length() != 0) {
                            if(realNameYomi != null && realNameYomi.length() != 0) {
                                rubySetName = String.format("<phoneme alphabet='ruby' ph='%s'>%s</phoneme>", StringEscapeUtils.escapeXml(realNameYomi), StringEscapeUtils.escapeXml(realName));
                            } else { //読みがない場合はそのままの文字列を設定
                                rubySetName = realName;
                            }
                        }
                        guideCrossSymbolRubyYomi = rubySetName;
                    } else {
                        // Neither name contains the other, so both names and both ruby readings
                        // are joined.
                        guideCrossSymbolName = guideSymbol.getName() + "" + realName + "";
                        guideCrossSymbolRubyYomi = RubyTagBuilder.INSTANCE.rubyTag(guideSymbol.getYomi(), guideSymbol.getName()) + "" + RubyTagBuilder.INSTANCE.rubyTag(realNameYomi, realName) + "";
                    }
                }
            }
        }

        // メンバ変数に設定
        this.guideCrossSymbol = guideSymbol;
        this.guideCrossSymbolPos = guideCrossSymbolPos;
        this.guideCrossSymbolPosFlag = guideSymbol != null ? guideSymbol.getPosflag() : 0;
    }

    /**
     * リンク方向をよみやすい文字列で取得する
     * @param roadDirection リンクの進行方向
     * @return 文字列
     */
    private String strRoadDirection(int roadDirection) {

        // Each direction from 1 to 10 has its own text, and any other value gets the default;
        // makePatternCar1 calls this only for directions 2 to 8.
        switch (roadDirection) {

            case 1:return "";
            case 2:return "";
            case 3:return "";
            case 4:return "";
            case 5:return "";
            case 6:return "";
            case 7:return "";
            case 8:return "";
            case 9:return "";
            case 10:return "";
            default:return "";
        }

    }

    private boolean isInt(String num) {
        try {
            // Integer.parseInt throws NumberFormatException for null, non-digits and values
            // outside int range, so all of those return false; "+5" and "05" return true.
            int n = Integer.parseInt(num);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 方向矢印を変えるかどうかのチェック
     *
     * @param naviType 案内種別
     * @param crossName 交差点名称
     * @param roadIndex 案内進行方向
     * @param directionOpt 案内進行方向Opt
     * @param upDownTypeOpt 特殊経路属性
     * @return 方向矢印を変更する場合は0、それ以外は案内進行方向Optを返す
     */
    private int retouchRoadDirectionOpt(int naviType, String crossName, int roadIndex, int directionOpt,int upDownTypeOpt) {
        // naviType 2 always yields 0, which turns off crossing patterns. Options 12 and 13 become
        // 0 when the transportation type is -1 or 0 and the direction is 2 to 7, or the direction
        // is 0 or 1 with a crossing or symbol name present. Every other option is returned
        // unchanged. At the call site, the last argument carries the transportation type.
        int retouchRoadIndexOpt = directionOpt;

        if(naviType == 2) {
            retouchRoadIndexOpt = 0;
        } else if (directionOpt == 12 || directionOpt == 13) {
            // 方向矢印を変更する必要があるかどうかのチェック
            if((upDownTypeOpt == -1 || upDownTypeOpt == 0) &&
                    (roadIndex == 2 ||
                    roadIndex == 4 ||
                    roadIndex == 6 ||
                    roadIndex == 3 ||
                    roadIndex == 5 ||
                    roadIndex == 7 ||
                    ((crossName != null || guideCrossSymbolName != null) &&
                            ( roadIndex == 0 ||
                                    roadIndex == 1 )
                    ))) {
                retouchRoadIndexOpt = 0;
            }
        }
        return retouchRoadIndexOpt;
    }

    private void makeMaintextAndIconWalk(int naviType, String crossName, int direction, int directionOpt, int transportation, int upDownType, int roadType) {

        // Directions 0 to 8 set an arrow icon. Texts are filled only for naviType 0 and cleared
        // for other types. Directions 6 and 7 also overwrite mainText0. Directions 9, 10 and 12
        // change only the text and keep the current icon, and any other direction changes nothing.
        switch (direction) {
            case 0:
            case 1: // 斜め直進
                iconName = "route_arrow_st";
                if (naviType == 0) {
                    mainText1= "";
                    mainText2 = "そのまますすむ";
                    utteranceMainText2 = "そのまま進みます";
                }else {
                    mainText1 = "";
                    mainText2 = "";
                    utteranceMainText2 = "";
                }
                break;
            case 2:
                iconName = "route_arrow_r";
                if (naviType == 0) {
                    mainText1= "";
                    mainText2 = "";
                    utteranceMainText2 = "に曲がります";
                }else {
                    mainText1 = "";
                    mainText2 = "";
                    utteranceMainText2 = "";
                }
                break;
            case 3:
                iconName = "route_arrow_l";
                if (naviType == 0) {
                    mainText1= "";
                    mainText2 = "";
                    utteranceMainText2 = "に曲がります";
                }else {
                    mainText1 = "";
                    mainText2 = "";
                    utteranceMainText2 = "";
                }
                break;

            case 4: // 斜め右
                iconName = "route_arrow_highr";
                if (naviType == 0) {
                    mainText1= "";
                    mainText2 = "方向にすすむ";
                    utteranceMainText2 = "方向に進みます";
                }else {
                    mainText1 = "";
                    mainText2 = "";
                    utteranceMainText2 = "";
                }
                break;
            case 5: // 斜め左
                iconName = "route_arrow_highl";
                if (naviType == 0) {
                    mainText1= "";
                    mainText2 = "方向にすすむ";
                    utteranceMainText2 = "方向に進みます";
                }else {
                    mainText1 = "";
                    mainText2 = "";
                    utteranceMainText2 = "";
                }
                break;
            case 6: // 右方向折り返し
                iconName = "route_arrow_backr";
                if (naviType == 0) {
                    mainText0 = "";
                    mainText1= "";
                    mainText2 = "";
                    utteranceMainText2 = "に曲がります";
                }else {
                    mainText0 = "";
                    mainText1 = "";
                    mainText2 = "";
                    utteranceMainText2 = "";
                }
                break;
            case 7: // 左方向折り返し
                iconName = "route_arrow_backl";
                if (naviType == 0) {
                    mainText0 = "";
                    mainText1= "";
                    mainText2 = "";
                    utteranceMainText2 = "に曲がります";
                }else {
                    mainText0 = "";
                    mainText1 = "";
                    mainText2 = "";
                    utteranceMainText2 = "";
                }
                break;
            case 8:
                iconName = "route_arrow_u";
                if (naviType == 0) {
                    mainText1= "";
                    mainText2 = "方向にすすむ";
                    utteranceMainText2 = "方向に進みます";
                }else {
                    mainText1 = "";
                    mainText2 = "";
                    utteranceMainText2 = "";
                }
                break;
            case 9:
                mainText1 = "";
                break;
            case 10:
                mainText1 = "";
                break;

            case 12:
                mainText1 = "";
                // Direction 12 always sets the arrival wording for speech, whatever naviType is.
                utteranceMainText2 = "付近に到着します";
                break;

            default:
                break;
        }
    }

    private void makeMaintextAndIconAcross(String crossName, int direction, int directionOpt, int transportation, int upDownType) {
        // Options 12 to 18 each set a crossing or passage icon; any other option leaves the icon
        // and texts unchanged.
        switch (directionOpt) {
            case 12:
                iconName = "route_naviicon_crosswalk";
                mainText1 = "";
                mainText2 = "";
                utteranceMainText2 = "";
                break;
            case 13:
                iconName = "route_naviicon_walk";
                mainText1= "";
                mainText2 = "";
                utteranceMainText2 = "";
                break;
            case 14:
                iconName = "route_naviicon_pede";
                mainText1 = "";
                mainText2 = "";
                utteranceMainText2 = "";
                break;
            case 15:
                iconName = "route_naviicon_railway";
                mainText1 = "";
                mainText2 = "";
                utteranceMainText2 = "";
                break;

            case 16:
                iconName = "route_naviicon_walk";
                mainText1 = "";
                mainText2 = "";
                utteranceMainText2 = "";
                break;

            case 17:
                iconName = "route_naviicon_walk";
                mainText1 = "";
                mainText2 = "";
                utteranceMainText2 = "";
                break;

            case 18:
                iconName = "route_naviicon_walk";
                mainText1 = "";
                // Option 18 is the only case with a spoken override for mainText1; the others
                // leave utteranceMainText1 as it was.
                utteranceMainText1 = SHIKICHINAI_TSURO_YOMI;
                mainText2 = "";
                utteranceMainText2 = "";
                break;
            default:
                break;
        }
    }


    private void makeMaintextAndIconUpDown(String crossName, int direction, int directionOpt, int transportation, int upDownType) {
        // Types 1 to 4 choose a plain, up or down icon from upDownType: 0 or 2 plain, 1 up, 3
        // down. Any other upDownType leaves iconName unchanged but still sets mainText1. Types 5
        // and 6 ignore upDownType.
        switch (transportation) {
            case 1:
                mainText1 = "";
                switch (upDownType) {
                    case 0:
                    case 2:
                        iconName = "route_naviicon_stair";
                        mainText2 = "";
                        utteranceMainText2 = "を利用します";
                        break;
                    case 1:
                        iconName = "route_naviicon_stair_u";
                        mainText2 = "";
                        utteranceMainText2 = "を上がります";
                        break;
                    case 3:
                        iconName = "route_naviicon_stair_d";
                        mainText2 = "";
                        utteranceMainText2 = "";
                        break;
                }
                break;

            case 2:
                mainText1 = "エスカレータ";
                switch (upDownType) {
                    case 0:
                    case 2:
                        iconName = "route_naviicon_esc";
                        mainText2 = "";
                        utteranceMainText2 = "を利用します";
                        break;
                    case 1:
                        iconName = "route_naviicon_esc_u";
                        mainText2 = "";
                        utteranceMainText2 = "";
                        break;
                    case 3:
                        iconName = "route_naviicon_esc_d";
                        mainText2 = "";
                        utteranceMainText2 = "";
                        break;
                }
                break;

            case 3:
                mainText1 = "";
                switch (upDownType) {
                    case 0:
                    case 2:
                        iconName = "route_naviicon_elv";
                        mainText2 = "";
                        utteranceMainText2 = "を利用します";
                        break;
                    case 1:
                        iconName = "route_naviicon_elv_u";
                        mainText2 = "";
                        utteranceMainText2 = "";
                        break;
                    case 3:
                        iconName = "route_naviicon_elv_d";
                        mainText2 = "";
                        utteranceMainText2 = "";
                        break;
                }
                break;

            case 4:
                mainText1 = "";
                switch (upDownType) {
                    case 0:
                    case 2:
                        iconName = "route_naviicon_slope";
                        mainText2 = "";
                        utteranceMainText2 = "を利用します";
                        break;
                    case 1:
                        iconName = "route_naviicon_slope_u";
                        mainText2 = "";
                        utteranceMainText2 = "";
                        break;
                    case 3:
                        iconName = "route_naviicon_slope_d";
                        mainText2 = "";
                        utteranceMainText2 = "をくだります";
                        break;
                }
                break;
            case 5:
                mainText1 = "";
                iconName = "route_naviicon_walk";
                mainText2 = "";
                utteranceMainText2 = "を利用します";
                break;

            case 6:
                iconName = "route_naviicon_walk";
                mainText1 = "";
                mainText2 = "に注意して進む";
                utteranceMainText2 = "に注意して進みます";
                break;
            default:
                break;
        }

    }


    private void makeSubtextAcross(String crossName, int direction, int directionOpt, int transportation, int upDownType) {
        // Same option numbering as makeMaintextAndIconAcross; any option outside 12 to 18 keeps
        // the current subText.
        switch (directionOpt) {
            case 12:
                subText = "横断歩道を渡る";
                break;
            case 13:
                subText = "";
                break;
            case 14:
                subText = "歩道橋を渡る";
                break;
            case 15:
                subText = "";
                break;
            case 16:
                subText = "連絡通路へすすむ";
                break;
            case 17:
                subText = "屋内通路へすすむ";
                break;
            case 18:
                subText = "敷地内通路へすすむ";
                // Gives the spoken sub text its own reading, which getUtteranceSubText returns
                // instead of subText.
                utteranceSubText = SHIKICHINAI_TSURO_YOMI + "";
                break;
            default:
                break;
        }
    }


    /**
     * 移動案内区間内を右左折
     */
    private void makeSubtextTurn(String crossName, int direction, int directionOpt, int transportation, int upDownType) {
        // Directions 2, 4 and 6 share the right-turn text, and 3, 5 and 7 share the left-turn
        // text; any other direction leaves subText unchanged.
        switch (direction) {
            case 6: // 180度右
            case 4: // 斜め右
            case 2: // 右
                subText = "";
                break;
            case 7: // 180度左
            case 5: // 斜め左
            case 3: // 左
                subText = "";
                break;
        }

    }

    /**
     * 歩道のアップダウン属性
     */
    private void makeUpDownSubText(int curFloor, int nextFloor, int transportation) {

        // 階が同じ場合は何もしない
        if (curFloor == nextFloor) {
            return;
        }
        // Only stairs, escalators and elevators (1 to 3) get the target floor; slopes and the
        // other types keep the current subText.
        if (transportation == 1
                || transportation == 2
                || transportation == 3
        ) {
            // A floor index of 0 or more is shown one higher, so index 0 shows 1 and index 2 shows
            // 3. A negative index is shown as its magnitude, so -2 shows 2.
            if (nextFloor >= 0) {
                subText = (nextFloor + 1) + "";
            } else {
                subText = "" + "" + (-nextFloor);
            }
        }
    }

    // 車案内
    private void makePatternCar1(TotalNaviResponse.Route.Section currentMNode, TotalNaviResponse.Landmark currentLandmark) {
        // Road direction 9 or 10 is checked before the road type. A node with road type 11 uses
        // strRoadDirection only for directions 2 to 8; other directions fall back to a fixed text.
        pattern = 101;
        int roadIndex = currentMNode.roadDirection;
        int direction = currentMNode.roadType;
        int trafficBit = currentMNode.tollway.code;
        String crossName = currentLandmark.name;
        if (roadIndex == 9) {
            mainText1 = "";
        } else if (roadIndex == 10) {
            mainText1 = "";
        } else if (direction == 11) {
            if (roadIndex > 1 && roadIndex < 9) {
                mainText1 = strRoadDirection(roadIndex) + "";
            } else {
                mainText1 = "";
            }
        }
    }

    // 車案内
    private void makePatternCar2(TotalNaviResponse.Route.Section currentMNode, TotalNaviResponse.Landmark currentLandmark) {
        // Road type 7 selects ferry boarding wording; every other type uses the general wording
        // with the landmark name in style 1.
        pattern = 102;
        int roadIndex = currentMNode.roadDirection;
        int linkType = currentMNode.roadType;
        int trafficBit = currentMNode.tollway.code;
        String crossName = currentLandmark.name;
        if (linkType == 7) {
            subText = crossName;
            subTextStyle = 1;
            mainText1 = "";
            mainText2 = "フェリー乗船";
        }else{
            subText = crossName;
            subTextStyle = 1;
            mainText1 = "";
            mainText2 = "";
        }
    }


    // 車案内
    private void makePatternCar3(TotalNaviResponse.Route.Section currentMNode, TotalNaviResponse.Landmark currentLandmark) {
        // The landmark name must be non-null because isEmpty is called on it. The node name goes
        // to subText2 with its price style.
        pattern = 103;
        int roadIndex = currentMNode.roadDirection;
        int trafficBit = currentMNode.tollway.code;
        String crossName = currentLandmark.name;
        String name = currentMNode.name;
        int pricingPattern = currentMNode.priceFlg;
        boolean isPricing = (pricingPattern == 1);

        if (!crossName.isEmpty()) {
            subText = crossName;
            subTextStyle = 3;
        }
        if (!(name == null || name.equals("")) ) {
            subText2 = name;
            if (isPricing) {
                subText2Style = 5;
            } else {
                subText2Style = 4;
            }
        }

        // Tollway codes 1 to 8 each pick an icon; any other code leaves iconName and the main
        // texts as they were.
        switch (trafficBit) {
            case 1:
                iconName =   "route_arrow_highr_b";
                mainText1 = "";
                mainText2 = "";
                break;
            case 2:
                iconName =   "route_arrow_highl_b";
                mainText1 = "";
                mainText2 = "";
                break;
            case 3:
                iconName =   "route_arrow_highr_yb";
                mainText1 = "";
                mainText2 = "";
                break;
            case 4:
                iconName =   "route_arrow_highl_yb";
                mainText1 = "";
                mainText2 = "";
                break;
            case 5:
                iconName =   "route_arrow_mainr";
                mainText1 = "";
                mainText2 = "";
                break;
            case 6:
                iconName =   "route_arrow_mainl";
                mainText1 = "";
                mainText2 = "";
                break;
            case 7:
                iconName =   "route_arrow_str";
                mainText1 = "そのまますすむ";
                break;
            case 8:
                iconName = "route_arrow_stl";
                mainText1 = "そのまますすむ";
                break;

        }


    }

    // 車案内
    private void makePatternCar4(TotalNaviResponse.Route.Section currentMNode, TotalNaviResponse.Landmark currentLandmark) {
        pattern = 104;
        int roadIndex = currentMNode.roadDirection;
        int trafficBit = currentMNode.tollway.code;
        String crossName = currentLandmark.name;
        String name = currentMNode.name;
        int pricingPattern = currentMNode.priceFlg;
        boolean isPricing = (pricingPattern == 1);

        // The node name is copied to subText even when it is null or empty; buildCar only calls
        // this method when the name is non-empty.
        subText = name;
        subTextStyle = 3;

        if (name != null && !name.equals("")) {
            subText2 = name;
            if (isPricing) {
                subText2Style = 5;
            } else {
                subText2Style = 4;
            }
        }


        // Unlike makePatternCar3, an unknown tollway code falls back to the straight arrow.
        switch (trafficBit) {
            case 1:
                iconName = "route_arrow_highr_b";
                mainText1 = "";
                break;
            case 2:
                iconName = "route_arrow_highl_b";
                mainText1 = "";
                break;
            case 3:
                iconName = "route_arrow_highr_yb";
                mainText1 = "";
                break;
            case 4:
                iconName = "route_arrow_highl_yb";
                mainText1 = "";
                break;
            case 5:
                iconName = "route_arrow_mainr";
                mainText1 = "";
                break;
            case 6:
                iconName = "route_arrow_mainl";
                mainText1 = "";
                break;
            case 7:
                iconName = "route_arrow_str";
                mainText1 = "";
                break;
            case 8:
                iconName = "route_arrow_stl";
                mainText1 = "";
                break;
            default:
                iconName = "route_arrow_st";
                mainText1 = "";
                break;
        }
    }

    // 車案内
    private void makePatternCar5(TotalNaviResponse.Route.Section currentMNode, TotalNaviResponse.Landmark currentLandmark) {
        pattern = 105;
        int roadIndex = currentMNode.roadDirection;
        int flag = currentMNode.guideNodeAttr;
        int trafficBit = currentMNode.tollway.code;
        String crossName = currentLandmark.name;
        String name = currentMNode.name;
        int pricingPattern = currentMNode.priceFlg;
        boolean isPricing = (pricingPattern == 1);
        // Bit 8 of guideNodeAttr adds the landmark name as the sub text in style 2.
        if ((flag & 8) != 0) {
            subText = crossName;
            subTextStyle = 2;
        }
        if (name != null && !name.equals("")) {
            subText2 = name;
            if (isPricing) {
                subText2Style = 5;
            } else {
                subText2Style = 4;
            }

        }

        // This repeats the test buildCar made before calling, so on that path the switch always
        // runs; road directions outside 1 to 8 leave the icon unchanged.
        if ((flag & 4) != 0 || (flag & 512) != 0) {

            switch (roadIndex) {
                case 1:
                    iconName = "route_arrow_st";
                    mainText1 = "";
                    break;
                case 2:
                    iconName = "route_arrow_r";
                    mainText1 = "";
                    break;
                case 3:
                    iconName = "route_arrow_l";
                    mainText1 = "";
                    break;

                case 4: // 斜め右
                    iconName = "route_arrow_highr";
                    mainText1 = "";
                    break;
                case 5: // 斜め左
                    iconName = "route_arrow_highl";
                    mainText1 = "";
                    break;
                case 6: // 右方向折り返し
                    iconName = "route_arrow_backr";
                    mainText1 = "";
                    break;
                case 7: // 左方向折り返し
                    iconName = "route_arrow_backl";
                    mainText1 = "";
                    break;
                case 8:
                    iconName = "route_arrow_u";
                    mainText1 = "";
                    break;
            }
        }
    }


    // 車案内
    private void makePatternCar6(TotalNaviResponse.Route.Section currentMNode, TotalNaviResponse.Landmark currentLandmark) {
        pattern = 106;
        int roadIndex = currentMNode.roadDirection;
        int trafficBit = currentMNode.tollway.code;
        String crossName = currentLandmark.name;
        String name = currentMNode.name;
        int pricingPattern = currentMNode.priceFlg;
        boolean isPricing = (pricingPattern == 1);

        // The node name is preferred as the sub text, and without one the fallback text depends on
        // priceFlg; the icon is always the straight arrow.
        subTextStyle = 1;
        if (name != null && !name.isEmpty()) {
            subText = name;
        } else {
            if (isPricing) {
                subText = "";
            } else {
                subText = "";
            }
        }

        if (name != null && !name.equals("")) {
            subText2 = name;
            if (isPricing) {
                subText2Style = 5;
            } else {
                subText2Style = 4;
            }

        }
        iconName = "route_arrow_st";
        mainText1 = "";
    }
}
