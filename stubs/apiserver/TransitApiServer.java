// Stand-in for the back end's main transit API (a service that is not rebuilt). It runs on localhost and
// computes its answers from the request and from the small data set beside it (transit-data.json: a few
// stations, and lines with their stops, running minutes, timetables and operation status; the operation-info areas;
// an emergency notice, if any):
// /v1/poiSearch finds the stations whose name or reading holds the query (those starting with it first), or
// the one named or numbered in x_binary_filter, or those nearest the X-LIP-Geolocation position; with the app's bus
// filter, and in the keyword search (.src transit_app_search), the bus stops too (Type 2); each with its spot's Uid,
// its Address (down the data set's address tree, see address()),
// its lines' directions (RailId as GroupId), exits, facilities and operation-info lines (MelriBex), a station its first
// rail line's RailCode;
// /v1/naviSearch finds the routes between two stations (from/fcode, to/tcode) on the lines, direct or with one
// change, on the first trains leaving after the asked date d and time t, earliest arrival first (none: status 3900004),
// from the asked position (start) on, with each route's section for registering it as the commuter pass when asked
// (routesection=1);
// /v1/direction answers a station's lines and directions (query code; GroupId a whole number, the line's code and
// 0 or 1); /v1/timetable/station a station's
// departures by hour for a direction (directionCode, as /v1/direction names it) or towards a station
// (fromStation, toStation), of the day kind asked (driveDayKind: 1 weekday, 2 Saturday, 4 Sunday; else the date's),
// Saturdays and Sundays on the holiday timetable;
// /v1/melribex/train the operation info of the lines asked (type, area, company, rail), each line's plain status
// ("normal", "delay", ...) as its status code; /v1/melribex/check the data set's areas that have lines;
// /v1/melribex/rail/search the lines whose name or reading holds the query, or that stop at the station so named;
// /v1/melribex/stopStation a line's stops and its two directions; /v1/melribex/cgm/vote the users' votes on a line's
// direction (kept in memory, each user's last; GET counts each delay type voted in the last 30 minutes);
// /v1/data/emg the data set's emergency notice ("emg"), none ({}) when it holds none;
// /v1/keep the spots kept (in memory), /v1/keep/{gid} whether one is kept (Count), POST keeps it (409 if kept),
// DELETE drops it (404 if not kept); a kept data set station's spot is that station;
// /v1/routememo the route memos (in memory): GET func=check (hasServerUpToDate "1" when the memos changed since
// update_date), detail (the memos), list (their ids); POST func=regist (a search's route, update=1 replacing the memo
// of the same route), update (keeps the memo_ids given, in that order); each change gives a new updateDate;
// /v1/timetable/train the stops of one departure (trainId: the lineId /v1/timetable/station gives it) with their times;
// /v1/addressDirectory the places under an area (ac: a prefecture's or a city's code; az: a town's code under the city),
// each saying whether places lie under it in turn (Next), from the data set's small address tree;
// /v2/totalnavi/detail/walk a walk straight from one point to the other (from, to: "lon,lat,..."), at WALK_METERS a
// minute, leaving at the asked date (yyyyMMddHHmm) or now; its ends named after a data set's station there, if any.
// /registration/v1/{kind} (rail2, station, bus, commute) and /registration/v1/mytimetable: each user's registrations
// (the user: the request's Authorization), kept in memory; see registration() and myTimetable(). The saved timetables
// are a logged-in user's: a request without Authorization gets 401 (the app reads it as a login error).
// /v1/naviSearch's routes and rides carry their Distance along the stops (in 100 m), the rides their train's kind,
// destination and line pattern (code, name, directionValue), whether it takes congestion reports (the line's
// congestionReport), and the forecast at their ends (WeatherForecast, from the data set's weather of the stations' areas;
// its icon /weather/{code}.png, a disc coloured by the code's kind, and the area's page /weather/{jis});
// /feed.xml the info blog's articles (the data set's blog) as RSS, newest first, each with its page /blog/...;
// /v1/naviSearch's rides carry their train's id (RealTime; a bus line's as DiaId), their stops and the lines' fares
// (Price; a line's express ticket groups as ExpPrice, with the route's stations as SerializeData; TotalPrice the
// fares plus the express charges offered, and the lines' pass fares as Syrorex, each ride's as SyrorexDetail but for
// a student pass (passtype; the data set's are commuter fares); Sort its
// marks among the routes answered: Fast, Easy, Cheap);
// /v1/trainReplacePrice a route's express fares (serialize: its stations) in the asked ticketGroup, seat by seat;
// /v1/location/train/trip where those trains are now (tripId), by their timetable run the line's delay minutes late;
// /v1/location/bus the same for buses (trips: Base64 JSON of tripId, fromStopId, toStopId), seen from the asked stops;
// /v1/timetable/directArrival the stops that the bus lines through a bus stop (code) reach from it;
// /v1/timetable/busstop a bus stop's departures towards a stop (fromStation, toStation), as /v1/timetable/station,
// a bus timetable (traffic 4), each bus with its id for /v1/location/bus (diaId) and its arrival at toStation;
// /v1/timetable/busstop/trip the stops of one bus (tripId: its diaId) with their times, as /v1/timetable/train's;
// /v1/timetable/station's departures give their trains' ids (realtimeTrainDiaIds);
// /v1/timetable/kousyou the data set's timetable notice.
// /v1/naviSearch/trainList the trains before and after the route's one on its ride edgeId (serializeData: its stations;
// naviParams: its search's date and time, as /v1/naviSearch gives them); /v1/naviSearch/reroute the route again from
// its ride selectedRouteId (routeSearchId: its stations) on, leaving at or after option (yyyyMMddHHmm).
// The setting transit.api.server points the app's API clients at it.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class TransitApiServer {
    /** The least minutes between an arrival and the next ride's departure at a change. */
    static final int CHANGE_MINUTES = 2;
    /** Meters walked a minute. */
    static final int WALK_METERS = 80;
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyyMMddHHmm", Locale.JAPAN);

    /** The data set: stations and lines. */
    static final class Data {
        List<Station> stations;
        /** Bus stops: the stops of the bus lines (a line with bus true). */
        List<Station> busStops;
        List<Line> lines;
        List<Place> addresses;
        Notice notice;
        List<Area> areas;
        /** The emergency notice (its EMG, EMG2, EMG3 parts), or none. */
        Map<String, Object> emg;
        /** Each area's (a station's jis) forecasts of the day, each from its hour on. */
        Map<String, List<Forecast>> weather;
        /** The info blog's articles (/feed.xml). */
        List<Article> blog;
    }

    /** A forecast from hour [from] of the day on: its text and weather code (1xx clear, 2xx cloudy, 3xx rain, 4xx snow). */
    static final class Forecast {
        int from;
        String telop;
        int code;
    }

    /** An info blog article: its date (yyyy-MM-dd HH:mm) and its page's path on this server. */
    static final class Article {
        String title;
        String category;
        String date;
        String link;
    }

    /** A station's exit or facility, with its guidance (comma-separated places). */
    static final class Guide {
        String name;
        String guidance;
    }

    /** The timetables' notice (/v1/timetable/kousyou). */
    static final class Notice {
        String notice;
        String maintenance;
        String renewal;
        String viaHarunomachi;
    }

    /** An operation-info area: its code, as the lines name it, and its name. */
    static final class Area {
        String code;
        String name;
    }

    /** A place of the address tree: a prefecture, a city (its code, e.g. 13101), or a town of a city (its own code). */
    static final class Place {
        String code;
        String name;
        String kana;
        double lon;
        double lat;
        List<Place> under;
    }

    static final class Station {
        String code;
        String name;
        String yomi;
        double lon;
        double lat;
        String jis;
        List<Guide> exits;
        List<Guide> facilities;
    }

    static final class Line {
        String code;
        String name;
        String yomi;
        String company;
        String companyCode;
        String area;
        String type;
        String color;
        String status;
        /** Minutes its trains run late (0: on time). */
        int delay;
        /** The fare of a ride on it, in yen. */
        int fare;
        /** Its commuter-pass fares for 1, 3 and 6 months, in yen. */
        List<Integer> pass;
        /** A bus line (its stops are bus stops). */
        boolean bus;
        /** Its trains take congestion reports (DisplayCongestionUgcTrain). */
        boolean congestionReport;
        /** Its express ticket groups, if it has any (the first is the one a route offers first). */
        List<TicketGroup> express;
        List<Stop> stops;
        Timetable timetable;
    }

    /** An express ticket group: its id (as the app names its tabs), its name, and its seats with their charges. */
    static final class TicketGroup {
        String group;
        String name;
        List<Seat> seats;
    }

    static final class Seat {
        String type;
        String name;
        int charge;
    }

    static final class Stop {
        String station;
        int minute;
    }

    /** Trains leave each end of the line every hour from first to last at these minutes. */
    static final class Timetable {
        int first;
        int last;
        List<Integer> weekday;
        List<Integer> holiday;
    }

    /** One ride: a line in a direction (0 along its stops, 1 back) between two of its stops, in minutes of the day. */
    static final class Ride {
        final Line line;
        final int direction;
        final Station from;
        final Station to;
        final int departure;
        final int arrival;

        Ride(Line line, int direction, Station from, Station to, int departure, int arrival) {
            this.line = line;
            this.direction = direction;
            this.from = from;
            this.to = to;
            this.departure = departure;
            this.arrival = arrival;
        }
    }

    public final HttpServer server;
    public final Data data;
    /** Every request's path and its query fields, in arrival order. */
    public final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
    private final Gson gson = new Gson();

    public TransitApiServer(int port) throws IOException {
        this(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
    }

    /** Serves the API on [server], a local server that its owner starts and stops. */
    public TransitApiServer(HttpServer server) throws IOException {
        this.server = server;
        this.data = load();
        server.createContext("/v1/poiSearch", exchange -> answer(exchange, poiSearch(fields(exchange),
                exchange.getRequestHeaders().getFirst("X-LIP-Geolocation"))));
        server.createContext("/v1/naviSearch", exchange -> answer(exchange, naviSearch(fields(exchange))));
        server.createContext("/v1/naviSearch/trainList", exchange -> answer(exchange, trainList(fields(exchange))));
        server.createContext("/v1/naviSearch/reroute", exchange -> answer(exchange, reroute(fields(exchange))));
        server.createContext("/v1/direction", exchange -> answer(exchange, direction(fields(exchange))));
        server.createContext("/v1/timetable/station", exchange -> answer(exchange, stationTimetable(fields(exchange))));
        server.createContext("/v1/melribex/train", exchange -> answer(exchange, melribex(fields(exchange))));
        server.createContext("/v1/timetable/train", exchange -> answer(exchange, train(fields(exchange))));
        server.createContext("/v1/addressDirectory", exchange -> answer(exchange, addressDirectory(fields(exchange))));
        server.createContext("/v2/totalnavi/detail/walk", exchange -> answer(exchange, walk(fields(exchange))));
        server.createContext("/registration/v1/", exchange -> answer(exchange, registration(exchange)));
        server.createContext("/registration/v1/mytimetable", exchange -> {
            if (user(exchange).isEmpty()) {
                answer(exchange, 401, map("resultInfo", map("status", "401", "message", "Unauthorized")));
            } else {
                answer(exchange, myTimetable(exchange));
            }
        });
        server.createContext("/v1/timetable/kousyou", exchange -> answer(exchange, map("detail", data.notice)));
        server.createContext("/v1/location/train/trip", exchange -> answer(exchange, trainTrip(posted(exchange))));
        server.createContext("/v1/location/bus", exchange -> answer(exchange, busTrips(fields(exchange))));
        server.createContext("/v1/timetable/directArrival", exchange -> answer(exchange, directArrival(fields(exchange))));
        server.createContext("/v1/trainReplacePrice", exchange -> answer(exchange, trainReplacePrice(fields(exchange))));
        server.createContext("/v1/timetable/busstop", exchange -> answer(exchange, busStopTimetable(fields(exchange))));
        server.createContext("/v1/timetable/busstop/trip", exchange -> answer(exchange, busStopTrip(fields(exchange))));
        server.createContext("/v1/melribex/check", exchange -> answer(exchange, melribexCheck(fields(exchange))));
        server.createContext("/v1/melribex/rail/search", exchange -> answer(exchange, railSearch(fields(exchange))));
        server.createContext("/v1/melribex/stopStation", exchange -> answer(exchange, stopStations(fields(exchange))));
        server.createContext("/v1/melribex/cgm/vote", this::vote);
        server.createContext("/v1/data/emg", exchange -> answer(exchange, emg(fields(exchange))));
        server.createContext("/v1/keep", this::keep);
        server.createContext("/v1/routememo", this::routeMemo);
        server.createContext("/weather/", this::weather);
        server.createContext("/feed.xml", this::feed);
        server.createContext("/blog/", this::article);
    }

    /** The data set: transit-data.json on the class path (package apiserver), else in stubs/apiserver/. */
    private Data load() throws IOException {
        InputStream in = TransitApiServer.class.getResourceAsStream("transit-data.json");
        if (in == null) {
            in = Files.newInputStream(Paths.get("stubs", "apiserver", "transit-data.json"));
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, Data.class);
        }
    }

    // ---- station search

    private Map<String, Object> poiSearch(Map<String, String> f, String geolocation) {
        String filter = f.getOrDefault("x_binary_filter", "");
        Matcher byName = Pattern.compile("X_transit_BinaryFilterCustom3:\"([^\"]*)\"").matcher(filter);
        Matcher byId = Pattern.compile("X_transit_BinaryFilterCustom2:(\\S+)").matcher(filter);
        Matcher position = Pattern.compile("\\[([-0-9.]+),([-0-9.]+)]").matcher(geolocation == null ? "" : geolocation);
        List<Station> found = new ArrayList<>();
        // The bus filter (the one the app's bus-stop searches send) and the keyword search (.src transit_app_search)
        // search the stations and the bus stops, a spot's gid any of them, any other search the stations.
        List<Station> places = new ArrayList<>(data.stations);
        if (filter.contains("X_transit_BinaryFilterCustom1:" + BUS_FILTER) || "transit_app_search".equals(f.get(".src"))
                || f.containsKey("gid")) {
            places.addAll(data.busStops);
        }
        if (byName.find()) {
            station(byName.group(1), places, found);
        } else if (byId.find()) {
            station(byId.group(1), places, found);
        } else if (f.containsKey("gid")) {
            station(f.get("gid").replaceFirst("^g", ""), places, found);
        } else if (f.containsKey("query")) {
            String query = f.get("query").toLowerCase(Locale.ROOT);
            for (Station s : places) {
                if (s.name.toLowerCase(Locale.ROOT).contains(query) || s.yomi.contains(query)) {
                    found.add(s);
                }
            }
            found.sort(Comparator.comparing(s -> !(s.name.toLowerCase(Locale.ROOT).startsWith(query) || s.yomi.startsWith(query))));
        } else if (position.find()) {
            double lon = Double.parseDouble(position.group(1));
            double lat = Double.parseDouble(position.group(2));
            found.addAll(places);
            found.sort(Comparator.comparingDouble(s -> Math.hypot(s.lon - lon, s.lat - lat)));
        }
        int start = Math.max(0, toInt(f.get("start"), 1) - 1);
        int results = toInt(f.get("results"), 10);
        List<Object> features = new ArrayList<>();
        for (Station s : found.subList(Math.min(start, found.size()), Math.min(start + results, found.size()))) {
            features.add(feature(s));
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("Status", 200);
        info.put("Count", features.size());
        info.put("Total", found.size());
        info.put("Start", start + 1);
        return map("ResultInfo", info, "Feature", features);
    }

    /** The x_binary_filter value (BinaryFilterCustom1) that the app's bus-stop searches send. */
    static final String BUS_FILTER = "d6bcaacdc290fff4103edc897eabd45d";

    /** Adds the station of [places] whose code or name is [key], if there is one. */
    private static void station(String key, List<Station> places, List<Station> into) {
        for (Station s : places) {
            if (s.code.equals(key) || s.name.equals(key)) {
                into.add(s);
                return;
            }
        }
    }

    /**
     * A station (Type 1) or bus stop (Type 2) as a spot (its Uid, to keep it under): its lines and directions, exits
     * and facilities, and the operation info of its rail lines (MelriBex).
     */
    private Map<String, Object> feature(Station s) {
        List<Object> rails = new ArrayList<>();
        List<Object> groups = new ArrayList<>();
        List<Object> melribex = new ArrayList<>();
        for (Line line : linesAt(s)) {
            rails.add(map("Name", line.name, "Color", line.color));
            for (int dir = 0; dir < 2; dir++) {
                if (index(line, dir, s) < line.stops.size() - 1) {
                    groups.add(map("Direction", towards(line, dir), "RailId", groupId(line, dir), "RailName", line.name,
                            "RailTarget", "", "ServiceDayCode", "1", "Source", "1"));
                }
            }
            if (!line.bus) {
                melribex.add(map("ContentProviderId", line.companyCode, "RailAreaCode", line.area, "RailCode", line.code,
                        "RailName", line.name, "RailRangeCode", "1"));
            }
        }
        List<Line> lines = linesAt(s);
        Map<String, Object> detail = map("CompanyName", lines.isEmpty() ? "" : lines.get(0).company,
                "RailCode", melribex.isEmpty() ? null : ((Map<?, ?>) melribex.get(0)).get("RailCode"),
                "RailSubName", lines.isEmpty() ? "" : lines.get(0).name, "StationId", s.code, "RailwayTypeCode", "1",
                "StationInfo", map("RailInfo", rails, "RailGroup", groups, "MelriBex", melribex,
                        "Exit", guides(s.exits), "Facility", guides(s.facilities)));
        return map("Gid", "g" + s.code, "GovernmentCode", s.jis, "Name", s.name, "Yomi", s.yomi, "Address", address(s),
                "Geometry", Collections.singletonList(map("Coordinates", Arrays.asList(String.valueOf(s.lon), String.valueOf(s.lat)))),
                "TransitSearchInfo", map("Type", data.busStops.contains(s) ? 2 : 1, "Detail", detail, "Property", map("Uid", s.code)));
    }

    /**
     * A spot's address: the prefecture and city of its jis code in the address tree, then at each level under the city
     * the place nearest it; their names joined, as /v1/addressDirectory names a place.
     */
    private String address(Station s) {
        StringBuilder name = new StringBuilder();
        for (Place prefecture : data.addresses) {
            for (Place city : prefecture.under) {
                if (city.code.equals(s.jis)) {
                    name.append(prefecture.name).append(city.name);
                    for (List<Place> under = city.under; under != null && !under.isEmpty(); ) {
                        Place near = Collections.min(under, Comparator.comparingDouble(p -> Math.hypot(p.lon - s.lon, p.lat - s.lat)));
                        name.append(near.name);
                        under = near.under;
                    }
                }
            }
        }
        return name.toString();
    }

    private static List<Object> guides(List<Guide> guides) {
        List<Object> list = new ArrayList<>();
        for (Guide g : guides == null ? Collections.<Guide>emptyList() : guides) {
            list.add(map("Name", g.name, "Guidance", g.guidance));
        }
        return list;
    }

    // ---- route search

    private Map<String, Object> naviSearch(Map<String, String> f) {
        Station from = find(f.get("fcode"), f.get("from"));
        Station to = find(f.get("tcode"), f.get("to"));
        LocalDate date = f.containsKey("d") ? LocalDate.parse(f.get("d"), DateTimeFormatter.BASIC_ISO_DATE) : LocalDate.now();
        String t = f.getOrDefault("t", "0000");
        int after = Integer.parseInt(t.substring(0, 2)) * 60 + Integer.parseInt(t.substring(2, 4));
        List<List<Ride>> routes = new ArrayList<>();
        if (from != null && to != null && from != to) {
            for (Line a : data.lines) {
                Ride direct = ride(a, from, to, after, date);
                if (direct != null) {
                    routes.add(Collections.singletonList(direct));
                    continue;
                }
                for (Stop stop : a.stops) {
                    Station change = find(stop.station, null);
                    Ride first = change == from ? null : ride(a, from, change, after, date);
                    for (Line b : first == null ? Collections.<Line>emptyList() : data.lines) {
                        Ride second = b == a ? null : ride(b, change, to, first.arrival + CHANGE_MINUTES, date);
                        if (second != null) {
                            routes.add(Arrays.asList(first, second));
                        }
                    }
                }
            }
        }
        // Earliest arrival first; of two arriving together, the later start, then the fewer rides.
        routes.sort(Comparator.<List<Ride>>comparingInt(r -> r.get(r.size() - 1).arrival)
                .thenComparingInt(r -> -r.get(0).departure).thenComparingInt(List::size));
        // The routes from the asked position (start, from 1) on; the data set's pass fares are commuter ones, so a
        // student pass (passtype) gets no pass sections.
        int start = Math.min(routes.size(), Math.max(toInt(f.get("start"), 1), 1) - 1);
        int results = Math.min(routes.size() - start, toInt(f.get("results"), 3));
        boolean commuterPass = "bussiness".equals(f.getOrDefault("passtype", "bussiness"));
        List<Station> dictionary = new ArrayList<>();
        List<Object> features = new ArrayList<>();
        for (List<Ride> route : routes.subList(start, start + results)) {
            features.add(route(start + features.size() + 1, route, date, dictionary, commuterPass));
        }
        sorts(features, routes.subList(start, start + results));
        if ("1".equals(f.get("routesection"))) routeSections(features, routes.subList(start, start + results));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("Count", String.valueOf(results));
        // No route: the search's own status inside a 200 answer, as the app reads it.
        info.put("Status", results == 0 ? 3900004 : 200);
        if (results == 0) {
            info.put("Message", "No route was found.");
        }
        info.put("Start", String.valueOf(start + 1));
        info.put("Total", String.valueOf(results));
        info.put("EngineVer", "1");
        info.put("NaviParams", "d=" + date.format(DateTimeFormatter.BASIC_ISO_DATE) + "&t=" + t);
        if (from != null && to != null) {
            info.put("QueryInfo", map("Feature", Arrays.asList(
                    map("Type", "from", "Station", map("Target", id(from, dictionary))),
                    map("Type", "to", "Station", map("Target", id(to, dictionary))))));
        }
        List<Object> stations = new ArrayList<>();
        for (Station s : dictionary) {
            stations.add(map("Id", String.valueOf(dictionary.indexOf(s) + 1), "Name", s.name, "StationCode", s.code, "Type", 1,
                    "Geometry", map("Type", "point", "Coordinates", s.lon + "," + s.lat)));
        }
        return map("ResultInfo", info, "Dictionary", map("Station", stations), "Feature", features);
    }

    private Map<String, Object> route(int id, List<Ride> rides, LocalDate date, List<Station> dictionary, boolean commuterPass) {
        List<Object> edges = new ArrayList<>();
        StringBuilder coordinates = new StringBuilder();
        int onBoard = 0;
        int fare = 0;
        int charges = 0;
        int distance = 0;
        int[] pass = new int[3];
        List<Object> passes = new ArrayList<>();
        List<Object> express = new ArrayList<>();
        StringBuilder serialized = new StringBuilder(rides.get(0).from.code);
        for (Ride r : rides) {
            onBoard += r.arrival - r.departure;
            fare += r.line.fare;
            for (int k = 0; k < pass.length; k++) {
                pass[k] += r.line.pass.get(k);
            }
            // Each ride's section of the pass, with its line's pass fares (SyrorexDetail).
            if (commuterPass) passes.add(map("EdgeFrom", String.valueOf(rides.indexOf(r)), "EdgeTo", String.valueOf(rides.indexOf(r)),
                    "Syrorex1", String.format(Locale.ROOT, "%,d", r.line.pass.get(0)),
                    "Syrorex3", String.format(Locale.ROOT, "%,d", r.line.pass.get(1)), "Syrorex6", String.format(Locale.ROOT, "%,d", r.line.pass.get(2))));
            serialized.append(',').append(r.to.code);
            if (r.line.express != null && !r.line.express.isEmpty()) {
                List<String> groups = new ArrayList<>();
                List<String> names = new ArrayList<>();
                for (TicketGroup g : r.line.express) {
                    groups.add(g.group);
                    names.add(g.name);
                }
                String edge = String.valueOf(rides.indexOf(r));
                charges += r.line.express.get(0).seats.get(0).charge;
                express.add(map("EdgeFrom", edge, "EdgeTo", edge, "WithSyrorex", "False",
                        "Value", String.format(Locale.ROOT, "%,d", r.line.express.get(0).seats.get(0).charge),
                        "ExpTicket", map("ActiveGroup", groups.get(0), "Groups", String.join(",", groups),
                                "GroupNames", String.join(",", names))));
            }
            // The ride's train (its id as /v1/location/train/trip takes it) and its stops from boarding to getting off.
            int start = r.departure - offset(r.line, r.direction, index(r.line, r.direction, r.from));
            // Its stops, and its distance along them in 100 m (as the app shows it, in tenths of a km).
            List<Object> stops = new ArrayList<>();
            int meters = 0;
            for (int i = index(r.line, r.direction, r.from); i <= index(r.line, r.direction, r.to); i++) {
                Station s = stopAt(r.line, r.direction, i);
                int minute = start + offset(r.line, r.direction, i);
                Map<String, Object> stop = map("Code", s.code, "Name", s.name);
                stop.put(s == r.from ? "DepartureTime" : "ArraivalTime", at(date, minute));
                stop.put(s == r.from ? "DepartureUnixTimestamp" : "ArrivalUnixTimestamp", unix(date, minute));
                stops.add(stop);
                Station before = s == r.from ? s : stopAt(r.line, r.direction, i - 1);
                meters += meters(before.lon, before.lat, s.lon, s.lat);
            }
            distance += Math.round(meters / 100f);
            Map<String, Object> property = map("EdgeId", rides.indexOf(r), "Traffic", r.line.bus ? 4 : 1, "Color", r.line.color, "RailName", r.line.name,
                    "DepartureDatetime", at(date, r.departure), "ArrivalDatetime", at(date, r.arrival),
                    "DepartureUnixTimestamp", unix(date, r.departure), "ArrivalUnixTimestamp", unix(date, r.arrival),
                    "TimeOnBoard", String.valueOf(r.arrival - r.departure), "Distance", String.valueOf(Math.round(meters / 100f)),
                    // The train: its kind (every train of the data set runs as a local), its destination and line pattern
                    // (the line in the ride's direction), and whether it takes congestion reports.
                    "TrainKind", "Local", "Destination", towards(r.line, r.direction),
                    "LinePattern", Collections.singletonList(map("code", "L" + r.line.code, "name", r.line.name,
                            "directionValue", String.valueOf(r.direction))),
                    "DisplayCongestionUgcTrain", String.valueOf(r.line.congestionReport),
                    "RealTime", r.line.bus ? map("DiaId", String.valueOf(trainId(r.line, r.direction, start)))
                            : map("TrainDiaId", Collections.singletonList(String.valueOf(trainId(r.line, r.direction, start)))),
                    "StopStation", stops);
            Map<String, Object> weather = new LinkedHashMap<>();
            putForecast(weather, "Start", r.from, date, r.departure);
            putForecast(weather, "End", r.to, date, r.arrival);
            if (!weather.isEmpty()) {
                property.put("WeatherForecast", weather);
            }
            // A train line's operation-info codes, as the operation-info answers give them (railCode, railRangeCode 1).
            if (!r.line.bus) {
                property.put("LineService", map("info", Collections.singletonList(map("railID", r.line.code, "rangeID", "1", "raw", r.line.code))));
            }
            edges.add(map("Property", property, "Vertex", Arrays.asList(
                    map("Type", "Start", "Property", map("Station", map("Target", id(r.from, dictionary)))),
                    map("Type", "End", "Property", map("Station", map("Target", id(r.to, dictionary)))))));
            coordinates.append(coordinates.length() == 0 ? r.from.lon + "," + r.from.lat : "").append(' ')
                    .append(r.to.lon).append(',').append(r.to.lat);
        }
        Map<String, Object> property = map("TimeOnBoard", String.valueOf(onBoard),
                "TransferCount", String.valueOf(rides.size() - 1), "Distance", String.valueOf(distance),
                "Price", Collections.singletonList(map("EdgeFrom", "0", "EdgeTo", String.valueOf(rides.size() - 1),
                        "Value", String.format(Locale.ROOT, "%,d", fare), "TicketType", "Normal", "WithSyrorex", "False")),
                // The route's total: its lines' fares and the express charges it offers; its lines' pass fares (Syrorex),
                // and each ride's (SyrorexDetail).
                "TotalPrice", map("TotalPrice", String.format(Locale.ROOT, "%,d", fare + charges),
                        "FarePrice", String.format(Locale.ROOT, "%,d", fare),
                        "TotalExpPrice", String.format(Locale.ROOT, "%,d", charges),
                        "Syrorex", map("Syrorex1", String.format(Locale.ROOT, "%,d", pass[0]),
                                "Syrorex3", String.format(Locale.ROOT, "%,d", pass[1]), "Syrorex6", String.format(Locale.ROOT, "%,d", pass[2])),
                        "SyrorexDetail", passes));
        if (!express.isEmpty()) {
            property.put("ExpPrice", express);
        }
        // Its other minutes (the waits at its changes) and walks (none in the data set), beside its minutes on board.
        property.put("TimeOther", String.valueOf(rides.get(rides.size() - 1).arrival - rides.get(0).departure - onBoard));
        property.put("TimeWalk", "0");
        // The route as /v1/trainReplacePrice, /v1/naviSearch/trainList and /reroute take it back: its stations, boarding,
        // changes and goal.
        property.put("SerializeData", serialized.toString());
        property.put("OrgParams", "from=" + rides.get(0).from.code + "&to=" + rides.get(rides.size() - 1).to.code);
        return map("Id", String.valueOf(id), "Name", "route" + id,
                "Geometry", map("Type", "LineString", "Coordinates", coordinates.toString()),
                "RouteInfo", map("Property", property, "Edge", edges));
    }

    /**
     * Each route's marks among the routes answered (Sort, "1" or "0"): Fast the earliest arrival, Easy the fewest
     * changes, Cheap the least total price (its fares and the express charges it offers, as its TotalPrice).
     */
    @SuppressWarnings("unchecked")
    private static void sorts(List<Object> features, List<List<Ride>> routes) {
        int arrival = Integer.MAX_VALUE;
        int rides = Integer.MAX_VALUE;
        int price = Integer.MAX_VALUE;
        for (List<Ride> r : routes) {
            arrival = Math.min(arrival, r.get(r.size() - 1).arrival);
            rides = Math.min(rides, r.size());
            price = Math.min(price, price(r));
        }
        for (int i = 0; i < features.size(); i++) {
            List<Ride> r = routes.get(i);
            Map<String, Object> info = (Map<String, Object>) ((Map<String, Object>) features.get(i)).get("RouteInfo");
            ((Map<String, Object>) info.get("Property")).put("Sort", map("Fast", r.get(r.size() - 1).arrival == arrival ? "1" : "0",
                    "Easy", r.size() == rides ? "1" : "0", "Cheap", price(r) == price ? "1" : "0"));
        }
    }

    /** A route's total price: its lines' fares and the first seat's charge of each line's first express ticket group. */
    private static int price(List<Ride> rides) {
        int price = 0;
        for (Ride r : rides) {
            price += r.line.fare + (r.line.express == null || r.line.express.isEmpty() ? 0 : r.line.express.get(0).seats.get(0).charge);
        }
        return price;
    }

    /**
     * A pass search (routesection=1) asks each route's section as the registration API takes a commuter pass:
     * RouteSectionXml, the route's rides (Edge) with the stations each boards and leaves at (StopStation: Code, Name),
     * and AvailUserPass, whether the route can be the pass (a route of the data set's lines always can).
     */
    @SuppressWarnings("unchecked")
    private static void routeSections(List<Object> features, List<List<Ride>> routes) {
        for (int i = 0; i < features.size(); i++) {
            StringBuilder xml = new StringBuilder("<Route><RouteInfo>");
            for (Ride r : routes.get(i)) {
                xml.append("<Edge><Property>");
                for (Station s : Arrays.asList(r.from, r.to)) {
                    xml.append("<StopStation><Code>").append(s.code).append("</Code><Name>")
                            .append(s.name.replace("&", "&amp;").replace("<", "&lt;")).append("</Name></StopStation>");
                }
                xml.append("</Property></Edge>");
            }
            Map<String, Object> info = (Map<String, Object>) ((Map<String, Object>) features.get(i)).get("RouteInfo");
            info.put("RouteSectionXml", xml.append("</RouteInfo></Route>").toString());
            ((Map<String, Object>) info.get("Property")).put("AvailUserPass", "true");
        }
    }

    /** The station's id in the answer's dictionary (its place there, from 1), adding it if new. */
    private static String id(Station s, List<Station> dictionary) {
        if (!dictionary.contains(s)) {
            dictionary.add(s);
        }
        return String.valueOf(dictionary.indexOf(s) + 1);
    }

    private static String at(LocalDate date, int minute) {
        return LocalDateTime.of(date, java.time.LocalTime.MIDNIGHT).plusMinutes(minute).format(MINUTE);
    }

    /** Minute [minute] of [date] in epoch seconds (this machine's time zone, as the app's). */
    private static String unix(LocalDate date, int minute) {
        return String.valueOf(LocalDateTime.of(date, java.time.LocalTime.MIDNIGHT).plusMinutes(minute)
                .atZone(java.time.ZoneId.systemDefault()).toEpochSecond());
    }

    /**
     * The first train of [line] from [from] to [to] leaving at or after minute [after] of [date], or null: one of the
     * day before still running after midnight (its minutes counted back from 0), else of that day, else of the next
     * day (counted on from 1440).
     */
    private Ride ride(Line line, Station from, Station to, int after, LocalDate date) {
        for (int dir = 0; dir < 2; dir++) {
            int i = index(line, dir, from);
            int j = index(line, dir, to);
            if (i < 0 || j < 0 || j <= i) {
                continue;
            }
            for (int day = -1; day < 2; day++) {
                for (int start : departures(line, isHoliday(date.plusDays(day)))) {
                    int departure = day * 1440 + start + offset(line, dir, i);
                    if (departure >= after) {
                        return new Ride(line, dir, from, to, departure, day * 1440 + start + offset(line, dir, j));
                    }
                }
            }
        }
        return null;
    }

    // ---- a ride's trains, and the route again from a ride

    /**
     * The trains of the route's ride edgeId (serializeData: the route's stations; naviParams: its search's date d and
     * time t), its rides found again as /v1/naviSearch finds them: the route's train ("current") and up to three before
     * and after it on that line and direction from the ride's station, each with its arrival at the ride's end.
     */
    private Map<String, Object> trainList(Map<String, String> f) {
        Map<String, String> search = new LinkedHashMap<>();
        for (String pair : f.getOrDefault("naviParams", "").split("&")) {
            String[] kv = pair.split("=", 2);
            search.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        LocalDate date = search.containsKey("d") ? LocalDate.parse(search.get("d"), DateTimeFormatter.BASIC_ISO_DATE) : LocalDate.now();
        String t = search.getOrDefault("t", "0000");
        int after = Integer.parseInt(t.substring(0, 2)) * 60 + Integer.parseInt(t.substring(2, 4));
        // The route's rides: each the earliest arriving on a line between its two stations, after the one before.
        String[] codes = f.getOrDefault("serializeData", "").split(",");
        List<Ride> rides = new ArrayList<>();
        for (int i = 0; i + 1 < codes.length; i++) {
            Station from = find(codes[i], null);
            Station to = find(codes[i + 1], null);
            Ride best = null;
            for (Line line : from == null || to == null ? Collections.<Line>emptyList() : data.lines) {
                Ride r = ride(line, from, to, after, date);
                if (r != null && (best == null || r.arrival < best.arrival)) {
                    best = r;
                }
            }
            if (best == null) {
                break;
            }
            rides.add(best);
            after = best.arrival + CHANGE_MINUTES;
        }
        int edge = toInt(f.get("edgeId"), -1);
        List<Object> trains = new ArrayList<>();
        if (edge >= 0 && edge < rides.size()) {
            Ride r = rides.get(edge);
            int from = offset(r.line, r.direction, index(r.line, r.direction, r.from));
            int to = offset(r.line, r.direction, index(r.line, r.direction, r.to));
            List<Integer> starts = departures(r.line, isHoliday(date));
            int current = starts.indexOf(r.departure - from);
            for (int k = Math.max(0, current - 3); current >= 0 && k <= Math.min(starts.size() - 1, current + 3); k++) {
                int departure = starts.get(k) + from;
                int arrival = starts.get(k) + to;
                String id = String.valueOf(trainId(r.line, r.direction, starts.get(k)));
                trains.add(map("id", id, "name", r.line.name, "trainNo", id,
                        "departureTime", at(date, departure).substring(8), "departureDateTime", at(date, departure),
                        "current", k == current, "availAssignInstruction", 1, "requiredMinute", arrival - departure,
                        "changeCount", rides.size() - 1, "lastDestinationTime", at(date, arrival).substring(8),
                        "departureTrackNumber", "", "isFirstStation", from == 0, "preCautionalComment", "", "numOfCar", ""));
            }
        }
        return map("resultInfo", map("status", 200), "result", trains);
    }

    /**
     * The route again from its ride selectedRouteId on (routeSearchId: the route's stations) to its goal, leaving at or
     * after option (yyyyMMddHHmm: the picked train's departure), as /v1/naviSearch finds it.
     */
    private Map<String, Object> reroute(Map<String, String> f) {
        String[] codes = f.getOrDefault("routeSearchId", "").split(",");
        int edge = toInt(f.get("selectedRouteId"), -1);
        String time = f.getOrDefault("option", "");
        Map<String, String> search = new LinkedHashMap<>();
        if (edge >= 0 && edge < codes.length - 1 && time.length() == 12) {
            search.put("fcode", codes[edge]);
            search.put("tcode", codes[codes.length - 1]);
            search.put("d", time.substring(0, 8));
            search.put("t", time.substring(8));
        }
        search.put("results", "1");
        return naviSearch(search);
    }

    // ---- directions and timetables

    private Map<String, Object> direction(Map<String, String> f) {
        Station s = find(f.get("code"), null);
        List<Object> routes = new ArrayList<>();
        for (Line line : s == null ? Collections.<Line>emptyList() : linesAt(s)) {
            List<Object> groups = new ArrayList<>();
            for (int dir = 0; dir < 2; dir++) {
                if (index(line, dir, s) < line.stops.size() - 1) {
                    groups.add(map("Direction", towards(line, dir), "GroupId", groupId(line, dir)));
                }
            }
            routes.add(map("RailName", line.name, "RailGroup", groups));
        }
        return map("DirectionDetail", map("StationName", s == null ? "" : s.name,
                "DirectionItem", map("RouteInfo", routes)));
    }

    private Map<String, Object> timetable(Map<String, String> f) {
        Station s = find(f.containsKey("fromStation") ? f.get("fromStation") : f.get("stationCode"), null);
        Station toward = find(f.get("toStation"), null);
        String group = f.get("directionCode");
        String kind = dayKind(f);
        boolean holiday = !"1".equals(kind);
        Map<Integer, List<Object>> byHour = new TreeMap<>();
        List<Object> destinations = new ArrayList<>();
        for (Line line : s == null ? Collections.<Line>emptyList() : linesAt(s)) {
            for (int dir = 0; dir < 2; dir++) {
                int i = index(line, dir, s);
                if (i == line.stops.size() - 1 || (group != null && !group.equals(groupId(line, dir)))
                        || (toward != null && index(line, dir, toward) <= i)) {
                    continue;
                }
                Station terminal = terminal(line, dir);
                String destId = "d" + terminal.code;
                if (!destinations.contains(map("id", destId, "info", terminal.name))) {
                    destinations.add(map("id", destId, "info", terminal.name));
                }
                for (int start : departures(line, holiday)) {
                    int minute = start + offset(line, dir, i);
                    // The hours of the service day from 4 on: those after midnight as 24 to 27, last.
                    Map<String, Object> time = map("minute", minute % 60, "kindId", "1", "destId", destId, "lineId", trainId(line, dir, start));
                    if (toward != null) {
                        // Its arrival at the stop asked for (a bus timetable shows it).
                        int arrival = start + offset(line, dir, index(line, dir, toward));
                        time.put("arrivalHour", arrival / 60);
                        time.put("arrivalMinute", arrival % 60);
                    }
                    byHour.computeIfAbsent(minute < 240 ? minute / 60 + 24 : minute / 60, h -> new ArrayList<>()).add(time);
                }
            }
        }
        Map<String, Object> departure = new LinkedHashMap<>();
        for (Map.Entry<Integer, List<Object>> hour : byHour.entrySet()) {
            hour.getValue().sort(Comparator.comparingInt(o -> (Integer) ((Map<?, ?>) o).get("minute")));
            departure.put(String.valueOf(hour.getKey()), hour.getValue());
        }
        return map("timetable", map("driveDayKind", kind, "departure", departure,
                "kindInfo", Collections.singletonList(map("id", "1", "info", "Local")), "destInfo", destinations));
    }

    // ---- the timetable detail's keys: a station's departures give their trains' ids as /v1/location/train/trip
    // takes them (realtimeTrainDiaIds: the lineId); a bus stop's timetable is a bus one (traffic 4, as a route's bus ride)

    @SuppressWarnings("unchecked")
    private Map<String, Object> stationTimetable(Map<String, String> f) {
        Map<String, Object> answer = timetable(f);
        Map<String, List<Map<String, Object>>> departure =
                (Map<String, List<Map<String, Object>>>) ((Map<String, Object>) answer.get("timetable")).get("departure");
        for (List<Map<String, Object>> hour : departure.values()) {
            for (Map<String, Object> time : hour) {
                time.put("realtimeTrainDiaIds", Collections.singletonList(String.valueOf(time.get("lineId"))));
            }
        }
        return answer;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> busStopTimetable(Map<String, String> f) {
        Map<String, Object> answer = timetable(f);
        ((Map<String, Object>) answer.get("timetable")).put("traffic", 4);
        // Each bus's id as /v1/location/bus takes it (diaId: the lineId).
        for (List<Map<String, Object>> hour : ((Map<String, List<Map<String, Object>>>) ((Map<String, Object>) answer.get("timetable")).get("departure")).values()) {
            for (Map<String, Object> time : hour) {
                time.put("diaId", String.valueOf(time.get("lineId")));
            }
        }
        return answer;
    }

    /**
     * The stops of one bus (tripId: the diaId /v1/timetable/busstop gives it) with their times, as /v1/timetable/train
     * gives a train's; each stop one to get on and off at (getOn, getOff), the bus its line's company's (companyName).
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> busStopTrip(Map<String, String> f) {
        Map<String, Object> trip = (Map<String, Object>) train(Collections.singletonMap("trainId", f.get("tripId"))).get("timetable");
        List<Map<String, Object>> stops = (List<Map<String, Object>>) trip.get("stopStation");
        for (Map<String, Object> stop : stops) {
            stop.put("getOn", "true");
            stop.put("getOff", "true");
        }
        String company = stops.isEmpty() ? "" : data.lines.get(toInt(f.get("tripId"), -1) / 4320 / 2).company;
        return map("timetable", map("companyName", company, "stopBusstop", stops));
    }

    /** A line's direction as /v1/direction and the stations' RailGroup name it: a whole number (its code, then 0 or 1). */
    private static String groupId(Line line, int direction) {
        return line.code + direction;
    }

    /** The day kind the app names timetables by (1 weekday, 2 Saturday, 4 Sunday): driveDayKind, else the date's (none or blank: today). */
    private static String dayKind(Map<String, String> f) {
        if (f.containsKey("driveDayKind") && !"0".equals(f.get("driveDayKind"))) {
            return f.get("driveDayKind");
        }
        String date = f.getOrDefault("date", "");
        DayOfWeek day = (date.isEmpty() ? LocalDate.now() : LocalDate.parse(date, DateTimeFormatter.BASIC_ISO_DATE)).getDayOfWeek();
        return day == DayOfWeek.SATURDAY ? "2" : day == DayOfWeek.SUNDAY ? "4" : "1";
    }

    /**
     * A train's id: its line's place in the data set, its direction and its start at the line's end (minute of the
     * day, below 0 on the day before's, from 1440 on the next day's; stored from 1440 on).
     */
    private int trainId(Line line, int direction, int start) {
        return (data.lines.indexOf(line) * 2 + direction) * 4320 + 1440 + start;
    }

    private Map<String, Object> train(Map<String, String> f) {
        int id = toInt(f.get("trainId"), -1);
        int place = id / 4320 / 2;
        if (id < 0 || place >= data.lines.size()) {
            return map("timetable", map("stopStation", Collections.emptyList()));
        }
        Line line = data.lines.get(place);
        int direction = id / 4320 % 2;
        int start = id % 4320 - 1440;
        List<Object> stops = new ArrayList<>();
        for (int i = 0; i < line.stops.size(); i++) {
            Station s = find(line.stops.get(direction == 0 ? i : line.stops.size() - 1 - i).station, null);
            // A train of the day before: its times on that day's clock (24xx after midnight).
            int minute = start + offset(line, direction, i) + (start < 0 ? 1440 : 0);
            String time = String.format(Locale.ROOT, "%02d%02d", minute / 60, minute % 60);
            Map<String, Object> stop = map("stationCode", s.code, "stationName", s.name);
            if (i > 0) {
                stop.put("arrivalTime", time);
            }
            if (i < line.stops.size() - 1) {
                stop.put("departureTime", time);
            }
            stops.add(stop);
        }
        return map("timetable", map("displayName", "Local for " + terminal(line, direction).name, "stopStation", stops));
    }

    // ---- train positions

    /**
     * Where each asked train (tripId: a comma list of the ids /v1/naviSearch gives) is now, by its timetable run
     * [Line.delay] minutes late: not left yet (0), running (1, last at or past nearestStopId) or arrived (2).
     */
    private Map<String, Object> trainTrip(Map<String, String> f) {
        LocalDateTime now = LocalDateTime.now();
        int minute = now.getHour() * 60 + now.getMinute();
        long timestamp = now.atZone(java.time.ZoneId.systemDefault()).toEpochSecond();
        List<Object> entities = new ArrayList<>();
        for (String tripId : f.getOrDefault("tripId", "").split(",")) {
            int id = toInt(tripId, -1);
            if (id < 0 || id / 4320 / 2 >= data.lines.size()) {
                continue;
            }
            Line line = data.lines.get(id / 4320 / 2);
            int direction = id / 4320 % 2;
            int start = id % 4320 - 1440 + line.delay;
            int last = line.stops.size() - 1;
            List<Object> stops = new ArrayList<>();
            Station nearest = null;
            boolean atStop = false;
            for (int i = 0; i <= last; i++) {
                Station s = stopAt(line, direction, i);
                int time = start + offset(line, direction, i);
                if (time <= minute) {
                    nearest = s;
                    atStop = time == minute;
                }
                Map<String, Object> stop = map("stopId", s.code, "notGuide", false);
                if (i > 0) {
                    stop.put("arrivalDelayMin", line.delay);
                }
                if (i < last) {
                    stop.put("departureDelayMin", line.delay);
                }
                stops.add(stop);
            }
            String status = minute < start ? "0" : minute > start + offset(line, direction, last) ? "2" : "1";
            Map<String, Object> entity = map("tripId", tripId, "tripStatus", status, "corporationId", line.companyCode,
                    "corporationName", line.company, "tripUpdate", map("timestamp", timestamp, "delayMin", line.delay,
                            "stopTimeUpdate", stops));
            if ("1".equals(status)) {
                entity.put("nearestStopId", nearest.code);
                entity.put("vehicle", map("stopId", nearest.code, "status", atStop ? 1 : 2));
            }
            entities.add(entity);
        }
        return map("location", map("header", map("updateFrequencySec", 30, "timestamp", timestamp), "entities", entities));
    }

    // ---- express fares

    /**
     * The express fares of the route that serialize names (its stations, as /v1/naviSearch's SerializeData gives
     * them): for each ride on a line with the asked ticketGroup, its seats, each with its charge and the route's fare
     * (its lines' fares) plus the charge; the first seat selected.
     */
    private Map<String, Object> trainReplacePrice(Map<String, String> f) {
        List<Station> stations = new ArrayList<>();
        for (String code : f.getOrDefault("serialize", "").split(",")) {
            Station s = find(code, null);
            if (s != null) {
                stations.add(s);
            }
        }
        List<Line> lines = new ArrayList<>();
        int fare = 0;
        for (int i = 0; i + 1 < stations.size(); i++) {
            for (Line line : data.lines) {
                if (index(line, 0, stations.get(i)) >= 0 && index(line, 0, stations.get(i + 1)) >= 0) {
                    lines.add(line);
                    fare += line.fare;
                    break;
                }
            }
        }
        List<Object> seatGroups = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            for (TicketGroup g : lines.get(i).express == null ? Collections.<TicketGroup>emptyList() : lines.get(i).express) {
                if (!g.group.equals(f.get("ticketGroup"))) {
                    continue;
                }
                List<Object> seats = new ArrayList<>();
                for (Seat seat : g.seats) {
                    seats.add(map("SeatType", seat.type, "SeatName", seat.name, "TicketTypes", Collections.singletonList(
                            map("TicketType", "Exp", "TicketName", seat.name,
                                    "Price", String.format(Locale.ROOT, "%,d", seat.charge),
                                    "TotalPrice", String.format(Locale.ROOT, "%,d", fare + seat.charge),
                                    "Selected", seats.isEmpty() ? "On" : "Off"))));
                }
                seatGroups.add(map("EdgeFrom", String.valueOf(i), "EdgeTo", String.valueOf(i),
                        "StationFrom", stations.get(i).code, "StationTo", stations.get(i + 1).code, "SeatTypes", seats));
            }
        }
        return map("ResultInfo", map("Status", 200), "Property", map("SeatGroup", seatGroups));
    }

    // ---- bus positions and bus stops

    /**
     * Where each asked bus is now (trips: Base64 of a JSON list of tripId, fromStopId, toStopId), by its timetable
     * run [Line.delay] minutes late: not left its first stop (0), left it but not yet at fromStopId (1), between
     * fromStopId and toStopId (2), past toStopId (3).
     */
    private Map<String, Object> busTrips(Map<String, String> f) {
        LocalDateTime now = LocalDateTime.now();
        int minute = now.getHour() * 60 + now.getMinute();
        List<Object> entities = new ArrayList<>();
        String json = new String(java.util.Base64.getDecoder().decode(f.getOrDefault("trips", "")), StandardCharsets.UTF_8);
        List<?> trips = json.isEmpty() ? Collections.emptyList() : gson.fromJson(json, List.class);
        for (Object trip : trips) {
            Map<?, ?> asked = (Map<?, ?>) trip;
            String tripId = String.valueOf(asked.get("tripId"));
            int id = toInt(tripId, -1);
            if (id < 0 || id / 4320 / 2 >= data.lines.size()) {
                continue;
            }
            Line line = data.lines.get(id / 4320 / 2);
            int direction = id / 4320 % 2;
            int start = id % 4320 - 1440 + line.delay;
            Station fromStop = find(String.valueOf(asked.get("fromStopId")), null);
            Station toStop = find(String.valueOf(asked.get("toStopId")), null);
            int from = fromStop == null ? 0 : Math.max(0, index(line, direction, fromStop));
            int to = toStop == null || index(line, direction, toStop) < 0 ? line.stops.size() - 1 : index(line, direction, toStop);
            List<Object> stops = new ArrayList<>();
            Station last = null;
            boolean atStop = false;
            for (int i = 0; i < line.stops.size(); i++) {
                int time = start + offset(line, direction, i);
                if (time <= minute) {
                    last = stopAt(line, direction, i);
                    atStop = time == minute;
                }
                stops.add(map("stopId", stopAt(line, direction, i).code, "delayMin", line.delay));
            }
            String status = minute < start ? "0" : minute < start + offset(line, direction, from) ? "1"
                    : minute <= start + offset(line, direction, to) ? "2" : "3";
            Map<String, Object> entity = map("tripId", tripId, "tripStatus", status, "delayMin", line.delay,
                    "corporationId", line.companyCode, "tripUpdate", map("stopTimeUpdate", stops));
            if (last != null) {
                entity.put("vehicle", map("stopId", last.code, "status", atStop ? 1 : 2));
            }
            entities.add(entity);
        }
        return map("location", map("header", map("updateFrequencySec", 30, "updateTimetableFrequencySec", 30),
                "entities", entities));
    }

    /** The stops that the bus lines through bus stop [code] reach from it directly, each once, in line order. */
    private Map<String, Object> directArrival(Map<String, String> f) {
        Station from = find(f.get("code"), null);
        List<Object> items = new ArrayList<>();
        List<Station> seen = new ArrayList<>();
        for (Line line : from == null ? Collections.<Line>emptyList() : linesAt(from)) {
            for (int dir = 0; dir < 2; dir++) {
                for (int i = index(line, dir, from) + 1; i < line.stops.size(); i++) {
                    Station s = stopAt(line, dir, i);
                    if (!seen.contains(s)) {
                        seen.add(s);
                        items.add(map("lineCode", s.code, "destName", towards(line, dir), "yomi", s.yomi, "name", s.name));
                    }
                }
            }
        }
        return map("resultInfo", map("Status", 200, "Count", items.size()), "directArrival", items);
    }

    // ---- address directory

    private Map<String, Object> addressDirectory(Map<String, String> f) {
        String ac = f.getOrDefault("ac", "");
        String az = f.getOrDefault("az", "");
        // The path from the prefecture down to the place asked: the prefecture, or its city, or a town under the city.
        List<Place> path = new ArrayList<>();
        for (Place prefecture : data.addresses) {
            if (prefecture.code.equals(ac)) {
                path.add(prefecture);
            }
            for (Place city : prefecture.under) {
                if (city.code.equals(ac)) {
                    path.add(prefecture);
                    path.add(city);
                    path.addAll(town(city.under, az));
                }
            }
        }
        List<Object> features = new ArrayList<>();
        Place place = path.isEmpty() ? null : path.get(path.size() - 1);
        // An asked town that is not there finds nothing.
        if (place != null && (az.isEmpty() || path.size() > 2)) {
            StringBuilder name = new StringBuilder();
            for (Place p : path) {
                name.append(p.name);
            }
            String city = path.size() > 1 ? path.get(1).code : "";
            List<Object> under = new ArrayList<>();
            for (Place p : place.under == null ? Collections.<Place>emptyList() : place.under) {
                under.add(map("AreaCode", path.size() == 1 ? p.code : city, "Name", p.name, "Kana", p.kana,
                        "AzaCode", path.size() == 1 ? "" : p.code, "Next", p.under != null && !p.under.isEmpty(),
                        "Geometry", map("Coordinates", p.lon + "," + p.lat)));
            }
            features.add(map("Name", name.toString(), "Geometry", map("Coordinates", place.lon + "," + place.lat),
                    "Property", map("AddressDirectory", under)));
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("Status", 200);
        info.put("Count", features.size());
        return map("ResultInfo", info, "Feature", features);
    }

    /** The path down [towns] to the town whose code is [code] (none asked or not there: empty). */
    private static List<Place> town(List<Place> towns, String code) {
        for (Place t : code.isEmpty() || towns == null ? Collections.<Place>emptyList() : towns) {
            if (t.code.equals(code)) {
                return Collections.singletonList(t);
            }
            List<Place> below = town(t.under, code);
            if (!below.isEmpty()) {
                List<Place> path = new ArrayList<>(Collections.singletonList(t));
                path.addAll(below);
                return path;
            }
        }
        return Collections.emptyList();
    }

    // ---- walking route

    private Map<String, Object> walk(Map<String, String> f) {
        double[] from = point(f.get("from"));
        double[] to = point(f.get("to"));
        if (from == null || to == null) {
            return map("route", Collections.emptyList());
        }
        int distance = meters(from[0], from[1], to[0], to[1]);
        int time = (distance + WALK_METERS - 1) / WALK_METERS;
        String date = f.getOrDefault("date", "");
        LocalDateTime leaving = date.length() >= 12 ? LocalDateTime.parse(date.substring(0, 12), MINUTE) : LocalDateTime.now();
        String departure = leaving.format(MINUTE);
        String arrival = leaving.plusMinutes(time).format(MINUTE);
        List<Object> ends = Arrays.asList(map("lat", from[1], "lon", from[0]), map("lat", to[1], "lon", to[0]));
        Map<String, Object> section = map("id", "1", "name", "", "landmark", map("from_id", "L0", "to_id", "L1"),
                "traffic_flag", 512, "traffic", 16, "distance", distance, "time", time,
                "departure_datetime", departure, "arrival_datetime", arrival, "coordinate", ends);
        return map("landmark", Arrays.asList(
                        map("id", "L0", "name", nameAt(from), "coordinate", ends.get(0)),
                        map("id", "L1", "name", nameAt(to), "coordinate", ends.get(1))),
                "route", Collections.singletonList(map("time", time, "distance", distance, "departure_datetime", departure,
                        "arrival_datetime", arrival, "traffic_flag", 512, "section", Collections.singletonList(section))));
    }

    /** Meters between two points (an equirectangular approximation, close enough within a city). */
    private static int meters(double lon1, double lat1, double lon2, double lat2) {
        double x = Math.toRadians(lon2 - lon1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        double y = Math.toRadians(lat2 - lat1);
        return (int) Math.round(Math.hypot(x, y) * 6_371_000);
    }

    /** The lon and lat of a "lon,lat[,...]" point, or null. */
    private static double[] point(String value) {
        String[] parts = value == null ? new String[0] : value.split(",");
        try {
            return parts.length < 2 ? null : new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The name of the data set's station at [point] (within about 50 m), else "". */
    private String nameAt(double[] point) {
        for (Station s : data.stations) {
            if (Math.abs(s.lon - point[0]) < 0.0005 && Math.abs(s.lat - point[1]) < 0.0005) {
                return s.name;
            }
        }
        return "";
    }

    // ---- registrations

    /** The most registrations a user keeps of one kind (guess: the real limit is not known). */
    static final int MAX_REGISTRATIONS = 30;
    /** The answer's status when a kind would hold more than MAX_REGISTRATIONS. */
    static final int STATUS_OVER_LIMIT = 3400002;
    /** The answer's status when an added registration is registered already. */
    static final int STATUS_REGISTERED = 3400003;
    /** Each user's registrations by kind: features as the API answers them. */
    private final Map<String, Map<String, List<Map<String, Object>>>> registrations = new LinkedHashMap<>();

    /**
     * registration/v1/{kind}: GET answers the kind's registrations (no feature with none); POST adds the sent YDF's
     * features (none already registered), PUT replaces them all by the sent ones, DELETE deletes them all; each answers
     * the kind's registrations after it. A pass (commute) is one route: adding one replaces it.
     */
    private Map<String, Object> registration(HttpExchange exchange) throws IOException {
        String kind = exchange.getRequestURI().getPath().substring("/registration/v1/".length());
        String method = exchange.getRequestMethod();
        byte[] body = exchange.getRequestBody().readAllBytes();
        fields(exchange);
        synchronized (registrations) {
            List<Map<String, Object>> kept = registrations
                    .computeIfAbsent(user(exchange), u -> new LinkedHashMap<>())
                    .computeIfAbsent(kind, k -> new ArrayList<>());
            if (method.equals("POST") || method.equals("PUT")) {
                List<Map<String, Object>> sent = registrationFeatures(kind, body);
                if (sent == null) {
                    return map("ResultInfo", map("Status", 400));
                }
                List<Map<String, Object>> after = new ArrayList<>(method.equals("PUT") || kind.equals("commute")
                        ? Collections.<Map<String, Object>>emptyList() : kept);
                for (Map<String, Object> feature : sent) {
                    if (after.contains(feature) && method.equals("POST")) {
                        return map("ResultInfo", map("Status", STATUS_REGISTERED));
                    }
                    if (!after.contains(feature)) {
                        after.add(feature);
                    }
                }
                if (after.size() > MAX_REGISTRATIONS) {
                    return map("ResultInfo", map("Status", STATUS_OVER_LIMIT));
                }
                kept.clear();
                kept.addAll(after);
            } else if (method.equals("DELETE")) {
                kept.clear();
            }
            Map<String, Object> answer = map("ResultInfo", map("Status", 200, "Count", kept.size()));
            if (!kept.isEmpty()) {
                answer.put("feature", new ArrayList<>(kept));
            }
            return answer;
        }
    }

    /** The user a request is of: its Authorization (the login's token), "" without one. */
    private static String user(HttpExchange exchange) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        return authorization == null ? "" : authorization;
    }

    /**
     * The features of a sent YDF as the API answers them: a line (Property/Detail RailCode, RailRangeCode) named after
     * the data set's line, a station (Name), a bus stop (Id) named after the data set's stop, a pass (its route, as
     * JSON); null when the XML can't be read.
     */
    private List<Map<String, Object>> registrationFeatures(String kind, byte[] xml) {
        Element root;
        try {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml)).getDocumentElement();
        } catch (Exception e) {
            return null;
        }
        List<Map<String, Object>> features = new ArrayList<>();
        for (Element f : children(root, "Feature")) {
            if (kind.equals("rail2")) {
                String code = text(f, "RailCode");
                String range = text(f, "RailRangeCode");
                String name = code;
                for (Line line : data.lines) {
                    name = line.code.equals(code) ? line.name : name;
                }
                features.add(map("Name", name, "Invalid", 0,
                        "Property", map("Detail", map("RailCode", code, "RailRangeCode", range))));
            } else if (kind.equals("bus")) {
                String id = text(f, "Id");
                String name = id;
                for (Station stop : data.busStops) {
                    name = stop.code.equals(id) ? stop.name : name;
                }
                features.add(map("id", id, "Name", name, "Invalid", 0));
            } else if (kind.equals("commute")) {
                Element route = children(f, "Route").isEmpty() ? null : children(f, "Route").get(0);
                features.add(map("id", "1", "Name", "", "Invalid", 0, "route", route == null ? map() : json(route)));
            } else {
                features.add(map("Name", text(f, "Name"), "Invalid", 0));
            }
        }
        return features;
    }

    /** Lists of a pass's route: each other element holds its children by name (first letter lower case), or its text. */
    private static final List<String> ROUTE_LISTS = Arrays.asList("edge", "stopStation", "info");

    private static Object json(Element e) {
        List<Element> children = children(e, null);
        if (children.isEmpty()) {
            return e.getTextContent();
        }
        Map<String, Object> m = new LinkedHashMap<>();
        for (Element c : children) {
            String name = Character.toLowerCase(c.getTagName().charAt(0)) + c.getTagName().substring(1);
            if (ROUTE_LISTS.contains(name)) {
                @SuppressWarnings("unchecked")
                List<Object> list = (List<Object>) m.computeIfAbsent(name, n -> new ArrayList<>());
                list.add(json(c));
            } else {
                m.put(name, json(c));
            }
        }
        return m;
    }

    /** The element's child elements named [name] (null: all). */
    private static List<Element> children(Element e, String name) {
        List<Element> found = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (name == null || ((Element) n).getTagName().equals(name))) {
                found.add((Element) n);
            }
        }
        return found;
    }

    /** The text of the first element named [name] under [e], or null. */
    private static String text(Element e, String name) {
        NodeList found = e.getElementsByTagName(name);
        return found.getLength() == 0 ? null : found.item(0).getTextContent();
    }

    // ---- my timetables

    /** A user's saved timetables: their infos (as sent, with infoId and sort) and the time of the last change. */
    static final class MyTimetables {
        final List<JsonObject> infos = new ArrayList<>();
        String date;
        long nextId = 1;
    }

    private static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyyMMddHHmmss", Locale.JAPAN);
    private final Map<String, MyTimetables> myTimetables = new LinkedHashMap<>();

    /**
     * registration/v1/mytimetable: GET answers the user's timetables in their order and the last change's date; /check
     * whether there is a change after updateDate (without one: whether any are saved); POST adds timetableInfo (a new
     * infoId, last), DELETE deletes timetableInfo's infoId, PUT replaces them all by timetableInfoList, /update keeps
     * the infoIds of idList in that order. Each change answers the list (resultGet) unless withGet is false.
     */
    private Map<String, Object> myTimetable(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        Map<String, String> f = fields(exchange);
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        JsonObject body = bytes.length == 0 ? new JsonObject() : JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
        synchronized (myTimetables) {
            MyTimetables saved = myTimetables.computeIfAbsent(user(exchange), u -> new MyTimetables());
            if (path.endsWith("/check")) {
                String since = f.get("updateDate");
                return map("hasServerUpToDate", since == null || since.isEmpty() ? !saved.infos.isEmpty()
                        : saved.date != null && saved.date.compareTo(since) > 0);
            }
            if (method.equals("GET")) {
                return timetableList(saved);
            }
            List<JsonObject> after = new ArrayList<>(saved.infos);
            if (path.endsWith("/update")) {
                after.clear();
                for (JsonElement id : body.getAsJsonArray("idList")) {
                    for (JsonObject info : saved.infos) {
                        if (info.get("infoId").getAsLong() == id.getAsLong()) {
                            after.add(info);
                        }
                    }
                }
            } else if (method.equals("PUT")) {
                after.clear();
                for (JsonElement info : body.getAsJsonArray("timetableInfoList")) {
                    after.add(info.getAsJsonObject().deepCopy());
                }
            } else if (method.equals("POST")) {
                after.add(body.getAsJsonObject("timetableInfo").deepCopy());
            } else if (method.equals("DELETE")) {
                JsonElement id = body.getAsJsonObject("timetableInfo").get("infoId");
                after.removeIf(info -> id != null && !id.isJsonNull() && info.get("infoId").getAsLong() == id.getAsLong());
            }
            for (int i = 0; i < after.size(); i++) {
                JsonElement id = after.get(i).get("infoId");
                if (id == null || id.isJsonNull()) {
                    after.get(i).addProperty("infoId", saved.nextId++);
                }
                after.get(i).addProperty("sort", i + 1);
            }
            saved.infos.clear();
            saved.infos.addAll(after);
            saved.date = LocalDateTime.now().format(SECOND);
            boolean withGet = !body.has("withGet") || body.get("withGet").getAsBoolean();
            return withGet ? map("resultGet", timetableList(saved)) : map();
        }
    }

    private Map<String, Object> timetableList(MyTimetables saved) {
        List<Object> infos = new ArrayList<>();
        for (JsonObject info : saved.infos) {
            infos.add(info.deepCopy());
        }
        return map("resultInfo", map("status", "200", "message", ""), "date", saved.date, "timetableInfoList", infos);
    }

    // ---- operation info

    private Map<String, Object> melribex(Map<String, String> f) {
        List<Object> features = new ArrayList<>();
        String updated = LocalDateTime.now().format(MINUTE);
        for (Line line : data.lines) {
            if (line.bus) {
                continue; // operation info is the rails'
            }
            if (!matches(f.get("type"), line.type) || !matches(f.get("area"), line.area)
                    || !matches(f.get("company"), line.companyCode) || !matches(f.get("rail"), line.code)) {
                continue;
            }
            Map<String, Object> feature = map("rawCode", line.code, "railCode", line.code, "railRangeCode", "1",
                    "railName", line.name, "railAreaCode", line.area, "railCompanyCode", line.companyCode,
                    "railCompanyName", line.company, "typeCode", line.type, "detail", true,
                    "detailinfo", Collections.singletonList(map("statusCode", statusCode(line.status), "updateDate", updated)));
            // The line's range as one code (rail and range, four digits each), as the app keys the lines it views.
            feature.put("railIdentifyCode", String.format("%04d%04d", toInt(line.code, 0), 1));
            features.add(feature);
        }
        return map("feature", features);
    }

    /** Whether the asked value (a comma list, or none for any) names [value]. */
    private static boolean matches(String asked, String value) {
        return asked == null || asked.isEmpty() || Arrays.asList(asked.split(",")).contains(value);
    }

    /** The status code of a plain status: "stop", "restart", "delay", "status", "normal", "change"; else other. */
    private static String statusCode(String status) {
        int i = STATUSES.indexOf(status);
        return i < 0 ? "000200010099" : "00020001000" + (i + 1);
    }

    private static final List<String> STATUSES = Arrays.asList("stop", "restart", "delay", "status", "normal", "change");

    private Map<String, Object> melribexCheck(Map<String, String> f) {
        List<Object> detail = new ArrayList<>();
        for (Area area : data.areas) {
            for (Line line : data.lines) {
                if (line.bus) {
                    continue; // operation info is the rails'
                }
                if (line.area.equals(area.code)) {
                    detail.add(map("railAreaCode", area.code, "railAreaName", area.name));
                    break;
                }
            }
        }
        return map("detail", detail);
    }

    private Map<String, Object> railSearch(Map<String, String> f) {
        String query = f.getOrDefault("query", "").toLowerCase(Locale.ROOT);
        List<Object> rails = new ArrayList<>();
        for (Line line : data.lines) {
            if (line.bus) {
                continue; // operation info is the rails'
            }
            boolean stopsThere = false;
            for (Stop stop : line.stops) {
                Station s = find(stop.station, null);
                stopsThere |= s.name.toLowerCase(Locale.ROOT).equals(query) || s.yomi.equals(query);
            }
            if (!query.isEmpty() && (stopsThere || line.name.toLowerCase(Locale.ROOT).contains(query) || line.yomi.contains(query))) {
                rails.add(map("code", line.code, "name", line.name, "yomi", line.yomi, "railwayTypeCode", line.type,
                        "rangeCode", "1"));
            }
        }
        return map("rails", rails.subList(0, Math.min(rails.size(), toInt(f.get("results"), 10))));
    }

    // ---- operation info: a line's stop stations and directions, and the users' votes on how a direction runs

    /** Minutes a vote counts. */
    static final int VOTE_LIMIT_MINUTES = 30;

    /** The votes by line, range and direction ("rail:range:direction"): each user's last one (delay type, time). */
    private final Map<String, Map<String, Object[]>> votes = new LinkedHashMap<>();

    /** The line's stops (railCode) in order, and its directions: "1" along them, "2" back, named by their terminal. */
    private Map<String, Object> stopStations(Map<String, String> f) {
        for (Line line : data.lines) {
            if (line.bus || !line.code.equals(f.get("railCode"))) {
                continue;
            }
            List<Object> stops = new ArrayList<>();
            for (Stop stop : line.stops) {
                Station s = find(stop.station, null);
                stops.add(map("valStationId", s.code, "valStationName", s.name, "lat", s.lat, "lon", s.lon));
            }
            List<Object> directions = new ArrayList<>();
            for (int direction = 0; direction < 2; direction++) {
                directions.add(map("railId", line.code, "railName", line.name, "directionValue", String.valueOf(direction + 1),
                        "direction", terminal(line, direction).name));
            }
            return map("Feature", map("RailName", line.name, "Directions", directions, "StopStations", map("List", stops)));
        }
        return map("Feature", map("Directions", Collections.emptyList()));
    }

    /** GET: the count of each delay type voted within the vote time; POST: the user's vote (delayType). */
    private void vote(HttpExchange exchange) throws IOException {
        boolean post = exchange.getRequestMethod().equals("POST");
        Map<String, String> f = post ? posted(exchange) : fields(exchange);
        String key = f.get("railCode") + ":" + f.get("rangeCode") + ":" + f.get("directionCode");
        synchronized (votes) {
            Map<String, Object[]> direction = votes.computeIfAbsent(key, k -> new LinkedHashMap<>());
            if (post) {
                direction.put(user(exchange), new Object[] {f.get("delayType"), System.currentTimeMillis()});
                answer(exchange, map("Result", "OK", "UpdateStatus", "1"));
                return;
            }
            Map<String, Integer> counts = new TreeMap<>();
            for (Object[] vote : direction.values()) {
                if (System.currentTimeMillis() - (long) vote[1] < VOTE_LIMIT_MINUTES * 60_000L) {
                    counts.merge((String) vote[0], 1, Integer::sum);
                }
            }
            List<Object> results = new ArrayList<>();
            counts.forEach((type, count) -> results.add(map("delayType", type, "count", count)));
            answer(exchange, map("MelribexCgmItems", map("VoteLimitTime", VOTE_LIMIT_MINUTES, "Results", results)));
        }
    }

    // ---- emergency notice

    private Map<String, Object> emg(Map<String, String> f) {
        return data.emg == null ? new LinkedHashMap<>() : data.emg;
    }

    // ---- weather and the info blog

    /**
     * Puts under [key] the forecast of [s]'s area (its jis) for the hour of minute [minute] of [date], if the data set
     * has one: the area's forecast from that hour or the last before it, with its icon and the area's page on this server.
     */
    private void putForecast(Map<String, Object> into, String key, Station s, LocalDate date, int minute) {
        Forecast now = null;
        for (Forecast f : forecasts(s.jis)) {
            now = f.from <= Math.floorMod(minute, 1440) / 60 ? f : now;
        }
        if (now != null) {
            int hour = minute - Math.floorMod(minute, 60);
            into.put(key, map("Jis", s.jis, "Data", map("Type", "1hour", "UpdateTime", at(date, minute - Math.floorMod(minute, 1440)),
                    "StartTime", at(date, hour), "EndTime", at(date, hour + 60), "JisUrl", baseUrl() + "weather/" + s.jis,
                    "Info", map("Telop", now.telop, "Code", now.code, "PngIconUrl", baseUrl() + "weather/" + now.code + ".png",
                            "SvgIconUrl", "", "GrayFlag", 0))));
        }
    }

    private List<Forecast> forecasts(String jis) {
        return data.weather == null || !data.weather.containsKey(jis) ? Collections.<Forecast>emptyList() : data.weather.get(jis);
    }

    /** Icon colours by the weather code's hundreds: none, clear, cloudy, rain, snow. */
    private static final int[] WEATHER_COLORS = {0xFF808080, 0xFFF5A623, 0xFF9E9E9E, 0xFF2F80ED, 0xFFB3E5FC};

    /** /weather/{code}.png: a weather icon (a disc in the colour of the code's kind); /weather/{jis}: the area's forecasts. */
    private void weather(HttpExchange exchange) throws IOException {
        fields(exchange);
        String name = exchange.getRequestURI().getPath().replaceFirst("^/weather/", "");
        if (name.endsWith(".png")) {
            int kind = toInt(name.replace(".png", ""), 0) / 100;
            BufferedImage icon = new BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = icon.createGraphics();
            g.setColor(new Color(WEATHER_COLORS[kind >= 0 && kind < WEATHER_COLORS.length ? kind : 0], true));
            g.fillOval(4, 4, 40, 40);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(icon, "png", png);
            send(exchange, 200, "image/png", png.toByteArray());
        } else {
            StringBuilder page = new StringBuilder("<html><body><ul>");
            for (Forecast f : forecasts(name)) {
                page.append("<li>").append(f.from).append(":00 ").append(escape(f.telop)).append("</li>");
            }
            send(exchange, 200, "text/html; charset=utf-8", page.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final DateTimeFormatter ARTICLE_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm", Locale.ROOT);

    /** /feed.xml: the info blog's articles as RSS 2.0, newest first, each linking to its page on this server. */
    private void feed(HttpExchange exchange) throws IOException {
        fields(exchange);
        List<Article> articles = new ArrayList<>(data.blog == null ? Collections.<Article>emptyList() : data.blog);
        articles.sort(Comparator.comparing((Article a) -> a.date).reversed());
        DateTimeFormatter rfc822 = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
        StringBuilder rss = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\"><channel><title>Info</title>");
        for (Article a : articles) {
            rss.append("<item><title>").append(escape(a.title)).append("</title><link>").append(baseUrl()).append(a.link.substring(1))
                    .append("</link><category>").append(escape(a.category)).append("</category><pubDate>")
                    .append(LocalDateTime.parse(a.date, ARTICLE_DATE).atZone(java.time.ZoneId.systemDefault()).format(rfc822))
                    .append("</pubDate></item>");
        }
        send(exchange, 200, "application/rss+xml; charset=utf-8", rss.append("</channel></rss>").toString().getBytes(StandardCharsets.UTF_8));
    }

    /** /blog/{article}: the page of the article with that link (its title and date), else 404. */
    private void article(HttpExchange exchange) throws IOException {
        fields(exchange);
        for (Article a : data.blog == null ? Collections.<Article>emptyList() : data.blog) {
            if (a.link.equals(exchange.getRequestURI().getPath())) {
                send(exchange, 200, "text/html; charset=utf-8", ("<html><body><h1>" + escape(a.title) + "</h1><p>" + a.date
                        + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        send(exchange, 404, "text/html", new byte[0]);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;");
    }

    // ---- kept spots

    /** The spots kept, by gid, in the order kept. */
    private final Map<String, Map<String, Object>> keeps = new LinkedHashMap<>();

    private void keep(HttpExchange exchange) throws IOException {
        fields(exchange);
        String gid = exchange.getRequestURI().getPath().replaceFirst("^/v1/keep/?", "");
        String method = exchange.getRequestMethod();
        synchronized (keeps) {
            if (gid.isEmpty()) {
                answer(exchange, map("items", new ArrayList<>(keeps.values())));
            } else if (method.equals("POST")) {
                if (keeps.containsKey(gid)) {
                    answer(exchange, 409, map("ResultInfo", map("Count", 1)));
                    return;
                }
                Map<?, ?> posted = gson.fromJson(body(exchange), Map.class);
                Station station = find(gid.replaceFirst("^g", ""), null);
                Object name = station != null ? station.name : posted.get("name");
                Map<String, Object> coordinates = station != null ? map("lat", station.lat, "lon", station.lon)
                        : map("lat", posted.get("lat"), "lon", posted.get("lng"));
                keeps.put(gid, map("name", posted.get("name"), "typeKey", posted.get("typeKey"),
                        "poi", map("gid", gid, "name", name, "coordinates", coordinates)));
                answer(exchange, map("ResultInfo", map("Count", 1)));
            } else if (method.equals("DELETE")) {
                boolean kept = keeps.remove(gid) != null;
                answer(exchange, kept ? 200 : 404, map("ResultInfo", map("Count", kept ? 1 : 0)));
            } else {
                answer(exchange, map("ResultInfo", map("Count", keeps.containsKey(gid) ? 1 : 0)));
            }
        }
    }

    // ---- route memos

    /** The route memos: memoId, memoInfo (the route's JSON) and the route they save (key). */
    private final List<Map<String, String>> memos = new ArrayList<>();
    private String memoDate;
    private long memoTime;
    private int nextMemoId = 1;

    /** A new revision date (the time in milliseconds, later than the last one). */
    private void memosChanged() {
        memoTime = Math.max(System.currentTimeMillis(), memoTime + 1);
        memoDate = String.valueOf(memoTime);
    }

    private void routeMemo(HttpExchange exchange) throws IOException {
        Map<String, String> f = fields(exchange);
        if (exchange.getRequestMethod().equals("POST")) {
            for (String pair : body(exchange).split("&")) {
                String[] kv = pair.split("=", 2);
                if (!kv[0].isEmpty()) {
                    f.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
                }
            }
        }
        synchronized (memos) {
            String func = f.getOrDefault("func", "");
            if (func.equals("regist")) {
                Map<String, String> route = new TreeMap<>(f);
                route.keySet().removeAll(Arrays.asList("func", "update", "memo_info"));
                String key = route.toString();
                Map<String, String> memo = null;
                for (Map<String, String> m : memos) {
                    if ("1".equals(f.get("update")) && m.get("key").equals(key)) {
                        memo = m;
                    }
                }
                if (memo == null) {
                    memo = new LinkedHashMap<>();
                    memo.put("memoId", String.valueOf(nextMemoId++));
                    memo.put("key", key);
                    memos.add(memo);
                }
                memo.put("memoInfo", f.getOrDefault("memo_info", ""));
                memosChanged();
            } else if (func.equals("update")) {
                List<Map<String, String>> kept = new ArrayList<>();
                for (String id : f.getOrDefault("memo_ids", "").split(",")) {
                    for (Map<String, String> m : memos) {
                        if (m.get("memoId").equals(id)) {
                            kept.add(m);
                        }
                    }
                }
                memos.clear();
                memos.addAll(kept);
                memosChanged();
            }
            List<Object> list = new ArrayList<>();
            for (Map<String, String> m : memos) {
                list.add(func.equals("list") ? map("memoId", m.get("memoId")) : map("memoId", m.get("memoId"), "memoInfo", m.get("memoInfo")));
            }
            Map<String, Object> answer = map("updateDate", memoDate);
            if (func.equals("check")) {
                answer.put("hasServerUpToDate", memoDate != null && !memoDate.equals(f.get("update_date")) ? "1" : "0");
            } else {
                answer.put("memos", list);
            }
            answer(exchange, answer);
        }
    }

    // ---- the data set

    private Station find(String code, String name) {
        List<Station> all = new ArrayList<>(data.stations);
        all.addAll(data.busStops);
        for (Station s : all) {
            if ((code != null && s.code.equals(code)) || (code == null && name != null && s.name.equals(name))) {
                return s;
            }
        }
        return null;
    }

    private List<Line> linesAt(Station s) {
        List<Line> lines = new ArrayList<>();
        for (Line line : data.lines) {
            if (index(line, 0, s) >= 0) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** The place of [s] among the line's stops in [direction] (0 along them, 1 back), or -1. */
    private static int index(Line line, int direction, Station s) {
        for (int i = 0; i < line.stops.size(); i++) {
            if (line.stops.get(direction == 0 ? i : line.stops.size() - 1 - i).station.equals(s.code)) {
                return i;
            }
        }
        return -1;
    }

    /** Minutes from the line's start in [direction] to its stop at place [i]. */
    private static int offset(Line line, int direction, int i) {
        List<Stop> stops = line.stops;
        int last = stops.get(stops.size() - 1).minute;
        return direction == 0 ? stops.get(i).minute : last - stops.get(stops.size() - 1 - i).minute;
    }

    /** The line's stop at place [i] in [direction]. */
    private Station stopAt(Line line, int direction, int i) {
        return find(line.stops.get(direction == 0 ? i : line.stops.size() - 1 - i).station, null);
    }

    private Station terminal(Line line, int direction) {
        return find(line.stops.get(direction == 0 ? line.stops.size() - 1 : 0).station, null);
    }

    private String towards(Line line, int direction) {
        return "for " + terminal(line, direction).name;
    }

    /** The minutes of the day at which trains leave either end of the line. */
    private static List<Integer> departures(Line line, boolean holiday) {
        List<Integer> starts = new ArrayList<>();
        for (int hour = line.timetable.first; hour <= line.timetable.last; hour++) {
            for (int minute : holiday ? line.timetable.holiday : line.timetable.weekday) {
                starts.add(hour * 60 + minute);
            }
        }
        return starts;
    }

    private static boolean isHoliday(LocalDate date) {
        return date.getDayOfWeek() == DayOfWeek.SATURDAY || date.getDayOfWeek() == DayOfWeek.SUNDAY;
    }

    // ---- HTTP

    private static int toInt(String value, int otherwise) {
        try {
            return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    /** The request's query fields. */
    private Map<String, String> fields(HttpExchange exchange) {
        return fields(exchange, "");
    }

    /** The request's query fields, then those of [form] (a form body). */
    private Map<String, String> fields(HttpExchange exchange, String form) {
        Map<String, String> f = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        query = (query == null ? "" : query) + (query == null || query.isEmpty() || form.isEmpty() ? "" : "&") + form;
        for (String pair : query.isEmpty() ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            f.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        Map<String, String> logged = new LinkedHashMap<>(f);
        logged.put("path", exchange.getRequestURI().getPath());
        requests.add(logged);
        return f;
    }

    /** The request's query fields and its form body's (a POST's). */
    private Map<String, String> posted(HttpExchange exchange) throws IOException {
        return fields(exchange, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    private void answer(HttpExchange exchange, Object body) throws IOException {
        answer(exchange, 200, body);
    }

    private void answer(HttpExchange exchange, int status, Object body) throws IOException {
        send(exchange, status, "application/json", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The request's body as text. */
    private static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The base URL to give the app's clients (the setting transit.api.server). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        TransitApiServer s = new TransitApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8091);
        s.start();
        System.out.println("transit API server on " + s.baseUrl());
    }
}
