/*
 * Holds one parsed feature of a route response as a tree of Gson-mapped objects. A Feature carries
 * a name, category and geometry, and its RouteInfo holds a list of edges plus route-wide totals.
 * Each edge bundles its vertices with a large property object covering times, fares, congestion,
 * platforms, riding positions, promotions and weather. Each field's @SerializedName gives the
 * exact JSON key Gson reads into it, so Java names and keys can differ. Every nested type is a
 * non-static inner class implementing Serializable, so Java serialization writes an object
 * together with the chain of enclosing instances it holds. toString turns the whole tree back into
 * JSON through the shared Gson instance.
 */
package jp.co.weltalin.android.apps.transit.api.data.navi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

import jp.co.weltalin.android.apps.transit.api.data.GreenCar;
import jp.co.weltalin.android.apps.transit.util.GsonProvider;

/**
 * Root of the tree; Java serialization of any nested object writes this enclosing Feature too, so
 * it and every class between must stay Serializable.
 */
public class Feature implements Serializable {

    /**
     * Fixes the Java serialization version of Feature; changing it makes streams written with the
     * old value fail to read with InvalidClassException.
     */
    private static final long serialVersionUID = -1565377077776968012L;
    /**
     * Gson matches keys case-sensitively, so "Category" fills this field while a key spelled
     * "category" would be ignored and leave it null.
     */
    @SerializedName("Category")
    public String category;
    @SerializedName("Geometry")
    public Geometry geometry;
    /**
     * A JSON number or a quoted numeric string such as "12" both become 12; a fractional or
     * non-numeric value makes Gson abort the whole parse with JsonSyntaxException.
     */
    @SerializedName("Id")
    public int id;
    @SerializedName("Name")
    public String name;
    /**
     * A plain String at this level, unlike the object-typed property fields of the nested classes,
     * so a JSON object under "Property" here would fail the parse.
     */
    @SerializedName("Property")
    public String property;
    @SerializedName("RouteInfo")
    public RouteInfo routeInfo;

    /**
     * Delegates to the shared GsonProvider.gson, so the output follows that instance's settings
     * and walks every reachable nested object; for a route with many edges this produces a long
     * string.
     */
    @Override
    public String toString(){
        return GsonProvider.gson.toJson(this);
    }

    /**
     * Inner rather than static, so building one by hand needs an enclosing Feature, as in
     * feature.new RouteInfo(), and each instance keeps a hidden reference to it.
     */
    public class RouteInfo implements Serializable {

        private static final long serialVersionUID = -1435377077776968999L;
        /**
         * Gson fills this in JSON array order; an absent "Edge" key leaves it null rather than
         * empty, so callers check for null before iterating.
         */
        @SerializedName("Edge")
        public List<Edge> edges;
        /**
         * Resolves to RouteInfo.Property declared near the end of this class, not to
         * Edge.Property, because the nearest member class of that simple name wins.
         */
        @SerializedName("Property")
        public Property property;
        /**
         * Held as a raw string; nothing in this file parses its content.
         */
        @SerializedName("RouteSectionXml")
        public String routeSectionXml;

        /**
         * One segment of the route: its Property holds the segment's timing, fares and service
         * details, RenderingInfo a query string, and a list of Vertex entries.
         */
        public class Edge implements Serializable {

            private static final long serialVersionUID = -1554312077996968068L;

            /**
             * Resolves to Edge.Property; RouteInfo.Property shares the simple name but has a
             * different field set, so the two cannot be assigned to each other.
             */
            @SerializedName("Property")
            public Property property;

            @SerializedName("RenderingInfo")
            public RenderingInfo renderingInfo;

            /**
             * The field is named vertexs while the key is "Vertex"; only the key matters to Gson,
             * so renaming the field is harmless but changing the annotation is not.
             */
            @SerializedName("Vertex")
            public List<Vertex> vertexs;

            /**
             * Only the query string is mapped; any other keys under "RenderingInfo" are dropped by
             * Gson during parsing.
             */
            public class RenderingInfo implements Serializable {

                private static final long serialVersionUID = 2643985812461865180L;
                @SerializedName("Query")
                public String query;

            }

            /**
             * Within this class the simple name Property means Vertex.Property, which shadows
             * Edge.Property.
             */
            public class Vertex implements Serializable {

                private static final long serialVersionUID = -4365377079276968068L;
                /**
                 * Resolves to Vertex.Property, whose only content is a Station holding a target
                 * string.
                 */
                @SerializedName("Property")
                public Property property;
                @SerializedName("Type")
                public String type;

                /**
                 * A third class named Property in this file; it is reached only through
                 * Vertex.property.
                 */
                public class Property implements Serializable {

                    private static final long serialVersionUID = -5465349077776968068L;

                    @SerializedName("Station")
                    public Station station;

                    public class Station implements Serializable {

                        private static final long serialVersionUID = -9865377077776968L;
                        @SerializedName("Target")
                        public String target;

                    }

                }

            }

            /**
             * Per-edge details. Most values, including timestamps, distances, counts and colors,
             * arrive as strings, so callers convert them and treat null as an absent key; the int
             * and boolean fields get Gson's numeric and boolean parsing instead.
             */
            public class Property implements Serializable {

                private static final long serialVersionUID = -1565377077776991138L;
                @SerializedName("AirportDPLinkBody")
                public String airportDPLinkBody;
                @SerializedName("AirportDPLinkSP")
                public String airportDPLinkSP;
                @SerializedName("AirportDPLinkSPDisp")
                public String airportDPLinkSPDisp;
                @SerializedName("AirportDPLinkURL")
                public String airportDPLinkURL;
                @SerializedName("AirportTicketLinkBody")
                public String airportTicketLinkBody;
                @SerializedName("AirportTicketLinkSP")
                public String airportTicketLinkSP;
                @SerializedName("AirportTicketLinkURL")
                public String airportTicketLinkURL;
                @SerializedName("AppLinkPromo")
                public List<AppLinkPromo> appLinkPromo;
                /**
                 * Held as a string, so no date parsing or time-zone handling happens here.
                 */
                @SerializedName("ArrivalDatetime")
                public String arrivalDatetime;
                @SerializedName("ArrivalDirection")
                public String arrivalDirection;
                @SerializedName("ArrivalTrackNumber")
                public String arrivalTrackNumber;
                /**
                 * Kept as a string; parsing it with Long.parseLong holds any value an int could
                 * not, while a null or empty string makes that call throw NumberFormatException.
                 */
                @SerializedName("ArrivalUnixTimestamp")
                public String arrivalUnixTimestamp;
                @SerializedName("CarTypeList")
                public List<CarTypeList> carTypeList;
                @SerializedName("Color")
                public String color;
                @SerializedName("ConvenienceTicketList")
                public List<ConvenienceTicket> convenienceTicketList;
                @SerializedName("CorpFromDetailId")
                public String corpFromDetailId;
                @SerializedName("CorpToDetailId")
                public String corpToDetailId;
                @SerializedName("DepartureDatetime")
                public String departureDatetime;
                @SerializedName("DepartureTrackNumber")
                public String departureTrackNumber;
                @SerializedName("DepartureUnixTimestamp")
                public String departureUnixTimestamp;
                @SerializedName("Destination")
                public String destination;
                @SerializedName("DiaSource")
                public String diaSource;
                @SerializedName("DiscountedTicketList")
                public List<DiscountedTicket> discountedTicketList;
                @SerializedName("DisplayCongestionUgcTrain")
                public String displayCongestionUgcTrain;
                @SerializedName("Distance")
                public String distance;
                @SerializedName("Door")
                public String door;
                @SerializedName("DrivedayKind")
                public String drivedayKind;
                /**
                 * Numeric, unlike the String id below; a JSON number or a quoted numeric string
                 * such as "4" both become 4, while 4.5 makes Gson throw.
                 */
                @SerializedName("EdgeId")
                public int edgeId;
                @SerializedName("ExhaustCO2")
                public String exhaustCO2;
                @SerializedName("ExhaustCO2atPassengerCar")
                public String exhaustCO2atPassengerCar;
                @SerializedName("ExpTrainType")
                public String expTrainType;
                /**
                 * Gson reads true or false, and also a string through Boolean.parseBoolean, so
                 * "true" gives true and "1" gives false; an absent key leaves false.
                 */
                @SerializedName("FirstStation")
                public boolean firstStation;
                @SerializedName("FromTranserCost")
                public String fromTranserCost;
                @SerializedName("GateList")
                public List<GateList> gateList;
                /**
                 * Typed with the GreenCar class imported from the data package rather than with a
                 * class nested here.
                 */
                @SerializedName("GreenCar")
                public GreenCar greenCar;
                @SerializedName("HasDiagram")
                public String hasDiagram;
                @SerializedName("HasPublicity")
                public String hasPublicity;
                @SerializedName("IconUrl")
                public String iconUrl;
                @SerializedName("Id")
                public String id;
                /**
                 * Gson reads the JSON object keys as strings and converts each to Integer, so
                 * {"12": 3} yields key 12 mapped to 3; a non-numeric key or a repeated key fails
                 * the parse. The LinkedHashMap keeps keys in the order the JSON lists them.
                 */
                @SerializedName("ImpactRangeStations")
                public LinkedHashMap<Integer, Integer> impactRangeStations;
                @SerializedName("JalanFrom")
                public String jalanFrom;
                @SerializedName("JalanTo")
                public String jalanTo;
                @SerializedName("KintetsuTicketLinkBody")
                public String kintetsuTicketLinkBody;
                @SerializedName("KintetsuTicketLinkURL")
                public String kintetsuTicketLinkURL;
                /**
                 * Resolves to Edge.Property.LimitedPromo; RouteInfo.Property declares its own
                 * LimitedPromo with the same keys, and the two types are not interchangeable.
                 */
                @SerializedName("LimitedPromo")
                public List<LimitedPromo> limitedPromos;
                @SerializedName("LinePattern")
                public List<LinePattern> linePattern;
                @SerializedName("LineService")
                public LineService lineService;
                @SerializedName("NormalCongestion")
                public NormalCongestion normalCongestion;
                @SerializedName("NumOfCar")
                public String numOfCar;
                @SerializedName("OdakyuAutoBusTicketLinkURL")
                public String odakyuAutoBusTicketLinkURL;
                @SerializedName("PreCautionalComment")
                public String preCautionalComment;
                @SerializedName("PriceTicket")
                public List<PriceTicket> priceTicket;
                @SerializedName("RailCategory")
                public String railCategory;
                @SerializedName("RailCongestion")
                public List<RailCongestion> railCongestion;
                @SerializedName("RailDisplayName")
                public String railDisplayName;
                @SerializedName("RailName")
                public String railName;
                @SerializedName("Railway")
                public String railway;
                /**
                 * A single object, not a list; a JSON array under "RealTime" would fail the parse.
                 */
                @SerializedName("RealTime")
                public RealTime realTime;
                @SerializedName("RealtimeIrregularCongestion")
                public RealtimeIrregularCongestion realtimeIrregularCongestion;
                @SerializedName("RidingBusInfo")
                public List<RidingBusInfo> ridingBusInfo;
                /**
                 * Uses the same RidingPosition class as TransferEdgeData.ridingPosition, so code
                 * that reads one list also reads the other.
                 */
                @SerializedName("RidingPosition")
                public List<RidingPosition> ridingPosition;
                @SerializedName("SkyLinerTicketLinkURL")
                public String skyLinerTicketLinkURL;
                @SerializedName("SpecialTrainPromo")
                public SpecialTrainPromo specialTrainPromo;
                @SerializedName("Stations")
                public String stations;
                @SerializedName("StopStationCount")
                public String stopStationCount;
                /**
                 * Filled in JSON array order; the count in stopStationCount is a separate string
                 * and is not checked against this list's size.
                 */
                @SerializedName("StopStation")
                public List<StopStation> stopStations;
                @SerializedName("Ticket")
                public List<Ticket> ticket;
                @SerializedName("TicketGateName")
                public String ticketGateName;
                @SerializedName("TimeAttention")
                public TimeAttention timeAttention;
                @SerializedName("TimeOnBoard")
                public String timeOnBoard;
                @SerializedName("TimeType")
                public String timeType;
                @SerializedName("ToTranserCost")
                public String toTranserCost;
                @SerializedName("Track")
                public List<Track> track;
                @SerializedName("TrainId")
                public String trainId;
                @SerializedName("TrainKind")
                public String trainKind;
                @SerializedName("TrainNo")
                public String trainNo;
                @SerializedName("TrainType")
                public String trainType;
                /**
                 * The initializer runs only when an instance is built through its constructor; a
                 * "Traffic" key in the JSON overwrites it with the parsed value.
                 */
                @SerializedName("Traffic")
                public int traffic = 1;
                @SerializedName("TransferEdgeData")
                public TransferEdgeData transferEdgeData;
                @SerializedName("WBFHighwayBus")
                public WBFHighwayBus wbfHighwayBus;
                @SerializedName("Weather")
                public Weather weather;
                @SerializedName("WeatherForecast")
                public WeatherForecast weatherForecast;
                /**
                 * Starts at 0, which equals the int default, so an absent key and an explicit 0
                 * cannot be told apart; the same holds for toState.
                 */
                @SerializedName("FromState")
                public int fromState = 0;
                @SerializedName("ToState")
                public int toState = 0;


                /**
                 * Dark and Normal are plain strings here; WBFHighwayBus declares its own BannerUrl
                 * whose Dark and Normal are Url objects, and inside WBFHighwayBus that one shadows
                 * this.
                 */
                public class BannerUrl implements Serializable {

                    private static final long serialVersionUID = 6559146492271281885L;
                    @SerializedName("Dark")
                    public String dark;
                    @SerializedName("Normal")
                    public String normal;

                }

                /**
                 * Index is a String in this class while Track.Index is an int, so the two are
                 * compared only after conversion.
                 */
                public class GateList implements Serializable {

                    private static final long serialVersionUID = 7769476107276779495L;
                    @SerializedName("Gate")
                    public List<Gate> gate;
                    @SerializedName("Index")
                    public String index;

                    public class Gate implements Serializable {

                        private static final long serialVersionUID = 5381176219900527065L;
                        @SerializedName("EntranceCode")
                        public String entranceCode;
                        @SerializedName("Latitude")
                        public String latitude;
                        @SerializedName("Longitude")
                        public String longitude;
                        @SerializedName("Name")
                        public String name;
                        @SerializedName("TransferTicketGate")
                        public String transferTicketGate;
                        @SerializedName("Type")
                        public String type;
                        /**
                         * The key is "walkingType" in lower camel case, unlike its capitalized
                         * siblings; the field fills only when the JSON uses exactly that spelling.
                         */
                        @SerializedName("walkingType")
                        public int walkingType;

                    }

                }

                /**
                 * "DiaId" is read into a field named id; "TrainDiaId" is a separate list of
                 * strings and is not linked to it by this code.
                 */
                public class RealTime implements Serializable {

                    private static final long serialVersionUID = -871428552912638035L;
                    @SerializedName("DiaId")
                    public String id;
                    @SerializedName("Train")
                    public Train train;
                    @SerializedName("TrainDiaId")
                    public List<String> trainDiaId;

                    public class Train implements Serializable {
                        private static final long serialVersionUID = 5698465336051308239L;
                        /**
                         * Keys in Train are lower case, unlike most keys elsewhere in this file,
                         * so each annotation must keep the casing the JSON uses.
                         */
                        @SerializedName("direction")
                        public String direction;
                        @SerializedName("express")
                        public String express;
                        @SerializedName("railway")
                        public String railway;
                        @SerializedName("station")
                        public String station;
                        /**
                         * Left at 0 when the key is absent, which a caller using it as a delay or
                         * period has to handle.
                         */
                        @SerializedName("updateFrequencySec")
                        public int updateFrequencySec;

                    }
                }

                public class TimeAttention implements Serializable {
                    private static final long serialVersionUID = -2145377077776968068L;
                    @SerializedName("Id")
                    public String id;
                    @SerializedName("Text")
                    public String text;
                }

                /**
                 * Promotion attached to one edge; promoPosition and promoId are ints, so quoted
                 * numeric strings parse but other text fails the parse.
                 */
                public class LimitedPromo implements Serializable {

                    private static final long serialVersionUID = 4497113089079497392L;
                    @SerializedName("PromoId")
                    public int promoId;
                    @SerializedName("PromoImageText")
                    public String promoImageText;
                    @SerializedName("PromoImageUrl")
                    public String promoImageUrl;
                    @SerializedName("PromoPosition")
                    public int promoPosition;
                    @SerializedName("PromoTarget")
                    public String promoTarget;
                    /**
                     * Resolves to LimitedPromo.RequestInfo, which holds the request type and URL
                     * as two strings.
                     */
                    @SerializedName("RequestInfo")
                    public RequestInfo requestInfo;

                    public class RequestInfo implements Serializable {

                        private static final long serialVersionUID = 4463905109606110995L;
                        @SerializedName("RequestType")
                        public String requestType;
                        @SerializedName("RequestUrl")
                        public String requestUrl;

                    }

                }

                public class AppLinkPromo implements Serializable {

                    private static final long serialVersionUID = -9180974269462871282L;
                    /**
                     * Resolves to the BannerUrl declared in Edge.Property, with plain string Dark
                     * and Normal values.
                     */
                    @SerializedName("BannerUrl")
                    public BannerUrl bannerUrl;
                    @SerializedName("PromoId")
                    public int promoId;
                    @SerializedName("RequestUrl")
                    public String requestUrl;
                    @SerializedName("StoreUrl")
                    public String storeUrl;

                }

                /**
                 * Wraps only a riding-position list for the transfer, using the same
                 * RidingPosition class as the edge's own list.
                 */
                public class TransferEdgeData implements Serializable {

                    private static final long serialVersionUID = -9094098994842643970L;
                    @SerializedName("RidingPosition")
                    public List<RidingPosition> ridingPosition;

                }

                /**
                 * A banner object, not a list; within it BannerUrl means the nested
                 * WBFHighwayBus.BannerUrl.
                 */
                public class WBFHighwayBus implements Serializable {

                    private static final long serialVersionUID = -7119116240579828963L;
                    @SerializedName("BannerAlt")
                    public String bannerAlt;
                    @SerializedName("BannerUrl")
                    public BannerUrl bannerUrl;
                    @SerializedName("RequestUrl")
                    public String requestUrl;

                    public class BannerUrl implements Serializable {

                        private static final long serialVersionUID = -2913358820862585029L;
                        /**
                         * Each side is a Url object, so the string for a theme is read as
                         * bannerUrl.dark.app; a plain string under "Dark" would fail the parse.
                         */
                        @SerializedName("Dark")
                        public Url dark;
                        @SerializedName("Normal")
                        public Url normal;

                        public class Url implements Serializable {

                            private static final long serialVersionUID = -1149137990090844083L;
                            @SerializedName("App")
                            public String app;

                        }

                    }

                }

                /**
                 * A single object, unlike the LimitedPromo and AppLinkPromo lists, and its
                 * BannerUrl is a plain string rather than an object.
                 */
                public class SpecialTrainPromo implements Serializable {

                    private static final long serialVersionUID = 3218582192115893914L;
                    @SerializedName("BannerUrl")
                    public String bannerUrl;
                    @SerializedName("IconUrl")
                    public String iconUrl;
                    @SerializedName("PromoId")
                    public int promoId;
                    @SerializedName("RequestUrl")
                    public String requestUrl;

                }

                /**
                 * One stop along the edge, with arrival and departure times kept both as display
                 * strings and as timestamp strings.
                 */
                public class StopStation implements Serializable {

                    private static final long serialVersionUID = -1065391077776968068L;
                    /**
                     * Its key differs from "ArrivalUnixTimestamp" below; each field fills only
                     * from its own exact key.
                     */
                    @SerializedName("ArraivalTime")
                    public String arraivalTime;
                    @SerializedName("ArrivalUnixTimestamp")
                    public String arrivalUnixTimestamp;
                    @SerializedName("Code")
                    public String code;
                    @SerializedName("DepartureTime")
                    public String departureTime;
                    @SerializedName("DepartureUnixTimestamp")
                    public String departureUnixTimestamp;
                    @SerializedName("GetOff")
                    public String getOff;
                    @SerializedName("GetOn")
                    public String getOn;
                    @SerializedName("Name")
                    public String name;
                    /**
                     * Typed as Weather.WeatherData, one side of the Weather start and end pair, so
                     * each stop carries a single reading rather than both.
                     */
                    @SerializedName("Weather")
                    public Weather.WeatherData weather;

                }

                /**
                 * Index is an int, so a quoted numeric index parses while a non-numeric one fails
                 * the parse.
                 */
                public class Track implements Serializable {

                    private static final long serialVersionUID = -6471690534987019083L;
                    @SerializedName("Index")
                    public int index;
                    @SerializedName("Latitude")
                    public String latitude;
                    @SerializedName("Longitude")
                    public String longitude;
                    @SerializedName("Name")
                    public String name;
                    @SerializedName("TerminalName")
                    public String terminalName;

                }

                /**
                 * Each entry lists cars for one direction; the cars list keeps JSON array order.
                 */
                public class RidingPosition implements Serializable {

                    private static final long serialVersionUID = -9165377077776968068L;
                    @SerializedName("Car")
                    public List<Car> cars;
                    @SerializedName("Direction")
                    public String direction;
                    /**
                     * An int rather than a boolean; Gson rejects a JSON true or false here, so the
                     * value must arrive as a number.
                     */
                    @SerializedName("IsFrontFirstCar")
                    public int isFrontFirstCar;
                    /**
                     * Within each car, outflows keep JSON array order and allOutflowsText is a
                     * separate string not built from them here.
                     */
                    public class Car implements Serializable {
                        private static final long serialVersionUID = -15653776968068L;
                        @SerializedName("AllOutflowsText")
                        public String allOutflowsText;
                        @SerializedName("NumOfCar")
                        public String numOfCar;
                        @SerializedName("Outflow")
                        public List<Outflow> outflows;
                        public class Outflow implements Serializable {
                            private static final long serialVersionUID = -1565377099176968068L;
                            @SerializedName("CarNo")
                            public String carNo;
                            @SerializedName("Means")
                            public String means;
                            @SerializedName("Name")
                            public String name;
                            @SerializedName("Text")
                            public String text;

                        }
                    }

                }

                /**
                 * The key is lower-case "name", unlike the other keys in Edge.Property.
                 */
                public class CarTypeList implements Serializable {

                    private static final long serialVersionUID = -1565377091776968068L;
                    @SerializedName("name")
                    public String name;

                }

                /**
                 * Holds per-station entries and one summary; levels here are ints, while
                 * RailCongestion keeps its level as a string.
                 */
                public class NormalCongestion implements Serializable {

                    private static final long serialVersionUID = 1550255253724555406L;
                    /**
                     * The field is named Station like its element type; inside this class Station
                     * as an expression means the field and Station in a type position means the
                     * class.
                     */
                    @SerializedName("Station")
                    public List<Station> Station;
                    @SerializedName("Summary")
                    public Summary summary;

                    public class Station implements Serializable {

                        private static final long serialVersionUID = 4661540789386464476L;
                        /**
                         * Code and Level are ints, so JSON strings that are not numbers fail the
                         * parse.
                         */
                        @SerializedName("Code")
                        public int Code;
                        @SerializedName("Level")
                        public int Level;

                    }

                    public class Summary implements Serializable {

                        private static final long serialVersionUID = 4621567735334725919L;
                        /**
                         * From and to stations are given both as int codes and as names; the codes
                         * are not checked against Station entries here.
                         */
                        @SerializedName("FromStation")
                        public int fromStation;
                        @SerializedName("FromStationName")
                        public String fromStationName;
                        @SerializedName("Level")
                        public int level;
                        @SerializedName("ToStation")
                        public int toStation;
                        @SerializedName("ToStationName")
                        public String toStationName;

                    }

                }

                /**
                 * Every value, including level and congestionRate, is a String, so comparisons
                 * against the int levels of NormalCongestion need conversion first.
                 */
                public class RailCongestion implements Serializable {

                    private static final long serialVersionUID = -2778896579514002557L;
                    @SerializedName("congestionRate")
                    public String congestionRate;
                    @SerializedName("direction")
                    public String direction;
                    @SerializedName("end")
                    public String end;
                    @SerializedName("level")
                    public String level;
                    @SerializedName("predictSearchNum")
                    public String predictSearchNum;
                    @SerializedName("railName")
                    public String railName;
                    @SerializedName("rescueId")
                    public String rescueId;
                    @SerializedName("start")
                    public String start;
                    @SerializedName("stationId")
                    public String stationId;

                }

                /**
                 * Keys in LineService and its Info entries are lower camel case and must keep that
                 * casing.
                 */
                public class LineService implements Serializable {

                    private static final long serialVersionUID = -1537707696899818L;
                    @SerializedName("info")
                    public List<Info> info;
                    @SerializedName("vendor")
                    public String vendor;

                    public class Info implements Serializable {

                        private static final long serialVersionUID = -15653771134968068L;
                        @SerializedName("companyID")
                        public String companyID;
                        @SerializedName("countryID")
                        public String countryID;
                        @SerializedName("railAreaID")
                        public String railAreaID;
                        @SerializedName("railID")
                        public String railID;
                        @SerializedName("rangeID")
                        public String rangeID;
                        @SerializedName("raw")
                        public String raw;
                        /**
                         * Declared as Object, so Gson fills it with whatever the JSON holds: a map
                         * for an object, a list for an array, a String, a Double for any number, a
                         * Boolean, or null. Callers check the runtime type before use.
                         */
                        @SerializedName("status")
                        public Object status;

                        /**
                         * Fields describing one status entry, all strings except the int
                         * infectionFlag.
                         */
                        public class Status implements Serializable {

                            private static final long serialVersionUID = -1565377077119068L;
                            @SerializedName("causeName")
                            public String causeName;
                            @SerializedName("code")
                            public String code;
                            @SerializedName("impactRange")
                            public String impactRange;
                            @SerializedName("infectionFlag")
                            public int infectionFlag;
                            @SerializedName("longText")
                            public String longText;
                            @SerializedName("message")
                            public String message;
                            @SerializedName("publishTime")
                            public String publishTime;
                            @SerializedName("railName")
                            public String railName;
                            @SerializedName("situation")
                            public String situation;
                            @SerializedName("statusSup1")
                            public String statusSup1;
                            @SerializedName("statusSup2")
                            public String statusSup2;
                            @SerializedName("upDownCode")
                            public String upDownCode;

                        }
                    }

                }

                /**
                 * A line pattern with its stations in JSON array order; fromStationPos and
                 * toStationPos are strings, not indexes typed as int.
                 */
                public class LinePattern implements Serializable {

                    private static final long serialVersionUID = -1565377077776968882L;
                    @SerializedName("code")
                    public String code;
                    @SerializedName("directionValue")
                    public String directionValue;
                    @SerializedName("fromStationPos")
                    public String fromStationPos;
                    @SerializedName("name")
                    public String name;
                    @SerializedName("Station")
                    public List<Station> stations;
                    @SerializedName("toStationPos")
                    public String toStationPos;

                    /**
                     * Yet another class named Station; only LinePattern.stations uses this one.
                     */
                    public class Station implements Serializable {

                        private static final long serialVersionUID = -1565377077999188068L;
                        @SerializedName("areaCode")
                        public String areaCode;
                        @SerializedName("code")
                        public String code;
                        @SerializedName("name")
                        public String name;
                        @SerializedName("prefecture")
                        public String prefecture;
                        @SerializedName("type")
                        public String type;

                    }
                }

                /**
                 * Pairs two WeatherData readings, keyed "Start" and "End".
                 */
                public class Weather implements Serializable {

                    private static final long serialVersionUID = -4465377077776968068L;
                    @SerializedName("End")
                    public WeatherData end;
                    @SerializedName("Start")
                    public WeatherData start;

                    /**
                     * Inside this class the name data refers to the nested class, so the field
                     * declaration below reads as a type data with field name data.
                     */
                    public class WeatherData implements Serializable {

                        private static final long serialVersionUID = -4165377077776968068L;
                        /**
                         * Both the field and its type are named data; the lower-case class is the
                         * nested one declared just below.
                         */
                        @SerializedName("data")
                        public data data;
                        @SerializedName("jis")
                        public String jis;
                        @SerializedName("jisCode")
                        public String jisCode;
                        @SerializedName("url")
                        public String url;

                        /**
                         * All values, including hour and date, are strings, so no time arithmetic
                         * happens during parsing.
                         */
                        public class data implements Serializable {

                            private static final long serialVersionUID = -336597077776968068L;
                            @SerializedName("code")
                            public String code;
                            @SerializedName("date")
                            public String date;
                            @SerializedName("detail")
                            public String detail;
                            @SerializedName("hour")
                            public String hour;
                            @SerializedName("telop")
                            public String telop;

                        }

                    }

                }

                /**
                 * Count, level and station id are ints while search date and time stay strings.
                 */
                public class RealtimeIrregularCongestion implements Serializable {

                    private static final long serialVersionUID = -4696702430011034645L;
                    @SerializedName("congestionLevel")
                    public int congestionLevel;
                    @SerializedName("searchCount")
                    public int searchCount;
                    @SerializedName("searchDate")
                    public String searchDate;
                    @SerializedName("searchTime")
                    public String searchTime;
                    @SerializedName("stationId")
                    public int stationId;
                    @SerializedName("stationName")
                    public String stationName;

                }

                /**
                 * The door and payment values are strings; the two flags are booleans that default
                 * to false when absent.
                 */
                public class RidingBusInfo implements Serializable {

                    private static final long serialVersionUID = 1853931587268906809L;
                    @SerializedName("GetOffDoor")
                    public String getOffDoor;
                    @SerializedName("GetOnDoor")
                    public String getOnDoor;
                    @SerializedName("MajorICCard")
                    public boolean majorICCard;
                    @SerializedName("Payment")
                    public String payment;
                    @SerializedName("PreDeclDestnation")
                    public boolean preDeclDestnation;

                }
            }

        }

        /**
         * Route-wide totals and options; it shares a few keys with Edge.Property, such as
         * "Distance" and "TimeOnBoard", but the two classes are filled from different JSON
         * objects.
         */
        public class Property implements Serializable {

            private static final long serialVersionUID = -15653770777761370L;
            @SerializedName("AvailUserPass")
            public String availUserPass;
            /**
             * Boxed Boolean, so an absent key stays null and is distinct from an explicit false;
             * unboxing it without a null check throws NullPointerException.
             */
            @SerializedName("BestCO2Utilisation")
            public Boolean bestCO2Utilisation;
            @SerializedName("ChargePrice")
            public List<ChargePrice> chargePrices;
            @SerializedName("Distance")
            public String distance;
            @SerializedName("ExhaustCO2")
            public String exhaustCO2;
            @SerializedName("ExhaustCO2atPassengerCar")
            public String exhaustCO2atPassengerCar;
            @SerializedName("ExpPrice")
            public List<ExpPrice> expPrices;
            @SerializedName("HasDiagram")
            public String hasDiagram;
            @SerializedName("LimitedPromo")
            public List<LimitedPromo> limitedPromos;
            @SerializedName("OrgParams")
            public String orgParams;
            /**
             * Plain strings in JSON array order, not Station objects.
             */
            @SerializedName("PassStation")
            public List<String> passStations;
            @SerializedName("Price")
            public List<Price> prices;
            @SerializedName("SeasonInfo")
            public List<SeasonInfo> seasonInfo;
            @SerializedName("SerializeData")
            public String serializeData;
            /**
             * Each flag is read as a string, hence the Str suffix; callers compare the text, not a
             * boolean.
             */
            @SerializedName("Sort")
            public Sort sort;
            @SerializedName("TimeOnBoard")
            public String timeOnBoard;
            @SerializedName("TimeOther")
            public String timeOther;
            @SerializedName("TimeWalk")
            public String timeWalk;
            @SerializedName("TotalPrice")
            public TotalPrice totalPrice;
            /**
             * A primitive boolean, so unlike bestCO2Utilisation an absent key reads as false.
             */
            @SerializedName("TourismSpot")
            public boolean tourismSpot;
            @SerializedName("TransferCount")
            public String transferCount;

            /**
             * Ties a set of charge types to an edge range given by edgeFrom and edgeTo strings.
             */
            public class ChargePrice implements Serializable {

                private static final long serialVersionUID = 5989616065886939301L;
                @SerializedName("ChargeType")
                public List<ChargeType> chargeTypes;
                @SerializedName("EdgeFrom")
                public String edgeFrom;
                @SerializedName("EdgeTo")
                public String edgeTo;

                /**
                 * Every value in ChargeType, including Selected and Value, is a string.
                 */
                public class ChargeType implements Serializable {

                    private static final long serialVersionUID = 2589227654893785133L;
                    @SerializedName("ExternalLinkType")
                    public String externalLinkType;
                    @SerializedName("ExternalLinkUrlAndroid")
                    public String externalLinkUrlAndroid;
                    @SerializedName("SeasonAreaType")
                    public String seasonAreaType;
                    @SerializedName("SeasonType")
                    public String seasonType;
                    @SerializedName("SeasonTypeName")
                    public String seasonTypeName;
                    @SerializedName("Selected")
                    public String selected;
                    @SerializedName("ShortName")
                    public String shortName;
                    @SerializedName("Type")
                    public String type;
                    @SerializedName("TypeName")
                    public String typeName;
                    @SerializedName("Value")
                    public String value;

                }

            }

            /**
             * Same keys and field types as Edge.Property.LimitedPromo, but a separate class, so a
             * list of one cannot hold the other.
             */
            public class LimitedPromo implements Serializable {

                private static final long serialVersionUID = -2684362014005550858L;
                @SerializedName("PromoId")
                public int promoId;
                @SerializedName("PromoImageText")
                public String promoImageText;
                @SerializedName("PromoImageUrl")
                public String promoImageUrl;
                @SerializedName("PromoPosition")
                public int promoPosition;
                @SerializedName("PromoTarget")
                public String promoTarget;
                @SerializedName("RequestInfo")
                public RequestInfo requestInfo;

                public class RequestInfo implements Serializable {

                    private static final long serialVersionUID = -2630037798118019968L;
                    @SerializedName("RequestType")
                    public String requestType;
                    @SerializedName("RequestUrl")
                    public String requestUrl;

                }

            }

            /**
             * A per-edge price with an int seasonFlag and a nested ExpTicket of group strings.
             */
            public class ExpPrice implements Serializable {

                private static final long serialVersionUID = -156537707777699938L;
                @SerializedName("EdgeFrom")
                public String edgeFrom;
                @SerializedName("EdgeTo")
                public String edgeTo;
                @SerializedName("ExpTicket")
                public ExpTicket expTicket;
                @SerializedName("PreviousTaxFare")
                public String previousTaxFare;
                /**
                 * An int, so a quoted numeric value parses while other text fails the parse.
                 */
                @SerializedName("SeasonFlag")
                public int seasonFlag;
                @SerializedName("StatusTax10")
                public String statusTax10;
                @SerializedName("Type")
                public String type;
                @SerializedName("Value")
                public String value;
                @SerializedName("WithSyrorex")
                public String withSyrorex;

                /**
                 * Differs from Price.ExpTicket: this one has group fields, that one FareIncluded
                 * and TypeName, and each outer class sees only its own.
                 */
                public class ExpTicket implements Serializable {

                    private static final long serialVersionUID = 8636788728518557106L;
                    @SerializedName("ActiveGroup")
                    public String activeGroup;
                    @SerializedName("GroupNames")
                    public String groupNames;
                    @SerializedName("Groups")
                    public String groups;

                }

            }

            /**
             * Flag is an int; mark and typeName are strings.
             */
            public class SeasonInfo implements Serializable {

                private static final long serialVersionUID = -3394180014300493828L;
                @SerializedName("Flag")
                public int flag;
                @SerializedName("Mark")
                public String mark;
                @SerializedName("TypeName")
                public String typeName;

            }

            /**
             * A per-edge price whose nested ExpTicket is Price.ExpTicket, not ExpPrice.ExpTicket.
             */
            public class Price implements Serializable {

                private static final long serialVersionUID = -1565377077776963210L;
                @SerializedName("EdgeFrom")
                public String edgeFrom;
                @SerializedName("EdgeTo")
                public String edgeTo;
                @SerializedName("ExpTicket")
                public ExpTicket expTicket;
                @SerializedName("PreviousTaxFare")
                public String previousTaxFare;
                @SerializedName("StatusTax10")
                public String statusTax10;
                @SerializedName("SupportedStatus")
                public String supportedStatus;
                @SerializedName("TicketType")
                public String ticketType;
                @SerializedName("Value")
                public String value;
                @SerializedName("WithSyrorex")
                public String withSyrorex;

                public class ExpTicket implements Serializable {

                    private static final long serialVersionUID = -8879945918891170308L;
                    @SerializedName("FareIncluded")
                    public String fareIncluded;
                    @SerializedName("TypeName")
                    public String typeName;

                }

            }

            /**
             * Three flags read under the keys "Cheap", "Easy" and "Fast".
             */
            public class Sort implements Serializable {

                private static final long serialVersionUID = -1565399377776968068L;
                @SerializedName("Cheap")
                public String isCheapStr;
                @SerializedName("Easy")
                public String isEasyStr;
                @SerializedName("Fast")
                public String isFastStr;

            }

            /**
             * Totals are strings; the Syrorex groups below split amounts into one, three and six
             * month values.
             */
            public class TotalPrice implements Serializable {

                private static final long serialVersionUID = -1565881077776968068L;
                @SerializedName("FarePrice")
                public String farePrice;
                @SerializedName("Syrorex")
                public Syrorex syrorex;
                @SerializedName("SyrorexDetail")
                public List<SyrorexDetail> syrorexDetails;
                @SerializedName("SyrorexPreviousTaxFare")
                public SyrorexPreviousTaxFare syrorexPreviousTaxFare;
                @SerializedName("TotalExpPrice")
                public String totalExpPrice;
                @SerializedName("TotalOrgPrice")
                public String totalOrgPrice;
                @SerializedName("TotalPreviousTaxFare")
                public String totalPreviousTaxFare;
                @SerializedName("TotalPrice")
                public String totalPrice;

                /**
                 * One such entry per edge range, with off-peak time windows in offPeakItems.
                 */
                public class SyrorexDetail implements Serializable {

                    private static final long serialVersionUID = -1921377077776968068L;
                    @SerializedName("EdgeFrom")
                    public String edgeFrom;
                    @SerializedName("EdgeTo")
                    public String edgeTo;
                    /**
                     * An object, so a list under "OffPeakItems" fails the parse; its infos list
                     * holds the windows.
                     */
                    @SerializedName("OffPeakItems")
                    public OffPeakItems offPeakItems;
                    @SerializedName("StatusTax10")
                    public String statusTax10;
                    @SerializedName("SupportedStatus")
                    public String supportedStatus;
                    /**
                     * The key "Syrorex1" fills syrorex1month. Syrorex3 and Syrorex6 map the same way
                     * below.
                     */
                    @SerializedName("Syrorex1")
                    public String syrorex1month;
                    @SerializedName("Syrorex3")
                    public String syrorex3month;
                    @SerializedName("Syrorex6")
                    public String syrorex6month;

                    /**
                     * No serialVersionUID is declared here or in Info, so the runtime derives one
                     * from the class shape and any member change alters it.
                     */
                    public class OffPeakItems implements Serializable {

                        @SerializedName("Infos")
                        public List<Info> infos;

                        /**
                         * Each window holds a code and from and to times as strings.
                         */
                        public class Info implements Serializable {

                            @SerializedName("Code")
                            public String code;
                            @SerializedName("FromTime")
                            public String fromTime;
                            @SerializedName("ToTime")
                            public String toTime;

                        }

                    }

                }

                /**
                 * Same month keys as SyrorexDetail plus StatusTax10, each read into its own field.
                 */
                public class Syrorex implements Serializable {

                    private static final long serialVersionUID = -1565377077776758999L;
                    @SerializedName("StatusTax10")
                    public String statusTax10;
                    @SerializedName("Syrorex1")
                    public String syrorex1month;
                    @SerializedName("Syrorex3")
                    public String syrorex3month;
                    @SerializedName("Syrorex6")
                    public String syrorex6month;

                }

                /**
                 * Holds only the three month values, under the same keys as Syrorex.
                 */
                public class SyrorexPreviousTaxFare implements Serializable {

                    private static final long serialVersionUID = -1565377012636968068L;
                    @SerializedName("Syrorex1")
                    public String syrorex1month;
                    @SerializedName("Syrorex3")
                    public String syrorex3month;
                    @SerializedName("Syrorex6")
                    public String syrorex6month;

                }

            }

        }

    }

    /**
     * Geometry of the feature as two strings; nothing here splits or parses the coordinates.
     */
    public class Geometry implements Serializable {

        private static final long serialVersionUID = -1565377088886968068L;
        @SerializedName("Coordinates")
        public String coordinates;
        @SerializedName("Type")
        public String type;

    }

}
