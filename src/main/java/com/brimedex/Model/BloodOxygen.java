/*
 * Holds six text values for one record behind getters and setters with no checks. Every field
 * starts null, and because the fields are package-private they can also be set directly from
 * com.brimedex.Model.
 */
package com.brimedex.Model;

public class BloodOxygen {
	
	String ID;
	String BO;
	String measurement_time;
	String MDate;
	String Note;
	String DataSource;
	
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getBO() {
		return BO;
	}
	public void setBO(String bO) {
		BO = bO;
	}
	public String getMeasurement_time() {
		return measurement_time;
	}
	/**
	 * this. is needed because the parameter shadows the field.
	 */
	public void setMeasurement_time(String measurement_time) {
		this.measurement_time = measurement_time;
	}
	public String getMDate() {
		return MDate;
	}
	public void setMDate(String mDate) {
		MDate = mDate;
	}
	public String getNote() {
		return Note;
	}
	public void setNote(String note) {
		Note = note;
	}
	public String getDataSource() {
		return DataSource;
	}
	public void setDataSource(String dataSource) {
		DataSource = dataSource;
	}
	
	

}
