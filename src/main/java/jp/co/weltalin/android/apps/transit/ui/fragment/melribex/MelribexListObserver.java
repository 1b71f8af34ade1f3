/*
 * Receives the detail fragment's JRE introduction list: onNext stores it, marks it loaded and
 * calls bindJreList, while completion or error only clears isJreLoading.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

import androidx.annotation.NonNull;

import java.util.List;

import app.subscription.Observer2;

public final class MelribexListObserver implements Observer2 {
	public final MelribexDetailFragment fragment;

	public MelribexListObserver(MelribexDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCompleted() {
		this.fragment.isJreLoading = false;
	}

	@Override
	public void onError(@NonNull Throwable e) {
		this.fragment.isJreLoading = false;
	}

	@Override
	public void onNext(@NonNull Object o) {
		// Unchecked cast; any value that is not a List throws ClassCastException here.
		List expressList = (List) o;
		this.fragment.jreIntroductionList = expressList;
		this.fragment.isJreLoaded = true;
		this.fragment.bindJreList();
	}
}
