/*
 * Holds five text values and one download flag for a single item, with plain getters and setters
 * and no validation. The text fields start null, and isDownloaded starts false until setDownloaded
 * is called.
 */
package com.brimedex.Model;

public class AudioVideoFile {
	
	String Id;
	String TypeOfDocuments;
	String Document;
	String DocumentType;
	String Comment;
	boolean isDownloaded;
	
	public boolean isDownloaded() {
		return isDownloaded;
	}
	/**
	 * The parameter shadows the field of the same name, so this. is needed; without it the
	 * assignment would only change the parameter.
	 */
	public void setDownloaded(boolean isDownloaded) {
		this.isDownloaded = isDownloaded;
	}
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
	public String getDocument() {
		return Document;
	}
	public void setDocument(String document) {
		Document = document;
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

}
