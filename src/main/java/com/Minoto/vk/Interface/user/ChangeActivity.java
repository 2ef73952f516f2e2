/*
 * Lets a user set a new password for a mobile number. When btn_pwd is tapped, the typed mobile and
 * password are posted as JSON to a fixed endpoint through Volley. The reply's resultCode decides
 * the outcome: "000" shows a success toast and closes the screen, "009" says the number is not
 * registered and keeps the form open, and any network or server error shows a generic toast. The
 * back image and btn_regist_pwd both simply close the screen.
 */
package com.Minoto.vk.Interface.user;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.Minoto.vk.R;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeActivity extends Activity {
    private EditText etPhone;
    private EditText etPwd;
    private Button btnResPwd;
    private Button btnPwd;
    private ImageView ivBack;
    private Context mContext;
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_activity);
        initView();
        setListener();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_change_back);
        btnPwd = (Button) findViewById(R.id.btn_pwd);
        btnResPwd = (Button) findViewById(R.id.btn_regist_pwd);
        etPhone = (EditText) findViewById(R.id.et_mobile);
        etPwd = (EditText) findViewById(R.id.et_pwd);

    }
    private void jsonchange() {
        String url = "http://api.shop.example:20249/DISTSystem/ws/user/edit";
        // mContext is assigned here rather than in onCreate, so it holds a value only after the
        // first submit.
        mContext = this;
        // The queue is created on the first submit and reused for later taps, so repeated taps do
        // not build new queues.
        if (queue == null)
            queue = Volley.newRequestQueue(mContext);
        JSONObject object = new JSONObject();
        // Both fields are sent exactly as typed, with no check for empty input; an empty field
        // posts an empty string.
        try {
            object.put("userMobile", etPhone.getText().toString());
            object.put("userPass", etPwd.getText().toString());

            // Volley sends the request off the main thread and delivers both callbacks back on it,
            // which lets them show toasts and call finish.
            JsonObjectRequest jsonObject = new JsonObjectRequest(Request.Method.POST, url, object, listener(), errorListener());
            queue.add(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private Response.Listener<JSONObject> listener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("ylt", response.toString());
                try {
                    // getString throws JSONException when resultCode is missing, and that
                    // exception is only printed. A code other than "000" or "009" gives the user
                    // no feedback at all.
                    String resultCode=response.getString("resultCode");
                    if (resultCode.equals("000")){
                        Toast.makeText(ChangeActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }else if (resultCode.equals("009")){
                        Toast.makeText(ChangeActivity.this, "手机暂无注册，无法修改密码", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("ylt", error.toString());
                Toast.makeText(ChangeActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        };
    }

    private void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeActivity.this.finish();
            }
        });
        // Despite its id, this button only closes the screen, the same as the back image.
        btnResPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeActivity.this.finish();
            }
        });
        // Each tap sends a new request, and nothing stops a second tap while the first request is
        // still in flight.
        btnPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jsonchange();
            }
        });
    }
}
