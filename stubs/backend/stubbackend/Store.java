/*
 * Stand-in back end for the app's tests and start harness (not the real server): its in-memory
 * store, seeded from data/seed.json. StubBackend reads and changes it under its own lock.
 */
package stubbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {

    /** The five record lists kept per appointment, with the keys the app sends and reads. */
    enum Family {
        DIAGNOSIS("Diagnosis", "insertDiagnosis", "deleteDiagnosis", "DiagnosesId", "Diagnoses",
                "moredetail", "SpecifyFurther"),
        INVESTIGATION("Investigation", "insertInvetigation", "deleteInvetigation", "InvestigationId", "Investigations",
                "moredetail", "FurtherInvestigation"),
        MEDICATIONS("Medications", "insertMedications", "deleteMedications", "DiagnosesId", "Drugs",
                "Dose", "Dose", "Frequency", "Frequency", "Route", "Route", "strength", "strength",
                "Notes", "Notes", "Reason", "Reason", "StartDate", "StartDate", "EndDate", "EndDate"),
        SURGICAL("SurgicalProcedure", "insertSurgicalProcedure", "deleteSurgicalProcedure", "SurgicalProcedureId",
                "SurgicalProcedure", "moredetail", "SpecifyFurther"),
        THERAPY("Therapy", "insertTherapy", "deleteTherapy", "SuggestedTherapyId", "SuggestedTherapy",
                "region", "Region", "session", "SuggestedLength");

        final String key, listMode, catalogueMode, insertMode, deleteMode, idKey, nestedKey;
        /** Pairs: request key of the insert, key of the list item. */
        final String[] fields;

        Family(String key, String insertMode, String deleteMode, String idKey, String nestedKey, String... fields) {
            this.key = key;
            this.listMode = "Get" + key;
            this.catalogueMode = "GetAll" + key;
            this.insertMode = insertMode;
            this.deleteMode = deleteMode;
            this.idKey = idKey;
            this.nestedKey = nestedKey;
            this.fields = fields;
        }

        static Family byMode(String mode) {
            for (Family f : values()) {
                if (mode.equals(f.listMode) || mode.equals(f.catalogueMode) || mode.equals(f.insertMode)
                        || mode.equals(f.deleteMode)) {
                    return f;
                }
            }
            return null;
        }
    }

    static final class User {
        String id, userName, password, fullName, role;
    }

    /** A stored record row: its own id, the catalogue id and name, and its other fields by list key. */
    static final class Row {
        String id, catalogueId, name;
        final Map<String, String> fields = new LinkedHashMap<>();
    }

    static final class Doc {
        String id, type, file, comment;
    }

    static final class S3Object {
        byte[] body;
        long lastModified;
    }

    static final class Appointment {
        String id, specialist, patient, fromDate, status;
        final Map<Family, List<Row>> rows = new HashMap<>();
        String observation = "";
        String referSpeciality;
        final List<Doc> documents = new ArrayList<>();
        final List<String> anatomical = new ArrayList<>();
        final List<String> archives = new ArrayList<>();
        String openArchive;

        List<Row> rows(Family family) {
            List<Row> list = rows.get(family);
            if (list == null) {
                list = new ArrayList<>();
                rows.put(family, list);
            }
            return list;
        }

        String sessionId() {
            return "session-" + id;
        }
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Appointment> appointments = new LinkedHashMap<>();
    final Map<Family, JsonArray> catalogues = new HashMap<>();
    JsonArray specialities = new JsonArray();
    /** Per patient user name: PhysicalRecord, BloodPressure, BloodGlucose, BloodOxygen arrays. */
    final Map<String, JsonObject> patients = new HashMap<>();
    /** Uploaded files by the name /files/ serves them under. */
    final Map<String, byte[]> uploads = new HashMap<>();
    /** S3 objects of the bucket by key. */
    final Map<String, S3Object> s3 = new HashMap<>();
    final File filesDir;
    private int nextId = 1001;

    private Store(File dataDir) {
        this.filesDir = new File(dataDir, "files");
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    static Store load(File dataDir) throws IOException {
        Store s = new Store(dataDir);
        JsonObject seed;
        try (Reader in = new InputStreamReader(new FileInputStream(new File(dataDir, "seed.json")),
                StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(in).getAsJsonObject();
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = str(o, "Id");
            u.userName = str(o, "UserName");
            u.password = str(o, "Password");
            u.fullName = str(o, "FullName");
            u.role = str(o, "Role");
            s.users.put(u.userName, u);
        }
        JsonObject catalogues = seed.getAsJsonObject("catalogues");
        for (Family f : Family.values()) {
            s.catalogues.put(f, catalogues.has(f.key) ? catalogues.getAsJsonArray(f.key) : new JsonArray());
        }
        s.specialities = seed.getAsJsonArray("specialities");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("patients").entrySet()) {
            s.patients.put(e.getKey(), e.getValue().getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("appointments")) {
            JsonObject o = e.getAsJsonObject();
            Appointment a = new Appointment();
            a.id = str(o, "Id");
            a.specialist = str(o, "Specialist");
            a.patient = str(o, "Patient");
            a.fromDate = str(o, "FromDate");
            a.status = str(o, "AppointmentStatus");
            if (o.has("Archived")) {
                for (JsonElement archive : o.getAsJsonArray("Archived")) {
                    a.archives.add(archive.getAsString());
                    s.putArchive(a, archive.getAsString());
                }
            }
            s.appointments.put(a.id, a);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("consultations").entrySet()) {
            Appointment a = s.appointments.get(e.getKey());
            JsonObject c = e.getValue().getAsJsonObject();
            if (c.has("documents")) {
                for (JsonElement d : c.getAsJsonArray("documents")) {
                    JsonObject o = d.getAsJsonObject();
                    Doc doc = new Doc();
                    doc.id = s.newId();
                    doc.type = str(o, "type");
                    doc.file = str(o, "file");
                    doc.comment = str(o, "comment");
                    a.documents.add(doc);
                }
            }
            if (c.has("anatomical")) {
                for (JsonElement d : c.getAsJsonArray("anatomical")) {
                    a.anatomical.add(d.getAsString());
                }
            }
            if (c.has("Observation")) {
                a.observation = str(c, "Observation");
            }
            for (Family f : Family.values()) {
                if (!c.has(f.key)) {
                    continue;
                }
                for (JsonElement r : c.getAsJsonArray(f.key)) {
                    JsonObject o = r.getAsJsonObject();
                    Row row = new Row();
                    row.id = s.newId();
                    row.catalogueId = str(o, "Id");
                    row.name = s.catalogueName(f, row.catalogueId) == null ? str(o, "Name")
                            : s.catalogueName(f, row.catalogueId);
                    for (int i = 1; i < f.fields.length; i += 2) {
                        row.fields.put(f.fields[i], str(o, f.fields[i]));
                    }
                    a.rows(f).add(row);
                }
            }
        }
        return s;
    }

    /** The catalogue name of id, or null when the id is empty or unknown. */
    String catalogueName(Family family, String id) {
        for (JsonElement e : catalogues.get(family)) {
            if (!id.isEmpty() && id.equals(str(e.getAsJsonObject(), "Id"))) {
                return str(e.getAsJsonObject(), "Name");
            }
        }
        return null;
    }

    /** Keeps the (placeholder) file of a closed archive in the S3 store. */
    void putArchive(Appointment a, String archiveId) {
        S3Object object = new S3Object();
        String note = "placeholder recording " + archiveId + " of appointment " + a.id
                + " (stand-in back end: nothing records video here)";
        byte[] text = note.getBytes(StandardCharsets.UTF_8);
        byte[] ftyp = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
                'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        int freeSize = 8 + text.length;
        byte[] body = new byte[ftyp.length + freeSize];
        System.arraycopy(ftyp, 0, body, 0, ftyp.length);
        body[24] = (byte) (freeSize >>> 24);
        body[25] = (byte) (freeSize >>> 16);
        body[26] = (byte) (freeSize >>> 8);
        body[27] = (byte) freeSize;
        body[28] = 'f';
        body[29] = 'r';
        body[30] = 'e';
        body[31] = 'e';
        System.arraycopy(text, 0, body, 32, text.length);
        object.body = body;
        object.lastModified = System.currentTimeMillis();
        s3.put(archiveKey(archiveId), object);
    }

    static String archiveKey(String archiveId) {
        return StubBackend.API_KEY + "/" + archiveId + "/archive.mp4";
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
