/*
 * Wraps single fragment operations (add, remove, show and hide), each in its own transaction on
 * the activity's support FragmentManager. Every method returns quietly on a null activity or
 * fragment. Each commits with commitAllowingStateLoss, so the change is accepted even after the
 * activity has saved its state, but it is lost if that saved state is later restored. The commit
 * is asynchronous, so the new fragment state is not yet applied when the method returns.
 */
package com.norraria.llpicker;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentUtil {
	/***
	 * 添加fragment
	 * 
	 * @param fragmentActivity
	 * @param fragmentActivity_layout
	 * @param fragment
	 */
	public static void addFragment(FragmentActivity fragmentActivity,
			int fragmentActivity_layout, Fragment fragment) {
		if (fragmentActivity == null || fragment == null) {
			return;
		}
		FragmentManager fragmentManager = fragmentActivity
				.getSupportFragmentManager();
		if (fragmentManager == null || fragment == null) {
			return;
		}
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// The int is the id of the container view in the activity's layout that receives the
		// fragment's view.
		fragmentTransaction.add(fragmentActivity_layout, fragment);
		fragmentTransaction.commitAllowingStateLoss();
	}

	/***
	 * 删除fragment
	 * 
	 * @param fragmentActivity
	 * @param fragment
	 */
	public static void removeFragment(FragmentActivity fragmentActivity,
			Fragment fragment) {
		if (fragmentActivity == null || fragment == null) {
			return;
		}
		FragmentManager fragmentManager = fragmentActivity
				.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// Removing detaches the fragment and tears down its view, unlike hide, which keeps it
		// attached.
		fragmentTransaction.remove(fragment);
		fragmentTransaction.commitAllowingStateLoss();
	}

	/***
	 * 显示fragment
	 * 
	 * @param fragmentActivity
	 * @param fragment
	 */
	public static void showFragment(FragmentActivity fragmentActivity,
			Fragment fragment) {
		if (fragmentActivity == null || fragment == null) {
			return;
		}

		FragmentManager fragmentManager = fragmentActivity
				.getSupportFragmentManager();
		if (fragmentManager == null || fragment == null) {
			return;
		}

		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// Show and hide only change the visibility of a fragment that has already been added, so
		// it keeps its view and state.
		fragmentTransaction.show(fragment);
		fragmentTransaction.commitAllowingStateLoss();
	}

	/***
	 * 隐藏fragment
	 * 
	 * @param fragmentActivity
	 * @param fragment
	 */
	public static void hideFragment(FragmentActivity fragmentActivity,
			Fragment fragment) {
		if (fragmentActivity == null || fragment == null) {
			return;
		}

		FragmentManager fragmentManager = fragmentActivity
				.getSupportFragmentManager();
		if (fragmentManager == null || fragment == null) {
			return;
		}

		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// A hidden fragment keeps following the activity's lifecycle; only its view becomes
		// invisible.
		fragmentTransaction.hide(fragment);
		fragmentTransaction.commitAllowingStateLoss();
	}

}
