/*
 * Holds five text values for one item, with getters and setters that store and return them
 * unchanged; all start null.
 */
package com.brimedex.Model;

public class SlidesModel {

	String Id;
	String TypeOfDocuments;
	String DocumentType;
	String Comment;
	String imageUrl;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getTypeOfDocuments() {
		return TypeOfDocuments;
	}

	public void setTypeOfDocuments(String typeOfDocuments) {
		TypeOfDocuments = typeOfDocuments;
	}

	public String getDocumentType() {
		return DocumentType;
	}

	public void setDocumentType(String documentType) {
		DocumentType = documentType;
	}

	public String getComment() {
		return Comment;
	}

	public void setComment(String comment) {
		Comment = comment;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * imageUrl starts lowercase, so this. is needed here because the parameter shadows the field.
	 */
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

}
