/*
 * Holds ten text values for one record behind getters and setters that store and return them as
 * given. Nothing links BPL, HP, LP or HR to each other, so keeping them consistent is left to
 * whoever fills the object, and all of them start null.
 */
package com.brimedex.Model;

public class BloodPressure {
	
	String ID;
	String BPL;
	String HP;
	String LP;
	String HR;
	String measurement_time;
	String MDate;
	String Note;
	/**
	 * IsArr is a String rather than a boolean, so callers compare its text and must handle null
	 * when it was never set.
	 */
	String IsArr;
	String DataSource;
	
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getBPL() {
		return BPL;
	}
	public void setBPL(String bPL) {
		BPL = bPL;
	}
	public String getHP() {
		return HP;
	}
	public void setHP(String hP) {
		HP = hP;
	}
	public String getLP() {
		return LP;
	}
	public void setLP(String lP) {
		LP = lP;
	}
	public String getHR() {
		return HR;
	}
	public void setHR(String hR) {
		HR = hR;
	}
	public String getMeasurement_time() {
		return measurement_time;
	}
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
	public String getIsArr() {
		return IsArr;
	}
	public void setIsArr(String isArr) {
		IsArr = isArr;
	}
	public String getDataSource() {
		return DataSource;
	}
	public void setDataSource(String dataSource) {
		DataSource = dataSource;
	}


}
