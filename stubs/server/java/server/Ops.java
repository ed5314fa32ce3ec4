// Stand-in for the app's SOAP server, which can't be had: the 72 operations. Each public method
// taking a P is one operation, named exactly as on the wire (misspellings included); it reads the
// request's parameters, the store (Data) and answers either a DataSet (DS) or a primitive String.
package server;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;

import server.Data.Row;

import static server.Data.eq;
import static server.Data.isTrue;
import static server.Data.none;
import static server.Data.toInt;
import static server.Data.toNum;

/**
 * Finds its operations once, by reflection in the constructor, and keeps them in a name-sorted
 * map; call looks an operation up by name and invokes it, rethrowing the operation's own exception
 * rather than the reflection wrapper. The operations share the Data store and change its row lists
 * in place, so a farmer, crop, directory entry, chat message or farm written by one call is seen
 * by later calls. They also share an in-memory OTP map keyed by the normalised 10-digit mobile:
 * z1GenerateOTPCode fills it, and z2MatchOTPCode accepts a code only inside the configured
 * validity window, removing the entry on a match or on expiry. Reply texts come from the Message
 * table by key, in English when the language is 8 and in Gujarati otherwise, with {0}, {1}…
 * replaced by arguments; a missing key is returned as the text itself.
 */
final class Ops {
    /** A DataSet reply: rows in order, each with its table element name (Table, Table1, ...). */
    static final class DS {
        final List<String> names = new ArrayList<>();
        final List<Row> rows = new ArrayList<>();
        DS add(Row r) { return add("Table", r); }
        DS add(String table, Row r) { names.add(table); rows.add(r); return this; }
        DS addAll(Collection<Row> rs) { for (Row r : rs) add(r); return this; }
    }

    /** Request parameters by local name; a nil element is null; lookup falls back to any letter case. */
    static final class P {
        final Map<String, String> m;
        P(Map<String, String> m) { this.m = m; }
        String raw(String k) {
            if (m.containsKey(k)) return m.get(k);
            for (Map.Entry<String, String> e : m.entrySet()) if (e.getKey().equalsIgnoreCase(k)) return e.getValue();
            return null;
        }
        /** Trimmed value, or null. */
        String s(String k) { String v = raw(k); return v == null ? null : v.trim(); }
        /** Trimmed value with the "no value" sentinels (null, "", "0", "-1", "null") turned into "0". */
        String id(String k) { String v = s(k); return none(v) || "null".equalsIgnoreCase(v) ? "0" : v; }
    }

    private static final class Otp { String code; long at; String lang; }

    final Data d;
    final Map<String, Method> ops = new TreeMap<>();
    private final Map<String, Otp> otps = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Ops(Data d) {
        this.d = d;
        for (Method m : Ops.class.getDeclaredMethods())
            if (Modifier.isPublic(m.getModifiers()) && m.getParameterCount() == 1 && m.getParameterTypes()[0] == P.class) ops.put(m.getName(), m);
    }

    /** Runs operation op; returns a DS or a String; null if there is no such operation. */
    Object call(String op, P p) throws Exception {
        Method m = ops.get(op);
        if (m == null) return null;
        try { return m.invoke(this, p); } catch (InvocationTargetException e) { throw (Exception) e.getCause(); }
    }

    /** The latest OTP generated for mobile (no SMS exists), or null. */
    String lastOtp(String mobile) { Otp o = otps.get(mobile(mobile)); return o == null ? null : o.code; }

    // ================================================================ helpers

    private String msg(String key, boolean gu, Object... args) {
        Row r = d.one("Message", "Key", key);
        String t = r == null ? key : r.get(gu ? "Gujarati" : "English");
        for (int i = 0; i < args.length; i++) t = t.replace("{" + i + "}", String.valueOf(args[i]));
        return t;
    }

    /** Gujarati text for farmer f unless his LanguageID is 8 (English); unknown farmer: Gujarati, the app's default. */
    private static boolean gu(Row f) { return f == null || !"8".equals(f.get("LanguageID")); }
    private static boolean gu(String lang) { return !"8".equals(lang == null ? null : lang.trim()); }

    private static String gujDigits(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) b.append(c >= '0' && c <= '9' ? (char) ('\u0AE6' + (c - '0')) : c);
        return b.toString();
    }

    /** Digits of a mobile number; a 91/0 prefix before 10 digits is dropped. */
    private static String mobile(String m) {
        if (m == null) return null;
        String s = m.replaceAll("[^0-9]", "");
        if (s.length() == 12 && s.startsWith("91")) s = s.substring(2);
        if (s.length() == 11 && s.startsWith("0")) s = s.substring(1);
        return s;
    }

    private static boolean validMobile(String m) { return m != null && m.matches("[0-9]{10}"); }

    private Row farmerByMobile(String m) { String s = mobile(m); return s == null || s.isEmpty() ? null : d.one("Farmer", "ContactNumber", s); }
    private Row farmerById(String id) { return none(id) ? null : d.one("Farmer", "FarmerID", id); }
    private Row farmerByReg(String reg) {
        if (none(reg)) return null;
        for (Row r : d.rows("Farmer")) if (reg.trim().equalsIgnoreCase(r.get("RegistrationNumber"))) return r;
        return null;
    }
    /** By registration number, then mobile, then FarmerID. */
    private Row farmer(String any) {
        Row f = farmerByReg(any);
        if (f == null && any != null && mobile(any).length() == 10) f = farmerByMobile(any);
        return f != null ? f : farmerById(any);
    }

    private Row district(String id) { return none(id) ? null : d.one("District", "DistrictID", id); }
    private Row taluka(String id) { return none(id) ? null : d.one("Taluka", "TalukaID", id); }
    private Row village(String id) { return none(id) ? null : d.one("Village", "VillageID", id); }
    private Row zone(String id) { return none(id) ? null : d.one("AgriZone", "AgriZoneID", id); }
    private Row crop(String id) { return none(id) ? null : d.one("Crop", "CropsID", id); }
    private Row apmc(String id) { return none(id) ? null : d.one("APMC", "APMCID", id); }
    private static String g(Row r, String col) { return r == null ? null : r.get(col); }
    private Row bg(String section) { Row r = d.one("Background", "Section", section); return r == null ? new Row() : r; }

    private List<Row> activeCrops(Row f) {
        if (f == null) return new ArrayList<>();
        return d.where("FarmerCrop", r -> f.get("RegistrationNumber").equalsIgnoreCase(r.get("RegistrationNo")) && isTrue(r.get("IsActive")));
    }

    private static List<Row> sorted(List<Row> rows, Comparator<Row> c) { rows.sort(c); return rows; }
    private static Comparator<Row> by(String col) { return Comparator.comparing(r -> r.get(col) == null ? "" : r.get(col)); }
    private static Comparator<Row> byNum(String col) { return Comparator.comparingDouble(r -> { Double v = toNum(r.get(col)); return v == null ? 0 : v; }); }

    private static DS status(String col, Object result, Object... more) {
        return new DS().add(new Row().set(col, result).set(more));
    }

    private static String fmt(double v) { return String.format(Locale.ROOT, "%.2f", v); }

    // ================================================================ E1 farmer / OTP

    public Object z1GenerateOTPCode(P p) {
        String m = mobile(p.s("Mobile"));
        if (!validMobile(m)) return "0";
        Otp o = new Otp();
        o.code = String.format("%06d", random.nextInt(1_000_000));
        o.at = d.clock.millis();
        o.lang = p.s("LanguageID");
        otps.put(m, o);
        return "1";
    }

    public Object z2MatchOTPCode(P p) {
        String m = mobile(p.s("Mobile"));
        Otp o = m == null ? null : otps.get(m);
        Row f = farmerByMobile(m);
        boolean gu = f != null ? gu(f) : gu(o == null ? null : o.lang);
        if (o == null) return status("Result", 0, "Msg", msg("otp.none", gu));
        if (d.clock.millis() - o.at > toInt(d.cfg("OtpValidMinutes", "15"), 15) * 60_000L) {
            otps.remove(m);
            return status("Result", 0, "Msg", msg("otp.expired", gu));
        }
        if (!o.code.equals(p.s("OTP"))) return status("Result", 0, "Msg", msg("otp.wrong", gu));
        otps.remove(m);
        return status("Result", 1, "Msg", msg("otp.ok", gu));
    }

    public Object a_AFinalAllinOne_(P p) {
        String m = mobile(p.s("Mobile"));
        boolean gu = gu(p.s("LanguageID"));
        if (!validMobile(m)) return status("Result", -2, "MSG", msg("reg.badmobile", gu));
        String min = d.cfg("MinAppVersion", "");
        if (!min.isEmpty() && p.s("AppVersion") != null && compareVersions(p.s("AppVersion"), min) < 0)
            return status("Result", -3, "MSG", msg("reg.old", gu));
        Row f = farmerByMobile(m);
        boolean isNew = f == null;
        if (isNew) {
            int id = Math.max(1001, d.nextId("Farmer", "FarmerID"));
            String reg = String.format("KS%06d", id);
            while (farmerByReg(reg) != null) reg = String.format("KS%06d", ++id);
            String name = p.s("FarmerName");
            f = new Row().set("FarmerID", id, "RegistrationNumber", reg,
                    "FarmerName", none(name) || "null".equals(name) ? d.cfg("NewFarmerName", "Khedut") : name,
                    "ContactNumber", m, "Address", null, "VillageID", "0", "VillageName", null, "TalukaID", "0", "DistrictID", "0",
                    "AgriZoneID", "0", "LanguageID", gu ? "1" : "8", "FarmerTypeID", "1", "RegistrationDate", Data.dt(d.today()),
                    "IsActive", "true", "Eligilblity", "Yes", "Remark", d.cfg("NewFarmerRemark", ""), "PromoCode", p.s("PromoCode"));
            d.rows("Farmer").add(f);
        } else if (!isTrue(f.get("IsActive"))) {
            return status("Result", -2, "MSG", msg("reg.blocked", gu(f)));
        }
        f.set("DeviceID", p.s("DeviceID"), "IEMI", p.s("IEMI"), "AppVersion", p.s("AppVersion"),
                "AndroidVersion", p.s("AndroidVersion"), "LastLogin", d.now());
        return status("Result", 1, "MSG", msg(isNew ? "reg.new" : "reg.login", gu(f), f.get("RegistrationNumber")),
                "RegNo", f.get("RegistrationNumber"));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? toInt(x[i], 0) : 0, i < y.length ? toInt(y[i], 0) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    public Object ViewDetails(P p) {
        Row f = farmer(p.s("SearchText"));
        DS ds = new DS();
        if (f == null) return ds;
        ds.add("Table", farmerRow(f));
        for (Row c : sorted(activeCrops(f), byNum("LedgerID"))) ds.add("Table1", ledgerRow(c));
        return ds;
    }

    private Row farmerRow(Row f) {
        Row v = village(f.get("VillageID")), t = taluka(f.get("TalukaID")), di = district(f.get("DistrictID")), z = zone(f.get("AgriZoneID"));
        LocalDate reg = Data.date(f.get("RegistrationDate"));
        return new Row().set("RegistrationNumber", f.get("RegistrationNumber"), "FarmerName", f.get("FarmerName"),
                "ContactNumber", f.get("ContactNumber"), "Eligilblity", f.get("Eligilblity"),
                "VillageName", v != null ? v.get("VillageName") : f.get("VillageName"), "TalukaName", g(t, "TalukaName"),
                "DistrictName", g(di, "DistrictName"), "VillageNameG", g(v, "VillageNameG"), "TalukaNameG", g(t, "TalukaNameG"),
                "DistrictNameG", g(di, "DistrictNameG"), "VillageID", f.get("VillageID"), "TalukaID", f.get("TalukaID"),
                "DistrictID", f.get("DistrictID"), "AgriZoneID", f.get("AgriZoneID"), "ZoneName", g(z, "ZoneName"),
                "ZoneNameG", g(z, "ZoneNameG"), "RegistrationDate", reg == null ? null : Data.dt(reg),
                "ExpiryDate", reg == null ? null : Data.dt(reg.plusDays(toInt(d.cfg("TrialDays", "30"), 30))),
                "IsActive", f.get("IsActive"), "FarmerID", f.get("FarmerID"), "FarmerTypeID", f.get("FarmerTypeID"),
                "Address", f.get("Address"), "LanguageID", f.get("LanguageID"), "Remark", f.get("Remark") == null ? "" : f.get("Remark"));
    }

    private Row ledgerRow(Row c) {
        Row cr = crop(c.get("CropsID")), u = d.one("MeasurementUnit", "MeasurementUnitID", c.get("MeasurementUnitID"));
        Row ir = d.one("IrrigationType", "IrrigationID", c.get("IrrigationID")), a1 = apmc(c.get("APMC1A")), a2 = apmc(c.get("APMC1B"));
        String created = c.get("CreatedDate"), updated = c.get("UpdatedDate") == null ? created : c.get("UpdatedDate");
        return new Row().set("LedgerID", c.get("LedgerID"), "RegistrationNo", c.get("RegistrationNo"), "CropsID", c.get("CropsID"),
                "CropsDate", c.get("CropsDate"), "Eligilblity", c.get("Eligilblity"), "APMC1A", c.get("APMC1A"), "APMC1B", c.get("APMC1B"),
                "CropingTypeID", "1", "IrrigationID", c.get("IrrigationID"), "LandArea", c.get("LandArea"),
                "MeasurementUnitID", c.get("MeasurementUnitID"), "Description", c.get("Description") == null ? "" : c.get("Description"),
                "IsActive", c.get("IsActive"), "IsDeleted", isTrue(c.get("IsDeleted")) ? "true" : "false", "CreatedBy", "1",
                "CreatedDate", created, "UpdatedBy", "1", "UpdatedDate", updated,
                "isAPMCRate", "1".equals(c.get("CropForID")) ? "false" : "true", "CropsStatusID", c.get("CropsStatusID") == null ? "1" : c.get("CropsStatusID"),
                "LifeCycleCropsID", c.get("LifeCycleCropsID"), "CropForID", c.get("CropForID"),
                "MeasurementUnitID1", g(u, "MeasurementUnitID"), "UnitNameG", g(u, "UnitNameG"), "UnitName", g(u, "UnitName"),
                "UnitEquivalentHecter", g(u, "UnitEquivalentHecter"), "IsActive1", u == null ? null : "true", "IsDeleted1", u == null ? null : "false",
                "CreatedBy1", u == null ? null : "1", "CreatedDate1", u == null ? null : "2015-01-01T00:00:00",
                "UpdatedBy1", u == null ? null : "1", "UpdatedDate1", u == null ? null : "2015-01-01T00:00:00",
                "RegCheckNo1", c.get("RegistrationNo"), "IrrigationTypeG", g(ir, "IrrigationTypeG"), "IrrigationType", g(ir, "IrrigationType"),
                "CropsNameG", g(cr, "CropsNameG"), "CropsName", g(cr, "CropsName"), "CropsNameG1", g(cr, "CropsNameG"),
                "APMCName1", g(a1, "APMCName"), "APMCNameG1", g(a1, "APMCNameG"), "APMCName2", g(a2, "APMCName"), "APMCNameG2", g(a2, "APMCNameG"));
    }

    public Object UpdateFarmer_1(P p) {
        Row f = farmerById(p.s("FarmerID"));
        if (f == null) f = farmerByReg(p.s("RegistrationNo"));
        else if (!none(p.s("RegistrationNo")) && !p.s("RegistrationNo").equalsIgnoreCase(f.get("RegistrationNumber"))) f = null;
        String lang = p.s("LanguageID");
        boolean gu = f == null ? gu(lang) : gu("1".equals(lang) || "8".equals(lang) ? lang : f.get("LanguageID"));
        if (f == null) return status("Result", 0, "MSG", msg("upd.notfound", gu));
        String m = p.s("ContactNumber");
        if (!none(m)) {
            m = mobile(m);
            if (!validMobile(m)) return status("Result", -1, "MSG", msg("reg.badmobile", gu));
            Row other = farmerByMobile(m);
            if (other != null && other != f) return status("Result", -1, "MSG", msg("upd.mobileused", gu));
        }
        String dId = p.id("DistrictID"), tId = p.id("TalukaID"), vId = p.id("VillageID");
        Row di = district(dId), t = taluka(tId), v = village(vId);
        if (!"0".equals(dId) && (di == null || (!"0".equals(tId) && (t == null || !eq(t.get("DistrictID"), dId)))
                || (!"0".equals(vId) && (v == null || !eq(v.get("TalukaID"), tId)))))
            return status("Result", -1, "MSG", msg("upd.badplace", gu));
        if (di != null) f.set("DistrictID", dId, "TalukaID", tId, "VillageID", vId, "AgriZoneID", di.get("AgriZoneID"));
        if (!none(m)) f.set("ContactNumber", m);
        if (!none(p.s("FarmerName"))) f.set("FarmerName", p.s("FarmerName"));
        if (p.s("Address") != null) f.set("Address", p.s("Address"));
        if (p.s("VillageName") != null) f.set("VillageName", p.s("VillageName"));
        if ("1".equals(lang) || "8".equals(lang)) f.set("LanguageID", lang);
        if (p.raw("Remark1") != null) f.set("Remark", p.s("Remark1"));
        return status("Result", 1, "MSG", msg("upd.ok", gu));
    }

    public Object SubmitSupportQuery(P p) {
        if (none(p.s("Message"))) return "0";
        d.rows("SupportQuery").add(new Row().set("QueryID", d.nextId("SupportQuery", "QueryID"), "ContactNumber", p.s("ContactNumber"),
                "FarmerID", p.s("FarmerID"), "Message", p.s("Message"), "CreatedDate", d.now()));
        return "1";
    }

    public Object CheckEligibilityForUpdate(P p) {
        Row f = farmerByReg(p.s("RegistrationNumber"));
        if (f == null) f = farmerByMobile(p.s("ContactNumber"));
        if (f == null) return status("Ans", 0, "MSG", msg("elig.notfound", true), "MSGE", msg("elig.notfound", false));
        boolean ok = isTrue(f.get("Eligilblity")) && isTrue(f.get("IsActive"));
        String key = ok ? "elig.yes" : "elig.no";
        return status("Ans", ok ? 1 : 0, "MSG", msg(key, true), "MSGE", msg(key, false));
    }

    public Object AautoLogin(P p) {
        Row f = farmerByMobile(p.s("Mobile"));
        if (f == null) return status("Result", 0, "Msg", msg("login.unknown", true));
        if (!isTrue(f.get("IsActive"))) return status("Result", 0, "Msg", msg("login.blocked", gu(f)));
        String min = d.cfg("MinAppVersion", "");   // an app older than this is sent to its version screen (Result 3)
        if (!min.isEmpty() && p.s("AppVersion") != null && compareVersions(p.s("AppVersion"), min) < 0)
            return status("Result", 3, "Msg", msg("reg.old", gu(f)));
        if (p.s("DeviceID") != null) f.set("DeviceID", p.s("DeviceID"));
        if (p.s("IEMI") != null) f.set("IEMI", p.s("IEMI"));
        if (p.s("AppVersion") != null) f.set("AppVersion", p.s("AppVersion"));
        f.set("LastLogin", d.now());
        return status("Result", 1, "Msg", msg("login.ok", gu(f)));
    }

    // ================================================================ E2 places

    private Row districtRow(Row di) {
        Row z = zone(di.get("AgriZoneID"));
        return new Row().set("DistrictID", di.get("DistrictID"), "DistrictNameG", di.get("DistrictNameG"), "DistrictName", di.get("DistrictName"),
                "AgriZoneID", di.get("AgriZoneID"), "ZoneNameG", g(z, "ZoneNameG"), "ZoneName", g(z, "ZoneName"));
    }

    public Object DistrictTable(P p) {
        DS ds = new DS();
        for (Row di : sorted(new ArrayList<>(d.rows("District")), by("DistrictName"))) ds.add(districtRow(di));
        return ds;
    }

    public Object TalukaTableByDistrictID(P p) {
        DS ds = new DS();
        Row di = district(p.s("DistrictID"));
        if (di == null) return ds;
        for (Row t : sorted(d.where("Taluka", "DistrictID", di.get("DistrictID")), by("TalukaName"))) {
            Row r = new Row().copy(t, "TalukaID", "TalukaNameG", "TalukaName");
            r.putAll(districtRow(di));
            ds.add(r);
        }
        return ds;
    }

    public Object VillageTableByTalukaID(P p) {
        DS ds = new DS();
        Row t = taluka(p.s("TalukaID"));
        if (t == null) return ds;
        Row di = district(t.get("DistrictID"));
        for (Row v : sorted(d.where("Village", "TalukaID", t.get("TalukaID")), by("VillageName")))
            ds.add(new Row().set("VillageID", v.get("VillageID"), "VillageNameG", v.get("VillageNameG"), "VillageName", v.get("VillageName"),
                    "TalukaID", t.get("TalukaID"), "TalukaNameG", t.get("TalukaNameG"), "TalukaName", t.get("TalukaName"),
                    "DistrictID", t.get("DistrictID"), "DistrictNameG", g(di, "DistrictNameG"), "DistrictName", g(di, "DistrictName")));
        return ds;
    }

    // ================================================================ E3 crops

    public Object IrrigationTypeTable(P p) {
        DS ds = new DS();
        for (Row r : d.rows("IrrigationType")) ds.add(new Row().copy(r, "IrrigationID", "IrrigationTypeG", "IrrigationType"));
        return ds;
    }

    public Object MeasurementUnitTable(P p) {
        DS ds = new DS();
        for (Row r : d.rows("MeasurementUnit")) ds.add(new Row().copy(r, "MeasurementUnitID", "UnitNameG", "UnitName", "UnitEquivalentHecter"));
        return ds;
    }

    public Object CropTable(P p) {
        DS ds = new DS();
        for (Row lc : d.rows("LifeCycleCrop")) {
            Row c = crop(lc.get("CropsID"));
            ds.add(new Row().set("LifeCycleCropsID", lc.get("LifeCycleCropsID"), "CropsName", g(c, "CropsName"), "CropsNameG", g(c, "CropsNameG"),
                    "CropsID", lc.get("CropsID"), "SuggestionMsg", lc.get("SuggestionMsg"), "SuggestionMsgG", lc.get("SuggestionMsgG")));
        }
        return ds;
    }

    /** APMCs having rates of the crop of LifeCycleCropsID. */
    public Object APMCTable(P p) {
        DS ds = new DS();
        Row lc = d.one("LifeCycleCrop", "LifeCycleCropsID", p.s("LifeCycleCropsID"));
        if (lc == null) return ds;
        Set<String> ids = new LinkedHashSet<>();
        for (Row r : d.where("Rate", "CropsID", lc.get("CropsID"))) ids.add(r.get("APMCID"));
        List<Row> list = new ArrayList<>();
        for (String id : ids) if (apmc(id) != null) list.add(apmc(id));
        for (Row a : sorted(list, by("APMCName"))) ds.add(new Row().copy(a, "APMCID", "APMCNameG", "APMCName"));
        return ds;
    }

    public Object ViewKrushiLifeCycle(P p) {
        Row f = farmerById(p.s("FarmerID"));
        if (f == null) f = farmer(p.s("FarmerID"));
        DS ds = new DS();
        if (f == null) return ds;
        Row bg = bg("CROPBASICS");
        List<Row> out = new ArrayList<>();
        LocalDate today = d.today();
        for (Row c : activeCrops(f)) {
            if ("2".equals(c.get("CropForID"))) continue;
            LocalDate sown = Data.date(c.get("CropsDate"));
            if (sown == null) continue;
            for (Row a : d.where("Advisory", "LifeCycleCropsID", c.get("LifeCycleCropsID"))) {
                int day = toInt(a.get("Day"), 0);
                LocalDate sent = sown.plusDays(day);
                if (sent.isAfter(today)) continue;
                out.add(new Row().set("CropsLedgerID", c.get("LedgerID"), "SrNo", a.get("SrNo"), "FarmerID", f.get("FarmerID"),
                        "dt1", sent + "T07:00:00", "ContactNumber", f.get("ContactNumber"), "DateDiff1", day,
                        "FinalLanguageSMS", a.get(gu(f) ? "MessageG" : "MessageE"), "URL1", bg.get("URL1"), "URL2", bg.get("URL2")));
            }
        }
        return ds.addAll(sorted(out, by("dt1").thenComparing(byNum("SrNo")).reversed()));
    }

    /** Validates and normalises a ledger request; returns an error status or null (then fills into). */
    private DS ledgerFields(P p, Row f, Row into) {
        boolean gu = gu(f);
        Row lc = d.one("LifeCycleCrop", "LifeCycleCropsID", p.s("LifeCycleCropsID"));
        String cropsId = none(p.s("CropsID")) ? g(lc, "CropsID") : p.s("CropsID");
        if (crop(cropsId) == null) return status("Result", 0, "MSG", msg("crop.bad", gu));
        String forId = p.s("CropsForID") == null ? p.s("CropForID") : p.s("CropsForID");
        if (!"1".equals(forId) && !"2".equals(forId) && !"3".equals(forId)) return status("Result", 0, "MSG", msg("crop.badfor", gu));
        String a1 = p.id("APMC1A"), a2 = p.id("APMC1B");
        if ((!"0".equals(a1) && apmc(a1) == null) || (!"0".equals(a2) && apmc(a2) == null)) return status("Result", 0, "MSG", msg("crop.badapmc", gu));
        LocalDate date = Data.date(p.s("CropsDate"));
        String unit = d.one("MeasurementUnit", "MeasurementUnitID", p.s("MeasurementUnitID")) == null ? "1" : p.s("MeasurementUnitID");
        into.set("CropsID", crop(cropsId).get("CropsID"), "LifeCycleCropsID", lc != null ? lc.get("LifeCycleCropsID") : p.id("LifeCycleCropsID"),
                "CropForID", forId, "CropsDate", Data.dt(date == null ? d.today() : date), "APMC1A", a1, "APMC1B", a2,
                "IrrigationID", p.id("IrrigationID"), "LandArea", none(p.s("LandArea")) ? "1" : p.s("LandArea"), "MeasurementUnitID", unit,
                "Description", p.s("Description") == null ? "" : p.s("Description"));
        return null;
    }

    private boolean duplicateCrop(Row f, String cropsId, Row except) {
        for (Row c : activeCrops(f)) if (c != except && eq(c.get("CropsID"), cropsId)) return true;
        return false;
    }

    public Object RegisterFarmerCrops1(P p) {
        Row f = farmerByReg(p.s("RegistrationNo"));
        if (f == null) return status("Result", 0, "MSG", msg("upd.notfound", true));
        Row c = new Row();
        DS err = ledgerFields(p, f, c);
        if (err != null) return err;
        if (duplicateCrop(f, c.get("CropsID"), null)) return status("Result", -1, "MSG", msg("crop.dup", gu(f)));
        int max = toInt(d.cfg("MaxCrops", "5"), 5);
        if (activeCrops(f).size() >= max) return status("Result", -2, "MSG", msg("crop.limit", gu(f), max));
        int id = Math.max(5001, d.nextId("FarmerCrop", "LedgerID"));
        Row row = new Row().set("LedgerID", id, "RegistrationNo", f.get("RegistrationNumber"));
        row.putAll(c);
        row.set("IsActive", "true", "IsDeleted", "false", "CropsStatusID", "1", "Eligilblity", "Yes", "CreatedDate", d.now());
        d.rows("FarmerCrop").add(row);
        return status("Result", id, "MSG", msg("crop.added", gu(f)));
    }

    private Row ledger(String ledgerId, String reg) {
        Row c = none(ledgerId) ? null : d.one("FarmerCrop", "LedgerID", ledgerId);
        if (c == null || !isTrue(c.get("IsActive"))) return null;
        return none(reg) || reg.equalsIgnoreCase(c.get("RegistrationNo")) ? c : null;
    }

    public Object UpdateFarmerCrops1(P p) {
        Row f = farmerByReg(p.s("RegistrationNo"));
        Row c = f == null ? null : ledger(p.s("LedgerID"), p.s("RegistrationNo"));
        if (c == null) return status("Result", 0, "MSG", msg("crop.notfound", gu(f)));
        if (!isTrue(c.get("Eligilblity"))) return status("Result", 0, "MSG", msg("crop.noteligible", gu(f)));
        Row upd = new Row();
        DS err = ledgerFields(p, f, upd);
        if (err != null) return err;
        if (duplicateCrop(f, upd.get("CropsID"), c)) return status("Result", -1, "MSG", msg("crop.dup", gu(f)));
        c.putAll(upd);
        c.set("UpdatedDate", d.now());
        return status("Result", c.get("LedgerID"), "MSG", msg("crop.updated", gu(f)));
    }

    public Object FarmerCropsUpadateStatus(P p) {
        Row c = ledger(p.s("LedgerID"), p.s("RegistrationNo"));
        if (c == null) return status("Ans", 0, "MSG", msg("crop.notfound", true), "MSGE", msg("crop.notfound", false));
        if (!isTrue(c.get("Eligilblity"))) return status("Ans", 0, "MSG", msg("crop.noteligible", true), "MSGE", msg("crop.noteligible", false));
        c.set("IsActive", "false", "IsDeleted", "true", "CropsStatusID", "2", "UpdatedDate", d.now());
        return status("Ans", 1, "MSG", msg("crop.removed", true), "MSGE", msg("crop.removed", false));
    }

    // ================================================================ E4 APMC rates

    private Row rateRow(Row r) {
        Row a = apmc(r.get("APMCID")), c = crop(r.get("CropsID"));
        return new Row().set("APMCRateID", r.get("APMCRateID"), "CropsID", r.get("CropsID"), "APMCID", r.get("APMCID"),
                "HighestRate", r.get("HighestRate"), "LowestRate", r.get("LowestRate"), "Median", r.get("Median"),
                "APMCNameG", g(a, "APMCNameG"), "APMCName", g(a, "APMCName"), "DateOfRate", r.get("DateOfRate"),
                "CropsName", g(c, "CropsName"), "CropsNameG", g(c, "CropsNameG"), "RateType", r.get("RateType"), "RateTypeG", r.get("RateTypeG"));
    }

    /** Per key, the row with the latest DateOfRate on or before the date (null = any date). */
    private static List<Row> latest(List<Row> rates, Function<Row, String> key, LocalDate onOrBefore) {
        Map<String, Row> best = new LinkedHashMap<>();
        for (Row r : rates) {
            LocalDate dt = Data.date(r.get("DateOfRate"));
            if (onOrBefore != null && (dt == null || dt.isAfter(onOrBefore))) continue;
            Row b = best.get(key.apply(r));
            if (b == null || r.get("DateOfRate").compareTo(b.get("DateOfRate")) > 0) best.put(key.apply(r), r);
        }
        return new ArrayList<>(best.values());
    }

    public Object APMC_1(P p) {
        List<Row> out = new ArrayList<>();
        for (Row r : latest(d.where("Rate", "CropsID", p.s("CropsID")), r -> r.get("APMCID"), null)) out.add(rateRow(r));
        return new DS().addAll(sorted(out, by("APMCName")));
    }

    public Object APMC_2(P p) {
        List<Row> out = new ArrayList<>();
        for (Row r : latest(d.where("Rate", "APMCID", p.s("APMCID")), r -> r.get("CropsID"), null)) out.add(rateRow(r));
        return new DS().addAll(sorted(out, by("CropsName")));
    }

    public Object APMC_3(P p) {
        List<Row> out = new ArrayList<>();
        for (Row r : d.where("Rate", r -> eq(r.get("CropsID"), p.s("CropsID")) && eq(r.get("APMCID"), p.s("APMCID")))) out.add(rateRow(r));
        return new DS().addAll(sorted(out, by("DateOfRate").reversed()));
    }

    public Object GujAPMCTable(P p) {
        DS ds = new DS();
        for (Row a : sorted(new ArrayList<>(d.rows("APMC")), by("APMCName"))) ds.add(new Row().copy(a, "APMCID", "APMCName", "APMCNameG"));
        return ds;
    }

    public Object GujCropTable(P p) {
        DS ds = new DS();
        for (Row gc : d.rows("GujCrop")) {
            Row c = crop(gc.get("CropsID"));
            ds.add(new Row().set("APMCCropsID", gc.get("APMCCropsID"), "CropsID", gc.get("CropsID"), "CropsName", g(c, "CropsName"), "CropsNameG", g(c, "CropsNameG")));
        }
        return ds;
    }

    /** Rates at APMCID ("0" = all) of the feed crop APMCCropsID ("0" = all) on RateDate, or the latest before it. */
    public Object GujAPMCRate(P p) {
        boolean allCrops = "0".equals(p.id("APMCCropsID"));
        Row gc = d.one("GujCrop", "APMCCropsID", p.s("APMCCropsID"));
        DS ds = new DS();
        if (gc == null && !allCrops) return ds;
        String apmcId = p.id("APMCID");
        List<Row> rates = d.where("Rate", r -> (allCrops ? d.one("GujCrop", "CropsID", r.get("CropsID")) != null : eq(r.get("CropsID"), gc.get("CropsID")))
                && ("0".equals(apmcId) || eq(r.get("APMCID"), apmcId)));
        for (Row r : sorted(latest(rates, r -> r.get("APMCID") + "/" + r.get("CropsID"), Data.date(p.s("RateDate"))), by("APMCID"))) ds.add(rateRow(r));
        return ds;
    }

    /** Latest rates of the farmer's market crops (CropForID 2/3) at his APMC1A/APMC1B. */
    public Object ViewAPMC_New(P p) {
        Row f = farmer(p.s("RegNo"));
        DS ds = new DS();
        for (Row c : activeCrops(f)) {
            if ("1".equals(c.get("CropForID"))) continue;
            for (String a : new String[] {c.get("APMC1A"), c.get("APMC1B")}) {
                if (none(a)) continue;
                for (Row r : latest(d.where("Rate", r -> eq(r.get("CropsID"), c.get("CropsID")) && eq(r.get("APMCID"), a)), r -> "", null))
                    ds.add(rateRow(r).set("APMC1A", a, "groupid", c.get("LedgerID")));
            }
        }
        return ds;
    }

    private Row mandiApmcRow(Row a) {
        Row di = d.one("MandiDistrict", "DistrictMasterID", a.get("DistrictMasterID")), s = d.one("MandiState", "StateMasterID", a.get("StateMasterID"));
        return new Row().set("APMCMasterID", a.get("APMCMasterID"), "APMCName", a.get("APMCName"), "APMCNameG", a.get("APMCNameG"),
                "DistrictMasterID", a.get("DistrictMasterID"), "DistrictName", g(di, "DistrictName"), "DistrictNameG", g(di, "DistrictNameG"),
                "StateMasterID", a.get("StateMasterID"), "StateName", g(s, "StateName"), "StateNameG", g(s, "StateNameG"));
    }

    public Object APMCMandi(P p) {
        DS ds = new DS();
        for (Row a : d.rows("MandiAPMC")) ds.add(mandiApmcRow(a));
        return ds;
    }

    public Object _StateMandi1(P p) {
        DS ds = new DS();
        for (Row s : sorted(new ArrayList<>(d.rows("MandiState")), by("StateName"))) ds.add(new Row().copy(s, "StateMasterID", "StateName", "StateNameG"));
        return ds;
    }

    public Object _DistMandi1(P p) {
        DS ds = new DS();
        for (Row r : sorted(d.where("MandiDistrict", "StateID", p.s("StateID")), by("DistrictName")))
            ds.add(new Row().copy(r, "DistrictMasterID", "DistrictName", "DistrictNameG", "StateID"));
        return ds;
    }

    public Object _APMCMandi1(P p) {
        DS ds = new DS();
        for (Row r : sorted(d.where("MandiAPMC", "DistrictMasterID", p.s("DistrictID")), by("APMCName")))
            ds.add(new Row().copy(r, "APMCMasterID", "APMCName", "APMCNameG"));
        return ds;
    }

    public Object CropMandi(P p) {
        DS ds = new DS();
        for (Row r : sorted(new ArrayList<>(d.rows("MandiCrop")), by("CropsName")))
            ds.add(new Row().copy(r, "CropMasterID", "CropsName", "CropsNameG", "CropsCode", "CropsCode11"));
        return ds;
    }

    /** Mandi rates filtered by state/district/APMC/crop ("0" = any): per APMC and crop the latest on or before DateofRate. */
    public Object SelectAPMCListByState(P p) {
        String st = p.id("StateID"), di = p.id("DistrictID"), ap = p.id("APMCID"), cr = p.id("CropsID");
        List<Row> rates = d.where("MandiRate", r -> {
            Row a = d.one("MandiAPMC", "APMCMasterID", r.get("APMCMasterID"));
            return a != null && ("0".equals(st) || eq(a.get("StateMasterID"), st)) && ("0".equals(di) || eq(a.get("DistrictMasterID"), di))
                    && ("0".equals(ap) || eq(r.get("APMCMasterID"), ap)) && ("0".equals(cr) || eq(r.get("CropMasterID"), cr));
        });
        List<Row> out = new ArrayList<>();
        for (Row r : latest(rates, r -> r.get("APMCMasterID") + "/" + r.get("CropMasterID"), Data.date(p.s("DateofRate")))) {
            Row a = mandiApmcRow(d.one("MandiAPMC", "APMCMasterID", r.get("APMCMasterID"))), c = d.one("MandiCrop", "CropMasterID", r.get("CropMasterID"));
            out.add(new Row().set("StateName", a.get("StateName"), "StateNameG", a.get("StateNameG"), "DistrictName", a.get("DistrictName"),
                    "DistrictNameG", a.get("DistrictNameG"), "APMCMasterID", a.get("APMCMasterID"), "APMCName", a.get("APMCName"),
                    "APMCNameG", a.get("APMCNameG"), "CropMasterID", r.get("CropMasterID"), "CropsName", g(c, "CropsName"),
                    "CropsNameG", g(c, "CropsNameG"), "DateOfRate", r.get("DateOfRate"), "HighestRate", r.get("HighestRate"),
                    "LowestRate", r.get("LowestRate"), "Median", r.get("Median")));
        }
        return new DS().addAll(sorted(out, by("APMCName").thenComparing(by("CropsName"))));
    }

    // ================================================================ E5 directories (Krushi = departments, Vyapar = businesses)

    private static final String[] DIR_TEXT = {"ContactPerson", "Post", "OfficeName", "Address", "PhoneNo", "MobileNo", "FaxNo", "Email", "Website"};
    private static String dirTable(boolean k) { return k ? "KrushiDirectory" : "VyaparDirectory"; }
    private static String nameCol(boolean k) { return k ? "DeptName" : "CategoryName"; }

    private static boolean sameName(String a, String b) { return a != null && b != null && a.trim().equalsIgnoreCase(b.trim()); }

    private List<Row> entries(boolean k, String districtId, String talukaId, String name) {
        return d.where(dirTable(k), r -> (none(districtId) || eq(r.get("DistrictID"), districtId))
                && (none(talukaId) || eq(r.get("TalukaID"), talukaId)) && (none(name) || sameName(r.get(nameCol(k)), name)));
    }

    private DS dirDistricts(boolean k, String name) {
        Set<String> ids = new LinkedHashSet<>();
        for (Row r : entries(k, null, null, name)) ids.add(r.get("DistrictID"));
        List<Row> out = new ArrayList<>();
        for (String id : ids) { Row di = district(id); if (di != null) out.add(new Row().copy(di, "DistrictID", "DistrictName", "DistrictNameG")); }
        return new DS().addAll(sorted(out, by("DistrictName")));
    }

    private DS dirTalukas(boolean k, String districtId, String name) {
        Set<String> ids = new LinkedHashSet<>();
        if (none(districtId)) return new DS();
        for (Row r : entries(k, districtId, null, name)) if (!none(r.get("TalukaID"))) ids.add(r.get("TalukaID"));
        List<Row> out = new ArrayList<>();
        for (String id : ids) { Row t = taluka(id); if (t != null) out.add(new Row().copy(t, "TalukaID", "TalukaNameG", "TalukaName")); }
        return new DS().addAll(sorted(out, by("TalukaName")));
    }

    /** Names (departments/categories): the master list plus names in use, or those having entries in a district/taluka. */
    private DS dirNames(boolean k, boolean all, String districtId, String talukaId) {
        Set<String> names = new LinkedHashSet<>();
        if (all) for (Row r : d.rows(k ? "KrushiDept" : "VyaparCategory")) names.add(r.get(nameCol(k)));
        for (Row r : all ? d.rows(dirTable(k)) : entries(k, none(districtId) ? "-1" : districtId, talukaId, null)) names.add(r.get(nameCol(k)));
        DS ds = new DS();
        for (String n : names) ds.add(new Row().set(nameCol(k), n));
        return ds;
    }

    private Row dirRow(boolean k, Row r, boolean withIds) {
        Row v = village(r.get("VillageID")), t = taluka(r.get("TalukaID")), di = district(r.get("DistrictID"));
        Row out = new Row();
        if (withIds) out.set("SetuID", r.get("SetuID"));
        out.set(nameCol(k), r.get(nameCol(k)));
        for (String c : DIR_TEXT) out.set(c, r.get(c) == null ? "" : r.get(c));
        // no taluka / village: the names are left out (null), as the client appends them to the district when present
        out.set("TalukaName", t == null ? null : t.get("TalukaName"), "DistrictName", di == null ? "" : di.get("DistrictName"),
                "VillageName", v == null ? null : v.get("VillageName"));
        if (withIds) out.set("TalukaID", r.get("TalukaID"), "DistrictID", r.get("DistrictID"), "VillageID", r.get("VillageID"),
                "TalukaNameG", t == null ? "" : t.get("TalukaNameG"), "DistrictNameG", di == null ? "" : di.get("DistrictNameG"),
                "VillageNameG", v == null ? "" : v.get("VillageNameG"));
        return out;
    }

    private DS dirSearch(boolean k, P p) {
        DS ds = new DS();
        for (Row r : sorted(entries(k, p.s("DistrictID"), p.s("TalukaID"), p.s(nameCol(k))), byNum("SetuID"))) ds.add(dirRow(k, r, false));
        return ds;
    }

    private DS dirByReg(boolean k, P p) {
        DS ds = new DS();
        String reg = p.s("RegistrationNumber");
        if (none(reg)) return ds;
        for (Row r : sorted(d.where(dirTable(k), r -> sameName(r.get("RegistrationNumber"), reg)), byNum("SetuID"))) ds.add(dirRow(k, r, true));
        return ds;
    }

    private DS dirSave(boolean k, P p, boolean update) {
        String name = p.s(nameCol(k)), reg = p.s("RegistrationNumber");
        String dId = p.id("DistrictID"), tId = p.id("TalukaID"), vId = p.id("VillageID");
        Row t = taluka(tId), v = village(vId);
        boolean valid = !none(name) && district(dId) != null && (!none(p.s("OfficeName")) || !none(p.s("ContactPerson")))
                && ("0".equals(tId) || (t != null && eq(t.get("DistrictID"), dId))) && ("0".equals(vId) || (v != null && eq(v.get("TalukaID"), tId)));
        Row e = null;
        if (update) {
            e = none(p.s("SetuID")) ? null : d.one(dirTable(k), "SetuID", p.s("SetuID"));
            if (e == null) return dirStatus(0, "dir.notfound");
            if (!sameName(e.get("RegistrationNumber"), reg)) return dirStatus(0, "dir.notowner");
        }
        if (!valid) return dirStatus(0, "dir.invalid");
        for (Row o : entries(k, dId, tId, name))
            if (o != e && sameName(o.get("OfficeName"), p.s("OfficeName") == null ? "" : p.s("OfficeName"))
                    && sameName(o.get("ContactPerson"), p.s("ContactPerson") == null ? "" : p.s("ContactPerson")))
                return dirStatus(-1, "dir.dup");
        if (e == null) {
            e = new Row().set("SetuID", d.nextId(dirTable(k), "SetuID"), "RegistrationNumber", none(reg) ? null : reg);
            d.rows(dirTable(k)).add(e);
        }
        e.set(nameCol(k), name, "DistrictID", dId, "TalukaID", tId, "VillageID", vId);
        for (String c : DIR_TEXT) e.set(c, p.s(c) == null ? "" : p.s(c));
        String master = k ? "KrushiDept" : "VyaparCategory";
        boolean known = false;
        for (Row m : d.rows(master)) known |= sameName(m.get(nameCol(k)), name);
        if (!known) d.rows(master).add(new Row().set(nameCol(k), name));
        return dirStatus(toInt(e.get("SetuID"), 0), update ? "dir.updated" : "dir.added");
    }

    private DS dirStatus(int result, String key) { return status("Result", result, "Msg", msg(key, false), "MsgG", msg(key, true)); }

    public Object KrushiDirectoryDistrict(P p) { return dirDistricts(true, null); }
    public Object VyaparDirectoryDistrict(P p) { return dirDistricts(false, null); }
    public Object KrushiDirectoryDistrictByDept(P p) { return dirDistricts(true, p.s("DeptName")); }
    public Object VyaparDirectoryDistrictByCategory(P p) { return dirDistricts(false, p.s("CategoryName")); }
    public Object KrushiDirectoryzTalukaByDistrict(P p) { return dirTalukas(true, p.s("DistrictID"), null); }
    public Object KrushiDirectoryTalukaByDistrictDept(P p) { return dirTalukas(true, p.s("DistrictID"), p.s("DeptName")); }
    public Object VyaparDirectoryTalukaByDistrictCategory(P p) { return dirTalukas(false, p.s("DistrictID"), p.s("CategoryName")); }
    public Object KrushiDirectoryDept(P p) { return dirNames(true, true, null, null); }
    public Object VyaparDirectoryCategory(P p) { return dirNames(false, true, null, null); }
    public Object KrushiDirectoryDeptByDistrictTaluka(P p) { return dirNames(true, false, p.s("District"), p.s("Taluka")); }
    public Object VyaparDirectoryCategoryByDistrictTaluka(P p) { return dirNames(false, false, p.s("District"), p.s("Taluka")); }
    public Object KrushiDirectorySearch1(P p) { return dirSearch(true, p); }
    public Object VyaparDirectorySearch1(P p) { return dirSearch(false, p); }
    public Object KrushiDirectorybyFarmerReg(P p) { return dirByReg(true, p); }
    public Object VyaparDirectorybyFarmerReg(P p) { return dirByReg(false, p); }
    public Object KrushiDirectoryInsert(P p) { return dirSave(true, p, false); }
    public Object VyaparDirectoryInsert(P p) { return dirSave(false, p, false); }
    public Object KrushiDirectoryUpdate(P p) { return dirSave(true, p, true); }
    public Object VyaparDirectoryUpdate(P p) { return dirSave(false, p, true); }

    // ================================================================ E6 chat

    private static final String[] LEVELS = {"AgriZoneID", "DistrictID", "TalukaID", "VillageID", "CropID"};

    public Object TargetGroupInsert(P p) {
        Row want = new Row();
        for (String l : LEVELS) want.set(l, p.id(l));
        Row grp = null;
        for (Row gr : d.rows("ChatGroup")) {
            boolean same = true;
            for (String l : LEVELS) same &= eq(gr.get(l), want.get(l));
            if (same) { grp = gr; break; }
        }
        if (grp == null) {
            List<String> e = new ArrayList<>(), gu = new ArrayList<>();
            Row[] parts = {zone(want.get("AgriZoneID")), district(want.get("DistrictID")), taluka(want.get("TalukaID")), village(want.get("VillageID")), crop(want.get("CropID"))};
            String[] cols = {"ZoneName", "DistrictName", "TalukaName", "VillageName", "CropsName"};
            for (int i = 0; i < parts.length; i++) if (parts[i] != null) { e.add(parts[i].get(cols[i])); gu.add(parts[i].get(cols[i] + "G")); }
            grp = new Row().set("GroupID", d.nextId("ChatGroup", "GroupID"),
                    "GroupName", e.isEmpty() ? msg("group.all", true) : String.join(" - ", gu),
                    "GroupNameE", e.isEmpty() ? msg("group.all", false) : String.join(" - ", e));
            grp.putAll(want);
            d.rows("ChatGroup").add(grp);
        }
        return new DS().add(new Row().copy(grp, "GroupID", "GroupName", "GroupNameE").copy(grp, LEVELS));
    }

    public Object ViewGroupByFarmerID_New1(P p) {
        Row f = farmerById(p.s("FarmerID"));
        Set<String> crops = new LinkedHashSet<>();
        for (Row c : activeCrops(f)) crops.add(String.valueOf(toInt(c.get("CropsID"), -1)));
        Set<String> posted = new LinkedHashSet<>();
        for (Row m : d.rows("ChatMessage")) if (f != null && eq(m.get("FarmerID"), f.get("FarmerID"))) posted.add(m.get("GroupID"));
        Row bg = bg("CHAT");
        DS ds = new DS();
        for (Row gr : d.rows("ChatGroup")) {
            boolean ok = true;
            for (String l : new String[] {"AgriZoneID", "DistrictID", "TalukaID", "VillageID"}) {
                String mine = none(p.s(l)) && f != null ? f.get(l) : p.s(l);
                ok &= none(gr.get(l)) || eq(gr.get(l), mine);
            }
            ok &= none(gr.get("CropID")) || crops.contains(String.valueOf(toInt(gr.get("CropID"), -2)));
            if (ok || posted.contains(gr.get("GroupID")))
                ds.add(new Row().copy(gr, "GroupID", "GroupName", "GroupNameE").set("URL1", bg.get("URL1"), "URL2", bg.get("URL2")));
        }
        return ds;
    }

    private Row messageRow(Row m) {
        Row gr = d.one("ChatGroup", "GroupID", m.get("GroupID")), sender = farmerById(m.get("FarmerID"));
        Row re = none(m.get("ReplyOfMID")) ? null : d.one("ChatMessage", "GroupMessageID", m.get("ReplyOfMID"));
        return new Row().copy(m, "GroupMessageID", "GroupID", "Message", "Format", "FileName").copy(gr, "DistrictID", "TalukaID", "VillageID", "CropID")
                .copy(m, "CreatedDate", "IsApproved", "FarmerID").set("UName", g(sender, "FarmerName")).copy(gr, "GroupName", "GroupNameE")
                .set("ReplyOfMID", re == null ? "0" : re.get("GroupMessageID"), "ReplyofMessage", g(re, "Message"),
                        "ReplyofFileName", g(re, "FileName"), "ReplyofFormat", g(re, "Format"));
    }

    /** Messages of GroupID after GroupMessageID ("0" = from the start), oldest first. */
    public Object ViewMessagesByGroupID_New(P p) {
        int after = toInt(p.s("GroupMessageID"), 0);
        DS ds = new DS();
        for (Row m : sorted(d.where("ChatMessage", "GroupID", p.s("GroupID")), byNum("GroupMessageID")))
            if (toInt(m.get("GroupMessageID"), 0) > after && (isTrue(m.get("IsApproved")) || eq(m.get("FarmerID"), p.s("FarmerID"))))
                ds.add(messageRow(m));
        return ds;
    }

    /** Stores a message (GroupMessageID = the message replied to, "0" = none) and answers it as stored. */
    public Object GroupMessageInsert_NN(P p) {
        Row gr = d.one("ChatGroup", "GroupID", p.s("GroupID")), f = farmerById(p.s("FarmerID"));
        if (gr == null || f == null || (none(p.s("Message")) && none(p.s("FileName")))) return new DS();
        Row re = none(p.s("GroupMessageID")) ? null : d.one("ChatMessage", "GroupMessageID", p.s("GroupMessageID"));
        Row m = new Row().set("GroupMessageID", d.nextId("ChatMessage", "GroupMessageID"), "GroupID", gr.get("GroupID"), "FarmerID", f.get("FarmerID"),
                "Message", p.s("Message") == null ? "" : p.raw("Message"), "Format", none(p.s("Format")) ? "text" : p.s("Format"),
                "FileName", p.s("FileName") == null ? "" : p.s("FileName"), "Extension", p.s("Extension") == null ? "" : p.s("Extension"),
                "CreatedDate", d.now(), "IsApproved", "1", "ReplyOfMID", re != null && eq(re.get("GroupID"), gr.get("GroupID")) ? re.get("GroupMessageID") : "0");
        d.rows("ChatMessage").add(m);
        return new DS().add(messageRow(m));
    }

    // ================================================================ E7 farms, soil card, fertiliser

    private String[] soilAdvice(String nutrient, String value) {
        Row lv = d.one("SoilLevel", "Nutrient", nutrient);
        Double v = toNum(value);
        if (lv == null || v == null) return new String[] {"", ""};
        String level = v < toNum(lv.get("Low")) ? "Low" : v > toNum(lv.get("High")) ? "High" : "Medium";
        Row a = d.where("SoilAdvice", r -> nutrient.equals(r.get("Nutrient")) && level.equals(r.get("Level"))).stream().findFirst().orElse(null);
        if (a == null) return new String[] {level, level};
        return new String[] {a.get("Gujlish").replace("{0}", value.trim()), a.get("Gujarati").replace("{0}", value.trim())};
    }

    private Row farmRow(Row f) {
        Row r = new Row().copy(f, "FarmID", "FarmerID", "FarmName", "SendriyaKarban", "Nitrogen", "Phosphorus", "Potash");
        String[][] map = {{"SK", "SendriyaKarban"}, {"N", "Nitrogen"}, {"P", "Phosphorus"}, {"K", "Potash"}};
        for (String[] m : map) {
            String[] adv = soilAdvice(m[0], f.get(m[1]));
            r.set(m[0] + "Gujlish", adv[0], m[0] + "Gujarati", adv[1]);
        }
        return r;
    }

    /** Validates a farm write: "0" bad farmer/name/values, "-1" name taken; null if fine. */
    private String farmCheck(P p, Row except) {
        Row f = farmerById(p.s("FarmerID"));
        String name = p.s("FarmName");
        if (f == null || none(name) || name.length() > 100) return "0";
        for (String c : new String[] {"SendriyaKarban", "Nitrogen", "Phosphorus", "Potash"}) { Double v = toNum(p.s(c)); if (v == null || v < 0) return "0"; }
        for (Row o : d.where("Farm", "FarmerID", f.get("FarmerID"))) if (o != except && sameName(o.get("FarmName"), name)) return "-1";
        return null;
    }

    public Object FarmInsert(P p) {
        String err = farmCheck(p, null);
        if (err != null) return err;
        int id = d.nextId("Farm", "FarmID");
        d.rows("Farm").add(new Row().set("FarmID", id, "FarmerID", p.s("FarmerID"), "FarmName", p.s("FarmName"), "SendriyaKarban", p.s("SendriyaKarban"),
                "Nitrogen", p.s("Nitrogen"), "Phosphorus", p.s("Phosphorus"), "Potash", p.s("Potash")));
        return String.valueOf(id);
    }

    public Object FarmUpdate(P p) {
        Row farm = none(p.s("FarmID")) ? null : d.one("Farm", "FarmID", p.s("FarmID"));
        if (farm == null || !eq(farm.get("FarmerID"), p.s("FarmerID"))) return "0";
        String err = farmCheck(p, farm);
        if (err != null) return err;
        farm.set("FarmName", p.s("FarmName"), "SendriyaKarban", p.s("SendriyaKarban"), "Nitrogen", p.s("Nitrogen"),
                "Phosphorus", p.s("Phosphorus"), "Potash", p.s("Potash"));
        return farm.get("FarmID");
    }

    public Object FarmDelete(P p) {
        Row farm = none(p.s("FarmID")) ? null : d.one("Farm", "FarmID", p.s("FarmID"));
        return farm != null && d.rows("Farm").remove(farm) ? "1" : "0";
    }

    public Object FarmSelectByFarmerID_New(P p) {
        DS ds = new DS();
        for (Row f : sorted(d.where("Farm", "FarmerID", p.s("FarmerID")), byNum("FarmID"))) ds.add(farmRow(f));
        return ds;
    }

    public Object FarmSelectMessage(P p) {
        Row farm = none(p.s("FarmID")) ? null : d.one("Farm", "FarmID", p.s("FarmID"));
        return farm == null ? new DS() : new DS().add(farmRow(farm));
    }

    /**
     * Fertiliser for N, P (as P2O5), K (as K2O), S kg: the P fertiliser (DAP) first, its N
     * subtracted before the N fertiliser (urea), then K (MOP) and S (gypsum). One row per fertiliser
     * needed, with its kg and the N/P/K/S kg it supplies.
     */
    public Object Khatar_Calculation(P p) {
        double[] need = new double[4];
        String[] keys = {"N", "P", "K", "S"};
        for (int i = 0; i < 4; i++) { Double v = toNum(p.s(keys[i])); need[i] = v == null || v < 0 ? 0 : v; }
        DS ds = new DS();
        int iid = 0;
        for (String role : new String[] {"P", "N", "K", "S"}) {
            Row k = d.one("Khatar", "Role", role);
            if (k == null) continue;
            int idx = List.of(keys).indexOf(role);
            double pct = toNum(k.get(role));
            double kg = need[idx] / (pct / 100.0);
            if (kg <= 0) continue;
            double[] supplies = new double[4];
            for (int i = 0; i < 4; i++) { supplies[i] = kg * toNum(k.get(keys[i])) / 100.0; need[i] = Math.max(0, need[i] - supplies[i]); }
            ds.add(new Row().set("IID", ++iid, "KHATARID", k.get("KHATARID"), "KhatarName", k.get("KhatarName"), "Khatkg", fmt(kg),
                    "Nkg", fmt(supplies[0]), "Pkg", fmt(supplies[1]), "Kkg", fmt(supplies[2]), "Skg", fmt(supplies[3])));
        }
        return ds;
    }

    // ================================================================ E8 feeds and content

    private List<Row> feeds(String kind, Row f) {
        if (f == null) return new ArrayList<>();
        Set<String> crops = new LinkedHashSet<>();
        for (Row c : activeCrops(f)) crops.add(String.valueOf(toInt(c.get("CropsID"), -1)));
        List<Row> out = d.where("Feed", r -> kind.equals(r.get("Kind")) && (none(r.get("DistrictID")) || eq(r.get("DistrictID"), f.get("DistrictID")))
                && (none(r.get("CropsID")) || crops.contains(String.valueOf(toInt(r.get("CropsID"), -2)))));
        return sorted(out, byNum("DayOffset").thenComparing(byNum("FeedID")).reversed());
    }

    private Row feedRow(Row f, Row r, String section) {
        Row bg = bg(section);
        return new Row().set("FarmerID", f.get("FarmerID"), "RegistrationNumber", f.get("RegistrationNumber"), "FarmerName", f.get("FarmerName"),
                "ContactNumber", f.get("ContactNumber"), "EffectiveDate", Data.dt(d.today().plusDays(toInt(r.get("DayOffset"), 0))),
                "FinalLanguageSMS", r.get(gu(f) ? "MessageG" : "MessageE"), "FinalLanguageID", gu(f) ? "1" : "8",
                "URL1", bg.get("URL1"), "URL2", bg.get("URL2"));
    }

    public Object ViewAlert(P p) {
        Row f = farmerByMobile(p.s("MobileNumber"));
        DS ds = new DS();
        for (Row r : feeds("Alert", f)) ds.add(feedRow(f, r, "ALERTS"));
        return ds;
    }

    public Object ViewGGRC(P p) {
        Row f = farmerByMobile(p.s("MobileNumber"));
        DS ds = new DS();
        for (Row r : feeds("GGRC", f)) ds.add(feedRow(f, r, "GGRC"));
        return ds;
    }

    public Object ViewAgroSuccess(P p) {
        Row f = farmerByMobile(p.s("MobileNumber"));
        DS ds = new DS();
        for (Row r : feeds("Agro", f)) {
            Row row = feedRow(f, r, "AGRONEWS");
            row.set("EffectiveDate1", Data.date(row.get("EffectiveDate")).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
            ds.add(row);
        }
        return ds;
    }

    public Object ViewKrushiBasics(P p) {
        Row f = farmerByMobile(p.s("MobileNumber"));
        DS ds = new DS();
        for (Row r : feeds("Basics", f)) {
            Row row = feedRow(f, r, "CROPBASICS");
            ds.add(new Row().set("SrNo", r.get("FeedID"), "ActiveDays", r.get("ActiveDays")).copy(row, "ContactNumber", "FinalLanguageSMS", "EffectiveDate"));
        }
        return ds;
    }

    private DS weather(P p, boolean forecast) {
        Row f = farmerByMobile(p.s("MobileNumber"));
        DS ds = new DS();
        if (f == null) return ds;
        Row bg = bg("WEATHER");
        List<Row> rows = d.where("Weather", r -> eq(r.get("DistrictID"), f.get("DistrictID"))
                && (forecast ? toInt(r.get("DayOffset"), -1) >= 0 && toInt(r.get("DayOffset"), -1) <= 2 : toInt(r.get("DayOffset"), 1) <= 0));
        rows = sorted(rows, forecast ? byNum("DayOffset") : byNum("DayOffset").reversed());
        for (Row w : rows) {
            Row r = new Row().set("ContactNumber", f.get("ContactNumber"), "Date", d.today().plusDays(toInt(w.get("DayOffset"), 0)) + "T06:00:00",
                    "FinalLanguageSMS", w.get(gu(f) ? "MessageG" : "MessageE"))
                    .copy(w, "HiTemp", "LowTemp", "Wind", "WindDirection", "DirectionG", "Sunrise", "Sunset", "imgURL", "RainQty", "CloudCover", "clouddesc", "clouddescG");
            if (!forecast) r.set("URL1", bg.get("URL1"), "URL2", bg.get("URL2"));
            ds.add(r);
        }
        return ds;
    }

    /** Weather advisories of the farmer's district issued up to today, newest first. */
    public Object ViewWeather(P p) { return weather(p, false); }
    /** Forecast for today and the next two days of the farmer's district, oldest first. */
    public Object ViewWeather_New(P p) { return weather(p, true); }

    public Object FaqTable(P p) { DS ds = new DS(); for (Row r : d.rows("Faq")) ds.add(new Row(r)); return ds; }
    public Object DownloadsTable(P p) { DS ds = new DS(); for (Row r : d.rows("Download")) ds.add(new Row(r)); return ds; }
    public Object MiscellaneousTable(P p) { DS ds = new DS(); for (Row r : d.rows("Misc")) ds.add(new Row(r)); return ds; }

    // ================================================================ E9 version, expiry

    public Object VersionSelect(P p) {
        return new DS().add(new Row().set("Version", d.cfg("Version", "1.0"), "Link", d.cfg("Link", ""), "SQLVersion", d.cfg("SQLVersion", "25")));
    }

    /** Days > 0: trial ends in Days days; 0: ended; negative (the app's -1) or unreadable: how to pay. Both texts end with the help line. */
    public Object ExpireMessage(P p) {
        long days;
        try { days = Long.parseLong(p.s("Days")); } catch (RuntimeException e) { days = -1; }
        String key = days > 0 ? "expire.days" : days == 0 ? "expire.today" : "expire.pay";
        String help = d.cfg("HelpLine", "1800 000 0000");
        return new DS().add(new Row().set("ContentE", msg(key, false, days) + " " + help,
                "ContentG", msg(key, true, gujDigits(String.valueOf(days))) + " " + gujDigits(help)));
    }
}
