/*
 * Collects a customer's sex, age range and financial situation, any of six extra tags and a
 * free-text remark, and sends them with a courier id and an order increment id. In each radio
 * group a click clears every icon, marks one, and stores the label text of the chosen row, so the
 * layout's label texts are the values that get sent. The six tags toggle in a SparseArray keyed by
 * row view id. Submitting checks the three required answers in a fixed order, joins the tags, and
 * calls OrderFactory with this fragment as callback. A successful answer asks the host
 * MainActivity to close the form.
 */
package com.norraria.llpicker.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norraria.library.factory.UIRequestDataCallBack;
import com.norraria.library.util.ToastUtil;
import com.norraria.llpicker.NorrariaFragment;
import com.norraria.llpicker.R;
import com.norraria.llpicker.activity.MainActivity;
import com.norraria.llpicker.factory.OrderFactory;

public class ColectUserInfoFragment extends NorrariaFragment implements UIRequestDataCallBack {
    private Activity mActivity;
    /**
     * Both values come from the arguments written by newFragment and are sent unchanged with the
     * answers.
     */
    private int courierId;
    private String incrementId;
    /**
     * Each holds the label text of the chosen option. sex, age and finance stay null until picked,
     * and postUserInfo treats null as unanswered.
     */
    private String sex, age, finance, otherStr, remark;
    /**
     * Maps a tag row's view id to its label text while that tag is checked; a missing key means
     * unchecked.
     */
    private SparseArray<String> others = new SparseArray<String>();

    private OrderFactory orderFactory;

    private ImageView check4Other_1, check4Other_2, check4Other_3, check4Other_4, check4Other_5, check4Other_6;
    private TextView text4Other_1, text4Other_2, text4Other_3, text4Other_4, text4Other_5, text4Other_6;
    private EditText edit4Remark;

    private ImageView radio4Sex_1, radio4Sex_2;
    private TextView text4Sex_1, text4Sex_2;

    private ImageView radio4Age_1, radio4Age_2, radio4Age_3, radio4Age_4;
    private TextView text4Age_1, text4Age_2, text4Age_3, text4Age_4;

    private ImageView radio4Financial_1, radio4Financial_2, radio4Financial_3;
    private TextView text4Financial_1, text4Financial_2, text4Financial_3;


    /**
     * Create the fragment through this method: onCreateView reads both values from the arguments
     * bundle and would throw without it.
     */
    public static ColectUserInfoFragment newFragment(int courier_id, String increment_id) {
        ColectUserInfoFragment fragment = new ColectUserInfoFragment();
        Bundle args = new Bundle();
        args.putInt("courier_id", courier_id);
        args.putString("increment_id", increment_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        courierId = getArguments().getInt("courier_id");
        incrementId = getArguments().getString("increment_id");
        mView = inflater.inflate(R.layout.fragment_collect_userinfo, null);
        initView();
        initData();
        return mView;
    }

    /**
     * Finds the icon and label views of the two sex rows. The label text also serves as the value
     * sent.
     */
    private void initSex() {
        radio4Sex_1 = (ImageView) mView.findViewById(R.id.user_sex_1_select);
        radio4Sex_2 = (ImageView) mView.findViewById(R.id.user_sex_2_select);
        text4Sex_1 = (TextView) mView.findViewById(R.id.user_sex_1_text);
        text4Sex_2 = (TextView) mView.findViewById(R.id.user_sex_2_text);
    }

    /**
     * Resets both sex icons to unselected and needs initSex to have run first. onClick calls it
     * before marking the picked row, so only one icon in the group stays selected.
     */
    private void noSex() {
        radio4Sex_1.setImageResource(R.drawable.radio_selected_not);
        radio4Sex_2.setImageResource(R.drawable.radio_selected_not);
    }

    /**
     * Finds the icon and label views of the four age rows; the same label-as-value rule applies.
     */
    private void initAge() {
        radio4Age_1 = (ImageView) mView.findViewById(R.id.user_age_1_select);
        radio4Age_2 = (ImageView) mView.findViewById(R.id.user_age_2_select);
        radio4Age_3 = (ImageView) mView.findViewById(R.id.user_age_3_select);
        radio4Age_4 = (ImageView) mView.findViewById(R.id.user_age_4_select);
        text4Age_1 = (TextView) mView.findViewById(R.id.user_age_1_text);
        text4Age_2 = (TextView) mView.findViewById(R.id.user_age_2_text);
        text4Age_3 = (TextView) mView.findViewById(R.id.user_age_3_text);
        text4Age_4 = (TextView) mView.findViewById(R.id.user_age_4_text);
    }

    /**
     * Same reset as noSex, for the four age rows.
     */
    private void noAge() {
        radio4Age_1.setImageResource(R.drawable.radio_selected_not);
        radio4Age_2.setImageResource(R.drawable.radio_selected_not);
        radio4Age_3.setImageResource(R.drawable.radio_selected_not);
        radio4Age_4.setImageResource(R.drawable.radio_selected_not);
    }

    /**
     * Finds the icon and label views of the three financial rows.
     */
    private void initFinancial() {
        radio4Financial_1 = (ImageView) mView.findViewById(R.id.user_financial_1_select);
        radio4Financial_2 = (ImageView) mView.findViewById(R.id.user_financial_2_select);
        radio4Financial_3 = (ImageView) mView.findViewById(R.id.user_financial_3_select);
        text4Financial_1 = (TextView) mView.findViewById(R.id.user_financial_1_text);
        text4Financial_2 = (TextView) mView.findViewById(R.id.user_financial_2_text);
        text4Financial_3 = (TextView) mView.findViewById(R.id.user_financial_3_text);
    }

    /**
     * Same reset as noSex, for the three financial rows.
     */
    private void noFinancial() {
        radio4Financial_1.setImageResource(R.drawable.radio_selected_not);
        radio4Financial_2.setImageResource(R.drawable.radio_selected_not);
        radio4Financial_3.setImageResource(R.drawable.radio_selected_not);
    }

    /**
     * Finds the six tag rows' check icons and their label views, whose text is stored when a tag
     * is checked.
     */
    private void initOther() {
        check4Other_1 = (ImageView) mView.findViewById(R.id.user_other_1_select);
        check4Other_2 = (ImageView) mView.findViewById(R.id.user_other_2_select);
        check4Other_3 = (ImageView) mView.findViewById(R.id.user_other_3_select);
        check4Other_4 = (ImageView) mView.findViewById(R.id.user_other_4_select);
        check4Other_5 = (ImageView) mView.findViewById(R.id.user_other_5_select);
        check4Other_6 = (ImageView) mView.findViewById(R.id.user_other_6_select);

        text4Other_1 = (TextView) mView.findViewById(R.id.user_other_1_text);
        text4Other_2 = (TextView) mView.findViewById(R.id.user_other_2_text);
        text4Other_3 = (TextView) mView.findViewById(R.id.user_other_3_text);
        text4Other_4 = (TextView) mView.findViewById(R.id.user_other_4_text);
        text4Other_5 = (TextView) mView.findViewById(R.id.user_other_5_text);
        text4Other_6 = (TextView) mView.findViewById(R.id.user_other_6_text);
    }

    /**
     * Shows all six tags unchecked, which matches the empty others map at start.
     */
    private void noOther() {
        check4Other_1.setImageResource(R.drawable.state_check_not);
        check4Other_2.setImageResource(R.drawable.state_check_not);
        check4Other_3.setImageResource(R.drawable.state_check_not);
        check4Other_4.setImageResource(R.drawable.state_check_not);
        check4Other_5.setImageResource(R.drawable.state_check_not);
        check4Other_6.setImageResource(R.drawable.state_check_not);
    }

    /**
     * Toggles one tag. When the map has no entry for the id, the icon becomes checked and the
     * row's current label text is stored; otherwise the icon is cleared and the entry removed. Two
     * clicks on the same row leave it as it was.
     */
    private void takeOther(int resId, ImageView imageView, TextView textView) {
        String otherStr = others.get(resId, null);
        if (null == otherStr) {
            imageView.setImageResource(R.drawable.state_checked);
            others.put(resId, textView.getText().toString());
        } else {
            imageView.setImageResource(R.drawable.state_check_not);
            others.remove(resId);
        }
    }

    /**
     * Views are looked up before any reset, because the reset methods use the fields that the
     * lookups fill. The form then starts with nothing selected.
     */
    public void initView() {
        setNorrariaTitle("用户信息");
        initAge();
        initFinancial();
        initSex();
        initOther();
        edit4Remark = (EditText) mView.findViewById(R.id.user_remark);

        noAge();
        noFinancial();
        noOther();
        noSex();
    }

    /**
     * Clicks are taken by each option row, not by its icon, and onClick maps the row id to the
     * matching icon and label.
     */
    public void initData() {
        mView.findViewById(R.id.user_sex_1).setOnClickListener(this);
        mView.findViewById(R.id.user_sex_2).setOnClickListener(this);
        mView.findViewById(R.id.user_age_1).setOnClickListener(this);
        mView.findViewById(R.id.user_age_2).setOnClickListener(this);
        mView.findViewById(R.id.user_age_3).setOnClickListener(this);
        mView.findViewById(R.id.user_age_4).setOnClickListener(this);
        mView.findViewById(R.id.user_financial_1).setOnClickListener(this);
        mView.findViewById(R.id.user_financial_2).setOnClickListener(this);
        mView.findViewById(R.id.user_financial_3).setOnClickListener(this);
        mView.findViewById(R.id.user_other_1).setOnClickListener(this);
        mView.findViewById(R.id.user_other_2).setOnClickListener(this);
        mView.findViewById(R.id.user_other_3).setOnClickListener(this);
        mView.findViewById(R.id.user_other_4).setOnClickListener(this);
        mView.findViewById(R.id.user_other_5).setOnClickListener(this);
        mView.findViewById(R.id.user_other_6).setOnClickListener(this);
        mView.findViewById(R.id.user_confirm).setOnClickListener(this);

        // The factory reports back to this fragment, so answers arrive through onHttpSuccess and
        // onHttpFailed.
        orderFactory = new OrderFactory(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // A pick clears its group, marks the chosen icon and overwrites the stored answer with
            // that row's label, so a later pick in the same group replaces an earlier one.
            case R.id.user_sex_1:
                noSex();
                radio4Sex_1.setImageResource(R.drawable.radio_selected);
                sex = text4Sex_1.getText().toString();
                break;
            case R.id.user_sex_2:
                noSex();
                radio4Sex_2.setImageResource(R.drawable.radio_selected);
                sex = text4Sex_2.getText().toString();
                break;
            case R.id.user_age_1:
                noAge();
                radio4Age_1.setImageResource(R.drawable.radio_selected);
                age = text4Age_1.getText().toString();
                break;
            case R.id.user_age_2:
                noAge();
                radio4Age_2.setImageResource(R.drawable.radio_selected);
                age = text4Age_2.getText().toString();
                break;
            case R.id.user_age_3:
                noAge();
                radio4Age_3.setImageResource(R.drawable.radio_selected);
                age = text4Age_3.getText().toString();
                break;
            case R.id.user_age_4:
                noAge();
                radio4Age_4.setImageResource(R.drawable.radio_selected);
                age = text4Age_4.getText().toString();
                break;
            case R.id.user_financial_1:
                noFinancial();
                radio4Financial_1.setImageResource(R.drawable.radio_selected);
                finance = text4Financial_1.getText().toString();
                break;
            case R.id.user_financial_2:
                noFinancial();
                radio4Financial_2.setImageResource(R.drawable.radio_selected);
                finance = text4Financial_2.getText().toString();
                break;
            case R.id.user_financial_3:
                noFinancial();
                radio4Financial_3.setImageResource(R.drawable.radio_selected);
                finance = text4Financial_3.getText().toString();
                break;
            // Each tag row passes its own view id as the map key, and postUserInfo reads the tags
            // back by the same ids.
            case R.id.user_other_1:
                takeOther(R.id.user_other_1, check4Other_1, text4Other_1);
                break;
            case R.id.user_other_2:
                takeOther(R.id.user_other_2, check4Other_2, text4Other_2);
                break;
            case R.id.user_other_3:
                takeOther(R.id.user_other_3, check4Other_3, text4Other_3);
                break;
            case R.id.user_other_4:
                takeOther(R.id.user_other_4, check4Other_4, text4Other_4);
                break;
            case R.id.user_other_5:
                takeOther(R.id.user_other_5, check4Other_5, text4Other_5);
                break;
            case R.id.user_other_6:
                takeOther(R.id.user_other_6, check4Other_6, text4Other_6);
                break;
            case R.id.user_confirm:
                postUserInfo();
                break;
        }
    }

    private void postUserInfo() {
        // Only the first missing required answer is reported, checked in the order sex, age,
        // finance. Nothing is sent until all three are set.
        if (null == sex) {
            ToastUtil.showToast(mActivity, "请选择用户性别");
        } else if (null == age) {
            ToastUtil.showToast(mActivity, "请选择用户年龄");
        } else if (null == finance) {
            ToastUtil.showToast(mActivity, "请选择经济情况");
        } else {
            // Checked tags are appended in the fixed row order 1 to 6, each followed by a
            // separator, whatever order they were clicked in.
            StringBuffer sb = new StringBuffer("");
            String other1 = others.get(R.id.user_other_1, null);
            if (null != other1) {
                sb.append(other1);
                sb.append("|");
            }
            String other2 = others.get(R.id.user_other_2, null);
            if (null != other2) {
                sb.append(other2);
                sb.append("|");
            }
            String other3 = others.get(R.id.user_other_3, null);
            if (null != other3) {
                sb.append(other3);
                sb.append("|");
            }
            String other4 = others.get(R.id.user_other_4, null);
            if (null != other4) {
                sb.append(other4);
                sb.append("|");
            }
            String other5 = others.get(R.id.user_other_5, null);
            if (null != other5) {
                sb.append(other5);
                sb.append("|");
            }
            String other6 = others.get(R.id.user_other_6, null);
            if (null != other6) {
                sb.append(other6);
                sb.append("|");
            }
            otherStr = sb.toString();
            // Drops the trailing separator: with tags 2 and 5 checked as "A" and "B", "A|B|"
            // becomes "A|B". With no tag checked the string stays empty and is sent as it is.
            if (otherStr.contains("|")) {
                otherStr = otherStr.substring(0, otherStr.length() - 1);
            }
            // The remark is optional and is sent even when empty.
            remark = edit4Remark.getText().toString();
            if (null == remark) {
                remark = "";
            }
            // All answers go in a single request, and the form stays open until the answer
            // arrives.
            orderFactory.customerInfoCollection(courierId, incrementId, sex, age, finance, otherStr, remark);
        }
    }

    @Override
    public void onDBSuccess(int requestId, Object object) {

    }

    @Override
    public void onHttpFailed(int requestId, Object object) {
        // A failure leaves the form and its selections in place so the user can submit again. The
        // message is shown only when one is supplied.
        if (null != object) {
            ToastUtil.showToast(mActivity, object.toString());
        }
    }

    @Override
    public void onHttpSuccess(int requestId, Object object) {
        // Every success closes the form, whatever its requestId. The cast needs the host to be
        // MainActivity, and the null check skips the close when no activity was recorded.
        if (null != mActivity) {
            ((MainActivity) mActivity).removeCollectUserInfo();
        }
    }
}
