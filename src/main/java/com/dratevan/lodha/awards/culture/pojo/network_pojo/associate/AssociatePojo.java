/*
 * Holds one associate record that arrives as JSON and is passed between Android components. Gson
 * fills the private fields from the keys named in each @SerializedName. The getters, setters and
 * chaining with* methods read and change those fields on the same instance. writeToParcel and the
 * Parcel constructor flatten and rebuild all 56 fields in one fixed order, and the CREATOR field
 * is how Android reaches that constructor. Identity rests on id: compareTo, equals and hashCode
 * all read it, so sorted collections, sets and map keys treat two records with the same id as one
 * associate.
 */
package com.dratevan.lodha.awards.culture.pojo.network_pojo.associate;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Implements Parcelable so instances can travel in an Intent or Bundle. Implements Comparable so a
 * list of associates can be sorted by id with Collections.sort or held in a TreeSet. Because
 * equals, hashCode and compareTo all depend on id, an instance already stored in a HashSet, a
 * HashMap key or a TreeSet stays filed under the id it had when it was added.
 */
public class AssociatePojo implements Parcelable, Comparable<AssociatePojo> {

    /**
     * id is the field that equals, hashCode and compareTo read. It is a boxed Long, so a JSON
     * record without this key leaves it null, and the Parcel round trip keeps that null.
     */
    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("imeiNo")
    @Expose
    private String imeiNo;
    @SerializedName("emailAddr")
    @Expose
    private String emailAddr;
    @SerializedName("blockStatus")
    @Expose
    private String blockStatus;
    @SerializedName("lastLoggedIn")
    @Expose
    private String lastLoggedIn;
    @SerializedName("loginType")
    @Expose
    private String loginType;
    @SerializedName("loginStatus")
    @Expose
    private String loginStatus;
    @SerializedName("token")
    @Expose
    private String token;
    /**
     * employeeId is a Long, unlike most fields here, so Gson expects a JSON number or a numeric
     * string for this key. A value that cannot be parsed as a long makes deserialization of the
     * whole record fail instead of leaving just this field null.
     */
    @SerializedName("employeeId")
    @Expose
    private Long employeeId;
    @SerializedName("deviceType")
    @Expose
    private String deviceType;
    @SerializedName("mobileNumber")
    @Expose
    private String mobileNumber;
    @SerializedName("middleName")
    @Expose
    private String middleName;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("level")
    @Expose
    private String level;
    @SerializedName("grade")
    @Expose
    private String grade;
    /**
     * Like every String field in this class, the JSON value is stored exactly as received. Nothing
     * here parses or validates it, so any format check or conversion belongs to the code that
     * reads it.
     */
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("deptName")
    @Expose
    private String deptName;
    @SerializedName("cell")
    @Expose
    private String cell;
    @SerializedName("doj")
    @Expose
    private String doj;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("company")
    @Expose
    private String company;
    @SerializedName("managerCode")
    @Expose
    private String managerCode;
    @SerializedName("hodCode")
    @Expose
    private String hodCode;
    @SerializedName("hocCode")
    @Expose
    private String hocCode;
    @SerializedName("confStatus")
    @Expose
    private String confStatus;
    @SerializedName("pnLocked")
    @Expose
    private String pnLocked;
    @SerializedName("travelApprID")
    @Expose
    private String travelApprID;
    @SerializedName("travelExceptionId")
    @Expose
    private String travelExceptionId;
    @SerializedName("empStatus")
    @Expose
    private String empStatus;
    @SerializedName("reviewAuthMGRCode")
    @Expose
    private String reviewAuthMGRCode;
    @SerializedName("empPOSCode")
    @Expose
    private String empPOSCode;
    @SerializedName("dtOfConf")
    @Expose
    private String dtOfConf;
    @SerializedName("separtionDate")
    @Expose
    private String separtionDate;
    @SerializedName("resLocation")
    @Expose
    private String resLocation;
    @SerializedName("reimbBankName")
    @Expose
    private String reimbBankName;
    @SerializedName("reimbBankPayeeName")
    @Expose
    private String reimbBankPayeeName;
    @SerializedName("reimbBankAccNo")
    @Expose
    private String reimbBankAccNo;
    @SerializedName("personnelArea")
    @Expose
    private String personnelArea;
    @SerializedName("designation")
    @Expose
    private String designation;
    /**
     * The "code" key maps to its own String. Within this class it is touched only by its getter,
     * setter, with* method, the full constructor and the two parcel methods.
     */
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("siteName")
    @Expose
    private String siteName;
    @SerializedName("profileImage")
    @Expose
    private String profileImage;
    @SerializedName("gcmToken")
    @Expose
    private String gcmToken;
    @SerializedName("iosToken")
    @Expose
    private String iosToken;
    @SerializedName("deviceRegistrationDate")
    @Expose
    private String deviceRegistrationDate;
    /**
     * This key is "Country" with a capital C, which is distinct from the "country_" key on the
     * last field. The two JSON properties land in separate fields, and nothing in this class
     * copies one into the other.
     */
    @SerializedName("Country")
    @Expose
    private String country;
    @SerializedName("reportingManagerCode")
    @Expose
    private String reportingManagerCode;
    /**
     * attendanceManagerCode is the third Long field, after id and employeeId, while the other
     * manager-related codes here are Strings. Its parcel read and write use Long to match.
     */
    @SerializedName("attendanceManagerCode")
    @Expose
    private Long attendanceManagerCode;
    @SerializedName("workScheduleCode")
    @Expose
    private String workScheduleCode;
    @SerializedName("effectiveDate")
    @Expose
    private String effectiveDate;
    @SerializedName("timeAdminId")
    @Expose
    private String timeAdminId;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * country_ is the last field, so it is also the last value writeToParcel writes and the last
     * one the Parcel constructor reads. A field added after it must be appended at the end of both
     * lists.
     */
    @SerializedName("country_")
    @Expose
    private String country_;

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. Each readValue call consumes
     * the next value in the stream, so the reads must stay in exactly the write order. Swapping
     * two lines would put, for example, the firstName value into userName. A String landing where
     * a Long cast is expected fails with a ClassCastException.
     */
    protected AssociatePojo(Parcel in) {
        // readValue returns null when writeValue stored a null, so absent JSON fields come back as
        // null rather than as empty strings or zero. The class loader argument is only needed for
        // types that must be loaded, such as nested Parcelables; Long and String are read from
        // their built-in type tags.
        id = (Long) in.readValue(Long.class.getClassLoader());
        userName = (String) in.readValue(String.class.getClassLoader());
        firstName = (String) in.readValue(String.class.getClassLoader());
        lastName = (String) in.readValue(String.class.getClassLoader());
        imeiNo = (String) in.readValue(String.class.getClassLoader());
        emailAddr = (String) in.readValue(String.class.getClassLoader());
        blockStatus = (String) in.readValue(String.class.getClassLoader());
        lastLoggedIn = (String) in.readValue(String.class.getClassLoader());
        loginType = (String) in.readValue(String.class.getClassLoader());
        loginStatus = (String) in.readValue(String.class.getClassLoader());
        token = (String) in.readValue(String.class.getClassLoader());
        // This is the 12th read, and it matches the 12th write in writeToParcel. Because
        // writeValue tags each value with its type, the stored Long comes back as a Long and the
        // cast succeeds.
        employeeId = (Long) in.readValue(Long.class.getClassLoader());
        deviceType = (String) in.readValue(String.class.getClassLoader());
        mobileNumber = (String) in.readValue(String.class.getClassLoader());
        middleName = (String) in.readValue(String.class.getClassLoader());
        gender = (String) in.readValue(String.class.getClassLoader());
        level = (String) in.readValue(String.class.getClassLoader());
        grade = (String) in.readValue(String.class.getClassLoader());
        dob = (String) in.readValue(String.class.getClassLoader());
        deptName = (String) in.readValue(String.class.getClassLoader());
        cell = (String) in.readValue(String.class.getClassLoader());
        doj = (String) in.readValue(String.class.getClassLoader());
        location = (String) in.readValue(String.class.getClassLoader());
        company = (String) in.readValue(String.class.getClassLoader());
        managerCode = (String) in.readValue(String.class.getClassLoader());
        hodCode = (String) in.readValue(String.class.getClassLoader());
        hocCode = (String) in.readValue(String.class.getClassLoader());
        confStatus = (String) in.readValue(String.class.getClassLoader());
        pnLocked = (String) in.readValue(String.class.getClassLoader());
        travelApprID = (String) in.readValue(String.class.getClassLoader());
        travelExceptionId = (String) in.readValue(String.class.getClassLoader());
        empStatus = (String) in.readValue(String.class.getClassLoader());
        reviewAuthMGRCode = (String) in.readValue(String.class.getClassLoader());
        empPOSCode = (String) in.readValue(String.class.getClassLoader());
        dtOfConf = (String) in.readValue(String.class.getClassLoader());
        separtionDate = (String) in.readValue(String.class.getClassLoader());
        resLocation = (String) in.readValue(String.class.getClassLoader());
        reimbBankName = (String) in.readValue(String.class.getClassLoader());
        reimbBankPayeeName = (String) in.readValue(String.class.getClassLoader());
        reimbBankAccNo = (String) in.readValue(String.class.getClassLoader());
        personnelArea = (String) in.readValue(String.class.getClassLoader());
        designation = (String) in.readValue(String.class.getClassLoader());
        code = (String) in.readValue(String.class.getClassLoader());
        siteName = (String) in.readValue(String.class.getClassLoader());
        profileImage = (String) in.readValue(String.class.getClassLoader());
        gcmToken = (String) in.readValue(String.class.getClassLoader());
        iosToken = (String) in.readValue(String.class.getClassLoader());
        deviceRegistrationDate = (String) in.readValue(String.class.getClassLoader());
        country = (String) in.readValue(String.class.getClassLoader());
        reportingManagerCode = (String) in.readValue(String.class.getClassLoader());
        // This is the 51st read, matching the 51st write, dest.writeValue(attendanceManagerCode),
        // and it is the last Long in the stream.
        attendanceManagerCode = (Long) in.readValue(Long.class.getClassLoader());
        workScheduleCode = (String) in.readValue(String.class.getClassLoader());
        effectiveDate = (String) in.readValue(String.class.getClassLoader());
        timeAdminId = (String) in.readValue(String.class.getClassLoader());
        name = (String) in.readValue(String.class.getClassLoader());
        // This is the last of the 56 reads. Afterward the parcel position sits just past this
        // object's data, which matters when the same parcel holds further values written after
        // this object.
        country_ = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Leaves every field null. Gson uses a no-argument constructor when a class has one, so JSON
     * parsing into AssociatePojo starts here. Code can also start here and fill fields through the
     * with* chain.
     */
    public AssociatePojo() {
    }

    /**
     * Sets all 56 fields in one call, in the same order as the field declarations and the parcel
     * stream. Most parameters are adjacent Strings, so the compiler cannot catch two swapped
     * arguments. The with* methods set fields by name and avoid that risk.
     */
    public AssociatePojo(Long id, String userName, String firstName, String lastName, String imeiNo, String emailAddr, String blockStatus, String lastLoggedIn, String loginType, String loginStatus, String token, Long employeeId, String deviceType, String mobileNumber, String middleName, String gender, String level, String grade, String dob, String deptName, String cell, String doj, String location, String company, String managerCode, String hodCode, String hocCode, String confStatus, String pnLocked, String travelApprID, String travelExceptionId, String empStatus, String reviewAuthMGRCode, String empPOSCode, String dtOfConf, String separtionDate, String resLocation, String reimbBankName, String reimbBankPayeeName, String reimbBankAccNo, String personnelArea, String designation, String code, String siteName, String profileImage, String gcmToken, String iosToken, String deviceRegistrationDate, String country, String reportingManagerCode, Long attendanceManagerCode, String workScheduleCode, String effectiveDate, String timeAdminId, String name, String country_) {
        // These are plain assignments with no checks, so nulls and empty strings are stored as
        // given. The id passed here decides how equals, hashCode and compareTo treat the new
        // object.
        this.id = id;
        this.userName = userName;
        this.firstName = firstName;
        this.lastName = lastName;
        this.imeiNo = imeiNo;
        this.emailAddr = emailAddr;
        this.blockStatus = blockStatus;
        this.lastLoggedIn = lastLoggedIn;
        this.loginType = loginType;
        this.loginStatus = loginStatus;
        this.token = token;
        this.employeeId = employeeId;
        this.deviceType = deviceType;
        this.mobileNumber = mobileNumber;
        this.middleName = middleName;
        this.gender = gender;
        this.level = level;
        this.grade = grade;
        this.dob = dob;
        this.deptName = deptName;
        this.cell = cell;
        this.doj = doj;
        this.location = location;
        this.company = company;
        this.managerCode = managerCode;
        this.hodCode = hodCode;
        this.hocCode = hocCode;
        this.confStatus = confStatus;
        this.pnLocked = pnLocked;
        this.travelApprID = travelApprID;
        this.travelExceptionId = travelExceptionId;
        this.empStatus = empStatus;
        this.reviewAuthMGRCode = reviewAuthMGRCode;
        this.empPOSCode = empPOSCode;
        this.dtOfConf = dtOfConf;
        this.separtionDate = separtionDate;
        this.resLocation = resLocation;
        this.reimbBankName = reimbBankName;
        this.reimbBankPayeeName = reimbBankPayeeName;
        this.reimbBankAccNo = reimbBankAccNo;
        this.personnelArea = personnelArea;
        this.designation = designation;
        this.code = code;
        this.siteName = siteName;
        this.profileImage = profileImage;
        this.gcmToken = gcmToken;
        this.iosToken = iosToken;
        this.deviceRegistrationDate = deviceRegistrationDate;
        this.country = country;
        this.reportingManagerCode = reportingManagerCode;
        this.attendanceManagerCode = attendanceManagerCode;
        this.workScheduleCode = workScheduleCode;
        this.effectiveDate = effectiveDate;
        this.timeAdminId = timeAdminId;
        this.name = name;
        this.country_ = country_;
    }

    /**
     * @return The id
     */
    public Long getId() {
        // Returns the boxed value, which may be null. Unboxing it into a long at the call site
        // throws NullPointerException in that case.
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(Long id) {
        // Changing id on an object already held in a hash-based or sorted collection leaves it
        // under its old bucket or position. Remove the object first and re-add it after the
        // change.
        this.id = id;
    }

    /**
     * Each with* method assigns its field and returns this, so calls can be chained, as in new
     * AssociatePojo().withId(5L).withFirstName(first). The chain changes and returns the same
     * object; it does not make a copy.
     */
    public AssociatePojo withId(Long id) {
        this.id = id;
        return this;
    }

    /**
     * @return The userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @param userName The userName
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public AssociatePojo withUserName(String userName) {
        this.userName = userName;
        return this;
    }

    /**
     * @return The firstName
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * @param firstName The firstName
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public AssociatePojo withFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    /**
     * @return The lastName
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * @param lastName The lastName
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public AssociatePojo withLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    /**
     * @return The imeiNo
     */
    public String getImeiNo() {
        return imeiNo;
    }

    /**
     * @param imeiNo The imeiNo
     */
    public void setImeiNo(String imeiNo) {
        this.imeiNo = imeiNo;
    }

    public AssociatePojo withImeiNo(String imeiNo) {
        this.imeiNo = imeiNo;
        return this;
    }

    /**
     * @return The emailAddr
     */
    public String getEmailAddr() {
        return emailAddr;
    }

    /**
     * @param emailAddr The emailAddr
     */
    public void setEmailAddr(String emailAddr) {
        this.emailAddr = emailAddr;
    }

    public AssociatePojo withEmailAddr(String emailAddr) {
        this.emailAddr = emailAddr;
        return this;
    }

    /**
     * @return The blockStatus
     */
    public String getBlockStatus() {
        return blockStatus;
    }

    /**
     * @param blockStatus The blockStatus
     */
    public void setBlockStatus(String blockStatus) {
        this.blockStatus = blockStatus;
    }

    public AssociatePojo withBlockStatus(String blockStatus) {
        this.blockStatus = blockStatus;
        return this;
    }

    /**
     * @return The lastLoggedIn
     */
    public String getLastLoggedIn() {
        return lastLoggedIn;
    }

    /**
     * @param lastLoggedIn The lastLoggedIn
     */
    public void setLastLoggedIn(String lastLoggedIn) {
        this.lastLoggedIn = lastLoggedIn;
    }

    public AssociatePojo withLastLoggedIn(String lastLoggedIn) {
        this.lastLoggedIn = lastLoggedIn;
        return this;
    }

    /**
     * @return The loginType
     */
    public String getLoginType() {
        return loginType;
    }

    /**
     * @param loginType The loginType
     */
    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public AssociatePojo withLoginType(String loginType) {
        this.loginType = loginType;
        return this;
    }

    /**
     * @return The loginStatus
     */
    public String getLoginStatus() {
        return loginStatus;
    }

    /**
     * @param loginStatus The loginStatus
     */
    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    public AssociatePojo withLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
        return this;
    }

    /**
     * @return The token
     */
    public String getToken() {
        return token;
    }

    /**
     * @param token The token
     */
    public void setToken(String token) {
        this.token = token;
    }

    public AssociatePojo withToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * @return The employeeId
     */
    public Long getEmployeeId() {
        return employeeId;
    }

    /**
     * @param employeeId The employeeId
     */
    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    /**
     * This takes a boxed Long, so a literal needs the L suffix, as in withEmployeeId(42L). A plain
     * int literal does not autobox to Long and will not compile.
     */
    public AssociatePojo withEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
        return this;
    }

    /**
     * @return The deviceType
     */
    public String getDeviceType() {
        return deviceType;
    }

    /**
     * @param deviceType The deviceType
     */
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public AssociatePojo withDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    /**
     * @return The mobileNumber
     */
    public String getMobileNumber() {
        return mobileNumber;
    }

    /**
     * @param mobileNumber The mobileNumber
     */
    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public AssociatePojo withMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
        return this;
    }

    /**
     * @return The middleName
     */
    public String getMiddleName() {
        return middleName;
    }

    /**
     * @param middleName The middleName
     */
    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public AssociatePojo withMiddleName(String middleName) {
        this.middleName = middleName;
        return this;
    }

    /**
     * @return The gender
     */
    public String getGender() {
        return gender;
    }

    /**
     * @param gender The gender
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    public AssociatePojo withGender(String gender) {
        this.gender = gender;
        return this;
    }

    /**
     * @return The level
     */
    public String getLevel() {
        return level;
    }

    /**
     * @param level The level
     */
    public void setLevel(String level) {
        this.level = level;
    }

    public AssociatePojo withLevel(String level) {
        this.level = level;
        return this;
    }

    /**
     * @return The grade
     */
    public String getGrade() {
        return grade;
    }

    /**
     * @param grade The grade
     */
    public void setGrade(String grade) {
        this.grade = grade;
    }

    public AssociatePojo withGrade(String grade) {
        this.grade = grade;
        return this;
    }

    /**
     * @return The dob
     */
    public String getDob() {
        return dob;
    }

    /**
     * @param dob The dob
     */
    public void setDob(String dob) {
        this.dob = dob;
    }

    public AssociatePojo withDob(String dob) {
        this.dob = dob;
        return this;
    }

    /**
     * @return The deptName
     */
    public String getDeptName() {
        return deptName;
    }

    /**
     * @param deptName The deptName
     */
    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public AssociatePojo withDeptName(String deptName) {
        this.deptName = deptName;
        return this;
    }

    /**
     * @return The cell
     */
    public String getCell() {
        return cell;
    }

    /**
     * @param cell The cell
     */
    public void setCell(String cell) {
        this.cell = cell;
    }

    public AssociatePojo withCell(String cell) {
        this.cell = cell;
        return this;
    }

    /**
     * @return The doj
     */
    public String getDoj() {
        return doj;
    }

    /**
     * @param doj The doj
     */
    public void setDoj(String doj) {
        this.doj = doj;
    }

    public AssociatePojo withDoj(String doj) {
        this.doj = doj;
        return this;
    }

    /**
     * @return The location
     */
    public String getLocation() {
        return location;
    }

    /**
     * @param location The location
     */
    public void setLocation(String location) {
        this.location = location;
    }

    public AssociatePojo withLocation(String location) {
        this.location = location;
        return this;
    }

    /**
     * @return The company
     */
    public String getCompany() {
        return company;
    }

    /**
     * @param company The company
     */
    public void setCompany(String company) {
        this.company = company;
    }

    public AssociatePojo withCompany(String company) {
        this.company = company;
        return this;
    }

    /**
     * @return The managerCode
     */
    public String getManagerCode() {
        return managerCode;
    }

    /**
     * @param managerCode The managerCode
     */
    public void setManagerCode(String managerCode) {
        this.managerCode = managerCode;
    }

    public AssociatePojo withManagerCode(String managerCode) {
        this.managerCode = managerCode;
        return this;
    }

    /**
     * @return The hodCode
     */
    public String getHodCode() {
        return hodCode;
    }

    /**
     * @param hodCode The hodCode
     */
    public void setHodCode(String hodCode) {
        this.hodCode = hodCode;
    }

    public AssociatePojo withHodCode(String hodCode) {
        this.hodCode = hodCode;
        return this;
    }

    /**
     * @return The hocCode
     */
    public String getHocCode() {
        return hocCode;
    }

    /**
     * @param hocCode The hocCode
     */
    public void setHocCode(String hocCode) {
        this.hocCode = hocCode;
    }

    public AssociatePojo withHocCode(String hocCode) {
        this.hocCode = hocCode;
        return this;
    }

    /**
     * @return The confStatus
     */
    public String getConfStatus() {
        return confStatus;
    }

    /**
     * @param confStatus The confStatus
     */
    public void setConfStatus(String confStatus) {
        this.confStatus = confStatus;
    }

    public AssociatePojo withConfStatus(String confStatus) {
        this.confStatus = confStatus;
        return this;
    }

    /**
     * @return The pnLocked
     */
    public String getPnLocked() {
        return pnLocked;
    }

    /**
     * @param pnLocked The pnLocked
     */
    public void setPnLocked(String pnLocked) {
        this.pnLocked = pnLocked;
    }

    public AssociatePojo withPnLocked(String pnLocked) {
        this.pnLocked = pnLocked;
        return this;
    }

    /**
     * @return The travelApprID
     */
    public String getTravelApprID() {
        return travelApprID;
    }

    /**
     * @param travelApprID The travelApprID
     */
    public void setTravelApprID(String travelApprID) {
        this.travelApprID = travelApprID;
    }

    public AssociatePojo withTravelApprID(String travelApprID) {
        this.travelApprID = travelApprID;
        return this;
    }

    /**
     * @return The travelExceptionId
     */
    public String getTravelExceptionId() {
        return travelExceptionId;
    }

    /**
     * @param travelExceptionId The travelExceptionId
     */
    public void setTravelExceptionId(String travelExceptionId) {
        this.travelExceptionId = travelExceptionId;
    }

    public AssociatePojo withTravelExceptionId(String travelExceptionId) {
        this.travelExceptionId = travelExceptionId;
        return this;
    }

    /**
     * @return The empStatus
     */
    public String getEmpStatus() {
        return empStatus;
    }

    /**
     * @param empStatus The empStatus
     */
    public void setEmpStatus(String empStatus) {
        this.empStatus = empStatus;
    }

    public AssociatePojo withEmpStatus(String empStatus) {
        this.empStatus = empStatus;
        return this;
    }

    /**
     * @return The reviewAuthMGRCode
     */
    public String getReviewAuthMGRCode() {
        return reviewAuthMGRCode;
    }

    /**
     * @param reviewAuthMGRCode The reviewAuthMGRCode
     */
    public void setReviewAuthMGRCode(String reviewAuthMGRCode) {
        this.reviewAuthMGRCode = reviewAuthMGRCode;
    }

    public AssociatePojo withReviewAuthMGRCode(String reviewAuthMGRCode) {
        this.reviewAuthMGRCode = reviewAuthMGRCode;
        return this;
    }

    /**
     * @return The empPOSCode
     */
    public String getEmpPOSCode() {
        return empPOSCode;
    }

    /**
     * @param empPOSCode The empPOSCode
     */
    public void setEmpPOSCode(String empPOSCode) {
        this.empPOSCode = empPOSCode;
    }

    public AssociatePojo withEmpPOSCode(String empPOSCode) {
        this.empPOSCode = empPOSCode;
        return this;
    }

    /**
     * @return The dtOfConf
     */
    public String getDtOfConf() {
        return dtOfConf;
    }

    /**
     * @param dtOfConf The dtOfConf
     */
    public void setDtOfConf(String dtOfConf) {
        this.dtOfConf = dtOfConf;
    }

    public AssociatePojo withDtOfConf(String dtOfConf) {
        this.dtOfConf = dtOfConf;
        return this;
    }

    /**
     * @return The separtionDate
     */
    public String getSepartionDate() {
        return separtionDate;
    }

    /**
     * @param separtionDate The separtionDate
     */
    public void setSepartionDate(String separtionDate) {
        this.separtionDate = separtionDate;
    }

    public AssociatePojo withSepartionDate(String separtionDate) {
        this.separtionDate = separtionDate;
        return this;
    }

    /**
     * @return The resLocation
     */
    public String getResLocation() {
        return resLocation;
    }

    /**
     * @param resLocation The resLocation
     */
    public void setResLocation(String resLocation) {
        this.resLocation = resLocation;
    }

    public AssociatePojo withResLocation(String resLocation) {
        this.resLocation = resLocation;
        return this;
    }

    /**
     * @return The reimbBankName
     */
    public String getReimbBankName() {
        return reimbBankName;
    }

    /**
     * @param reimbBankName The reimbBankName
     */
    public void setReimbBankName(String reimbBankName) {
        this.reimbBankName = reimbBankName;
    }

    public AssociatePojo withReimbBankName(String reimbBankName) {
        this.reimbBankName = reimbBankName;
        return this;
    }

    /**
     * @return The reimbBankPayeeName
     */
    public String getReimbBankPayeeName() {
        return reimbBankPayeeName;
    }

    /**
     * @param reimbBankPayeeName The reimbBankPayeeName
     */
    public void setReimbBankPayeeName(String reimbBankPayeeName) {
        this.reimbBankPayeeName = reimbBankPayeeName;
    }

    public AssociatePojo withReimbBankPayeeName(String reimbBankPayeeName) {
        this.reimbBankPayeeName = reimbBankPayeeName;
        return this;
    }

    /**
     * @return The reimbBankAccNo
     */
    public String getReimbBankAccNo() {
        return reimbBankAccNo;
    }

    /**
     * @param reimbBankAccNo The reimbBankAccNo
     */
    public void setReimbBankAccNo(String reimbBankAccNo) {
        this.reimbBankAccNo = reimbBankAccNo;
    }

    public AssociatePojo withReimbBankAccNo(String reimbBankAccNo) {
        this.reimbBankAccNo = reimbBankAccNo;
        return this;
    }

    /**
     * @return The personnelArea
     */
    public String getPersonnelArea() {
        return personnelArea;
    }

    /**
     * @param personnelArea The personnelArea
     */
    public void setPersonnelArea(String personnelArea) {
        this.personnelArea = personnelArea;
    }

    public AssociatePojo withPersonnelArea(String personnelArea) {
        this.personnelArea = personnelArea;
        return this;
    }

    /**
     * @return The designation
     */
    public String getDesignation() {
        return designation;
    }

    /**
     * @param designation The designation
     */
    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public AssociatePojo withDesignation(String designation) {
        this.designation = designation;
        return this;
    }

    /**
     * @return The code
     */
    public String getCode() {
        return code;
    }

    /**
     * @param code The code
     */
    public void setCode(String code) {
        this.code = code;
    }

    public AssociatePojo withCode(String code) {
        this.code = code;
        return this;
    }

    /**
     * @return The siteName
     */
    public String getSiteName() {
        return siteName;
    }

    /**
     * @param siteName The siteName
     */
    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public AssociatePojo withSiteName(String siteName) {
        this.siteName = siteName;
        return this;
    }

    /**
     * @return The profileImage
     */
    public String getProfileImage() {
        return profileImage;
    }

    /**
     * @param profileImage The profileImage
     */
    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public AssociatePojo withProfileImage(String profileImage) {
        this.profileImage = profileImage;
        return this;
    }

    /**
     * @return The gcmToken
     */
    public String getGcmToken() {
        return gcmToken;
    }

    /**
     * @param gcmToken The gcmToken
     */
    public void setGcmToken(String gcmToken) {
        this.gcmToken = gcmToken;
    }

    public AssociatePojo withGcmToken(String gcmToken) {
        this.gcmToken = gcmToken;
        return this;
    }

    /**
     * @return The iosToken
     */
    public String getIosToken() {
        return iosToken;
    }

    /**
     * @param iosToken The iosToken
     */
    public void setIosToken(String iosToken) {
        this.iosToken = iosToken;
    }

    public AssociatePojo withIosToken(String iosToken) {
        this.iosToken = iosToken;
        return this;
    }

    /**
     * @return The deviceRegistrationDate
     */
    public String getDeviceRegistrationDate() {
        return deviceRegistrationDate;
    }

    /**
     * @param deviceRegistrationDate The deviceRegistrationDate
     */
    public void setDeviceRegistrationDate(String deviceRegistrationDate) {
        this.deviceRegistrationDate = deviceRegistrationDate;
    }

    public AssociatePojo withDeviceRegistrationDate(String deviceRegistrationDate) {
        this.deviceRegistrationDate = deviceRegistrationDate;
        return this;
    }

    /**
     * @return The country
     */
    public String getCountry() {
        // Returns only the value of the "Country" key. The "country_" value is reached through
        // getCountry_.
        return country;
    }

    /**
     * @param country The Country
     */
    public void setCountry(String country) {
        this.country = country;
    }

    public AssociatePojo withCountry(String country) {
        this.country = country;
        return this;
    }

    /**
     * @return The reportingManagerCode
     */
    public String getReportingManagerCode() {
        return reportingManagerCode;
    }

    /**
     * @param reportingManagerCode The reportingManagerCode
     */
    public void setReportingManagerCode(String reportingManagerCode) {
        this.reportingManagerCode = reportingManagerCode;
    }

    public AssociatePojo withReportingManagerCode(String reportingManagerCode) {
        this.reportingManagerCode = reportingManagerCode;
        return this;
    }

    /**
     * @return The attendanceManagerCode
     */
    public Long getAttendanceManagerCode() {
        // May be null when the key was missing from the JSON, as with the other Long getters.
        return attendanceManagerCode;
    }

    /**
     * @param attendanceManagerCode The attendanceManagerCode
     */
    public void setAttendanceManagerCode(Long attendanceManagerCode) {
        this.attendanceManagerCode = attendanceManagerCode;
    }

    /**
     * The same Long rule as withEmployeeId applies: pass 7L, not 7.
     */
    public AssociatePojo withAttendanceManagerCode(Long attendanceManagerCode) {
        this.attendanceManagerCode = attendanceManagerCode;
        return this;
    }

    /**
     * @return The workScheduleCode
     */
    public String getWorkScheduleCode() {
        return workScheduleCode;
    }

    /**
     * @param workScheduleCode The workScheduleCode
     */
    public void setWorkScheduleCode(String workScheduleCode) {
        this.workScheduleCode = workScheduleCode;
    }

    public AssociatePojo withWorkScheduleCode(String workScheduleCode) {
        this.workScheduleCode = workScheduleCode;
        return this;
    }

    /**
     * @return The effectiveDate
     */
    public String getEffectiveDate() {
        return effectiveDate;
    }

    /**
     * @param effectiveDate The effectiveDate
     */
    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public AssociatePojo withEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
        return this;
    }

    /**
     * @return The timeAdminId
     */
    public String getTimeAdminId() {
        return timeAdminId;
    }

    /**
     * @param timeAdminId The timeAdminId
     */
    public void setTimeAdminId(String timeAdminId) {
        this.timeAdminId = timeAdminId;
    }

    public AssociatePojo withTimeAdminId(String timeAdminId) {
        this.timeAdminId = timeAdminId;
        return this;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * name is a separate field from firstName, middleName and lastName. Nothing in this class
     * builds it from those three, so setting them leaves name unchanged.
     */
    public AssociatePojo withName(String name) {
        this.name = name;
        return this;
    }

    /**
     * @return The country_
     */
    public String getCountry_() {
        return country_;
    }

    /**
     * @param country_ The country_
     */
    public void setCountry_(String country_) {
        // Setting country_ leaves country untouched, and setting country leaves country_
        // untouched.
        this.country_ = country_;
    }

    public AssociatePojo withCountry_(String country_) {
        this.country_ = country_;
        return this;
    }

    /**
     * Writes every field with writeValue, which puts a type tag before each value, so nulls and
     * the three Long fields need no extra flags. The flags argument is not read. This order is the
     * contract with the Parcel constructor: 56 writes, id first and country_ last, each matched by
     * the read at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id goes first, so it is the first value the Parcel constructor reads back.
        dest.writeValue(id);
        dest.writeValue(userName);
        dest.writeValue(firstName);
        dest.writeValue(lastName);
        dest.writeValue(imeiNo);
        dest.writeValue(emailAddr);
        dest.writeValue(blockStatus);
        dest.writeValue(lastLoggedIn);
        dest.writeValue(loginType);
        dest.writeValue(loginStatus);
        dest.writeValue(token);
        // This is the 12th write, matching the 12th read, which casts back to Long for employeeId.
        dest.writeValue(employeeId);
        dest.writeValue(deviceType);
        dest.writeValue(mobileNumber);
        dest.writeValue(middleName);
        dest.writeValue(gender);
        dest.writeValue(level);
        dest.writeValue(grade);
        dest.writeValue(dob);
        dest.writeValue(deptName);
        dest.writeValue(cell);
        dest.writeValue(doj);
        dest.writeValue(location);
        dest.writeValue(company);
        dest.writeValue(managerCode);
        dest.writeValue(hodCode);
        dest.writeValue(hocCode);
        dest.writeValue(confStatus);
        dest.writeValue(pnLocked);
        dest.writeValue(travelApprID);
        dest.writeValue(travelExceptionId);
        dest.writeValue(empStatus);
        dest.writeValue(reviewAuthMGRCode);
        dest.writeValue(empPOSCode);
        dest.writeValue(dtOfConf);
        dest.writeValue(separtionDate);
        dest.writeValue(resLocation);
        dest.writeValue(reimbBankName);
        dest.writeValue(reimbBankPayeeName);
        dest.writeValue(reimbBankAccNo);
        dest.writeValue(personnelArea);
        dest.writeValue(designation);
        dest.writeValue(code);
        dest.writeValue(siteName);
        dest.writeValue(profileImage);
        dest.writeValue(gcmToken);
        dest.writeValue(iosToken);
        dest.writeValue(deviceRegistrationDate);
        dest.writeValue(country);
        dest.writeValue(reportingManagerCode);
        // This is the 51st write and the last Long value in the stream.
        dest.writeValue(attendanceManagerCode);
        dest.writeValue(workScheduleCode);
        dest.writeValue(effectiveDate);
        dest.writeValue(timeAdminId);
        dest.writeValue(name);
        // This is the final write. Anything added to the class must be written and read at the
        // same position in both methods.
        dest.writeValue(country_);
    }

    /**
     * Returns 0 because no field holds a file descriptor. Android uses the
     * CONTENTS_FILE_DESCRIPTOR bit to flag parcels that carry one.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up a public static field with this exact name by reflection when it unparcels
     * the class, for example from an Intent extra or a Bundle. Renaming it or making it non-static
     * stops the object from being read back.
     */
    public static final Parcelable.Creator<AssociatePojo> CREATOR = new Parcelable.Creator<AssociatePojo>() {
        @Override
        public AssociatePojo createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor. That constructor is reachable here
            // because this anonymous class is nested inside AssociatePojo.
            return new AssociatePojo(in);
        }

        @Override
        public AssociatePojo[] newArray(int size) {
            // Returns an array of nulls of the requested length, which Parcel fills when reading a
            // typed array. A size of 0 gives an empty array.
            return new AssociatePojo[size];
        }
    };

    /**
     * Orders associates by id. Both ids must be non-null, because Long.compare unboxes them and
     * a null id throws NullPointerException.
     */
    @Override
    public int compareTo(@NonNull AssociatePojo o) {
        // For example, ids 7 and 3 give a positive result, so the associate with id 7 sorts after
        // the one with id 3. Equal ids give 0.
        return Long.compare(this.id, o.id);
    }

    /**
     * Two associates are equal when obj is an AssociatePojo whose id matches this one by
     * Long.equals, which compares values rather than boxes. Otherwise it falls back to
     * Object.equals, which is true only for the same instance. For example, two separate objects
     * with id 5L are equal even if every other field differs. Objects with ids 5L and 6L are not
     * equal, since two distinct instances fail the identity check.
     */
    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) takes the else branch, where Object.equals
        // returns false.
        if (obj instanceof AssociatePojo && (this.id.equals(((AssociatePojo) obj).id))) {
            return true;
        } else
            return super.equals(obj);
    }

    /**
     * Uses the hash of id when id is set, so objects that are equal through the id branch of
     * equals get equal hash codes, as HashMap and HashSet require. Long.hashCode folds the 64 bits
     * as value ^ (value >>> 32), so id 5L hashes to 5. With a null id it uses the identity hash,
     * which matches the identity fallback in equals.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : super.hashCode();
    }
}
