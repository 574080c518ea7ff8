/*
 * Holds three text values, Name, FurtherInvestigation and InvestigationId, with getters and
 * setters that store and return them unchanged; each starts null and can also be set directly
 * within com.brimedex.Model.
 */
package com.brimedex.Model;

public class MedicalInvestigations {
	
	String Name;
	String FurtherInvestigation;
	String InvestigationId;

	public String getInvestigationId() {
		return InvestigationId;
	}

	public void setInvestigationId(String investigationId) {
		InvestigationId = investigationId;
	}

	public String getName() {
		return Name;
	}
	
	public void setName(String name) {
		Name = name;
	}
	
	public String getFurtherInvestigation() {
		return FurtherInvestigation;
	}
	
	public void setFurtherInvestigation(String furtherInvestigation) {
		FurtherInvestigation = furtherInvestigation;
	}

}
