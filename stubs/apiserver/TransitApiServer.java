// Stand-in for the back end's main transit API (a service that is not rebuilt). It runs on localhost and
// computes its answers from the request and from the small data set beside it (transit-data.json: a few
// stations, and lines with their stops, running minutes, timetables and operation status):
// /v1/poiSearch finds the stations whose name or reading holds the query (those starting with it first), or
// the one named or numbered in x_binary_filter, or those nearest the X-LIP-Geolocation position;
// /v1/naviSearch finds the routes between two stations (from/fcode, to/tcode) on the lines, direct or with one
// change, on the first trains leaving after the asked date d and time t, earliest arrival first (none: status 3900004),
// with each route's section for registering it as the commuter pass when asked (routesection=1);
// /v1/direction answers a station's lines and directions (query code); /v1/timetable/station a station's
// departures by hour for a direction (directionCode, as /v1/direction names it) or towards a station
// (fromStation, toStation), weekday or holiday (driveDayKind, else the date's weekday);
// /v1/melribex/train the operation info of the lines asked (type, area, company, rail);
// /v1/timetable/train the stops of one departure (trainId: the lineId /v1/timetable/station gives it) with their times;
// /v1/addressDirectory the places under an area (ac: a prefecture's or a city's code; az: a town's code under the city),
// each saying whether places lie under it in turn (Next), from the data set's small address tree;
// /v2/totalnavi/detail/walk a walk straight from one point to the other (from, to: "lon,lat,..."), at WALK_METERS a
// minute, leaving at the asked date (yyyyMMddHHmm) or now; its ends named after a data set's station there, if any.
// The setting transit.api.server points the app's API clients at it.
package apiserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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

public final class TransitApiServer {
    /** The least minutes between an arrival and the next ride's departure at a change. */
    static final int CHANGE_MINUTES = 2;
    /** Meters walked a minute. */
    static final int WALK_METERS = 80;
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyyMMddHHmm", Locale.JAPAN);

    /** The data set: stations and lines. */
    static final class Data {
        List<Station> stations;
        List<Line> lines;
        List<Place> addresses;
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
    }

    static final class Line {
        String code;
        String name;
        String company;
        String companyCode;
        String area;
        String type;
        String color;
        String status;
        List<Stop> stops;
        Timetable timetable;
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
        server.createContext("/v1/direction", exchange -> answer(exchange, direction(fields(exchange))));
        server.createContext("/v1/timetable/station", exchange -> answer(exchange, timetable(fields(exchange))));
        server.createContext("/v1/melribex/train", exchange -> answer(exchange, melribex(fields(exchange))));
        server.createContext("/v1/timetable/train", exchange -> answer(exchange, train(fields(exchange))));
        server.createContext("/v1/addressDirectory", exchange -> answer(exchange, addressDirectory(fields(exchange))));
        server.createContext("/v2/totalnavi/detail/walk", exchange -> answer(exchange, walk(fields(exchange))));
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
        if (byName.find()) {
            station(byName.group(1), found);
        } else if (byId.find()) {
            station(byId.group(1), found);
        } else if (f.containsKey("gid")) {
            station(f.get("gid").replaceFirst("^g", ""), found);
        } else if (f.containsKey("query")) {
            String query = f.get("query").toLowerCase(Locale.ROOT);
            for (Station s : data.stations) {
                if (s.name.toLowerCase(Locale.ROOT).contains(query) || s.yomi.contains(query)) {
                    found.add(s);
                }
            }
            found.sort(Comparator.comparing(s -> !(s.name.toLowerCase(Locale.ROOT).startsWith(query) || s.yomi.startsWith(query))));
        } else if (position.find()) {
            double lon = Double.parseDouble(position.group(1));
            double lat = Double.parseDouble(position.group(2));
            found.addAll(data.stations);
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

    /** Adds the station whose code or name is [key], if there is one. */
    private void station(String key, List<Station> into) {
        for (Station s : data.stations) {
            if (s.code.equals(key) || s.name.equals(key)) {
                into.add(s);
                return;
            }
        }
    }

    private Map<String, Object> feature(Station s) {
        List<Object> rails = new ArrayList<>();
        List<Object> groups = new ArrayList<>();
        for (Line line : linesAt(s)) {
            rails.add(map("Name", line.name, "Color", line.color));
            for (int dir = 0; dir < 2; dir++) {
                if (index(line, dir, s) < line.stops.size() - 1) {
                    groups.add(map("Direction", towards(line, dir), "RailId", line.code + "-" + dir, "RailName", line.name,
                            "RailTarget", "", "ServiceDayCode", "1", "Source", "1"));
                }
            }
        }
        List<Line> lines = linesAt(s);
        Map<String, Object> detail = map("CompanyName", lines.isEmpty() ? "" : lines.get(0).company,
                "RailSubName", lines.isEmpty() ? "" : lines.get(0).name, "StationId", s.code, "RailwayTypeCode", "1",
                "StationInfo", map("RailInfo", rails, "RailGroup", groups));
        return map("Gid", "g" + s.code, "GovernmentCode", s.jis, "Name", s.name, "Yomi", s.yomi,
                "Geometry", Collections.singletonList(map("Coordinates", Arrays.asList(String.valueOf(s.lon), String.valueOf(s.lat)))),
                "TransitSearchInfo", map("Type", 1, "Detail", detail));
    }

    // ---- route search

    private Map<String, Object> naviSearch(Map<String, String> f) {
        Station from = find(f.get("fcode"), f.get("from"));
        Station to = find(f.get("tcode"), f.get("to"));
        LocalDate date = f.containsKey("d") ? LocalDate.parse(f.get("d"), DateTimeFormatter.BASIC_ISO_DATE) : LocalDate.now();
        String t = f.getOrDefault("t", "0000");
        int after = Integer.parseInt(t.substring(0, 2)) * 60 + Integer.parseInt(t.substring(2, 4));
        boolean holiday = isHoliday(date);
        List<List<Ride>> routes = new ArrayList<>();
        if (from != null && to != null && from != to) {
            for (Line a : data.lines) {
                Ride direct = ride(a, from, to, after, holiday);
                if (direct != null) {
                    routes.add(Collections.singletonList(direct));
                    continue;
                }
                for (Stop stop : a.stops) {
                    Station change = find(stop.station, null);
                    Ride first = change == from ? null : ride(a, from, change, after, holiday);
                    for (Line b : first == null ? Collections.<Line>emptyList() : data.lines) {
                        Ride second = b == a ? null : ride(b, change, to, first.arrival + CHANGE_MINUTES, holiday);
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
        int results = Math.min(routes.size(), toInt(f.get("results"), 3));
        List<Station> dictionary = new ArrayList<>();
        List<Object> features = new ArrayList<>();
        for (List<Ride> route : routes.subList(0, results)) {
            features.add(route(features.size() + 1, route, date, dictionary));
        }
        if ("1".equals(f.get("routesection"))) routeSections(features, routes.subList(0, results));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("Count", String.valueOf(results));
        // No route: the search's own status inside a 200 answer, as the app reads it.
        info.put("Status", results == 0 ? 3900004 : 200);
        if (results == 0) {
            info.put("Message", "No route was found.");
        }
        info.put("Start", "1");
        info.put("Total", String.valueOf(results));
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

    private Map<String, Object> route(int id, List<Ride> rides, LocalDate date, List<Station> dictionary) {
        List<Object> edges = new ArrayList<>();
        StringBuilder coordinates = new StringBuilder();
        int onBoard = 0;
        for (Ride r : rides) {
            onBoard += r.arrival - r.departure;
            Map<String, Object> property = map("Traffic", 1, "Color", r.line.color, "RailName", r.line.name,
                    "DepartureDatetime", at(date, r.departure), "ArrivalDatetime", at(date, r.arrival),
                    "TimeOnBoard", String.valueOf(r.arrival - r.departure),
                    "LinePattern", Collections.singletonList(map("Code", "L" + r.line.code)));
            edges.add(map("Property", property, "Vertex", Arrays.asList(
                    map("Type", "Start", "Property", map("Station", map("Target", id(r.from, dictionary)))),
                    map("Type", "End", "Property", map("Station", map("Target", id(r.to, dictionary)))))));
            coordinates.append(coordinates.length() == 0 ? r.from.lon + "," + r.from.lat : "").append(' ')
                    .append(r.to.lon).append(',').append(r.to.lat);
        }
        Map<String, Object> property = map("TimeOnBoard", String.valueOf(onBoard),
                "TransferCount", String.valueOf(rides.size() - 1));
        return map("Id", String.valueOf(id), "Name", "route" + id,
                "Geometry", map("Type", "LineString", "Coordinates", coordinates.toString()),
                "RouteInfo", map("Property", property, "Edge", edges));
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

    /** The first train of [line] from [from] to [to] leaving at or after minute [after], or null. */
    private Ride ride(Line line, Station from, Station to, int after, boolean holiday) {
        for (int dir = 0; dir < 2; dir++) {
            int i = index(line, dir, from);
            int j = index(line, dir, to);
            if (i < 0 || j < 0 || j <= i) {
                continue;
            }
            for (int start : departures(line, holiday)) {
                int departure = start + offset(line, dir, i);
                if (departure >= after) {
                    return new Ride(line, dir, from, to, departure, start + offset(line, dir, j));
                }
            }
        }
        return null;
    }

    // ---- directions and timetables

    private Map<String, Object> direction(Map<String, String> f) {
        Station s = find(f.get("code"), null);
        List<Object> routes = new ArrayList<>();
        for (Line line : s == null ? Collections.<Line>emptyList() : linesAt(s)) {
            List<Object> groups = new ArrayList<>();
            for (int dir = 0; dir < 2; dir++) {
                if (index(line, dir, s) < line.stops.size() - 1) {
                    groups.add(map("Direction", towards(line, dir), "GroupId", line.code + "-" + dir));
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
        boolean holiday = holiday(f);
        Map<Integer, List<Object>> byHour = new TreeMap<>();
        List<Object> destinations = new ArrayList<>();
        for (Line line : s == null ? Collections.<Line>emptyList() : linesAt(s)) {
            for (int dir = 0; dir < 2; dir++) {
                int i = index(line, dir, s);
                if (i == line.stops.size() - 1 || (group != null && !group.equals(line.code + "-" + dir))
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
                    byHour.computeIfAbsent(minute / 60, h -> new ArrayList<>())
                            .add(map("minute", minute % 60, "kindId", "1", "destId", destId, "lineId", trainId(line, dir, start)));
                }
            }
        }
        Map<String, Object> departure = new LinkedHashMap<>();
        for (Map.Entry<Integer, List<Object>> hour : byHour.entrySet()) {
            hour.getValue().sort(Comparator.comparingInt(o -> (Integer) ((Map<?, ?>) o).get("minute")));
            departure.put(String.valueOf(hour.getKey()), hour.getValue());
        }
        return map("timetable", map("driveDayKind", holiday ? "2" : "1", "departure", departure,
                "kindInfo", Collections.singletonList(map("id", "1", "info", "Local")), "destInfo", destinations));
    }

    /** Weekday or holiday: driveDayKind (1 weekday, 2 holiday), else the date's weekday (none or blank: today). */
    private static boolean holiday(Map<String, String> f) {
        String date = f.getOrDefault("date", "");
        return f.containsKey("driveDayKind") && !"0".equals(f.get("driveDayKind"))
                ? !"1".equals(f.get("driveDayKind"))
                : isHoliday(date.isEmpty() ? LocalDate.now() : LocalDate.parse(date, DateTimeFormatter.BASIC_ISO_DATE));
    }

    /** A train's id: its line's place in the data set, its direction and its start (minute of the day) at the line's end. */
    private int trainId(Line line, int direction, int start) {
        return (data.lines.indexOf(line) * 2 + direction) * 1440 + start;
    }

    private Map<String, Object> train(Map<String, String> f) {
        int id = toInt(f.get("trainId"), -1);
        int place = id / 1440 / 2;
        if (id < 0 || place >= data.lines.size()) {
            return map("timetable", map("stopStation", Collections.emptyList()));
        }
        Line line = data.lines.get(place);
        int direction = id / 1440 % 2;
        int start = id % 1440;
        List<Object> stops = new ArrayList<>();
        for (int i = 0; i < line.stops.size(); i++) {
            Station s = find(line.stops.get(direction == 0 ? i : line.stops.size() - 1 - i).station, null);
            String time = String.format(Locale.ROOT, "%02d%02d", (start + offset(line, direction, i)) / 60,
                    (start + offset(line, direction, i)) % 60);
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
        // Meters between the two points (an equirectangular approximation, close enough within a city).
        double x = Math.toRadians(to[0] - from[0]) * Math.cos(Math.toRadians((from[1] + to[1]) / 2));
        double y = Math.toRadians(to[1] - from[1]);
        int distance = (int) Math.round(Math.hypot(x, y) * 6_371_000);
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

    // ---- operation info

    private Map<String, Object> melribex(Map<String, String> f) {
        List<Object> features = new ArrayList<>();
        String updated = LocalDateTime.now().format(MINUTE);
        for (Line line : data.lines) {
            if (!matches(f.get("type"), line.type) || !matches(f.get("area"), line.area)
                    || !matches(f.get("company"), line.companyCode) || !matches(f.get("rail"), line.code)) {
                continue;
            }
            Map<String, Object> feature = map("rawCode", line.code, "railCode", line.code, "railRangeCode", "1",
                    "railName", line.name, "railAreaCode", line.area, "railCompanyCode", line.companyCode,
                    "railCompanyName", line.company, "typeCode", line.type, "detail", true,
                    "detailinfo", Collections.singletonList(map("statusCode", line.status, "updateDate", updated)));
            features.add(feature);
        }
        return map("feature", features);
    }

    /** Whether the asked value (a comma list, or none for any) names [value]. */
    private static boolean matches(String asked, String value) {
        return asked == null || asked.isEmpty() || Arrays.asList(asked.split(",")).contains(value);
    }

    // ---- the data set

    private Station find(String code, String name) {
        for (Station s : data.stations) {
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
        Map<String, String> f = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null || query.isEmpty() ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            f.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        Map<String, String> logged = new LinkedHashMap<>(f);
        logged.put("path", exchange.getRequestURI().getPath());
        requests.add(logged);
        return f;
    }

    private void answer(HttpExchange exchange, Object body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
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
