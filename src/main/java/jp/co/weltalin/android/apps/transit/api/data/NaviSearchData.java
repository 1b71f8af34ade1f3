package jp.co.weltalin.android.apps.transit.api.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import jp.co.weltalin.android.apps.transit.api.data.navi.DiscountedTicket;

/**
 * 経路検索結果データ格納クラス。NaviResultConverterがNaviDataに変換する。
 */
public class NaviSearchData implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    /** 地点(キーはTarget). */
    public HashMap<String, NaviPointData> points = new HashMap<>();
    /** 経路. */
    public ArrayList<NaviRouteData> routes = new ArrayList<>();
    public ArrayList<NaviPointData> startStationList;
    public ArrayList<NaviPointData> goalStationList;
    public ArrayList<NaviPointData> viaStationList;
    public String webUrl;
    public String shareUrl;
    public String EngineVer;
    public String forceAverageSearch;
    public String naviParams;
    public boolean bMemo;

    /** 経路の一覧は複製し、経路そのものは共有する. */
    @Override
    public Object clone() {
        try {
            NaviSearchData copy = (NaviSearchData) super.clone();
            copy.routes = new ArrayList<>(routes);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** 地点. */
    public static class NaviPointData implements Serializable {
        public String target;
        public String stationName;
        public String stationCode;
        public String gid;
        public String areaCode;
        public String shortAddress;
        public String type;
        public String lat;
        public String lon;
        public String latGuide;
        public String lonGuide;
        public String levelGuide;
        public String nearStLat;
        public String nearStLon;
        public String nearStNm;
        public String nearStCd;
        public String governmentCode;
        public String airportCode;
        public String anaDPAirportCode;
        public String jalDPAirportCode;
        public int position;
    }

    /** 経路. */
    public static class NaviRouteData implements Serializable {
        public int id;
        public ArrayList<Edge> edges = new ArrayList<>();
        /** 出発日時(yyyyMMddHHmm). */
        public String startTime;
        /** 到着日時(yyyyMMddHHmm). */
        public String goalTime;
        public ArrayList<Price> edgePrice;
        public ArrayList<Price> edgeExpPrice;
        public ArrayList<SeasonInfo> seasonInfo;
        public ArrayList<SyrorexDetail> syrorexDetials;
        public ArrayList<LimitedPromo> limitedPromos;
        public ArrayList<ChargePrice> chargePrices;
        public String totalPrice;
        public String totalExpPrice;
        public String totalOrgPrice;
        public String farePrice;
        public boolean totalPreviousTaxFare;
        public String Syrorex1;
        public String Syrorex3;
        public String Syrorex6;
        public boolean previousTaxFareSyrorex1;
        public boolean previousTaxFareSyrorex3;
        public boolean previousTaxFareSyrorex6;
        public boolean fast;
        public boolean cheap;
        public boolean easy;
        public String RouteSectionXml;
        public String serialize;
        public String orgParams;
        public boolean AvailUserPass;
        public int transfercount;
        public int onBoardTime;
        public int totaltime;
        public int totaldistance;
        public String tourismSpot;
        public String exhaustCO2;
        public String exhaustCO2atPassengerCar;
        public String bestCO2Utilisation;

        /**
         * 経路の最後に終点だけの区間（出発点が終点、乗車なし）を足す。共有文と目覚ましの画面はこれを経路の終わりとして
         * 読み（最後の乗車は edges[size - 2]）、NaviResultConverter は終点の無いこの区間を NaviData に書かない.
         */
        public void addGoalEdge() {
            if (!edges.isEmpty()) {
                Edge goal = new Edge();
                goal.startPointTarget = edges.get(edges.size() - 1).goalPointTarget;
                edges.add(goal);
            }
        }
    }

    /** 区間. */
    public static class Edge implements Serializable {
        public int edgeid;
        public String startPointTarget;
        public String goalPointTarget;
        public RenderingInfo renderingInfo;
        public int passStCount;
        public int time;
        public int traffic;
        public String railname;
        public int expTrainType;
        public int fromState;
        public int toState;
        public int color;
        public int distance;
        public String railDispName;
        public String ticketGateName;
        public String destination;
        public String timeType;
        public String arrivalDatetime;
        public String arrivalDirection;
        public String departureDatetime;
        public String departureUnixTimestamp;
        public String arrivalUnixTimestamp;
        public String arrivalTrackNumber;
        public String departureTrackNumber;
        public String numOfCar;
        public String trainId;
        public String skyLinerTicketLinkURL;
        public String kintetsuTicketLinkURL;
        public String kintetsuTicketLinkBody;
        public String AirportTicketLinkSP;
        public String AirportDPLinkSP;
        public String AirportDPLinkSPDisp;
        public String AirportDPLinkURL;
        public String AirportDPLinkBody;
        public String AirportTicketLinkURL;
        public String AirportTicketLinkBody;
        public String OdakyuAutoBusTicketLinkURL;
        public String FirstStation;
        public String preCautionalComment;
        public int attentionId;
        public String attentionText;
        public ArrayList<StopStation> StopStations;
        public RealTime realTime;
        public ArrayList<RidingPosition> RidingPosition;
        public String iconUrl;
        public String Door;
        public boolean hasDiagram;
        public ArrayList<LinePattern> linePattern;
        public ArrayList<LineServiceInfo> lineService;
        public HashMap<Integer, Integer> impactRangeStations;
        public NormalCongestion normalCongestion;
        public ArrayList<RailCongestion> railCongestion;
        public RealtimeIrregularCongestion realtimeIrregularCongestion;
        public ArrayList<String> carType;
        public Weather startWeather;
        public Weather endWeather;
        public TransferEdgeData transferEdgeData;
        public ArrayList<RidingBusInfo> ridingBusInfo;
        public ArrayList<GateList> gateList;
        public ArrayList<Track> track;
        public SpecialTrainPromo specialTrainPromo;
        public ArrayList<AppLinkPromo> appLinkPromo;
        public WBFHighwayBus wbfHighwayBus;
        public ArrayList<ConvenienceTicket> convenienceTicketList;
        public ArrayList<DiscountedTicket> discountedTicketList;
        public boolean displayCongestionUgcTrain;
        public String trainKind;
        public GreenCar greenCar;

        /** 描画情報. */
        public static class RenderingInfo implements Serializable {
            public String query;
        }

        /** 乗換区間. */
        public static class TransferEdgeData implements Serializable {
            public ArrayList<NaviSearchData.RidingPosition> ridingPosition;
        }
    }

    /** 運賃. */
    public static class Price implements Serializable {
        public String value;
        public int edgeFrom;
        public int edgeTo;
        public String type;
        public String ticketType;
        public boolean previousTaxFare;
        public boolean withSyrorex;
        public String StatusTax10;
        public String seasonFlag;
        public String supportedStatus;
        public ExpTicket expTicket;

        /** 特急券. */
        public static class ExpTicket implements Serializable {
            public Boolean fareIncluded;
            public String typeName;
            public String[] groups;
            public String[] groupNames;
            public String activeGroup;
        }
    }

    /** 料金(座席種別ごと). */
    public static class ChargePrice implements Serializable {
        public int edgeFrom;
        public int edgeTo;
        public ArrayList<ChargeType> chargeTypes;

        public static class ChargeType implements Serializable {
            public String type;
            public String typeName;
            public String shortName;
            public String seasonAreaType;
            public String seasonType;
            public String seasonTypeName;
            public String value;
            public String selected;
            public String externalLinkType;
            public String externalLinkUrlAndroid;
        }
    }

    /** 定期券情報. */
    public static class SeasonInfo implements Serializable {
        public String flag;
        public String mark;
        public String typeName;
    }

    /** 定期詳細. */
    public static class SyrorexDetail implements Serializable {
        public int edgeFrom;
        public int edgeTo;
        public String previous;
        public String syrorex1;
        public String syrorex3;
        public String syrorex6;
        public String supportedStatus;
    }

    /** 停車駅. */
    public static class StopStation implements Serializable {
        public String code;
        public String name;
        public String departureTime;
        public String departureUnixTimestamp;
        public String arraivalTime;
        public String arrivalUnixTimestamp;
        public Weather weather;
    }

    /** 天気. */
    public static class Weather implements Serializable {
        public String url;
        public String jis;
        public String telop;
        public String detail;
        public String code;
        public String date;
        public String hour;
    }

    /** リアルタイム情報. */
    public static class RealTime implements Serializable {
        public String diaId;
        public ArrayList<String> trainDiaId;
    }

    /** 突発混雑. */
    public static class RealtimeIrregularCongestion implements Serializable {
        public String stationId;
        public String stationName;
        public String searchDate;
        public String searchTime;
        public String searchCount;
        public String congestionLevel;
    }

    /** 平常時混雑. */
    public static class NormalCongestion implements Serializable {
        public Summary summary;
        public ArrayList<Station> Station;

        public static class Summary implements Serializable {
            public String fromStationName;
            public String toStationName;
            public String level;
        }

        public static class Station implements Serializable {
            public String Code;
            public String Level;
        }
    }

    /** 路線混雑. */
    public static class RailCongestion implements Serializable {
        public String railName;
        public String recordId;
        public String rescueId;
        public String direction;
        public String stationId;
        public String level;
        public String predictSearchNum;
        public String congestionRate;
        public String start;
        public String end;
    }

    /** 乗車位置. */
    public static class RidingPosition implements Serializable {
        public String direction;
        public boolean isFrontFirstCar;
        public ArrayList<RidingPositionCar> Cars;
    }

    public static class RidingPositionCar implements Serializable {
        public String allOutflowsText;
        public String numOfCar;
        public ArrayList<RidingPositionOutflow> outflow;
    }

    public static class RidingPositionOutflow implements Serializable {
        public String carNo;
        public String Means;
    }

    /** バス乗車情報. */
    public static class RidingBusInfo implements Serializable {
        public String getOnDoor;
        public String getOffDoor;
        public String payment;
        public String preDeclDestnation;
        public String majorICCard;
    }

    /** 改札. */
    public static class GateList implements Serializable {
        public String index;
        public ArrayList<Gate> gate;
    }

    public static class Gate implements Serializable {
        public String type;
        public String name;
        public String entranceCode;
        public String latitude;
        public String longitude;
        public String transferTicketGate;
        public String walkingType;
    }

    /** のりば. */
    public static class Track implements Serializable {
        public String index;
        public String name;
        public String terminalName;
        public String latitude;
        public String longitude;
    }

    /** 運行系統. */
    public static class LinePattern implements Serializable {
        public String name;
        public String code;
        public String directionValue;
        public ArrayList<Station> stations;

        public static class Station implements Serializable {
            public String code;
        }
    }

    /** 運行情報. */
    public static class LineServiceInfo implements Serializable {
        public ArrayList<LineServiceStatus> status;
        public String raw;
        public String countryID;
        public String railAreaID;
        public String companyID;
        public String railID;
        public String rangeID;
    }

    public static class LineServiceStatus implements Serializable {
        public String code;
        public String message;
        public String publishTime;
        public String longText;
        public String infectionFlag;
        public String railName;
        public String causeName;
        public String statusSup1;
        public String statusSup2;
        public String situation;
        public String upDownCode;
        public String impactRange;
    }

    /** 期間限定プロモーション. */
    public static class LimitedPromo implements Serializable {
        public String promoId;
        public String promoPosition;
        public String promoImageUrl;
        public String promoTarget;
        public String promoImageText;
        public RequestInfo requestInfo;

        public static class RequestInfo implements Serializable {
            public String requestType;
            public String requestUrl;
        }
    }

    /** 特別列車プロモーション. */
    public static class SpecialTrainPromo implements Serializable {
        public String promoId;
        public String requestUrl;
        public String bannerUrl;
        public String iconUrl;
    }

    /** アプリ連携プロモーション. */
    public static class AppLinkPromo implements Serializable {
        public String promoId;
        public String requestUrl;
        public String storeUrl;
        public BannerUrl bannerUrl;

        public static class BannerUrl implements Serializable {
            public String normal;
            public String dark;
        }
    }

    /** 高速バス. */
    public static class WBFHighwayBus implements Serializable {
        public String bannerAlt;
        public String requestUrl;
        public BannerUrl bannerUrl;

        public static class BannerUrl implements Serializable {
            public Banner normal;
            public Banner dark;
        }

        public static class Banner implements Serializable {
            public String app;
        }
    }

    /** おトクなきっぷ. */
    public static class ConvenienceTicket implements Serializable {
        public String id;
        public String name;
        public String promotion;
        public String promoStartDate;
        public String promoEndDate;
        public String corpNames;
        public String note;
        public String linkBanner;
        public String linkAlt;
        public String linkUrl;
        public String ticketCategory;
        public ArrayList<PriceItem> priceItems = new ArrayList<>();

        public static class PriceItem implements Serializable {
            public String name;
            public String value;
            public String valueChild;
            public String validityPeriod;
            public String salesPeriod;
        }
    }
}
