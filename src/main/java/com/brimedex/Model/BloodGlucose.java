/*
 * Holds eight text values for one record, with getters and setters that store and return them
 * unchanged. No field is numeric, so any arithmetic on BG needs parsing by the caller, and every
 * field starts null until set.
 */
package com.brimedex.Model;

public class BloodGlucose {
	
	String ID;
	String BG;
	String DinnerSituation;
	String DrugSituation;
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
	public String getBG() {
		return BG;
	}
	public void setBG(String bG) {
		BG = bG;
	}
	public String getDinnerSituation() {
		return DinnerSituation;
	}
	public void setDinnerSituation(String dinnerSituation) {
		DinnerSituation = dinnerSituation;
	}
	public String getDrugSituation() {
		return DrugSituation;
	}
	public void setDrugSituation(String drugSituation) {
		DrugSituation = drugSituation;
	}
	public String getMeasurement_time() {
		return measurement_time;
	}
	/**
	 * The parameter has the same name as the field, so this. is required here, unlike the other
	 * setters, whose capitalised fields differ from their parameters.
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
