/*
 * Holds ten text values for one record behind getters and setters that store and return them
 * unchanged. StartDate and EndDate are plain text, so nothing checks their format or that one
 * comes before the other, and all fields start null.
 */
package com.brimedex.Model;

public class PrescribeMedications {
	
	String DiagnosesId;
	String Name;
	String Dose;
	String Frequency;
	String Notes;
	String Reason;
	String Route;
	String StartDate;
	String EndDate;
	/**
	 * strength, unlike the other fields, starts lowercase, so its setter needs this. because the
	 * parameter shares its name.
	 */
	String strength;

	public String getStrength() {
		return strength;
	}

	public void setStrength(String strength) {
		this.strength = strength;
	}

	public String getDiagnosesId() {
		return DiagnosesId;
	}

	public void setDiagnosesId(String diagnosesId) {
		DiagnosesId = diagnosesId;
	}

	public String getName() {
		return Name;
	}
	
	public void setName(String name) {
		Name = name;
	}
	
	public String getDose() {
		return Dose;
	}
	
	public void setDose(String dose) {
		Dose = dose;
	}
	
	public String getFrequency() {
		return Frequency;
	}
	
	public void setFrequency(String frequency) {
		Frequency = frequency;
	}
	
	public String getNotes() {
		return Notes;
	}
	
	public void setNotes(String notes) {
		Notes = notes;
	}
	
	public String getReason() {
		return Reason;
	}
	
	public void setReason(String reason) {
		Reason = reason;
	}
	
	public String getRoute() {
		return Route;
	}
	
	public void setRoute(String route) {
		Route = route;
	}
	
	public String getStartDate() {
		return StartDate;
	}
	
	public void setStartDate(String startDate) {
		StartDate = startDate;
	}
	
	public String getEndDate() {
		return EndDate;
	}
	
	public void setEndDate(String endDate) {
		EndDate = endDate;
	}

}
