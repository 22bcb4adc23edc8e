// Part of the backend stand-in (see BackendServer.java): its in-memory state and the pricing, history and expiry rules.
package com.jalsatra.goparking.backend;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.*;

/**
 * Stand-in for the backend's database: the seed (backend-seed.json, fields named as in the file) plus all that the
 * app creates. Public so tests can read and change it; hold its lock (synchronized (state)) while the server runs.
 * Times are epoch millis (0 = none); the API writes them as "yyyy-MM-dd HH:mm:ss" UTC.
 */
public class State {
    public static class Country { public int country_id, currency_id; public String country_name, country_code, country_dial_code, country_flag, currency_code, currency_symbol, currency_symbol_uni; }
    public static class Client { public int id; public String name, logo, address, phone, info_email, support_email; }
    public static class Type { public int id; public String pt_name; }
    public static class Site { public int id, country_id; public String s_name, logo; public Type parking_type; public List<Zone> zone; }
    public static class Zone {
        public int id, site_id, capacity, free_minutes; public boolean lot_count; public double rate;
        public String zone_code, name, r_name, start_time, end_time; public List<Poi> poi; public List<Duration> durations;
        public transient Site site;
    }
    public static class Poi { public int id, zone_id, radius; public String lat, lng, reference_id, description; }
    public static class Duration { public int id, hour_value; public String name; }
    /** Top-up tiles, payment options and case types. */
    public static class Item { public int id, value; public String name, code, title; }
    public static class Pass { public int id, site_id, range_type, extend, approval, value; public String name, type, picture, created_at; public List<Integer> months; }
    public static class Promo {
        public int id, service_id, promo_lifetime, client_id, company_id; public Integer site_id, zone_id; public double value_per_unit, unit_per_redeem;
        public String unique_code, name, description, tnc, service_type, promo_type, redeemable_start, redeemable_end, usable_start, usable_end, created_at;
    }

    public static class User { public int id, cl_id; public String phone_number, fullname, email, picture, unique_code; }
    public static class Code { public String code; public int country_id; public long time; }
    public static class Wallet { public int id, user_id; public String country_code; public double balance; }
    public static class Vehicle { public int id, user_id; public String plate_no, description; }
    /** A ticket or parking. user_id 0 = an open ticket nobody has scanned; request_vehicle 0-4 (3 requested, 4 arrived). */
    public static class Parking {
        public int id, user_id, zone_id, request_vehicle, extensions; public Integer paid_payment_id;
        public String reference_id, plate_no, exit_code, exit_status; public long date_in, date_out, exit_expires;
        /** Amount already covered by payments and promos. */
        public double paid; public boolean closed;
    }
    public static class Quote { public int user_id, wallet_id, zone_id, duration; public String plate_no, promo_id; public double amount, pay_amount; public boolean used; }
    /** status 0 waiting for approval, 1 approved (pay now), 2 paid. */
    public static class UserPass { public int id, user_id, pass_id, status; public String price, range, date_start, date_expired; }
    public static class UserPromo { public int id, user_id, promo_id; public long claimed_at, expired_at, used_at; }
    /** A HyperPay checkout. It stays unpaid: only a test sets paid = true; /hyperpay/callback then applies it once. */
    public static class Checkout { public String id, billtype, currency, option; public int user_id, wallet_id; public double due; public Map<String, String> form; public boolean paid, applied; }
    public static class CaseTicket { public int id, user_id, case_id; public String description, status; public long created_at; }

    public Client client;
    public List<Country> countries;
    public List<Site> sites;
    public List<Pass> passes;
    public List<Promo> promos;
    public List<Item> topups, payment_options, case_types;
    public double opening_balance;
    public int code_ttl_minutes, token_expires_in, exit_grace_minutes, nearest_range_m;

    public Map<String, User> users = new LinkedHashMap<>();      // by phone number
    public Map<String, Code> codes = new HashMap<>();            // pending login codes by phone number
    public Map<String, User> tokens = new HashMap<>();           // access token -> user
    public List<Wallet> wallets = new ArrayList<>();
    public List<Vehicle> vehicles = new ArrayList<>();
    public List<Parking> parkings = new ArrayList<>();
    public Map<String, Quote> quotes = new HashMap<>();          // on-street quotes by hash
    public List<UserPass> user_passes = new ArrayList<>();
    public List<UserPromo> user_promos = new ArrayList<>();
    public List<Map<String, Object>> history = new ArrayList<>(); // entries in the app's keys, plus user_id
    public Map<String, Checkout> checkouts = new LinkedHashMap<>();
    public List<CaseTicket> tickets = new ArrayList<>();
    public List<Map<String, Object>> receipts = new ArrayList<>();
    public Map<String, byte[]> files = new HashMap<>();           // uploaded files by path (/files/...)
    public int seq = 1000;

    static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
    static final Random random = new Random();

    static State load() {
        Reader r = new InputStreamReader(State.class.getResourceAsStream("/backend-seed.json"), StandardCharsets.UTF_8);
        State s = new Gson().fromJson(r, State.class);
        for (Site site : s.sites)
            for (Zone z : site.zone) {
                z.site = site; z.site_id = site.id;
                for (Poi p : z.poi) p.zone_id = z.id;
            }
        return s;
    }

    public int next() { return ++seq; }
    public static long now() { return System.currentTimeMillis(); }
    public static String fmt(long t) { return t == 0 ? null : FMT.format(java.time.Instant.ofEpochMilli(t)); }
    public static long parse(String s) { return java.time.LocalDateTime.parse(s, FMT).toInstant(ZoneOffset.UTC).toEpochMilli(); }
    public static double round(double v) { return Math.round(v * 100) / 100.0; }
    String digits(int n) { StringBuilder b = new StringBuilder(); while (b.length() < n) b.append(random.nextInt(10)); return b.toString(); }
    String hex(int n) { StringBuilder b = new StringBuilder(); while (b.length() < n) b.append(Integer.toHexString(random.nextInt(16))); return b.toString(); }

    public Country country(String code) { for (Country c : countries) if (c.country_code.equalsIgnoreCase(code)) return c; return null; }
    public Site site(int id) { for (Site s : sites) if (s.id == id) return s; return null; }
    public Zone zone(int id) { for (Site s : sites) for (Zone z : s.zone) if (z.id == id) return z; return null; }
    public String type(Parking p) { return zone(p.zone_id).site.parking_type.pt_name; }
    public Pass pass(int id) { for (Pass p : passes) if (p.id == id) return p; return null; }
    public Promo promo(int id) { for (Promo p : promos) if (p.id == id) return p; return null; }

    /** The user's wallet for a region, opened on first use. */
    public Wallet wallet(User u, Country c) {
        for (Wallet w : wallets) if (w.user_id == u.id && w.country_code.equals(c.country_code)) return w;
        Wallet w = new Wallet(); w.id = next(); w.user_id = u.id; w.country_code = c.country_code; w.balance = opening_balance;
        wallets.add(w);
        return w;
    }

    public Wallet wallet(int id) { for (Wallet w : wallets) if (w.id == id) return w; return null; }

    public Vehicle vehicle(User u, String plate) {
        for (Vehicle v : vehicles) if (v.user_id == u.id && v.plate_no.equalsIgnoreCase(plate == null ? "" : plate.trim())) return v;
        return null;
    }

    public boolean openNow(Zone z) {
        LocalTime t = LocalTime.now(ZoneOffset.UTC), a = LocalTime.parse(z.start_time), b = LocalTime.parse(z.end_time);
        return a.isBefore(b) ? !t.isBefore(a) && !t.isAfter(b) : !t.isBefore(a) || !t.isAfter(b);
    }

    public boolean hasPass(User u, int siteId) {
        long now = now();
        for (UserPass p : user_passes)
            if (p.user_id == u.id && p.status == 2 && pass(p.pass_id).site_id == siteId && parse(p.date_start) <= now && parse(p.date_expired) >= now) return true;
        return false;
    }

    /** A claimed promo that is unused and unexpired. */
    public boolean usable(UserPromo p) { return p.used_at == 0 && p.expired_at > now(); }

    public double discount(UserPromo p) { Promo c = p == null ? null : promo(p.promo_id); return c == null ? 0 : c.value_per_unit * c.unit_per_redeem; }

    /** {amount billed so far, amount still to pay}: the zone's hourly rate per started hour after its free minutes. */
    public double[] due(Parking p, UserPromo promo) {
        Zone z = zone(p.zone_id);
        long end = p.date_out != 0 ? p.date_out : now(), minutes = Math.max(0, (end - p.date_in) / 60000);
        double amount = minutes <= z.free_minutes && z.free_minutes > 0 ? 0 : z.rate * Math.max(1, (minutes + 59) / 60);
        return new double[]{round(amount), round(Math.max(0, amount - p.paid - discount(promo)))};
    }

    /** Appends a history entry (every key the app reads, "" for its non-null strings) and returns it. */
    public Map<String, Object> record(User u, String type, int typeId, double price, String currency, String channel, Object... more) {
        Map<String, Object> h = new LinkedHashMap<>();
        h.put("id", next()); h.put("user_id", u.id); h.put("type", type); h.put("type_label", type); h.put("type_id", typeId);
        Country c = null;
        for (Country x : countries) if (x.currency_code.equals(currency)) c = x;
        h.put("currency_id", c == null ? null : c.currency_id); h.put("currency_code", currency); h.put("price", round(price));
        h.put("created_at", fmt(now())); h.put("channel", channel); h.put("flag", 1);
        for (String k : new String[]{"zone_name", "site_name", "parking_type", "reference_id", "plate_no", "pg_ref", "bank"}) h.put(k, "");
        for (int i = 0; i < more.length; i += 2) h.put((String) more[i], more[i + 1]);
        history.add(h);
        return h;
    }

    /** Expires exit codes and ends on-street parkings whose time is up. */
    void refresh() {
        long now = now();
        for (Parking p : parkings) {
            if ("ACTIVE".equals(p.exit_status) && p.exit_expires < now) p.exit_status = "EXPIRED";
            if (p.user_id != 0 && p.date_out != 0 && p.date_out < now && "ONSTREET".equals(type(p))) p.closed = true;
        }
    }
}
