/*
 * Splash screen. A background thread raises mProgressStatus by a random step every 200 ms and
 * posts 0x111 so the handler updates the bar. Once the value reaches 100, it posts 0x110, and the
 * handler starts MainActivity and finishes this screen. The thread and the handler share
 * mProgressStatus.
 */
package zennefen.weirdor.com;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

public class WelcomeActivity extends AppCompatActivity {
	private ProgressBar circleP;
	/**
	 * Written by the background thread and read by the handler on the main thread.
	 */
	private int mProgressStatus = 0;
	private Handler mhandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题
		setContentView(R.layout.splash);

		
		circleP = (ProgressBar) findViewById(R.id.progressbar1); // 指向splash布局中的ProgressBar
		mhandler = new Handler() // 实例化Handler
		{
			public void handleMessage(android.os.Message msg) // 对Handler中的handleMessage方法进行重写
			{
				// Any value other than 0x111 starts MainActivity.
				if (msg.what == 0x111) // 判断标识
				{
					circleP.setProgress(mProgressStatus);// 对ProgressBar进行设置
				} else {
					Intent intent = new Intent();
					intent.setClass(WelcomeActivity.this, MainActivity.class);
					startActivity(intent); // 启动新的Activity
					finish(); // 销毁当前Activity
					circleP.setVisibility(View.GONE); // 当跳转到相应界面以后，对进度条不可见进行设置
				}
			}
		};
		new Thread(new Runnable() // 新建一个线程并启动它
				{
					@Override
					public void run() {
						while (true) {
							// Returns the raised value, which the loop compares with 100. From 95,
							// a step of 7 gives 102, so 0x110 is sent and the loop ends.
							mProgressStatus = doWork(); // 调用doWork(）方法
							Message m = new Message(); // 创建一个消息用于存放标识
							if (mProgressStatus < 100) {
								m.what = 0x111;
								mhandler.sendMessage(m); // 发送消息
							} else {
								m.what = 0x110; // 对标识进行重新赋值
								mhandler.sendMessage(m);
								break;
							}
						}
					}

					private int doWork() {
						// Math.random() * 10 is below 10, and the compound assignment casts back
						// to int, so each step adds 0 to 9, and 0 is possible.
						mProgressStatus += Math.random() * 10; // 对进度条进度进行增长
						try {
							// The sleep paces the loop. Without it, messages would flood the
							// handler.
							Thread.sleep(200); // 使运行到此处的线程休眠200毫秒
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						return mProgressStatus;
					}
				}).start();
	}

}
