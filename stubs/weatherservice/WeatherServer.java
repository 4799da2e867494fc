/*
 * Stand-in for the weather service that the app asks (the free v2 JSON API of
 * api.worldweatheronline.com, which can't be reached here): a small HTTP server on the loopback
 * address. It answers /free/v2/weather.ashx?q=LAT,LON&num_of_days=N&tp=H with the JSON shape that
 * the app parses. No answer is canned: every value is computed from the coordinates, the day and
 * the hour. A missing or malformed parameter gets an HTTP 400.
 *
 * Run it alone with: java -cp target/classes weatherservice.WeatherServer [port]
 */
package weatherservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class WeatherServer {

    private static final String[] DIRECTIONS = { "N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW",
            "WSW", "W", "WNW", "NW", "NNW" };
    // Descriptions that every icon and background table of the app knows, from dry to wet.
    private static final String[] DESCRIPTIONS = { "Sunny", "Partly Cloudy", "Cloudy", "Overcast", "Mist",
            "Patchy rain nearby", "Light rain", "Moderate rain" };

    private final HttpServer server;

    private WeatherServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on the loopback address; port 0 takes a free one. */
    public static WeatherServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/free/v2/weather.ashx", WeatherServer::answer);
        server.start();
        return new WeatherServer(server);
    }

    /** The scheme and host to give the app's weather.api setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        WeatherServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("weather service stand-in at " + server.url() + " (run the app with -Dweather.api=" + server.url() + ")");
    }

    private static void answer(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            body = weather(query(exchange.getRequestURI().getRawQuery()), LocalDate.now(), LocalTime.now().getHour(),
                    "http://" + exchange.getRequestHeaders().getFirst("Host"));
        } catch (IllegalArgumentException e) {
            status = 400;
            body = "{\"data\":{\"error\":[{\"msg\":\"" + e.getMessage() + "\"}]}}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String weather(Map<String, String> params, LocalDate today, int hourNow, String base) {
        String q = params.get("q");
        String[] latLon = q == null ? new String[0] : q.split(",");
        double lat, lon;
        int days, tp;
        try {
            if (latLon.length != 2) {
                throw new NumberFormatException();
            }
            lat = Double.parseDouble(latLon[0]);
            lon = Double.parseDouble(latLon[1]);
            days = Integer.parseInt(params.getOrDefault("num_of_days", "1"));
            tp = Integer.parseInt(params.getOrDefault("tp", "3"));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("q must be LAT,LON and num_of_days and tp whole numbers");
        }
        if (Math.abs(lat) > 90 || Math.abs(lon) > 180 || days < 1 || days > 14 || tp < 1 || 24 % tp != 0) {
            throw new IllegalArgumentException("a parameter is out of range");
        }
        StringBuilder json = new StringBuilder("{\"data\":{\"current_condition\":[{");
        conditions(json, base, lat, lon, 0, hourNow);
        json.append("}],\"weather\":[");
        for (int day = 0; day < days; day++) {
            LocalDate date = today.plusDays(day);
            int max = Integer.MIN_VALUE, min = Integer.MAX_VALUE;
            for (int hour = 0; hour < 24; hour++) {
                max = Math.max(max, tempC(lat, lon, day, hour));
                min = Math.min(min, tempC(lat, lon, day, hour));
            }
            // Half the day length, in hours, from the sun's declination on that date.
            double declination = Math.toRadians(23.44 * Math.sin(2 * Math.PI * (284 + date.getDayOfYear()) / 365.0));
            double cosHour = Math.max(-1, Math.min(1, -Math.tan(Math.toRadians(lat)) * Math.tan(declination)));
            double halfDay = Math.toDegrees(Math.acos(cosHour)) / 15;
            json.append(day == 0 ? "" : ",").append(String.format(Locale.ROOT,
                    "{\"date\":\"%s\",\"maxtempC\":\"%d\",\"mintempC\":\"%d\",\"astronomy\":[{\"sunrise\":\"%s\",\"sunset\":\"%s\"}],\"hourly\":[",
                    date, max, min, clock(12 - halfDay), clock(12 + halfDay)));
            for (int hour = 0; hour < 24; hour += tp) {
                json.append(hour == 0 ? "{" : ",{").append("\"time\":\"").append(hour * 100).append("\",");
                conditions(json, base, lat, lon, day, hour);
                json.append('}');
            }
            json.append("]}");
        }
        return json.append("]}}").toString();
    }

    // The fields that current_condition and each hourly entry share, without the braces.
    private static void conditions(StringBuilder json, String base, double lat, double lon, int day, int hour) {
        int temp = tempC(lat, lon, day, hour);
        int humidity = (int) Math.round(55 + 40 * Math.sin(Math.toRadians(lat * 5 + lon * 3) + day * 0.9 + hour / 8.0));
        int wind = (int) Math.round(6 + 18 * Math.abs(Math.sin(Math.toRadians(lon * 4) + day + hour / 6.0)));
        int pressure = (int) Math.round(1012 + 14 * Math.cos(Math.toRadians(lat * 6) + day * 0.7));
        String description = temp <= 0 ? (humidity < 70 ? "Light snow" : "Light sleet")
                : DESCRIPTIONS[Math.min(DESCRIPTIONS.length - 1, Math.max(0, (humidity - 15) / 10))];
        String direction = DIRECTIONS[(int) Math.floorMod(Math.round(lat * 7 + lon * 3 + day * 5 + hour), 16L)];
        json.append(String.format(Locale.ROOT,
                "\"temp_C\":\"%d\",\"tempC\":\"%1$d\",\"temp_F\":\"%d\",\"FeelsLikeC\":\"%d\",\"humidity\":\"%d\",\"pressure\":\"%d\","
                        + "\"winddir16Point\":\"%s\",\"windspeedKmph\":\"%d\",\"weatherDesc\":[{\"value\":\"%s\"}],"
                        + "\"weatherIconUrl\":[{\"value\":\"%s/images/%s.png\"}]",
                temp, Math.round(temp * 9 / 5.0 + 32), temp - wind / 8, humidity, pressure, direction, wind, description, base,
                description.toLowerCase(Locale.ROOT).replace(' ', '_')));
    }

    // Warmer near the equator, with a swing over the day (coldest at 03:00) and from day to day.
    private static int tempC(double lat, double lon, int day, int hour) {
        return (int) Math.round(31 - 0.45 * Math.abs(lat) + 3 * Math.sin(Math.toRadians(lon * 3) + day * 1.3)
                - 5 * Math.cos(2 * Math.PI * (hour - 3) / 24.0));
    }

    private static String clock(double hours) {
        int minutes = (int) Math.round(hours * 60) % (24 * 60);
        int h = minutes / 60 % 12;
        return String.format(Locale.ROOT, "%02d:%02d %s", h == 0 ? 12 : h, minutes % 60, minutes < 12 * 60 ? "AM" : "PM");
    }
}
