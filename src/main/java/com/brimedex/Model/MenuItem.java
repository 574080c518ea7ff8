/*
 * Holds integer and flag settings for one entry, set mostly through the constructor, and extends
 * the empty Model base. tag has no setter, so it is fixed once the constructor runs, while every
 * other value can be changed later through its setter.
 */
package com.brimedex.Model;

public class MenuItem extends Model {

	private int tag;// used for identifying the menu
	private int imageResource;
	private int stringResource;
	private int isClick;
	/**
	 * isRecord, isAudio and isVideo are not constructor arguments, so they start false until their
	 * setters are called.
	 */
	private boolean isRecord;
	private boolean isAudio;
	private boolean isVideo;
	/**
	 * Unlike the other fields, isExpand is package-private, so code in com.brimedex.Model can
	 * change it without going through setExpand.
	 */
	boolean isExpand;
	
	public boolean isExpand() {
		return isExpand;
	}

	public void setExpand(boolean isExpand) {
		this.isExpand = isExpand;
	}

	public boolean isVideo() {
		return isVideo;
	}

	public void setVideo(boolean isVideo) {
		this.isVideo = isVideo;
	}

	public boolean isAudio() {
		return isAudio;
	}

	public void setAudio(boolean isAudio) {
		this.isAudio = isAudio;
	}

	public boolean isRecord() {
		return isRecord;
	}

	public void setRecord(boolean isRecord) {
		this.isRecord = isRecord;
	}

	public int getIsClick() {
		return isClick;
	}

	public void setIsClick(int isClick) {
		this.isClick = isClick;
	}

	public MenuItem(int tag, int imageResource, int stringResource,
			int isClick,boolean isExpand) {
		super();
		this.tag = tag;
		this.isClick = isClick;
		this.imageResource = imageResource;
		this.stringResource = stringResource;
		this.isExpand = isExpand;
	}


	public int getTag() {
		return tag;
	}

	public void setImageResource(int imageResource) {
		this.imageResource = imageResource;
	}

	public int getImageResource() {
		return imageResource;
	}

	public void setStringResource(int stringResource) {
		this.stringResource = stringResource;
	}

	public int getStringResource() {
		return stringResource;
	}

}
