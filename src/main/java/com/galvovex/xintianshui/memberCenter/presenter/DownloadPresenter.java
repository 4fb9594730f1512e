/*
 * Starts a FileDownloader task for a URL and mirrors its listener events onto a MemberActionView:
 * pending shows the empty state, progress reports a percentage, completion and error call
 * setLoading with true and false, and pause and warn are ignored. The target file keeps the URL's
 * last path segment as its name.
 */
package com.galvovex.xintianshui.memberCenter.presenter;

import com.galvovex.lib_framework.utils.FileUtils;
import com.galvovex.xintianshui.memberCenter.view.MemberActionView;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * Downloads a font's URL into the font directory, naming the file after its last path segment.
 */
public class DownloadPresenter {
	
	private MemberActionView view;
	
	public DownloadPresenter(MemberActionView view) {
		this.view = view;
	}

	public void download(String urlString) {
		String fileName = "";
		if (urlString != null) {
			fileName = (String) urlString.subSequence(urlString.lastIndexOf("/") + 1, urlString.length());
		} 
		String path = FileUtils.getFontDir() + fileName;   // where changeFont reads a downloaded font
		if (!urlString.contains("http://")) {		// restore a missing slash after "http:"
			urlString = urlString.replace("http:/", "http://");
		}

		// The listener methods are the only link to the view; the created task is not kept, so
		// this class holds nothing to pause or cancel it with.
		FileDownloader.getImpl()
				.create(urlString)
				.setPath(path)
				.setListener(new FileDownloadListener() {
					@Override
					protected void completed(BaseDownloadTask task) {
						view.setLoading(true);
					}

					@Override
					protected void error(BaseDownloadTask task, Throwable ex) {
						view.setLoading(false);
					}

					@Override
					protected void paused(BaseDownloadTask task, int progress, int totalProgress) {

					}

					@Override
					protected void pending(BaseDownloadTask task, int progress, int totalProgress) {
						view.showEmpty();
					}

					@Override
					protected void progress(BaseDownloadTask task, int progress, int totalProgress) {
						// Percent done reported through showDownloadProgress; 512 of 2048 bytes gives 25.
						int percent = (int) (progress * 100.f / totalProgress);
						view.showDownloadProgress(percent);
					}

					@Override
					protected void warn(BaseDownloadTask task) {
					}
				})

				.start();
    }
}
