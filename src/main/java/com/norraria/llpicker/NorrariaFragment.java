/*
 * Base fragment that reports page start and end to TCAgent under the subclass's simple class name
 * and hides the host activity's keyboard on clicks.
 */
package com.norraria.llpicker;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;

public abstract class NorrariaFragment extends Fragment implements View.OnClickListener {
	/**
	 * Subclasses must assign this root view themselves; setNorrariaTitle does nothing while it is
	 * null.
	 */
	public View mView;

	@Override
	public void onResume() {
		super.onResume();
		TCAgent.onPageStart(getActivity(), getClass().getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		TCAgent.onPageEnd(getActivity(), getClass().getSimpleName());
	}

	/**
	 * Assumes the host is a NorrariaActivity; any other host throws ClassCastException.
	 */
	@Override
	public void onClick(View v) {
		((NorrariaActivity) getActivity()).hideSoftInput();
	}

	/**
	 * 设置标题的方法
	 * 
	 * @param title
	 *            标题内容
	 * 
	 * <br>
	 *            <b>注意：</b>Fragment需要显示新的title的时候需要调用此方法
	 */
	public void setNorrariaTitle(String title) {
		if (mView == null) {
			return;
		}
		TextView textView4Title = (TextView) mView
				.findViewById(R.id.textview_activity_title);
		if (textView4Title != null) {
			textView4Title.setText(title);
		}
	}

	/**
	 * Empty hook that subclasses can override to reload their content.
	 */
	public void refreshData(){
		
	}
}
