/*
 * Shows the price passed in the launching intent and lets the user pay with WeChat or Alipay,
 * reporting the outcome as a toast through showResult. The WeChat API is created and registered
 * once in onCreate and reused by the click handler.
 */
package com.Minoto.vk.Interface.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.Minoto.vk.R;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 选择支付方式：微信 或 支付宝
 */
public class SelectPayTypeActivity extends Activity implements View.OnClickListener {
	private IWXAPI api;
	private String price;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectpay);
		// The extras must be non-null and hold a "price" string; the same text is later sent as
		// the Alipay total_amount.
		price = getIntent().getExtras().getString("price");
		((TextView) findViewById(R.id.price)).setText(price);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.ll_weixin).setOnClickListener(this);
		findViewById(R.id.ll_zhifubao).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.ll_weixin:
			// Without the WeChat client installed, no request is sent and only a long toast
			// appears.
			if (!api.isWXAppInstalled()) {
				Toast.makeText(this, "未安装微信客户端，请先下载", Toast.LENGTH_LONG).show();
			} else {
				PayReq req = new PayReq();
				req.appId = "YOUR_WECHAT_APP_ID";
				// The boolean returned by sendReq decides which of the two toasts is shown.
				showResult(api.sendReq(req));
			}
			break;
		case R.id.ll_zhifubao:
			// 支付宝的支付不能在主线程里调用
			new Thread(new Runnable() {
				@Override
				public void run() {
					// PayTask.pay blocks until the Alipay flow returns a result string.
					final String result = new PayTask(SelectPayTypeActivity.this)
							.pay("total_amount=" + price, true);
					// The result goes back to the UI thread because showResult shows a toast.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Success is taken only when the text contains this exact status
							// marker; any other string, such as a cancel, shows the unpaid toast.
							showResult(result.contains("resultStatus={9000}"));
						}
					});
				}
			}).start();
			break;
		default:
			break;
		}
	}

	private void showResult(boolean paid) {
		if (paid) {
			Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "支付未完成，订单尚未付款", Toast.LENGTH_SHORT).show();
		}
	}
}
