/*
 * Stand-in back end for the app's tests and start harness (the real server can't be had here).
 * A small working server on the JDK's HttpServer at 127.0.0.1 with an in-memory store (Store)
 * seeded from stubs/backend/data/seed.json (System property "stub.data" names another folder):
 *   POST /api/MobileApi/<mode>                   every mode of shared/api.md, plus Login
 *   GET  /api/MobileApi/ConsultationReport/<id>  the appointment's report as a PDF
 *   GET  /files/<name>                           seeded files (data/files/) and uploads
 *   GET  /example-media-bucket/<key>             S3 GetObject (path style) for the recordings
 * and the session signals the app receives from the server, through the OpenTok stand-in.
 */
package stubbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class StubBackend {

    static final String API_PATH = "/api/MobileApi/";
    static final String BUCKET = "example-media-bucket";
    static final String API_KEY = "45764872";
    static final String[] DOCUMENT_TYPES = {"", "Referral Letter", "Scanned Medical Records",
            "Results of Laboratory Tests", "X-rays, MRI, CT, US Scans", "Misc Images ECG, Skin Lesion etc",
            "Audio and Video"};

    private static HttpServer server;
    private static String apiBase;
    private static Store store;
    /** UniqueKey from Login -> user name; kept across reset(). */
    private static final Map<String, String> keys = new ConcurrentHashMap<>();

    private StubBackend() {
    }

    /** Starts the server (once per class loader), sets api.base and s3.endpoint, returns the api base. */
    public static synchronized String start() {
        if (server != null) {
            return apiBase;
        }
        try {
            store = Store.load(dataDir());
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stub-backend");
                t.setDaemon(true);
                return t;
            }));
            server.createContext("/", StubBackend::handle);
            server.start();
        } catch (IOException e) {
            throw new IllegalStateException("stub back end could not start", e);
        }
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        apiBase = host + API_PATH;
        System.setProperty("api.base", apiBase);
        System.setProperty("s3.endpoint", host);
        return apiBase;
    }

    /** Reseeds the store from the data folder; drops uploads and recordings. Logins stay valid. */
    public static synchronized void reset() {
        try {
            store = Store.load(dataDir());
        } catch (IOException e) {
            throw new IllegalStateException("stub back end could not load its data", e);
        }
    }

    /** The port the server listens on (start() first). */
    public static synchronized int port() {
        return server.getAddress().getPort();
    }

    private static File dataDir() {
        return new File(System.getProperty("stub.data", "stubs/backend/data"));
    }

    private static String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    // ---- HTTP ----

    private static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.startsWith(API_PATH + "ConsultationReport/")) {
                report(ex, path.substring((API_PATH + "ConsultationReport/").length()));
            } else if (path.startsWith(API_PATH)) {
                if (!method.equals("POST")) {
                    send(ex, 405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                mode(ex, path.substring(API_PATH.length()));
            } else if (path.startsWith("/files/")) {
                file(ex, path.substring("/files/".length()));
            } else if (path.startsWith("/" + BUCKET + "/")) {
                // Every HTTP method on a bucket path is answered as a GET here, so a PUT or DELETE
                // only reads the object back, unlike S3, where PUT stores an object and DELETE
                // removes it.
                s3Get(ex, path.substring(BUCKET.length() + 2));
            } else if (path.startsWith("/") && path.indexOf('/', 1) > 0 && !path.startsWith("/api/")) {
                s3Error(ex, "NoSuchBucket", "The specified bucket does not exist.", path);
            } else {
                send(ex, 404, "text/plain", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the client has gone
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void mode(HttpExchange ex, String mode) throws IOException {
        // A JSON body is UTF-8.
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        JsonObject req;
        try {
            JsonElement parsed = new JsonParser().parse(body.isEmpty() ? "{}" : body);
            req = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            req = new JsonObject();
        }
        List<String[]> signals = new ArrayList<>();
        JsonObject reply;
        synchronized (StubBackend.class) {
            reply = answer(mode, req, signals);
        }
        if (reply == null) {
            send(ex, 404, "application/json; charset=utf-8",
                    failed("Unknown mode " + mode).toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        for (String[] signal : signals) {
            try {
                com.opentok.android.Session.sendServerSignal(signal[0], signal[1], signal[2]);
            } catch (Throwable t) {
                System.err.println("stub back end: signal " + signal[1] + " not sent: " + t);
            }
        }
        send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void file(HttpExchange ex, String name) throws IOException {
        byte[] body;
        synchronized (StubBackend.class) {
            body = store.uploads.get(name);
        }
        File f = new File(store.filesDir, name);
        if (body == null && name.matches("[A-Za-z0-9_-][A-Za-z0-9._-]*") && f.isFile()) {
            body = Files.readAllBytes(f.toPath());
        }
        if (body == null) {
            send(ex, 404, "text/plain", ("No file " + name).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, contentType(name), body);
        }
    }

    private static void report(HttpExchange ex, String appointmentId) throws IOException {
        byte[] pdf = null;
        synchronized (StubBackend.class) {
            Store.Appointment a = store.appointments.get(appointmentId);
            if (a != null) {
                pdf = Reports.reportPdf(store, a);
            }
        }
        if (pdf == null) {
            send(ex, 404, "text/plain", ("No appointment " + appointmentId).getBytes(StandardCharsets.UTF_8));
        } else {
            ex.getResponseHeaders().set("Content-Disposition", "inline; filename=\"" + appointmentId + ".pdf\"");
            send(ex, 200, "application/pdf", pdf);
        }
    }

    /** S3 GetObject / HeadObject, path style; the Authorization header is not checked. */
    private static void s3Get(HttpExchange ex, String key) throws IOException {
        Store.S3Object object;
        synchronized (StubBackend.class) {
            object = store.s3.get(key);
        }
        if (object == null) {
            s3Error(ex, "NoSuchKey", "The specified key does not exist.", key);
            return;
        }
        ex.getResponseHeaders().set("ETag", "\"" + md5(object.body) + "\"");
        ex.getResponseHeaders().set("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(
                ZonedDateTime.ofInstant(Instant.ofEpochMilli(object.lastModified), ZoneOffset.UTC)));
        // Byte ranges are advertised, but any Range header is ignored and the whole body always
        // comes back with 200, unlike S3, which answers a valid Range request with 206 Partial
        // Content and only the requested bytes.
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        // The request id is the fixed text "stub" on every reply in this stub, whereas S3 gives
        // each request its own unique id.
        ex.getResponseHeaders().set("x-amz-request-id", "stub");
        // The Content-Type is always video/mp4 in this stub, whatever the key, whereas S3 returns
        // the Content-Type stored with the object when it was uploaded.
        send(ex, 200, "video/mp4", object.body);
    }

    private static void s3Error(HttpExchange ex, String code, String message, String resource) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>"
                + message + "</Message><Key>" + Reports.esc(resource) + "</Key><RequestId>stub</RequestId>"
                + "<HostId>stub</HostId></Error>";
        ex.getResponseHeaders().set("x-amz-request-id", "stub");
        send(ex, 404, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    // ---- modes ----

    /** The reply envelope of a mode, or null for an unknown mode. Signals to send go to signals. */
    private static JsonObject answer(String mode, JsonObject req, List<String[]> signals) {
        Store s = store;
        if (mode.equals("Login")) {
            Store.User u = s.users.get(str(req, "UserName"));
            if (u == null || !u.password.equals(str(req, "Password"))) {
                return failed("Invalid user name or password.");
            }
            String key = UUID.randomUUID().toString();
            keys.put(key, u.userName);
            JsonObject r = new JsonObject();
            r.addProperty("UniqueKey", key);
            r.addProperty("Role", u.role);
            r.addProperty("FullName", u.fullName);
            r.addProperty("UserID", u.id);
            r.addProperty("UserName", u.userName);
            return ok(r);
        }
        if (mode.equals("deleteArchive")) {     // the app sends only ArchiveID
            String archiveId = str(req, "ArchiveID");
            for (Store.Appointment a : s.appointments.values()) {
                if (a.archives.remove(archiveId)) {
                    s.s3.remove(Store.archiveKey(archiveId));
                    return ok("Archive deleted.");
                }
            }
            return failed("No archive " + archiveId);
        }
        Store.Family family = Store.Family.byMode(mode);
        if (!isKnownMode(mode) && family == null) {
            return null;
        }
        String key = req.has("UniqueKey") ? str(req, "UniqueKey") : str(req, "Uniquekey");
        Store.User user = keys.containsKey(key) ? s.users.get(keys.get(key)) : null;
        if (user == null) {
            return failed("Invalid unique key.");
        }
        switch (mode) {
            case "GetAppointment": {
                JsonArray list = new JsonArray();
                for (Store.Appointment a : s.appointments.values()) {
                    if (user.userName.equals(a.specialist) || user.userName.equals(a.patient)) {
                        JsonObject o = new JsonObject();
                        o.addProperty("Id", a.id);
                        o.addProperty("PatientId", s.users.get(a.patient).id);
                        o.addProperty("FromDate", a.fromDate);
                        o.addProperty("AppointmentStatus", a.status);
                        o.addProperty("PatientName", s.users.get(a.patient).fullName);
                        o.addProperty("SpecialistName", s.users.get(a.specialist).fullName);
                        o.addProperty("SpecialistId", s.users.get(a.specialist).id);
                        o.addProperty("SessionId", a.sessionId());
                        list.add(o);
                    }
                }
                JsonObject r = new JsonObject();
                r.add("Appointments", list);
                return ok(r);
            }
            case "getReferSpeciality":
                return ok(s.specialities.deepCopy());
            default:
                if (family != null && mode.equals(family.catalogueMode)) {
                    return ok(s.catalogues.get(family).deepCopy());
                }
        }
        // Every other mode works on one appointment of this user.
        Store.Appointment a = s.appointments.get(str(req, "appointmentId"));
        if (a == null || !(user.userName.equals(a.specialist) || user.userName.equals(a.patient))) {
            return failed("No such appointment.");
        }
        if (family != null) {
            return recordMode(s, a, family, mode, req);
        }
        switch (mode) {
            case "GetToken": {
                JsonObject r = new JsonObject();
                r.addProperty("ApiKey", API_KEY);
                r.addProperty("SessionId", a.sessionId());
                r.addProperty("Token", "T1==" + UUID.randomUUID());
                return ok(r);
            }
            case "EndConsultation":
                a.status = "Completed";
                return ok("Consultation ended.");
            case "startArchive":
                if (a.openArchive != null) {
                    return failed("A recording is already running.");
                }
                a.openArchive = UUID.randomUUID().toString();
                signals.add(new String[]{a.sessionId(), "archivesignal", "start"});
                return ok(a.openArchive);
            case "stopArchive": {
                String archiveId = str(req, "ArchiveID");
                if (a.openArchive == null || !a.openArchive.equals(archiveId)) {
                    return failed("No recording " + archiveId + " is running.");
                }
                a.openArchive = null;
                a.archives.add(archiveId);
                s.putArchive(a, archiveId);
                signals.add(new String[]{a.sessionId(), "archivesignal", "stop"});
                return ok(archiveId);
            }
            case "GetPastAppointment": {
                List<Store.Appointment> past = new ArrayList<>();
                for (Store.Appointment p : s.appointments.values()) {
                    if (p != a && p.status.equals("Completed") && p.patient.equals(a.patient)
                            && p.specialist.equals(a.specialist)) {
                        past.add(p);
                    }
                }
                past.sort((x, y) -> y.fromDate.compareTo(x.fromDate));   // newest first
                JsonArray list = new JsonArray();
                for (Store.Appointment p : past) {
                    JsonObject o = new JsonObject();
                    o.addProperty("Id", p.id);
                    JsonObject slot = new JsonObject();
                    slot.addProperty("FromDate", p.fromDate);
                    o.add("SpecialistFreeSlots", slot);
                    JsonArray archived = new JsonArray();
                    for (String archiveId : p.archives) {
                        archived.add(archiveId);
                    }
                    o.add("Archived", archived);
                    list.add(o);
                }
                return ok(list);
            }
            case "GetAnatomical": {
                JsonArray list = new JsonArray();
                for (String file : a.anatomical) {
                    JsonObject condition = new JsonObject();
                    condition.addProperty("AnatomicalConditionsId", String.valueOf(list.size() + 1));
                    condition.addProperty("Name", file.replaceFirst("\\.[^.]*$", ""));
                    condition.addProperty("ImageName", host() + "/files/" + file);
                    JsonObject o = new JsonObject();
                    o.add("AnatomicalConditions", condition);
                    list.add(o);
                }
                return ok(list);
            }
            case "GetPatientDocuments": {
                String type = str(req, "documentType");
                JsonArray list = new JsonArray();
                for (Store.Doc d : a.documents) {
                    if (type.isEmpty() || type.equals(d.type)) {
                        JsonObject o = new JsonObject();
                        o.addProperty("Id", d.id);
                        o.addProperty("Document", host() + "/files/" + d.file);
                        o.addProperty("TypeOfDocuments", DOCUMENT_TYPES[Integer.parseInt(d.type)]);
                        o.addProperty("DocumentType", d.type);
                        o.addProperty("Comment", d.comment);
                        list.add(o);
                    }
                }
                return ok(list);
            }
            case "PatientDocumentUpload": {
                String type = str(req, "typeOFdocument");
                if (!type.matches("[1-6]")) {
                    return failed("Please select the type of document.");
                }
                byte[] data;
                try {
                    data = Base64.getMimeDecoder().decode(str(req, "ImageData"));
                } catch (IllegalArgumentException e) {
                    return failed("The document is not valid Base64.");
                }
                if (data.length == 0) {
                    return failed("The document is empty.");
                }
                Store.Doc d = new Store.Doc();
                d.id = s.newId();
                d.type = type;
                d.file = "upload-" + d.id + str(req, "ext").replaceAll("[^A-Za-z0-9.]", "");
                d.comment = str(req, "documentname");
                s.uploads.put(d.file, data);
                a.documents.add(d);
                signals.add(new String[]{a.sessionId(), "alertDoctor", type});
                return ok("Successfully added your document.");
            }
            case "GetObservation":
                return ok(a.observation);
            case "insertObservation":
                a.observation = str(req, "observation");
                return ok(a.observation);
            case "GetPhysicalRecord":
                return ok(patientRecords(s, a, "PhysicalRecord"));
            case "GetPatientBloodPressure":
                return ok(patientRecords(s, a, "BloodPressure"));
            case "GetPatientBloodGlucose":
                return ok(patientRecords(s, a, "BloodGlucose"));
            case "GetPatientBloodOxygen":
                return ok(patientRecords(s, a, "BloodOxygen"));
            case "insertReferSpecialist": {
                String value = str(req, "drpRefer");
                if (specialityText(s, value) == null) {
                    return failed("No speciality " + value);
                }
                a.referSpeciality = value;
                return ok("Referral to " + specialityText(s, value) + " saved.");
            }
            case "getReferSpecialistTemplate": {
                String text = a.referSpeciality == null ? null : specialityText(s, a.referSpeciality);
                return ok(Reports.referralLetter(s, a, text == null ? "a specialist" : text));
            }
            case "getCorrespondanceTemplate":
                return ok(Reports.correspondenceLetter(s, a));
            default:
                return null;
        }
    }

    private static boolean isKnownMode(String mode) {
        switch (mode) {
            case "GetAppointment": case "getReferSpeciality": case "GetToken": case "EndConsultation":
            case "startArchive": case "stopArchive": case "GetPastAppointment": case "GetAnatomical":
            case "GetPatientDocuments": case "PatientDocumentUpload": case "GetObservation":
            case "insertObservation": case "GetPhysicalRecord": case "GetPatientBloodPressure":
            case "GetPatientBloodGlucose": case "GetPatientBloodOxygen": case "insertReferSpecialist":
            case "getReferSpecialistTemplate": case "getCorrespondanceTemplate":
                return true;
            default:
                return false;
        }
    }

    /** List, insert and delete of the five record families. */
    private static JsonObject recordMode(Store s, Store.Appointment a, Store.Family f, String mode, JsonObject req) {
        List<Store.Row> rows = a.rows(f);
        if (mode.equals(f.insertMode)) {
            // The sent name is stored; the sent Id (the last pick) links the row to the catalogue
            // only when it names that entry, else the row is a typed one.
            String name = str(req, "name").trim();
            String id = name.equalsIgnoreCase(s.catalogueName(f, str(req, "Id"))) ? str(req, "Id") : "";
            if (name.isEmpty()) {
                return failed("Please enter a name.");
            }
            if (f == Store.Family.THERAPY) {
                for (Store.Row r : rows) {
                    if (id.isEmpty() ? r.name.equalsIgnoreCase(name) : id.equals(r.catalogueId)) {
                        return failed("Data Already Exists");
                    }
                }
            }
            Store.Row row = new Store.Row();
            row.id = s.newId();
            row.catalogueId = id;
            row.name = name;
            for (int i = 0; i < f.fields.length; i += 2) {
                row.fields.put(f.fields[i + 1], str(req, f.fields[i]));
            }
            rows.add(row);
        } else if (mode.equals(f.deleteMode)) {
            String id = str(req, "Id");
            for (Iterator<Store.Row> it = rows.iterator(); it.hasNext(); ) {
                if (it.next().id.equals(id)) {
                    it.remove();
                    return ok("Deleted successfully.");
                }
            }
            return failed("No record " + id);
        }
        JsonArray list = new JsonArray();
        for (Store.Row r : rows) {
            JsonObject o = new JsonObject();
            o.addProperty(f.idKey, r.id);
            for (Map.Entry<String, String> field : r.fields.entrySet()) {
                o.addProperty(field.getKey(), field.getValue());
            }
            JsonObject nested = new JsonObject();
            nested.addProperty("Name", r.name);
            o.add(f.nestedKey, nested);
            list.add(o);
        }
        return ok(list);
    }

    private static JsonArray patientRecords(Store s, Store.Appointment a, String kind) {
        JsonObject records = s.patients.get(a.patient);
        return records != null && records.has(kind) ? records.getAsJsonArray(kind).deepCopy() : new JsonArray();
    }

    private static String specialityText(Store s, String value) {
        for (JsonElement e : s.specialities) {
            if (Store.str(e.getAsJsonObject(), "Value").equals(value)) {
                return Store.str(e.getAsJsonObject(), "Text");
            }
        }
        return null;
    }

    // ---- helpers ----

    private static JsonObject ok(Object response) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", "Success");
        if (response instanceof JsonElement) {
            o.add("Response", (JsonElement) response);
        } else {
            o.addProperty("Response", String.valueOf(response));
        }
        return o;
    }

    private static JsonObject failed(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", "Failed");
        o.addProperty("Response", message);
        return o;
    }

    private static String str(JsonObject req, String key) {
        return Store.str(req, key);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String md5(byte[] body) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(body)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "gif": return "image/gif";
            case "bmp": return "image/bmp";
            case "webp": return "image/webp";
            case "pdf": return "application/pdf";
            case "mp3": return "audio/mpeg";
            case "mp4": return "video/mp4";
            case "3gp": return "video/3gpp";
            case "wav": return "audio/wav";
            case "m4a": return "audio/mp4";
            case "doc": return "application/msword";
            case "docx": return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            case "txt": return "text/plain";
            default: return "application/octet-stream";
        }
    }
}
