/*
 * Background service that loads several stored lists of records through AppUtils, passing its
 * handler to each loader, and schedules refreshTask one minute after creation. The start methods
 * each run their runnable on a new thread with a token and, for the page variants, a type. handler
 * and refreshTask are field initializers, so both exist before onCreate uses them.
 */
package com.rallarix.mymall.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.rallarix.mymall.session.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UpdataService extends Service {
	/**
	 * Each list is passed to an AppUtils loader together with the handler.
	 */
	List<Map<String, Object>> productList = new ArrayList<Map<String, Object>>();
	List<Map<String, Object>> priceList = new ArrayList<Map<String, Object>>();
	List<Map<String, Object>> favoriteList = new ArrayList<Map<String, Object>>();
	List<Map<String, Object>> historyList = new ArrayList<Map<String, Object>>();
	List<Map<String, Object>> couponList = new ArrayList<Map<String, Object>>();
	List<Map<String, Object>> messageList = new ArrayList<Map<String, Object>>();
	List<Map<String, Object>> noticeList = new ArrayList<Map<String, Object>>();
	List<Map<String, Object>> versionList = new ArrayList<Map<String, Object>>();
	int retryCount = 0;
	@Override
	public void onCreate() {
		super.onCreate();
		loadLists();
		// refreshTask runs once, 60,000 ms after creation, through the handler.
		handler.postDelayed(refreshTask, 1000 * 60);
	}

	/**
	 * Reads the seven stored record lists; each arrives at the handler (666-672), which uploads it.
	 */
	final void loadLists() {
		AppUtils.loadProductList(getApplicationContext(), handler, productList);
		AppUtils.loadPriceList(getApplicationContext(), handler, priceList);
		AppUtils.loadFavoriteList(getApplicationContext(), handler, favoriteList);
		AppUtils.loadHistoryList(getApplicationContext(), handler, historyList);
		AppUtils.loadCouponList(getApplicationContext(), handler, couponList);
		AppUtils.loadMessageList(getApplicationContext(), handler, messageList);
		AppUtils.loadNoticeList(getApplicationContext(), handler, noticeList);
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	boolean isUpdating = false;
	boolean isLoading = false;
	boolean isRunning = false;
	boolean isPaused = false;
	boolean isFinished = false;
	/**
	 * Each call starts a separate thread, so repeated calls run at the same time.
	 */
	public final void startFetch(String token) {
		new Thread(new FetchRunnable(this, token)).start();
	}

	public final void startFetchPage(String token, int type) {
		new Thread(new FetchPageRunnable(this, token, type)).start();
	}

	public final void startLoad(String token) {
		new Thread(new LoadRunnable(this, token)).start();
	}

	public final void startLoadPage(String token, int type) {
		new Thread(new LoadPageRunnable(this, token, type)).start();
	}

	/**
	 * Built with a reference to this service and passed to every list loader.
	 */
	protected Handler handler = new UpdateHandler(this);

	/**
	 * Posted by onCreate after one minute.
	 */
	private Runnable refreshTask = new RefreshRunnable(this);
}
