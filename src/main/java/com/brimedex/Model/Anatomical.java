package com.brimedex.Model;

/**
 * Plain holder of text values. Every field starts null, and because fields are package-private,
 * code in com.brimedex.Model can set them without the setters.
 */
public class Anatomical {
	String SpecialistId;
	String Name;
	String ImageName;
	String AnatomicalConditionsId;

	public String getSpecialistId() {
		return SpecialistId;
	}

	public void setSpecialistId(String specialistId) {
		SpecialistId = specialistId;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}
	
	public String getImageName() {
		return ImageName;
	}
	
	public void setImageName(String imageName) {
		ImageName = imageName;
	}
	
	public String getAnatomicalConditionsId() {
		return AnatomicalConditionsId;
	}
	
	public void setAnatomicalConditionsId(String anatomicalConditionsId) {
		AnatomicalConditionsId = anatomicalConditionsId;
	}
}
