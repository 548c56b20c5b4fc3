/*
 * Switches which fragment fills one container of a fragment activity, keyed by string tags. addTab
 * registers a fragment class and its arguments under a tag, and setCurrentTabByTag detaches the
 * fragment of the tab in view and attaches the chosen one, creating it on first use. Through this
 * manager, at most one tab's fragment is attached to the container at a time.
 */
package com.galtetec;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.HashMap;

public class TabManager {

	private final FragmentActivity activity;
	private final int containerId;
	private final HashMap<String, TabInfo> tabs = new HashMap<String, TabInfo>();
	/**
	 * Null until the first tab is chosen.
	 */
	private TabInfo currentTab;

	private static final class TabInfo {
		private final String tag;
		private final Class<?> clss;
		private final Bundle args;
		private Fragment fragment;

		TabInfo(String tag, Class<?> clss, Bundle args) {
			this.tag = tag;
			this.clss = clss;
			this.args = args;
		}
	}

	public TabManager(FragmentActivity activity, int containerId) {
		this.activity = activity;
		this.containerId = containerId;
	}

	public void addTab(String tag, Class<?> clss, Bundle args) {
		TabInfo info = new TabInfo(tag, clss, args);
		// a fragment restored with the activity's state stays hidden until its tab is chosen
		FragmentManager fm = activity.getSupportFragmentManager();
		info.fragment = fm.findFragmentByTag(tag);
		if (info.fragment != null && !info.fragment.isDetached()) {
			fm.beginTransaction().detach(info.fragment).commit();
		}
		tabs.put(tag, info);
	}

	public void setCurrentTabByTag(String tag) {
		TabInfo newTab = tabs.get(tag);
		// Choosing the tab already in view does nothing, so its fragment is not detached and
		// attached again.
		if (newTab == currentTab) {
			return;
		}
		FragmentManager fm = activity.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (currentTab != null && currentTab.fragment != null) {
			ft.detach(currentTab.fragment);
		}
		if (newTab.fragment == null) {
			newTab.fragment = Fragment.instantiate(activity, newTab.clss.getName(), newTab.args);
			ft.add(containerId, newTab.fragment, newTab.tag);
		} else {
			ft.attach(newTab.fragment);
		}
		currentTab = newTab;
		ft.commit();
		// Runs the commit at once, so the container holds the new fragment when this method
		// returns.
		fm.executePendingTransactions();
	}
}
