/*
 * Holds eight text values for one record, each with a getter and a setter, and nothing is checked
 * or converted, so dates and statuses stay as whatever text the caller stores. All fields start
 * null and are package-private, so code in com.brimedex.Model can read or set them directly
 * without the accessors.
 */
package com.brimedex.Model;

public class Appointments {
	String Id;
	String PatientId;
	/**
	 * FromDate is stored as text with no parsing, so any format the caller passes is kept
	 * unchanged.
	 */
	String FromDate;
	String AppointmentStatus;
	String PatientName;
	String SpecialistName;
	String SpecialistId;
	String SessionId;

	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getSessionId() {
		return SessionId;
	}
	public void setSessionId(String sessionId) {
		SessionId = sessionId;
	}
	public String getFromDate() {
		return FromDate;
	}
	public void setFromDate(String fromDate) {
		FromDate = fromDate;
	}
	public String getAppointmentStatus() {
		return AppointmentStatus;
	}
	public void setAppointmentStatus(String appointmentStatus) {
		AppointmentStatus = appointmentStatus;
	}
	public String getPatientId() {
		return PatientId;
	}
	public void setPatientId(String patientId) {
		PatientId = patientId;
	}
	public String getPatientName() {
		return PatientName;
	}
	public void setPatientName(String patientName) {
		PatientName = patientName;
	}
	public String getSpecialistId() {
		return SpecialistId;
	}
	public void setSpecialistId(String specialistId) {
		SpecialistId = specialistId;
	}
	public String getSpecialistName() {
		return SpecialistName;
	}
	public void setSpecialistName(String specialistName) {
		SpecialistName = specialistName;
	}

}
