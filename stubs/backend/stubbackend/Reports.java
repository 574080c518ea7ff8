/*
 * Stand-in back end for the app's tests and start harness (not the real server): the letters
 * (HTML) and the consultation report (PDF, written with Apache PDFBox) built from an
 * appointment's stored records.
 */
package stubbackend;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Reports {

    /** Quiets PDFBox's "Using fallback font LiberationSans" warning on every report (held: JUL keeps loggers weakly). */
    private static final java.util.logging.Logger FONT_LOG =
            java.util.logging.Logger.getLogger("org.apache.pdfbox.pdmodel.font.PDType1Font");

    static {
        FONT_LOG.setLevel(java.util.logging.Level.SEVERE);
    }

    private Reports() {
    }

    /** The appointment's records as titled sections of lines (a family without rows: "None recorded."). */
    static Map<String, List<String>> sections(Store.Appointment a) {
        Map<String, List<String>> sections = new LinkedHashMap<>();
        List<String> lines = new ArrayList<>();
        for (Store.Row r : a.rows(Store.Family.DIAGNOSIS)) {
            lines.add(join(" - ", r.name, r.fields.get("SpecifyFurther")));
        }
        sections.put("Diagnoses", lines);
        lines = new ArrayList<>();
        for (Store.Row r : a.rows(Store.Family.INVESTIGATION)) {
            lines.add(join(" - ", r.name, r.fields.get("FurtherInvestigation")));
        }
        sections.put("Investigations", lines);
        lines = new ArrayList<>();
        for (Store.Row r : a.rows(Store.Family.MEDICATIONS)) {
            Map<String, String> f = r.fields;
            lines.add(join(", ", join(" ", r.name, f.get("strength")), f.get("Dose"), f.get("Frequency"),
                    f.get("Route"), join(" ", pre("from ", f.get("StartDate")), pre("to ", f.get("EndDate"))),
                    pre("for ", f.get("Reason")), f.get("Notes")));
        }
        sections.put("Medications", lines);
        lines = new ArrayList<>();
        for (Store.Row r : a.rows(Store.Family.SURGICAL)) {
            lines.add(join(" - ", r.name, r.fields.get("SpecifyFurther")));
        }
        sections.put("Surgical procedures", lines);
        lines = new ArrayList<>();
        for (Store.Row r : a.rows(Store.Family.THERAPY)) {
            lines.add(join(", ", r.name, r.fields.get("Region"), pre("sessions: ", r.fields.get("SuggestedLength"))));
        }
        sections.put("Therapies", lines);
        lines = new ArrayList<>();
        if (!a.observation.isEmpty()) {
            lines.add(a.observation);
        }
        sections.put("Observation", lines);
        for (List<String> list : sections.values()) {
            if (list.isEmpty()) {
                list.add("None recorded.");
            }
        }
        return sections;
    }

    /** The referral letter to the speciality stored by insertReferSpecialist. */
    static String referralLetter(Store store, Store.Appointment a, String speciality) {
        String patient = store.users.get(a.patient).fullName;
        String specialist = store.users.get(a.specialist).fullName;
        StringBuilder html = new StringBuilder("<html><body>");
        html.append("<h2>Referral to ").append(esc(speciality)).append("</h2>");
        html.append("<p>Date of consultation: ").append(esc(readableDate(a.fromDate))).append("</p>");
        html.append("<p>Dear colleague,</p>");
        html.append("<p>I would be grateful if you could see my patient <b>").append(esc(patient))
                .append("</b>, whom I saw in an online consultation on ").append(esc(readableDate(a.fromDate)))
                .append(". A summary of the consultation follows.</p>");
        appendSections(html, a);
        html.append("<p>Yours sincerely,<br>Dr. ").append(esc(specialist)).append("</p></body></html>");
        return html.toString();
    }

    /** The outgoing correspondence: the consultation summary for the patient's records. */
    static String correspondenceLetter(Store store, Store.Appointment a) {
        String patient = store.users.get(a.patient).fullName;
        String specialist = store.users.get(a.specialist).fullName;
        StringBuilder html = new StringBuilder("<html><body>");
        html.append("<h2>Outgoing correspondence</h2>");
        html.append("<p>Re: <b>").append(esc(patient)).append("</b>, online consultation of ")
                .append(esc(readableDate(a.fromDate))).append(" with Dr. ").append(esc(specialist)).append("</p>");
        html.append("<p>Dear colleague,</p><p>I saw ").append(esc(patient))
                .append(" today in an online consultation. My findings and plan are below.</p>");
        appendSections(html, a);
        html.append("<p>Kind regards,<br>Dr. ").append(esc(specialist)).append("</p></body></html>");
        return html.toString();
    }

    private static void appendSections(StringBuilder html, Store.Appointment a) {
        for (Map.Entry<String, List<String>> section : sections(a).entrySet()) {
            html.append("<h3>").append(esc(section.getKey())).append("</h3><ul>");
            for (String line : section.getValue()) {
                html.append("<li>").append(esc(line)).append("</li>");
            }
            html.append("</ul>");
        }
    }

    /** The consultation report of appointment a as a PDF. */
    static byte[] reportPdf(Store store, Store.Appointment a) throws IOException {
        List<Object[]> lines = new ArrayList<>();   // {bold?, size, text}
        lines.add(new Object[]{true, 18f, "Consultation Report"});
        lines.add(new Object[]{false, 11f, ""});
        lines.add(new Object[]{false, 11f, "Appointment: " + a.id});
        lines.add(new Object[]{false, 11f, "Date: " + readableDate(a.fromDate)});
        lines.add(new Object[]{false, 11f, "Patient: " + store.users.get(a.patient).fullName});
        lines.add(new Object[]{false, 11f, "Specialist: Dr. " + store.users.get(a.specialist).fullName});
        lines.add(new Object[]{false, 11f, "Status: " + a.status});
        for (Map.Entry<String, List<String>> section : sections(a).entrySet()) {
            lines.add(new Object[]{false, 11f, ""});
            lines.add(new Object[]{true, 13f, section.getKey()});
            for (String line : section.getValue()) {
                for (String part : wrap(line, 90)) {
                    lines.add(new Object[]{false, 11f, part});
                }
            }
        }
        try (PDDocument doc = new PDDocument()) {
            PDType1Font regular = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
            PDType1Font bold = new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD);
            PDPageContentStream cs = null;
            float y = 0;
            for (Object[] line : lines) {
                float size = (Float) line[1];
                if (cs == null || y < 60) {
                    if (cs != null) {
                        cs.close();
                    }
                    PDPage page = new PDPage(PDRectangle.A4);
                    doc.addPage(page);
                    cs = new PDPageContentStream(doc, page);
                    y = page.getMediaBox().getHeight() - 60;
                }
                cs.beginText();
                cs.setFont((Boolean) line[0] ? bold : regular, size);
                cs.newLineAtOffset(50, y);
                cs.showText(winAnsi((String) line[2]));
                cs.endText();
                y -= size * 1.5f;
            }
            cs.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.save(out);
            return out.toByteArray();
        }
    }

    /** "2026-12-18T09:30:00" -> "18/12/2026 09:30". */
    static String readableDate(String fromDate) {
        String[] parts = fromDate.split("T");
        String[] ymd = parts[0].split("-");
        String date = ymd.length == 3 ? ymd[2] + "/" + ymd[1] + "/" + ymd[0] : parts[0];
        return parts.length > 1 && parts[1].length() >= 5 ? date + " " + parts[1].substring(0, 5) : date;
    }

    private static String join(String separator, String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null && !part.trim().isEmpty() && !part.equals("null")) {
                sb.append(sb.length() == 0 ? "" : separator).append(part.trim());
            }
        }
        return sb.toString();
    }

    private static String pre(String prefix, String value) {
        return join("", value).isEmpty() ? "" : prefix + value.trim();
    }

    private static List<String> wrap(String text, int width) {
        List<String> out = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.split("\\s+")) {
            if (line.length() > 0 && line.length() + 1 + word.length() > width) {
                out.add(line.toString());
                line.setLength(0);
            }
            line.append(line.length() == 0 ? "" : " ").append(word);
        }
        out.add(line.toString());
        return out;
    }

    /** Keeps the characters the standard Helvetica (WinAnsiEncoding) can show. */
    private static String winAnsi(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            sb.append((c >= 32 && c < 127) || (c >= 160 && c <= 255) ? c : '?');
        }
        return sb.toString();
    }

    static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
