package com.brimedex.Model;

/**
 * One recording of a past consultation. archiveId is the archive id the back end lists under
 * "Archived"; the name shown in the row is that same id. isFileExist tells whether
 * BrimeDexAudioVideo/<archiveId>archive.mp4 is already on external storage.
 */
public class Recordings {

	String archiveId;
	String name;
	/**
	 * Primitive boolean, so it reads false until setFileExist(true).
	 */
	boolean isFileExist;

	public String getArchiveId() {
		return archiveId;
	}

	public void setArchiveId(String archiveId) {
		this.archiveId = archiveId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isFileExist() {
		return isFileExist;
	}

	public void setFileExist(boolean isFileExist) {
		this.isFileExist = isFileExist;
	}

}
