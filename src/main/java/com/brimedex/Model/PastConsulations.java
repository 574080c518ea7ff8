/*
 * Holds five text values, a download flag and a list for one record, with getters and setters and
 * no checks. The text fields and the list start null, and isDownload starts false.
 */
package com.brimedex.Model;

import java.util.ArrayList;

public class PastConsulations {

	String SpeciaListId;
	String Id;
	String FromDate;
	String AppointmentStatus;
	String PatientId;
	boolean isDownload;
	ArrayList<Recordings> arrayRecordings;

	/**
	 * Returns the stored list itself, not a copy, so changes a caller makes to it are seen through
	 * this object; it is null until setArrayRecordings is called.
	 */
	public ArrayList<Recordings> getArrayRecordings() {
		return arrayRecordings;
	}

	public void setArrayRecordings(ArrayList<Recordings> arrayRecordings) {
		this.arrayRecordings = arrayRecordings;
	}

	public boolean isDownload() {
		return isDownload;
	}

	public void setDownload(boolean isDownload) {
		this.isDownload = isDownload;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getSpeciaListId() {
		return SpeciaListId;
	}

	public void setSpeciaListId(String speciaListId) {
		SpeciaListId = speciaListId;
	}

	public String getPatientId() {
		return PatientId;
	}

	public void setPatientId(String patientId) {
		PatientId = patientId;
	}

	public String getAppointmentStatus() {
		return AppointmentStatus;
	}

	public void setAppointmentStatus(String appointmentStatus) {
		AppointmentStatus = appointmentStatus;
	}

	public String getFromDate() {
		return FromDate;
	}

	public void setFromDate(String fromDate) {
		FromDate = fromDate;
	}

}
