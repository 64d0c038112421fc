// Stand-in for the metering server, which the app can't reach from here: a small HTTPS server
// that answers the app's four requests from its own data file (stubs/server/metering-data.txt).
package metering;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class MeteringServer {

    static final String[] PRICES = {"tariff00", "tariff10", "tariff11", "tariff20", "tariff21",
            "tariff22", "tariff30", "tariff31", "tariff32", "tariff33"};
    static final DateTimeFormatter ASKED_DATE =
            DateTimeFormatter.ofPattern("dd-MM-uuuu").withResolverStyle(ResolverStyle.STRICT);
    static final DateTimeFormatter READING_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final SecureRandom RANDOM = new SecureRandom();

    private static HttpsServer server;
    private static ExecutorService executor;

    /** A meter from the data file. Readings are computed from the start values and daily use. */
    static class Meter {
        int serial;
        String address;
        String passwordHash;
        BigDecimal kt;
        int defaultTariff;
        int defaultDisplay;
        LocalDate start;
        BigDecimal[] startValues;
        BigDecimal[] daily;
        Map<String, BigDecimal> prices = new HashMap<>();
    }

    /** A login account: confirmed ones come from the data file, new ones from registration. */
    static class Login {
        String name;
        String passwordHash;
        boolean confirmed;
        List<Integer> meters = new ArrayList<>();
    }

    /** Everything one running instance knows; handlers lock it while they work. */
    static class Data {
        final Map<Integer, Meter> meters = new LinkedHashMap<>();
        final Map<String, Login> logins = new LinkedHashMap<>();
        final Map<String, String> tokens = new HashMap<>(); // token -> username it was issued to

        Meter meterOf(String serial) {
            if (serial == null || !serial.matches("\\d{1,9}")) {
                return null;
            }
            return meters.get(Integer.parseInt(serial));
        }

        boolean hasLogin(int serial) {
            for (Login login : logins.values()) {
                if (login.meters.contains(serial)) {
                    return true;
                }
            }
            return false;
        }
    }

    public static synchronized void start(int port) {
        stop();
        String keystore = System.getProperty("metering.keystore", "target/metering.p12");
        char[] password = System.getProperty("metering.keystore.password", "changeit").toCharArray();
        String dataFile = System.getProperty("metering.data", "stubs/server/metering-data.txt");
        try {
            Data data = load(dataFile);
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keystore)) {
                ks.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);

            HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.createContext("/", exchange -> handle(data, exchange));
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "metering-server");
                t.setDaemon(true);
                return t;
            });
            s.setExecutor(executor);
            s.start();
            server = s;
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("metering server could not start on port " + port + ": " + e, e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        start(port);
        System.out.println("Metering server stand-in listening on https://127.0.0.1:" + port + "/");
        Thread.currentThread().join(); // serve until killed
    }

    // ---- data file ----

    static Data load(String file) throws IOException {
        Data data = new Data();
        List<String> lines = Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i).trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|", -1);
            for (int j = 0; j < f.length; j++) {
                f[j] = f[j].trim();
            }
            try {
                if (f[0].equals("meter") && f.length == 11) {
                    Meter m = new Meter();
                    m.serial = Integer.parseInt(f[1]);
                    m.address = f[2];
                    m.passwordHash = f[3].toLowerCase();
                    m.kt = new BigDecimal(f[4]);
                    m.defaultTariff = Integer.parseInt(f[5]);
                    m.defaultDisplay = Integer.parseInt(f[6]);
                    m.start = LocalDate.parse(f[7]);
                    m.startValues = numbers(f[8]);
                    m.daily = numbers(f[9]);
                    for (String price : f[10].split("\\s+")) {
                        if (!price.isEmpty()) {
                            String[] kv = price.split("=", 2);
                            m.prices.put(kv[0], new BigDecimal(kv[1]));
                        }
                    }
                    data.meters.put(m.serial, m);
                } else if (f[0].equals("login") && f.length == 5) {
                    Login l = new Login();
                    l.name = f[1];
                    l.passwordHash = f[2].toLowerCase();
                    l.confirmed = f[3].equals("confirmed");
                    for (String serial : f[4].split(",")) {
                        l.meters.add(Integer.parseInt(serial.trim()));
                    }
                    data.logins.put(l.name, l);
                } else {
                    throw new IllegalArgumentException("unknown record");
                }
            } catch (RuntimeException e) {
                throw new IOException(file + " line " + (i + 1) + ": " + e.getMessage(), e);
            }
        }
        return data;
    }

    /** "t1,t2,t3" -> three numbers. */
    static BigDecimal[] numbers(String text) {
        String[] parts = text.split(",");
        if (parts.length != 3) {
            throw new IllegalArgumentException("expected three numbers: " + text);
        }
        BigDecimal[] values = new BigDecimal[3];
        for (int i = 0; i < 3; i++) {
            values[i] = new BigDecimal(parts[i].trim());
        }
        return values;
    }

    // ---- requests ----

    static void handle(Data data, HttpExchange exchange) throws IOException {
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> p = parseForm(body);
            String json;
            synchronized (data) {
                switch (exchange.getRequestURI().getPath()) {
                    case "/droid_gettoken_new.php": json = getToken(data, p); break;
                    case "/droid_getdata_new.php": json = getData(data, p); break;
                    case "/droid_registration_new.php": json = register(data, p); break;
                    case "/droid_delete_user_new.php": json = deleteUser(data, p); break;
                    default: json = null;
                }
            }
            if (json == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    /** username (login or serial) + password -> {"value": token}. */
    static String getToken(Data data, Map<String, String> p) {
        String username = p.get("username");
        String password = p.get("password");
        Meter meter = data.meterOf(username);
        Login login = meter == null && username != null ? data.logins.get(username) : null;
        if (meter != null && passwordMatches(password, meter.passwordHash)) {
            if (data.hasLogin(meter.serial)) {
                return error(5, "this meter has a login, sign in with the login");
            }
        } else if (login != null && passwordMatches(password, login.passwordHash)) {
            if (!login.confirmed) {
                return error(6, "login is not confirmed yet");
            }
        } else {
            return error(2, "wrong username or password");
        }
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        String token = hex(bytes);
        data.tokens.put(token, username);
        return "{\"value\":" + str(token) + "}";
    }

    /** Meters, extras and readings of the account the token was issued to. */
    static String getData(Data data, Map<String, String> p) {
        String username = p.get("username");
        String token = p.get("token");
        if (username == null || token == null || !username.equals(data.tokens.get(token))) {
            return error(3, "wrong token");
        }
        LocalDate from;
        LocalDate to;
        try {
            from = LocalDate.parse(String.valueOf(p.get("date_from")), ASKED_DATE);
            to = LocalDate.parse(String.valueOf(p.get("date_to")), ASKED_DATE);
        } catch (DateTimeParseException e) {
            return error(1, "wrong date, expected dd-MM-yyyy");
        }

        // A meter user's account is its one meter; a login's is its list.
        List<Meter> account = new ArrayList<>();
        Meter self = data.meterOf(username);
        Login login = data.logins.get(username);
        if (self != null) {
            account.add(self);
        } else if (login != null) {
            for (int serial : login.meters) {
                if (data.meters.containsKey(serial)) {
                    account.add(data.meters.get(serial));
                }
            }
        }

        List<String> warnings = new ArrayList<>();
        Meter asked = data.meterOf(p.get("meter"));
        if (!account.contains(asked)) {
            asked = account.isEmpty() ? null : account.get(0);
            if (asked != null) {
                warnings.add(message(1, "meter is not yours, default meter used"));
            }
        }

        StringBuilder json = new StringBuilder("{\"meters\":[");
        for (int i = 0; i < account.size(); i++) {
            Meter m = account.get(i);
            json.append(i > 0 ? "," : "").append("{\"serialno\":").append(m.serial)
                    .append(",\"username\":").append(str(m.address)).append('}');
        }
        json.append(']');
        if (asked != null) {
            json.append(",\"extras\":{\"serialno\":").append(asked.serial)
                    .append(",\"KT\":").append(asked.kt.toPlainString())
                    .append(",\"default_tariff\":").append(asked.defaultTariff)
                    .append(",\"default_display\":").append(asked.defaultDisplay);
            for (String price : PRICES) {
                BigDecimal value = asked.prices.get(price);
                json.append(",\"").append(price).append("\":").append(value == null ? "null" : value.toPlainString());
            }
            json.append('}');
        }

        List<String> list = asked == null ? new ArrayList<>() : readings(asked, from, to);
        if (list.isEmpty()) {
            warnings.add(message(2, "no data for the period"));
        }
        json.append(",\"list\":[").append(String.join(",", list)).append(']');
        if (!warnings.isEmpty()) {
            json.append(",\"warnings\":[").append(String.join(",", warnings)).append(']');
        }
        return json.append('}').toString();
    }

    /** Readings at 00:00 and 12:00 of each day from..to, not before the meter's start nor after now. */
    static List<String> readings(Meter m, LocalDate from, LocalDate to) {
        List<String> list = new ArrayList<>();
        LocalDateTime start = m.start.atStartOfDay();
        LocalDateTime now = LocalDateTime.now();
        LocalDate first = from.isBefore(m.start) ? m.start : from;
        LocalDate last = to.isAfter(now.toLocalDate()) ? now.toLocalDate() : to;
        for (LocalDate day = first; !day.isAfter(last); day = day.plusDays(1)) {
            for (int hour = 0; hour < 24; hour += 12) {
                LocalDateTime t = day.atTime(hour, 0);
                if (t.isAfter(now)) {
                    continue;
                }
                // days since start, e.g. 10.5 at 12:00 of the eleventh day
                BigDecimal days = BigDecimal.valueOf(Duration.between(start, t).toMinutes())
                        .divide(BigDecimal.valueOf(24 * 60), 10, RoundingMode.HALF_UP);
                BigDecimal[] v = new BigDecimal[3];
                for (int i = 0; i < 3; i++) {
                    v[i] = m.startValues[i].add(m.daily[i].multiply(days)).setScale(2, RoundingMode.HALF_UP);
                }
                list.add("{\"serialno\":" + m.serial + ",\"Time\":" + str(t.format(READING_TIME))
                        + ",\"total_kWh\":" + v[0].add(v[1]).add(v[2]).toPlainString()
                        + ",\"tarif1_kWh\":" + v[0].toPlainString()
                        + ",\"tarif2_kWh\":" + v[1].toPlainString()
                        + ",\"tarif3_kWh\":" + v[2].toPlainString() + "}");
            }
        }
        return list;
    }

    /** A meter user (by serial and token) registers a login for its meter. */
    static String register(Data data, Map<String, String> p) {
        String username = p.get("username");
        String password = p.get("password");
        String serialno = p.get("serialno");
        String token = p.get("token");
        for (String name : new String[] {"username", "password", "email", "serialno", "token"}) {
            if (p.get(name) == null || p.get(name).isEmpty()) {
                return error(1, "all fields must be filled");
            }
        }
        if (!serialno.equals(data.tokens.get(token))) {
            return error(4, "wrong token");
        }
        if (data.logins.containsKey(username)) {
            return error(2, "login already exists");
        }
        Meter meter = data.meterOf(serialno);
        if (meter == null) {
            return error(3, "unknown meter");
        }
        if (data.hasLogin(meter.serial)) {
            return error(5, "this meter already has a login");
        }
        Login login = new Login();
        login.name = username;
        login.passwordHash = md5(password);
        login.confirmed = false;
        login.meters.add(meter.serial);
        data.logins.put(username, login);
        return "{\"result\":[{\"id\":1}]}";
    }

    /** Removes an unconfirmed login, which frees its meter again. */
    static String deleteUser(Data data, Map<String, String> p) {
        String username = p.get("username");
        Login login = username == null ? null : data.logins.get(username);
        if (login == null || login.confirmed) {
            return error(1, "no unconfirmed user with this name");
        }
        data.logins.remove(username);
        data.tokens.values().removeIf(username::equals);
        return "{\"result\":[{\"id\":1}]}";
    }

    // ---- helpers ----

    /** The stored md5 hex matches the password itself or its md5. */
    static boolean passwordMatches(String password, String hash) {
        return password != null && (password.toLowerCase().equals(hash) || md5(password).equals(hash));
    }

    static String md5(String s) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    static String error(int id, String text) {
        return "{\"errors\":[" + message(id, text) + "]}";
    }

    static String message(int id, String text) {
        return "{\"id\":" + id + ",\"message\":" + str(text) + "}";
    }

    /** A JSON string literal. */
    static String str(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }
}
