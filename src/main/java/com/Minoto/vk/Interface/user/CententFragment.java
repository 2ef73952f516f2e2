/*
 * Builds the user-centre screen. Each time the fragment resumes, it shows the saved nickname, or
 * failing that the saved mobile number, in the title. Taps on the order buttons and settings rows
 * open other screens. Most of those taps first check the static LoginActivity.isLoginSuccess flag
 * and show a "please log in" toast instead when it is false. The rg_daifahuo and rg_yishouhuo
 * buttons, the team row and the title itself open their screens without that check.
 */
package com.Minoto.vk.Interface.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.Minoto.vk.Data.MyApplication;
import com.Minoto.vk.Interface.Inter.DFHActivity;
import com.Minoto.vk.Interface.Inter.DSHActivity;
import com.Minoto.vk.Interface.Inter.DfkActivity;
import com.Minoto.vk.Interface.Inter.YshActivity;
import com.Minoto.vk.Interface.address.PersonAddress;
import com.Minoto.vk.Interface.team.TeamActivity;
import com.Minoto.vk.R;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Serves as the single click listener for every view registered in initView, and onClick
 * dispatches on the view id.
 */
public class CententFragment extends Fragment implements View.OnClickListener{
    private View view;
    private RadioButton Consignor, Dconsignor, Dpayment, Yconsignor;
    private TextView Mobile;
    String userid;
    String mobile;
    String resultCode;
    String nickName;
    private RequestQueue queue=Volley.newRequestQueue(MyApplication.getContext());
    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.vipfragment, container, false);
        // Must come after inflation, because every lookup in initView goes through view.
        initView();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The values are read on every resume rather than once in onCreateView, so a name saved
        // while another screen was on top appears when the user returns here.
        SharedPreferences shared = getActivity().getSharedPreferences("userId", Context.MODE_PRIVATE);


        mobile = shared.getString("userMobile", "");
        nickName=shared.getString("nickname","");
        // The nickname wins over the mobile number. With a mobile set and the nickname empty, the
        // title shows the mobile; with any non-empty nickname, it shows the nickname. If both are
        // empty, the title keeps whatever text it already had.
        if (!mobile.equals("")||!nickName.equals("")) {
            if(nickName.equals("")) {
                Mobile.setText(mobile);

            }else {
                Mobile.setText(nickName);
                Log.i("nickname",nickName);
            }
        }

    }

    private void initView() {
        Mobile = (TextView) view.findViewById(R.id.vip_iv_title);
        Consignor = (RadioButton) view.findViewById(R.id.rg_daifahuo);
        Dconsignor = (RadioButton) view.findViewById(R.id.rg_daishouhuo);
        Dpayment = (RadioButton) view.findViewById(R.id.rg_daifukuan);
        Yconsignor = (RadioButton) view.findViewById(R.id.rg_yishouhuo);
        LinearLayout address = (LinearLayout) view.findViewById(R.id.ll_address);
        address.setOnClickListener(this);
        LinearLayout withdraw = (LinearLayout) view.findViewById(R.id.ll_withdraw);
        withdraw.setOnClickListener(this);
        LinearLayout shengdai = (LinearLayout) view.findViewById(R.id.ll_shengdai);
        shengdai.setOnClickListener(this);
        LinearLayout shidai = (LinearLayout) view.findViewById(R.id.ll_shidai);
        shidai.setOnClickListener(this);
        LinearLayout qudai = (LinearLayout) view.findViewById(R.id.ll_qudai);
        qudai.setOnClickListener(this);
        LinearLayout xiugai = (LinearLayout) view.findViewById(R.id.ll_xiugai);
        xiugai.setOnClickListener(this);
        view.findViewById(R.id.team).setOnClickListener(this);
        // The avatar gets this listener, but onClick has no case for its id, so a tap on it falls
        // through the switch with no effect.
        ImageView img= (ImageView)view.findViewById(R.id.vip_img_title);
        img.setOnClickListener(this);
        // The title text doubles as the login entry.
        Mobile.setOnClickListener(this);
        Consignor.setOnClickListener(this);
        Dconsignor.setOnClickListener(this);
        Dpayment.setOnClickListener(this);
        Yconsignor.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        // Ids without a case fall through silently. Each case below either opens its screen
        // directly or, if gated, opens it only when the login flag is true.
        switch (v.getId()) {

            case R.id.team:
                startActivity(new Intent(getActivity(), TeamActivity.class));
                break;
            // Always opens LoginActivity, even when a user is already logged in.
            case R.id.vip_iv_title:
                Intent inte = new Intent(getActivity(), LoginActivity.class);
                startActivity(inte);

                break;
            case R.id.rg_daishouhuo:
                // The gate reads a static flag owned by LoginActivity. When the flag is false,
                // only a short toast appears and no screen opens.
                if(LoginActivity.isLoginSuccess) {
                    Intent daishouhuo = new Intent(getActivity(), DSHActivity.class);
                    startActivity(daishouhuo);
                }else {
                    Toast.makeText(getActivity(),"您还没有登录，请先登录",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rg_daifukuan:
                if(LoginActivity.isLoginSuccess) {
                    Intent daifukuan = new Intent(getActivity(), DfkActivity.class);
                    startActivity(daifukuan);
                }else {
                    Toast.makeText(getActivity(),"您还没有登录，请先登录",Toast.LENGTH_SHORT).show();
                }
                break;
            // Unlike rg_daishouhuo and rg_daifukuan, this button and rg_yishouhuo open their
            // screens without checking the login flag.
            case R.id.rg_daifahuo:
                Intent daifahuo = new Intent(getActivity(), DFHActivity.class);
                startActivity(daifahuo);
                break;
            case R.id.rg_yishouhuo:
                Intent yishouhuo = new Intent(getActivity(), YshActivity.class);
                startActivity(yishouhuo);

                break;

            // This row and every row after it use the same login gate and the same toast text as
            // rg_daishouhuo.
            case R.id.ll_xiugai:
                if(LoginActivity.isLoginSuccess) {
                    Intent xiugai = new Intent(getActivity(), Personal.class);
                    startActivity(xiugai);
                }else {
                    Toast.makeText(getActivity(),"您还没有登录，请先登录",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_address:
                if(LoginActivity.isLoginSuccess) {
                    Intent address = new Intent(getActivity(), PersonAddress.class);
                    startActivity(address);
                }else {
                    Toast.makeText(getActivity(),"您还没有登录，请先登录",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_withdraw:
                if(LoginActivity.isLoginSuccess) {
                    Intent withdraw = new Intent(getActivity(), WithDraw.class);
                    startActivity(withdraw);
                }else {
                    Toast.makeText(getActivity(),"您还没有登录，请先登录",Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.ll_shengdai:
                if(LoginActivity.isLoginSuccess) {
                    Intent shengdai = new Intent(getActivity(), ShengDaiActivity.class);
                    startActivity(shengdai);
                }else {
                    Toast.makeText(getActivity(),"您还没有登录，请先登录",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_shidai:
                if(LoginActivity.isLoginSuccess) {
                    Intent shidai = new Intent(getActivity(), ShiDaiActivity.class);
                    startActivity(shidai);
                }else {
                    Toast.makeText(getActivity(),"您还没有登录，请先登录",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_qudai:
                if(LoginActivity.isLoginSuccess) {
                    Intent qudai = new Intent(getActivity(), QuDaiActivity.class);
                    startActivity(qudai);
                }else {
                    Toast.makeText(getActivity(),"您还没有登录，请先登录",Toast.LENGTH_SHORT).show();
                }

                break;
        }

    }
}
