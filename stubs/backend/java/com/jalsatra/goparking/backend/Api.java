// Part of the backend stand-in (see BackendServer.java): one method per endpoint the app calls.
package com.jalsatra.goparking.backend;

import com.google.gson.JsonObject;
import com.jalsatra.goparking.backend.BackendServer.Bytes;
import com.jalsatra.goparking.backend.BackendServer.Fail;
import com.jalsatra.goparking.backend.BackendServer.Req;
import com.jalsatra.goparking.backend.BackendServer.Route;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.time.format.TextStyle;
import java.util.*;

import static com.jalsatra.goparking.backend.State.*;

/**
 * The backend stand-in's endpoints, one method each, with the fields the app's Gvc* interfaces send and replies in
 * the keys its models read. Refusals a screen reads as success:false stay 200; the others are non-2xx {"message"}.
 */
class Api {
    private final BackendServer srv;
    private final State s;

    Api(BackendServer srv, Map<String, Route> r) {
        this.srv = srv;
        s = srv.state;
        r.put("GET /api/region", q -> map("success", true, "data", regions(q)));
        r.put("POST /oauth/code", this::code);
        r.put("POST /oauth/token", this::token);
        r.put("POST /oauth/logout", q -> { s.tokens.remove(q.token); return ok("You are logged out."); });
        r.put("GET /api/info", q -> map("success", true, "user", user(q, q.user)));
        r.put("POST /api/info", this::updateInfo);
        r.put("POST /api/info/photo", this::photo);
        r.put("GET /api/code", q -> map("success", true, "unique_code", q.user.unique_code));
        r.put("GET /api/client/info", this::clientInfo);
        r.put("GET /files/", this::file);
        r.put("GET /app/home", this::home);
        r.put("GET /app/sites", this::sites);
        r.put("GET /app/nearest", this::nearest);
        r.put("GET /app/lots/counter", this::lots);
        r.put("GET /app/duration", this::duration);
        r.put("POST /app/onstreet/new", q -> q.opt("hash") == null ? quote(q) : payOnstreet(q));
        r.put("POST /app/scan", this::scan);
        r.put("GET /app/request", q -> valet(q, true));
        r.put("GET /app/request/cancel", q -> valet(q, false));
        r.put("GET /app/vehicle", q -> map("success", true, "data", vehicles(q.user)));
        r.put("POST /app/vehicle", this::addVehicle);
        r.put("POST /app/vehicle/delete", this::deleteVehicle);
        r.put("POST /app/pass/apply", this::applyPass);
        r.put("GET /app/support/case", q -> map("status", true, "data", s.case_types));
        r.put("POST /app/support/ticket", this::submitCase);
        r.put("GET /app/wallet", this::wallet);
        r.put("GET /app/store", this::store);
        r.put("GET /app/history", this::history);
        r.put("GET /app/receipt/email", this::receipt);
        r.put("GET /api/amount/parking", this::amount);
        r.put("POST /api/pay/parking", this::payParking);
        r.put("POST /api/hyperpay/request", this::checkout);
        r.put("GET /hyperpay/callback", this::callback);
        r.put("GET /api/user_promo", this::userPromos);
        r.put("GET /api/select_promo", this::selectPromo);
        r.put("POST /api/search", this::search);
        r.put("POST /api/claim", this::claim);
        r.put("POST /api/promo_selected", this::promoDetail);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(String message) { return map("success", true, "message", message); }
    static Map<String, Object> no(String message) { return map("success", false, "message", message); }
    static boolean same(double a, double b) { return Math.abs(a - b) < 0.005; }

    // ---- login, profile, client (user and storage APIs) ----

    private Object code(Req q) {
        String phone = q.str("phone_number");
        Country c = null;
        for (Country x : s.countries) if (String.valueOf(x.country_id).equals(q.opt("country_id"))) c = x;
        if (c == null) return no("Please choose a country.");
        String dial = c.country_dial_code.replace("+", "");
        if (!phone.matches("\\d{8,15}") || !phone.startsWith(dial) || phone.length() < dial.length() + 6) return no("Please enter a valid phone number.");
        Code k = new Code();
        k.code = s.digits(4); k.country_id = c.country_id; k.time = now();
        s.codes.put(phone, k);
        // Unlike a real OTP login, which texts the code to the phone, this only prints the code to
        // standard output, even though the reply says a code was sent. A test or a person running
        // the app has to read the code from the log, or from State.codes, before calling
        // /oauth/token.
        System.out.println("[backend] SMS to +" + phone + ": your GoParking code is " + k.code);
        return ok("A code was sent to +" + phone + ".");
    }

    private Object token(Req q) {
        if (!"otp_grant".equals(q.opt("grant_type"))) throw new Fail(400, "Unsupported grant type.");
        String phone = q.str("username");
        Code k = s.codes.get(phone);
        if (k == null || !k.code.equals(q.opt("code")) || now() - k.time > s.code_ttl_minutes * 60000L) throw new Fail(422, "The code is wrong or has expired.");
        s.codes.remove(phone);
        User u = s.users.get(phone);
        if (u == null) {
            u = new User();
            u.id = s.next(); u.cl_id = s.client.id; u.phone_number = phone; u.unique_code = "GP" + s.digits(10);
            s.users.put(phone, u);
        }
        String access = s.hex(40);
        s.tokens.put(access, u);
        return map("success", true, "access_token", access, "expires_in", s.token_expires_in, "token_type", "Bearer", "refresh_token", s.hex(40), "message", "Logged in.");
    }

    private Map<String, Object> user(Req q, User u) {
        return map("id", u.id, "fullname", u.fullname, "email", u.email, "phone_number", u.phone_number, "picture", q.url(u.picture), "cl_id", u.cl_id);
    }

    private Object updateInfo(Req q) {
        String name = q.opt("fullname"), email = q.opt("email");
        if (name == null && email == null) throw new Fail(422, "Please enter your name or email.");
        if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(422, "The email must be a valid email address.");
        if (name != null) q.user.fullname = name;
        if (email != null) q.user.email = email;
        return ok("Your profile was updated.");
    }

    private Object photo(Req q) {
        byte[] b = q.files.get("picture");
        if (b == null || b.length == 0) throw new Fail(422, "The picture field is required.");
        String name = q.fileNames.get("picture"), ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase() : "";
        String path = "/files/user-" + q.user.id + "-" + s.next() + (ext.matches("\\.[a-z0-9]{1,5}") ? ext : ".jpg");
        s.files.put(path, b);
        q.user.picture = path;
        return map("success", true, "message", "Your picture was updated.", "picture_url", q.url(path));
    }

    private Object clientInfo(Req q) {
        Client c = s.client;
        return map("success", true, "info", map("id", c.id, "logo", q.url(c.logo), "name", c.name, "address", c.address, "phone", c.phone, "info_email", c.info_email, "support_email", c.support_email));
    }

    /** A plain square (PNG) standing in for every seeded picture: flags, logos, pass pictures. */
    private static final byte[] SQUARE = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mOI7t2BFTEMLQkAi+BoAT/zgS0AAAAASUVORK5CYII=");

    /** Uploaded files, and the placeholder for any other .png. */
    private Object file(Req q) {
        byte[] b = s.files.get(q.path);
        boolean png = q.path.toLowerCase().endsWith(".png");
        if (b == null && !png) throw new Fail(404, "No such file.");
        return new Bytes(png ? "image/png" : "image/jpeg", b != null ? b : SQUARE);
    }

    // ---- parking API ----

    private Object home(Req q) {
        List<Object> parkings = new ArrayList<>(), passes = new ArrayList<>();
        for (Parking p : s.parkings) if (p.user_id == q.user.id && !p.closed) parkings.add(active(q, p));
        for (UserPass p : s.user_passes) {
            if (p.user_id != q.user.id || p.status == 2 && parse(p.date_expired) < now()) continue;
            Pass c = s.pass(p.pass_id);
            passes.add(map("id", p.id, "client_id", s.client.id, "site_id", c.site_id, "name", c.name, "s_name", s.site(c.site_id).s_name, "picture", q.url(c.picture),
                    "picture_2", q.url(c.picture), "price", p.price, "status", p.status, "date_start", p.date_start, "date_expired", p.date_expired));
        }
        return map("success", true, "user", user(q, q.user), "vehicles", vehicles(q.user), "regions", regions(q), "active_parking", parkings,
                "active_passes", passes, "payment_options_pass", cards());
    }

    private Map<String, Object> active(Req q, Parking p) {
        Zone z = s.zone(p.zone_id);
        Site st = z.site;
        Object exit = "OFFSTREET".equals(st.parking_type.pt_name)
                ? map("code", p.exit_code, "exit_status", p.exit_status == null ? "UNPAID" : p.exit_status, "expired_at", fmt(p.exit_expires)) : null;
        return map("request_vehicle", p.request_vehicle, "parking", map("id", p.id, "reference_id", p.reference_id, "plate_no", p.plate_no, "site_id", st.id,
                "zone_id", z.id, "date_in", fmt(p.date_in), "date_out", fmt(p.date_out), "paid_payment_id", p.paid_payment_id,
                "site", map("id", st.id, "s_name", st.s_name, "parking_type", st.parking_type), "zone", map("id", z.id, "name", z.name, "zone_code", z.zone_code),
                "parking_rate", map("r_name", z.r_name, "rate", z.rate), "offstreet", exit));
    }

    private List<Vehicle> vehicles(User u) {
        List<Vehicle> d = new ArrayList<>();
        for (Vehicle v : s.vehicles) if (v.user_id == u.id) d.add(v);
        return d;
    }

    /** The seeded countries, in the keys of both the login country list and the wallet regions. */
    private List<Object> regions(Req q) {
        List<Object> d = new ArrayList<>();
        for (Country c : s.countries)
            d.add(map("id", c.country_id, "country_id", c.country_id, "code", c.country_code, "country_code", c.country_code, "name", c.country_name,
                    "country_name", c.country_name, "country_dial_code", c.country_dial_code, "currency_symbol", c.currency_symbol, "currency_code", c.currency_code,
                    "currency_symbol_uni", c.currency_symbol_uni, "country_flag", q.url(c.country_flag)));
        return d;
    }

    /** Payment options without the wallet: what a card checkout can take. */
    private List<Item> cards() {
        List<Item> d = new ArrayList<>();
        for (Item o : s.payment_options) if (!"Wallet".equalsIgnoreCase(o.code)) d.add(o);
        return d;
    }

    private Zone zone(int id) {
        Zone z = s.zone(id);
        if (z == null) throw new Fail(404, "Zone " + id + " not found.");
        return z;
    }

    /** The seeded sites with their zones and entry points, logos as URLs of this server. */
    private Object sites(Req q) {
        List<Object> d = new ArrayList<>();
        for (Site st : s.sites) {
            JsonObject o = srv.gson.toJsonTree(st).getAsJsonObject();
            o.addProperty("logo", q.url(st.logo)); o.addProperty("logo_url", q.url(st.logo)); o.addProperty("parking_type_id", st.parking_type.id);
            d.add(o);
        }
        return map("success", true, "data", d);
    }

    /** Zone entry points within nearest_range_m of lat/lng, nearest first (haversine metres). */
    private Object nearest(Req q) {
        double la0 = Math.toRadians(q.dec("lat")), lo0 = Math.toRadians(q.dec("lng"));
        List<Map<String, Object>> d = new ArrayList<>();
        for (Site st : s.sites)
            for (Zone z : st.zone)
                for (Poi p : z.poi) {
                    double la = Math.toRadians(Double.parseDouble(p.lat)), lo = Math.toRadians(Double.parseDouble(p.lng));
                    double h = Math.pow(Math.sin((la - la0) / 2), 2) + Math.cos(la0) * Math.cos(la) * Math.pow(Math.sin((lo - lo0) / 2), 2);
                    int m = (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
                    if (m <= s.nearest_range_m)
                        d.add(map("id", p.id, "reference_id", p.reference_id, "name", z.name, "description", p.description, "pt_name", st.parking_type.pt_name,
                                "lat", p.lat, "lng", p.lng, "zone_name", z.name, "zone_id", z.id, "s_name", st.s_name, "logo", q.url(st.logo), "code", z.zone_code,
                                "distance", m, "radius", p.radius, "logo_url", q.url(st.logo)));
                }
        d.sort(Comparator.comparingInt(x -> (Integer) x.get("distance")));
        return map("success", true, "data", d, "vehicles", vehicles(q.user));
    }

    private Object lots(Req q) {
        Zone z = zone(q.num("zone_id"));
        int used = 0;
        for (Parking p : s.parkings) if (p.zone_id == z.id && p.user_id != 0 && !p.closed) used++;
        return map("success", true, "available_lot", Math.max(0, z.capacity - used), "lot_status", z.lot_count);
    }

    /** The zone's durations while it is open (none outside its hours), and whether the user holds a pass for its site. */
    private Object duration(Req q) {
        Zone z = zone(q.num("zone_id"));
        List<Object> d = new ArrayList<>();
        if (s.openNow(z))
            for (Duration x : z.durations) d.add(map("id", x.id, "site_id", z.site.id, "zone_id", z.id, "name", x.name, "hour_value", x.hour_value));
        DayOfWeek day = LocalDate.now(ZoneOffset.UTC).getDayOfWeek();
        return map("success", true, "durations", d, "has_parking_pass", s.hasPass(q.user, z.site.id), "operation_hour", map("id", z.id, "site_id", z.site.id,
                "zone_id", z.id, "day_name", day.getDisplayName(TextStyle.FULL, Locale.ENGLISH), "day_index", day.getValue(), "start_time", z.start_time, "end_time", z.end_time));
    }

    /** The user's running on-street parking of that plate in that zone. */
    private Parking current(User u, int zoneId, String plate) {
        for (Parking p : s.parkings)
            if (p.user_id == u.id && p.zone_id == zoneId && !p.closed && p.plate_no.equalsIgnoreCase(plate) && p.date_out > now()) return p;
        return null;
    }

    private Object quote(Req q) {
        Zone z = s.zone(q.num("zone_id"));
        String plate = q.str("plate_no");
        int hours = q.num("duration");
        Wallet w = s.wallet(q.num("wallet_id"));
        boolean offered = false;
        if (z != null) for (Duration x : z.durations) offered |= x.hour_value == hours;
        String err = z == null ? "Zone not found." : !"ONSTREET".equals(z.site.parking_type.pt_name) ? "This zone takes no on-street payments."
                : w == null || w.user_id != q.user.id ? "Wallet not found." : s.vehicle(q.user, plate) == null ? "Please add this vehicle first."
                : !s.openNow(z) ? "Parking is closed at this hour." : !offered ? "Please choose a duration." : null;
        if (err != null) return map("success", false, "error", err, "message", err);
        UserPromo up = promo(q);
        Parking cur = current(q.user, z.id, plate);
        long from = cur == null ? now() : cur.date_out;
        Quote k = new Quote();
        k.user_id = q.user.id; k.wallet_id = w.id; k.zone_id = z.id; k.plate_no = plate; k.duration = hours; k.promo_id = q.opt("promo_id");
        k.amount = round(z.rate * hours); k.pay_amount = round(Math.max(0, k.amount - s.discount(up)));
        String hash = s.hex(32);
        s.quotes.put(hash, k);
        return map("success", true, "hash", hash, "duration", hours, "duration_human", hours + (hours == 1 ? " hour" : " hours"), "amount", k.amount,
                "pay_amount", k.pay_amount, "date_in", fmt(from), "date_out", fmt(from + hours * 3600000L), "label", cur == null ? "New parking" : "Extension");
    }

    private Object payOnstreet(Req q) {
        Quote k = s.quotes.get(q.str("hash"));
        if (k == null || k.user_id != q.user.id) throw new Fail(404, "Quote not found. Please choose the duration again.");
        if (k.used) throw new Fail(409, "This quote was already paid.");
        if (k.wallet_id != q.num("wallet_id") || k.zone_id != q.num("zone_id") || !k.plate_no.equals(q.str("plate_no")) || k.duration != q.num("duration")
                || !same(k.amount, q.dec("amount")) || !same(k.pay_amount, q.dec("pay_amount"))) throw new Fail(422, "The payment does not match the quote.");
        Wallet w = s.wallet(k.wallet_id);
        if (w.balance < k.pay_amount - 0.001) throw new Fail(422, "Insufficient wallet balance. Please reload your wallet.");
        UserPromo up = k.promo_id == null ? null : userPromo(q.user, k.promo_id);
        if (up != null && !s.usable(up)) throw new Fail(422, "This promotion is not available.");
        k.used = true;
        Parking p = current(q.user, k.zone_id, k.plate_no);
        if (p == null) {
            p = new Parking();
            p.id = s.next(); p.user_id = q.user.id; p.zone_id = k.zone_id; p.plate_no = k.plate_no; p.reference_id = "ON-" + p.id;
            p.date_in = p.date_out = now();
            s.parkings.add(p);
        }
        p.date_out += k.duration * 3600000L;
        p.extensions++;
        settle(q.user, p, k.pay_amount, up, w, null);
        return ok("Parking paid for " + k.duration + (k.duration == 1 ? " hour." : " hours."));
    }

    /** Claims an open valet/off-street ticket for one of the user's vehicles. */
    private Object scan(Req q) {
        String ref = q.str("reference_no");
        Vehicle v = s.vehicle(q.user, q.str("plate_no"));
        if (v == null) return no("This vehicle is not in your list.");
        Parking p = null;
        for (Parking x : s.parkings) if (x.reference_id.equalsIgnoreCase(ref) && !"ONSTREET".equals(s.type(x))) p = x;
        if (p == null) return no("Ticket " + ref + " was not found.");
        if (p.user_id != 0 || p.closed) return no("Ticket " + ref + " was already used.");
        p.user_id = q.user.id; p.plate_no = v.plate_no;
        if (p.date_in == 0) p.date_in = now();
        Zone z = s.zone(p.zone_id);
        return map("success", true, "message", "Ticket added.", "data", map("id", p.id, "site_id", z.site.id, "zone_id", z.id, "reference_id", p.reference_id,
                "plate_no", p.plate_no, "date_in", fmt(p.date_in)));
    }

    /** The user's open parking named by reference_id. */
    private Parking own(Req q) {
        String ref = q.str("reference_id");
        for (Parking p : s.parkings) if (p.user_id == q.user.id && !p.closed && p.reference_id.equalsIgnoreCase(ref)) return p;
        throw new Fail(404, "Parking " + ref + " not found.");
    }

    /** Request moves a valet parking from 0/1 to 3 (the operator then sets 4, arrived); cancel moves 2/3/4 back to 0. */
    private Object valet(Req q, boolean request) {
        Parking p = own(q);
        if (!"VALET".equals(s.type(p))) throw new Fail(422, "Only a valet parking can be requested.");
        if (request ? p.request_vehicle > 1 : p.request_vehicle < 2)
            throw new Fail(409, request ? "Your vehicle was already requested." : "There is no request to cancel.");
        p.request_vehicle = request ? 3 : 0;
        return ok(request ? "Your vehicle is on its way." : "Your request was cancelled.");
    }

    private Object addVehicle(Req q) {
        String plate = q.opt("plate_no");
        if (plate == null) return no("Please enter the plate number.");
        if (s.vehicle(q.user, plate) != null) return no("Vehicle " + plate + " is already in your list.");
        Vehicle v = new Vehicle();
        v.id = s.next(); v.user_id = q.user.id; v.plate_no = plate; v.description = q.opt("description");
        s.vehicles.add(v);
        return ok("Vehicle " + plate + " was added.");
    }

    private Object deleteVehicle(Req q) {
        Vehicle v = s.vehicle(q.user, q.str("plate_no"));
        if (v == null) throw new Fail(404, "Vehicle not found.");
        for (Parking p : s.parkings) if (p.user_id == q.user.id && !p.closed && v.plate_no.equals(p.plate_no)) return no("Vehicle " + v.plate_no + " is parked now and cannot be deleted.");
        s.vehicles.remove(v);
        return ok("Vehicle " + v.plate_no + " was deleted.");
    }

    /** The catalogue pass of a purchase form, checked against the ranges the store offers. */
    private Pass passRange(Req q) {
        Pass c = s.pass(q.num("pass_id"));
        if (c == null) throw new Fail(404, "Pass not found.");
        int range = q.num("range");
        if (!c.months.contains(range) || !same(c.value * range, q.dec("amount"))) throw new Fail(422, "This price is not offered for the pass.");
        try {
            if (parse(q.str("date_start")) >= parse(q.str("date_end"))) throw new DateTimeParseException("", "", 0);
        } catch (DateTimeParseException e) {
            throw new Fail(422, "The pass dates are not valid.");
        }
        return c;
    }

    /** Records an application; the operator (or a test) approves it by setting UserPass.status = 1. */
    private Object applyPass(Req q) {
        Pass c = passRange(q);
        if (c.approval == 0) throw new Fail(422, "This pass needs no approval: please pay for it.");
        UserPass p = new UserPass();
        p.id = s.next(); p.user_id = q.user.id; p.pass_id = c.id; p.price = q.str("amount"); p.range = q.str("range");
        p.date_start = q.str("date_start"); p.date_expired = q.str("date_end");
        s.user_passes.add(p);
        return ok("Your request for " + c.name + " was sent for approval.");
    }

    private UserPass userPass(User u, int id) {
        for (UserPass p : s.user_passes) if (p.user_id == u.id && p.id == id) return p;
        return null;
    }

    private Object submitCase(Req q) {
        int id = q.num("case_id");
        boolean known = false;
        for (Item c : s.case_types) known |= c.id == id;
        if (!known) throw new Fail(422, "Please choose an issue.");
        CaseTicket t = new CaseTicket();
        t.description = q.opt("description");
        if (t.description == null) throw new Fail(422, "Please enter description");
        t.id = s.next(); t.user_id = q.user.id; t.case_id = id; t.status = "open"; t.created_at = now();
        s.tickets.add(t);
        return map("status", true, "message", "New case is submitted", "data", map("id", t.id, "case_id", id, "status", t.status, "created_at", fmt(t.created_at)));
    }

    // ---- payment API ----

    /** The region named by the "country" header (the first seeded one when there is none). */
    private Country country(Req q) {
        Country c = q.country == null ? s.countries.get(0) : s.country(q.country);
        if (c == null) throw new Fail(422, "Unknown region " + q.country + ".");
        return c;
    }

    private Object wallet(Req q) {
        Country c = country(q);
        Wallet w = s.wallet(q.user, c);
        return map("success", true, "wallet", map("id", w.id, "currency_id", c.currency_id, "currency_code", c.currency_code, "currency_symbol", c.currency_symbol,
                "balance", w.balance), "regions", regions(q));
    }

    private Object store(Req q) {
        Country c = country(q);
        List<Object> tiles = new ArrayList<>(), passes = new ArrayList<>();
        for (Item t : s.topups)
            tiles.add(map("id", t.id, "name", t.name, "type", "TOPUP", "value", t.value, "currency_id", c.currency_id, "currency_code", c.currency_code,
                    "currency_symbol_uni", c.currency_symbol_uni));
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        for (Pass p : s.passes) {
            List<Object> ranges = new ArrayList<>();
            for (int m : p.months)
                ranges.add(map("date_start", today + " 00:00:00", "date_expired", today.plusMonths(m).minusDays(1) + " 23:59:59", "price", String.valueOf(p.value * m),
                        "range", String.valueOf(m), "name", m + (m == 1 ? " month" : " months")));
            passes.add(map("id", p.id, "site_id", p.site_id, "created_at", p.created_at, "cl_id", s.client.id, "client_name", s.client.name, "s_name", s.site(p.site_id).s_name,
                    "value", p.value, "type", p.type, "range_type", p.range_type, "extend", p.extend, "name", p.name, "picture", q.url(p.picture), "approval", p.approval,
                    "range", ranges));
        }
        return map("success", true, "wallet", tiles, "option", cards(), "pass", passes, "payemnt_options_pass", cards());
    }

    private Object history(Req q) {
        List<Object> d = new ArrayList<>();
        for (int i = s.history.size() - 1; i >= 0; i--) if (s.history.get(i).get("user_id").equals(q.user.id)) d.add(s.history.get(i));
        return map("success", true, "history", d);
    }

    private Object receipt(Req q) {
        int id = q.num("transaction_id");
        for (Map<String, Object> h : s.history)
            if (h.get("id").equals(id) && h.get("user_id").equals(q.user.id)) {
                if (q.user.email == null) throw new Fail(422, "Please add an email address to your profile first.");
                s.receipts.add(map("transaction_id", id, "email", q.user.email, "sent_at", fmt(now())));
                return ok("The receipt was sent to " + q.user.email + ".");
            }
        throw new Fail(404, "Transaction not found.");
    }

    private Object amount(Req q) {
        Parking p = own(q);
        double[] a = s.due(p, promo(q));
        long end = p.date_out != 0 ? p.date_out : now(), min = Math.max(0, (end - p.date_in) / 60000);
        return map("success", true, "data", map("date_in", fmt(p.date_in), "date_out", fmt(end), "duration", (int) min,
                "duration_human", min / 60 + "h " + min % 60 + "m", "amount", a[0], "pay_amount", a[1]), "option", s.payment_options);
    }

    private Object payParking(Req q) {
        Parking p = own(q);
        UserPromo up = promo(q);
        double pay = s.due(p, up)[1];
        if (!same(pay, q.dec("amount"))) return no("The amount has changed. Please check the new amount.");
        Wallet w = s.wallet(q.num("wallet"));
        if (w != null && w.user_id != q.user.id) w = null;
        if (pay > 0 && w == null) return no("Wallet not found.");
        if (pay > 0 && w.balance < pay - 0.001) return no("Insufficient wallet balance. Please reload your wallet.");
        settle(q.user, p, pay, up, w, null);
        return ok(p.exit_code != null ? "Paid. Show the exit code at the gate within " + s.exit_grace_minutes + " minutes." : "Parking paid.");
    }

    /** Marks a parking paid up to now: debits the wallet, uses the promo, records history, issues an off-street exit code. */
    private void settle(User u, Parking p, double pay, UserPromo up, Wallet w, Checkout co) {
        Zone z = s.zone(p.zone_id);
        double prev = w == null ? 0 : w.balance;
        if (w != null) w.balance = round(w.balance - pay);
        if (up != null) up.used_at = now();
        p.paid = s.due(p, null)[0]; p.paid_payment_id = s.next();
        if (pay > 0) {
            String currency = co != null ? co.currency : s.country(w.country_code).currency_code;
            p.paid_payment_id = (Integer) s.record(u, "Parking", 2, pay, currency, co != null ? "pg" : "wallet", "zone_name", z.name, "site_name", z.site.s_name,
                    "parking_type", z.site.parking_type.pt_name, "parking_type_id", z.site.parking_type.id, "reference_id", p.reference_id, "plate_no", p.plate_no,
                    "date_in", fmt(p.date_in), "date_out", fmt(p.date_out != 0 ? p.date_out : now()), "flag", Math.max(1, p.extensions),
                    "prev_balance", w == null ? null : prev, "new_balance", w == null ? null : w.balance, "pg_ref", co == null ? "" : co.id).get("id");
        }
        if ("OFFSTREET".equals(z.site.parking_type.pt_name)) {
            p.exit_code = "EX" + s.digits(8); p.exit_status = "ACTIVE"; p.exit_expires = now() + s.exit_grace_minutes * 60000L;
        }
    }

    /** Opens an unpaid HyperPay checkout for a top-up (billtype 1), a parking (2) or a pass (11, approved or bought from the store). */
    private Object checkout(Req q) {
        Checkout c = new Checkout();
        c.id = s.hex(32).toUpperCase(); c.user_id = q.user.id; c.billtype = q.str("billtype"); c.form = new HashMap<>(q.params);
        c.currency = q.opt("currency") != null ? q.opt("currency") : country(q).currency_code;
        for (Item o : s.payment_options) if (String.valueOf(o.id).equals(q.opt("option")) && !"Wallet".equalsIgnoreCase(o.code)) c.option = o.name;
        if (c.option == null) throw new Fail(422, "Please choose a card payment method.");
        if ("1".equals(c.billtype)) {
            int id = q.num("topup_id");
            for (Item t : s.topups) if (t.id == id) c.due = t.value;
            if (c.due == 0) throw new Fail(404, "Reload amount not found.");
            c.wallet_id = s.wallet(q.user, country(q)).id;
        } else if ("2".equals(c.billtype)) {
            c.due = s.due(own(q), promo(q))[1];
            if (c.due <= 0) throw new Fail(422, "There is nothing to pay.");
        } else if ("11".equals(c.billtype) && "1".equals(q.opt("approval"))) {
            UserPass p = userPass(q.user, q.num("pass_id"));
            if (p == null || p.status != 1) throw new Fail(422, "This pass is not approved for payment.");
            c.due = Double.parseDouble(p.price);
        } else if ("11".equals(c.billtype)) {
            if (passRange(q).approval != 0) throw new Fail(422, "This pass needs approval first.");
            c.due = q.dec("amount");
        } else throw new Fail(422, "Unknown bill type.");
        s.checkouts.put(c.id, c);
        // A real HyperPay checkout id is issued by HyperPay's own API, whose reply carries the
        // gateway's result code. Here no gateway is contacted. The id is 32 random hex characters
        // in upper case, and the result is always the "successfully created checkout" code
        // (000.200.100), whatever the form held beyond the checks above.
        return map("id", c.id, "result", map("code", "000.200.100", "description", "successfully created checkout"), "buildNumber", "stand-in",
                "timestamp", fmt(now()), "ndc", c.id);
    }

    /** Not paid unless Checkout.paid was set (by a test); a paid checkout takes effect once. */
    private Object callback(Req q) {
        Checkout c = s.checkouts.get(q.str("id"));
        if (c == null || c.user_id != q.user.id) throw new Fail(404, "Checkout not found.");
        // A real HyperPay integration learns whether a checkout was paid by asking the gateway for
        // the checkout's payment status. This callback asks no one. A checkout counts as paid only
        // after Checkout.paid has been set in State, so the normal app flow ends here with
        // "Payment not completed." and success:false.
        if (!c.paid) return no("Payment not completed.");
        if (!c.applied) {
            apply(c, q.user);
            c.applied = true;
        }
        return ok("Payment successful.");
    }

    private void apply(Checkout c, User u) {
        Map<String, String> f = c.form;
        if ("1".equals(c.billtype)) {
            Wallet w = s.wallet(c.wallet_id);
            double prev = w.balance;
            w.balance = round(prev + c.due);
            s.record(u, "Reload Wallet", 1, c.due, c.currency, "pg", "prev_balance", prev, "new_balance", w.balance, "site_name", "unknown", "pg_ref", c.id,
                    "bank", c.option, "pg_name", "HyperPay");
        } else if ("2".equals(c.billtype)) {
            Parking p = null;
            for (Parking x : s.parkings) if (x.user_id == u.id && !x.closed && x.reference_id.equalsIgnoreCase(f.get("reference_id"))) p = x;
            if (p == null) throw new Fail(404, "Parking not found.");
            settle(u, p, c.due, f.get("promo_id") == null ? null : userPromo(u, f.get("promo_id")), null, c);
        } else {
            UserPass p = "1".equals(f.get("approval")) ? userPass(u, Integer.parseInt(f.get("pass_id"))) : new UserPass();
            if (p.id == 0) {
                p.id = s.next(); p.user_id = u.id; p.pass_id = Integer.parseInt(f.get("pass_id")); p.price = f.get("amount");
                p.range = f.get("range"); p.date_start = f.get("date_start"); p.date_expired = f.get("date_end");
                s.user_passes.add(p);
            }
            p.status = 2;
            Pass ps = s.pass(p.pass_id);
            Site st = s.site(ps.site_id);
            s.record(u, "Pass Purchase", 3, c.due, c.currency, "pg", "pass_name", ps.name, "site_name", st.s_name, "zone_name", st.zone.get(0).name,
                    "parking_type", st.parking_type.pt_name, "parking_type_id", st.parking_type.id, "date_in", p.date_start, "date_out", p.date_expired,
                    "date_start", p.date_start, "date_expired", p.date_expired, "pg_ref", c.id, "bank", c.option, "pg_name", "HyperPay");
        }
    }

    // ---- promotion API ----

    /** The user's usable claimed promo named by promo_id (as api/select_promo lists it), or null when none is given. */
    private UserPromo promo(Req q) {
        String id = q.opt("promo_id");
        if (id == null) return null;
        UserPromo p = userPromo(q.user, id);
        if (p == null || !s.usable(p)) throw new Fail(422, "This promotion is not available.");
        return p;
    }

    private UserPromo userPromo(User u, String id) {
        for (UserPromo p : s.user_promos) if (p.user_id == u.id && String.valueOf(p.id).equals(id)) return p;
        return null;
    }

    private Promo catalogue(String code) {
        for (Promo c : s.promos) if (c.unique_code.equalsIgnoreCase(code)) return c;
        return null;
    }

    private boolean redeemable(Promo c) {
        long now = now();
        return parse(c.redeemable_start) <= now && now <= parse(c.redeemable_end);
    }

    private JsonObject promoJson(UserPromo p, String condition) {
        Promo c = s.promo(p.promo_id);
        JsonObject o = srv.gson.toJsonTree(c).getAsJsonObject();
        o.addProperty("id", p.id); o.addProperty("promo_id", c.id); o.addProperty("user_id", p.user_id); o.addProperty("promo_condition", condition);
        o.addProperty("created_at", fmt(p.claimed_at)); o.addProperty("redeemed_at", fmt(p.claimed_at));
        o.addProperty("expired_at", fmt(p.expired_at)); o.addProperty("used_at", fmt(p.used_at));
        o.add("promo", srv.gson.toJsonTree(c));
        return o;
    }

    private Object userPromos(Req q) {
        List<Object> active = new ArrayList<>(), inactive = new ArrayList<>();
        for (UserPromo p : s.user_promos)
            if (p.user_id == q.user.id) {
                if (s.usable(p)) active.add(promoJson(p, null));
                else inactive.add(promoJson(p, p.used_at != 0 ? "Used" : "Expired"));
            }
        return map("success", true, "active_promo", active, "inactive_promo", inactive);
    }

    private Object selectPromo(Req q) {
        int service = q.num("service_id");
        String type = q.str("service_type");
        List<Object> d = new ArrayList<>();
        for (UserPromo p : s.user_promos) {
            Promo c = s.promo(p.promo_id);
            if (p.user_id == q.user.id && s.usable(p) && c.service_id == service && c.service_type.equalsIgnoreCase(type))
                d.add(map("id", p.id, "unit_per_redeem", c.unit_per_redeem, "value_per_unit", c.value_per_unit, "promo_id", c.id, "name", c.name,
                        "description", c.description, "service_id", c.service_id, "unique_code", c.unique_code, "promo_type", c.promo_type,
                        "expired_at", fmt(p.expired_at)));
        }
        return map("success", true, "promo", d);
    }

    private Object search(Req q) {
        Promo c = catalogue(q.str("promo_code"));
        if (c != null && !redeemable(c)) c = null;
        boolean claimed = false;
        for (UserPromo p : s.user_promos) claimed |= c != null && p.user_id == q.user.id && p.promo_id == c.id;
        return map("success", true, "claimed_flag", claimed ? 1 : 0, "promo", c);
    }

    private Object claim(Req q) {
        String code = q.str("promo_code");
        Promo c = catalogue(code);
        if (c == null) return no("Promo code " + code + " was not found.");
        if (!redeemable(c)) return no("Promo code " + code + " has expired.");
        for (UserPromo p : s.user_promos) if (p.user_id == q.user.id && p.promo_id == c.id) return no("You already claimed this promo code.");
        UserPromo p = new UserPromo();
        p.id = s.next(); p.user_id = q.user.id; p.promo_id = c.id; p.claimed_at = now();
        p.expired_at = Math.min(parse(c.usable_end), p.claimed_at + c.promo_lifetime * 86400000L);
        s.user_promos.add(p);
        s.record(q.user, "Promo", 12, 0, country(q).currency_code, "", "unique_code", c.unique_code, "promo_name", c.name, "promo_description", c.description);
        return ok("Promo " + c.name + " was added to your promotions.");
    }

    private Object promoDetail(Req q) {
        Promo c = catalogue(q.str("promo_code"));
        if (c == null) return map("success", false);
        JsonObject o = srv.gson.toJsonTree(c).getAsJsonObject();
        o.addProperty("promo_id", c.id);
        return map("success", true, "promo", o);
    }
}
