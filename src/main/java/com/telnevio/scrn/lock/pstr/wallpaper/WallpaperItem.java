package com.telnevio.scrn.lock.pstr.wallpaper;

/**
 * One online wallpaper of a category: the image's file name on the wallpaper server.
 */
public class WallpaperItem {
	private String fileName;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
