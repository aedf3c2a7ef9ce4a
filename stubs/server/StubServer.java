/*
 * Stand-in for the app's server, which can't be had here: a small working replacement that listens on this machine at
 * the address R.string.SERVER_URL names. Every request is a JSON POST naming type, entity, action and identifier, with
 * a Basic Authorization of AES-encrypted credentials; every reply is the app's envelope {status, message, data}. It
 * starts from its data file (server-data.json beside this file), keeps what the app submits and answers later reads
 * from that, and answers FAILURE with a message for what it doesn't know.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StubServer {

    /** The key the app's AES class encrypts credentials with. */
    private static final byte[] AES_KEY = "LodhaServerKey16".getBytes(StandardCharsets.UTF_8);

    /** The app's day format on the wire. */
    static final java.time.format.DateTimeFormatter DAY = java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy");

    public final JsonObject data;
    public final SyncStore sync;
    private final HttpServer http;
    /** When the server started; the culture award stages are counted from it. */
    final java.time.LocalDateTime started = java.time.LocalDateTime.now();
    private final Random random = new Random();

    private StubServer(String url) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("server-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (java.util.Map.Entry<String, JsonElement> entity : data.getAsJsonObject("entities").entrySet()) {
            JsonObject definition = entity.getValue().getAsJsonObject();
            if (definition.has("fromEmployees")) {
                for (JsonElement e : data.getAsJsonArray("employees")) {
                    JsonObject record = e.getAsJsonObject().get("user").deepCopy().getAsJsonObject();
                    for (JsonElement field : definition.has("without") ? definition.getAsJsonArray("without") : new JsonArray()) {
                        record.remove(field.getAsString());
                    }
                    definition.getAsJsonArray("records").add(record);
                }
            }
        }
        // Attendance cycles run from the 26th of the month before to the 25th; the server holds last year's to next year's.
        JsonArray cycles = data.getAsJsonObject("entities").getAsJsonObject("attendanceCycle").getAsJsonArray("records");
        java.time.LocalDate month = java.time.LocalDate.now().withDayOfMonth(1).minusYears(1);
        for (int i = 0; i < 36; i++, month = month.plusMonths(1)) {
            JsonObject cycle = new JsonObject();
            cycle.addProperty("id", 800 + i);
            cycle.addProperty("month", month.format(java.time.format.DateTimeFormatter.ofPattern("MMMM", java.util.Locale.ENGLISH)));
            cycle.addProperty("year", String.valueOf(month.getYear()));
            cycle.addProperty("startDate", month.minusMonths(1).withDayOfMonth(26).format(DAY));
            cycle.addProperty("endDate", month.withDayOfMonth(25).format(DAY));
            cycles.add(cycle);
        }
        sync = new SyncStore(data.getAsJsonObject("entities"));
        URL address = new URL(url);
        http = HttpServer.create(new InetSocketAddress("localhost", address.getPort()), 0);
        http.createContext(address.getPath(), this::handle);
        http.start();
    }

    /** Starts a server at url (http://localhost:PORT/PATH) with the data file's records. */
    public static StubServer start(String url) throws IOException {
        return new StubServer(url);
    }

    public void stop() {
        http.stop(0);
    }

    /** Runs the server at the URL given, or at the one that the app's strings.xml names, until the process ends. */
    public static void main(String[] args) throws IOException {
        String url = args.length > 0 ? args[0] : serverUrlSetting();
        start(url);
        System.out.println("Stand-in server listening at " + url);
    }

    static String serverUrlSetting() throws IOException {
        String strings = new String(Files.readAllBytes(Paths.get("src/main/res/values/strings.xml")), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("<string name=\"SERVER_URL\">([^<]+)</string>").matcher(strings);
        if (!m.find()) {
            throw new IOException("SERVER_URL is not set in strings.xml");
        }
        return m.group(1);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject reply;
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            InputStream in = exchange.getRequestBody();
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            boolean compressed = "true".equals(exchange.getRequestHeaders().getFirst("compressed"));
            String text = compressed ? gunzip(body.toByteArray()) : body.toString("UTF-8");
            if (text.isEmpty()) {
                reply = envelope("SUCCESS", "Server is up", new JsonArray());
            } else {
                synchronized (this) {
                    reply = answer(JsonParser.parseString(text).getAsJsonObject(), exchange.getRequestHeaders().getFirst("Authorization"));
                }
            }
        } catch (RuntimeException e) {
            reply = failure("Bad request: " + e.getMessage());
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        if ("true".equals(exchange.getRequestHeaders().getFirst("compressed"))) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (java.util.zip.GZIPOutputStream gzip = new java.util.zip.GZIPOutputStream(zipped)) {
                gzip.write(bytes);
            }
            bytes = zipped.toByteArray();
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String gunzip(byte[] compressed) throws IOException {
        try (java.util.zip.GZIPInputStream gzip = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(compressed))) {
            ByteArrayOutputStream plain = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = gzip.read(buffer)) != -1) {
                plain.write(buffer, 0, read);
            }
            return plain.toString("UTF-8");
        }
    }

    static JsonObject envelope(String status, String message, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        reply.add("data", data);
        return reply;
    }

    static JsonObject success(String message, JsonElement data) {
        return envelope("SUCCESS", message, data);
    }

    static JsonObject failure(String message) {
        return envelope("FAILURE", message, new JsonArray());
    }

    /** The credentials an Authorization header carries: login, password and device id; null when unreadable. */
    static String[] credentials(String authorization) {
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return null;
        }
        try {
            String pair = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
            int colon = pair.indexOf(':');
            String login = decrypt(pair.substring(0, colon));
            String passwordAndDevice = decrypt(pair.substring(colon + 1));
            int split = passwordAndDevice.lastIndexOf(':');
            return new String[] {login, passwordAndDevice.substring(0, split), passwordAndDevice.substring(split + 1)};
        } catch (Exception e) {
            return null;
        }
    }

    static String decrypt(String encrypted) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY, "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
    }

    JsonObject employee(String login) {
        for (JsonElement e : data.getAsJsonArray("employees")) {
            if (e.getAsJsonObject().get("login").getAsString().equalsIgnoreCase(login)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The employee whose user record has the given value in a field, or null. */
    JsonObject employeeWhose(String userField, String value) {
        for (JsonElement e : data.getAsJsonArray("employees")) {
            if (value.equals(text(e.getAsJsonObject().getAsJsonObject("user"), userField))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The device id an employee's account is registered to. */
    public String deviceOf(String login) {
        return text(employee(login), "imei");
    }

    /** A field of a record as text, "" when the record or the field is missing. */
    static String text(JsonObject object, String key) {
        return object != null && object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    private JsonObject firstData(JsonObject request) {
        JsonArray array = request.has("data") && request.get("data").isJsonArray() ? request.getAsJsonArray("data") : new JsonArray();
        return array.size() > 0 && array.get(0).isJsonObject() ? array.get(0).getAsJsonObject() : new JsonObject();
    }

    JsonObject answer(JsonObject request, String authorization) {
        // The app's log uploads and server-time requests carry no credentials.
        if ("client_logs".equals(text(request, "entity"))) {
            if (!data.has("clientLogs")) {
                data.add("clientLogs", new JsonArray());
            }
            data.getAsJsonArray("clientLogs").addAll(request.getAsJsonArray("data"));
            return success("Logs saved", new JsonArray());
        }
        if ("getTimestamp".equals(text(request, "entity"))) {
            JsonObject time = new JsonObject();
            time.addProperty("currentTime", String.valueOf(System.currentTimeMillis() / 1000L));
            JsonArray reply = new JsonArray();
            reply.add(time);
            return success("", reply);
        }
        String[] credentials = credentials(authorization);
        JsonObject employee = credentials == null ? null : employee(credentials[0]);
        if (employee == null || !text(employee, "password").equals(credentials[1])) {
            return "login".equals(text(request, "type")) ? failure(text(data, "wrongCredentialsMessage")) : failure("Authentication Failed");
        }
        String type = text(request, "type");
        String entity = text(request, "entity");
        if ("login".equals(type)) {
            return login(employee, credentials[2], firstData(request));
        }
        if (!text(employee, "imei").equals(credentials[2])) {
            return failure("Authentication Failed");
        }
        if ("sync".equals(type)) {
            return sync.knows(entity) ? sync.answer(request) : failure("Unknown entity: " + entity);
        }
        if ("getLeaveOdCount".equals(entity)) {
            return leaveOdCount(employee, request.getAsJsonObject("queryParameterMap"));
        }
        if ("checkin".equals(entity)) {
            return keep("checkins", employee, firstData(request), "Attendance marked successfully");
        }
        if ("getTimeMgmntData".equals(entity) || "getAttendanceRecords".equals(entity) || "getTeamAttendance".equals(entity)) {
            return new Attendance(data).answer(entity, employee, request.getAsJsonObject("queryParameterMap"));
        }
        if ("getAPL".equals(entity)) {
            return new Leave(this).balance(firstData(request));
        }
        if ("getOtherLeaves".equals(entity)) {
            return new Leave(this).otherLeaves(firstData(request));
        }
        if ("getLeaveHistory".equals(entity)) {
            return new Leave(this).history(request.getAsJsonObject("queryParameterMap"));
        }
        if ("getTeamCalendar".equals(entity)) {
            return new Leave(this).teamCalendar(firstData(request));
        }
        if ("applyLeave".equals(entity)) {
            return new Leave(this).apply(text(request, "action"), request.getAsJsonArray("data"));
        }
        if ("submitFeedback".equals(entity)) {
            return new Feedback(this).submit(employee, request.getAsJsonArray("data"));
        }
        if ("feedbackConsent".equals(entity)) {
            return new Feedback(this).consent(request.getAsJsonArray("data"));
        }
        if ("afdScaleSubmission".equals(entity)) {
            return new Feedback(this).rate(request.getAsJsonArray("data"));
        }
        if ("leaderBoardTopFive".equals(entity)) {
            return new Feedback(this).topFive(text(request, "identifier"), request.getAsJsonObject("queryParameterMap"));
        }
        if ("leaderBoardOrg".equals(entity)) {
            return new Feedback(this).organisation(text(request, "identifier"), request.getAsJsonObject("queryParameterMap"));
        }
        if ("SCDepartmentScoreCard".equals(entity)) {
            return new Feedback(this).scoreCard(request.getAsJsonObject("queryParameterMap"));
        }
        if ("feedBackReport".equals(entity)) {
            return new Feedback(this).reporteeReport(request.getAsJsonObject("queryParameterMap"));
        }
        if ("nominationCategory".equals(entity) || "votingCategory".equals(entity)) {
            return new Awards(this).categories("votingCategory".equals(entity), text(request.getAsJsonObject("queryParameterMap"), "userTableId"));
        }
        if ("nominationSubmission".equals(entity)) {
            return new Awards(this).nominate(request.getAsJsonArray("data"));
        }
        if ("votingSubmission".equals(entity)) {
            return new Awards(this).vote(request.getAsJsonArray("data"));
        }
        if ("getWinner".equals(entity)) {
            return new Awards(this).winners(request.getAsJsonObject("queryParameterMap"));
        }
        if ("associateOfMonth".equals(entity)) {
            return new Awards(this).associatesOfMonth(request.getAsJsonObject("queryParameterMap"));
        }
        if ("spotAward".equals(entity)) {
            return new Awards(this).spot(request.getAsJsonObject("queryParameterMap"));
        }
        if ("spotAwardSubmission".equals(entity)) {
            return new Awards(this).giveSpot(request.getAsJsonArray("data"));
        }
        if ("surveyDetails".equals(entity)) {
            return surveys(employee, request.getAsJsonObject("queryParameterMap"));
        }
        if ("surveyDetailsSubmission".equals(entity)) {
            return surveyAnswers(employee, request.getAsJsonArray("data"));
        }
        if ("getLeaveOdPopup".equals(entity)) {
            return missedAttendance(employee);
        }
        if ("awareUnaware".equals(entity)) {
            return keep("awareness", employee, firstData(request), "Your response has been sent to Site HR");
        }
        if ("userMood".equals(entity)) {
            return keep("moods", employee, firstData(request), "Mood submitted successfully");
        }
        if ("gcmToken".equals(entity)) {
            employee.add("gcmToken", firstData(request).get("gcmToken"));
            return success("Device registered successfully", new JsonArray());
        }
        if ("generateOTP".equals(entity)) {
            return generateOtp(employee, firstData(request));
        }
        if ("validateOTP".equals(entity)) {
            return validateOtp(employee, request.getAsJsonObject("queryParameterMap"));
        }
        return failure("Unknown request: " + type + " " + entity + " " + text(request, "action"));
    }

    /** The surveys of a status ("LIVE" or "PREVIEW SENT"); a live one the user has answered is left out. */
    private JsonObject surveys(JsonObject employee, JsonObject query) {
        JsonArray reply = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("surveys")) {
            JsonObject survey = e.getAsJsonObject();
            if (text(survey, "status").equals(text(query, "status")) && !("LIVE".equals(text(survey, "status")) && answered(employee, text(survey, "surveyCode")))) {
                reply.add(survey);
            }
        }
        return reply.size() == 0 ? envelope("SUCCESS", "No survey available", reply) : success("", reply);
    }

    private boolean answered(JsonObject employee, String surveyCode) {
        if (data.has("surveyAnswers")) {
            for (JsonElement e : data.getAsJsonArray("surveyAnswers")) {
                if (surveyCode.equals(text(e.getAsJsonObject(), "surveyCode")) && text(e.getAsJsonObject(), "submittedBy").equals(text(employee, "login"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Keeps the answers of a survey, once per user. */
    private JsonObject surveyAnswers(JsonObject employee, JsonArray answers) {
        if (answers.size() > 0 && answered(employee, text(answers.get(0).getAsJsonObject(), "surveyCode"))) {
            return failure("Survey Already Submitted");
        }
        for (JsonElement answer : answers) {
            keep("surveyAnswers", employee, answer.getAsJsonObject(), "");
        }
        return success("Thank you for your feedback", new JsonArray());
    }

    /** Keeps a submitted record, with who sent it, in the list of that name. */
    JsonObject keep(String list, JsonObject employee, JsonObject record, String message) {
        JsonObject kept = record.deepCopy();
        kept.addProperty("submittedBy", text(employee, "login"));
        // A new list is published with its first record in it, so a reader never sees it empty.
        JsonArray records = data.has(list) ? data.getAsJsonArray(list) : new JsonArray();
        records.add(kept);
        data.add(list, records);
        return success(message, new JsonArray());
    }

    /**
     * Who missed attendance: the user when the last working day has no check-in ("leave") or one away from an office
     * ("OD"), and each of the user's reports with no check-in in the last three working days ("leave").
     */
    private JsonObject missedAttendance(JsonObject employee) {
        JsonArray leave = new JsonArray();
        JsonArray od = new JsonArray();
        JsonArray checkins = data.has("checkins") ? data.getAsJsonArray("checkins") : new JsonArray();
        String code = text(employee.getAsJsonObject("user"), "employeeCode");
        for (JsonElement e : data.getAsJsonArray("employees")) {
            JsonObject other = e.getAsJsonObject();
            JsonObject user = other.getAsJsonObject("user");
            boolean self = other == employee;
            if (!self && !code.equals(text(user, "managerCode"))) {
                continue;
            }
            java.util.List<String> days = workingDaysBefore(self ? 1 : 3);
            boolean checkedIn = false;
            boolean away = false;
            for (JsonElement c : checkins) {
                JsonObject checkin = c.getAsJsonObject();
                if (text(checkin, "submittedBy").equalsIgnoreCase(text(other, "login")) && days.contains(text(checkin, "date"))) {
                    checkedIn = true;
                    away |= "Y".equals(text(checkin, "nonLodhaLocation"));
                }
            }
            if (!checkedIn || (self && away)) {
                JsonObject row = new JsonObject();
                row.addProperty("employeeId", text(user, "employeeCode"));
                row.addProperty("userTableId", text(user, "id"));
                row.addProperty("firstName", text(user, "firstName"));
                row.addProperty("lastName", text(user, "lastName"));
                row.addProperty("date", days.get(0));
                (checkedIn ? od : leave).add(row);
            }
        }
        JsonObject missed = new JsonObject();
        missed.add("leave", leave);
        missed.add("OD", od);
        JsonArray reply = new JsonArray();
        reply.add(missed);
        return success("", reply);
    }

    /** The given number of working days (Monday to Friday) before today, latest first, as dd.MM.yyyy. */
    static java.util.List<String> workingDaysBefore(int count) {
        java.util.List<String> days = new java.util.ArrayList<>();
        java.time.LocalDate day = java.time.LocalDate.now();
        while (days.size() < count) {
            day = day.minusDays(1);
            if (day.getDayOfWeek().getValue() <= 5) {
                days.add(day.format(DAY));
            }
        }
        return days;
    }

    /** The user's own leave and OD requests starting in the window asked for, and (for a manager) those waiting for approval. */
    private JsonObject leaveOdCount(JsonObject employee, JsonObject query) {
        String self = query != null && query.has("userTableId") ? query.get("userTableId").getAsString()
                : employee.getAsJsonObject("user").get("id").getAsString();
        String code = text(employee.getAsJsonObject("user"), "employeeCode");
        int own = 0;
        int toApprove = 0;
        java.time.LocalDate from = java.time.LocalDate.parse(text(query, "startDate"), DAY);
        java.time.LocalDate to = java.time.LocalDate.parse(text(query, "endDate"), DAY);
        for (JsonElement e : sync.records("leaveRequests")) {
            JsonObject request = e.getAsJsonObject();
            java.time.LocalDate start = java.time.LocalDate.parse(text(request, "startDate"), DAY);
            if (start.isBefore(from) || start.isAfter(to)) {
                continue;
            }
            if (self.equals(text(request, "userTableId"))) {
                own++;
            }
            if (code.equals(text(request, "managerCode")) && "SENT".equalsIgnoreCase(text(request, "status"))) {
                toApprove++;
            }
        }
        JsonObject counts = new JsonObject();
        counts.addProperty("selfLeaveCount", own);
        counts.addProperty("approvalLeaveCount", toApprove);
        JsonArray reply = new JsonArray();
        reply.add(counts);
        return success("", reply);
    }

    private JsonObject login(JsonObject employee, String device, JsonObject data) {
        String registered = text(employee, "imei");
        if (!registered.isEmpty() && !registered.equals(device)) {
            if (!"Y".equals(text(data, "changeDevice"))) {
                return failure(text(this.data, "changeDeviceMessage"));
            }
        }
        employee.addProperty("imei", device);
        return success("Authentication Successful", new JsonObject());
    }

    private JsonObject otpData(JsonObject employee) {
        JsonObject otp = new JsonObject();
        otp.addProperty("mobNo", text(employee, "mobileNumber"));
        otp.addProperty("otp", text(employee, "otp"));
        otp.addProperty("reqId", employee.get("otpReqId").getAsLong());
        return otp;
    }

    private JsonObject generateOtp(JsonObject employee, JsonObject data) {
        long reqId = data.has("reqId") ? data.get("reqId").getAsLong() : 0;
        if (reqId == 0 || !employee.has("otpReqId") || employee.get("otpReqId").getAsLong() != reqId) {
            employee.addProperty("otpReqId", 1000 + random.nextInt(900000));
        }
        employee.addProperty("otp", String.format("%04d", random.nextInt(10000)));
        return success("OTP has been sent to your registered mobile number", otpData(employee));
    }

    private JsonObject validateOtp(JsonObject employee, JsonObject query) {
        if (query == null || !employee.has("otpReqId") || employee.get("otpReqId").getAsLong() != query.get("reqId").getAsLong()) {
            return failure("OTP has been expired");
        }
        if (!text(employee, "otp").equals(text(query, "otp"))) {
            return failure("Invalid OTP");
        }
        employee.remove("otp");
        return success("OTP verified successfully", new JsonArray());
    }
}
