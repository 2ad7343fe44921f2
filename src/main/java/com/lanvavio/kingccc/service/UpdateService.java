/*
 * Started service that downloads the new app package from the download URL held by AuthConstant's
 * entity, shows progress in a status-bar notification, then offers and launches the install.
 * onStartCommand prepares the target file and runs UpdateApp. The task builds the notification
 * before it starts, streams the HTTP body to the file on a background thread, and publishes
 * percent progress. When it finishes, the notification switches to a tap-to-install or a failure
 * message. notificationManager, notification and pendingIntent are shared with createNotification,
 * so onPreExecute must run it before any progress update.
 */
package com.lanvavio.kingccc.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.lanvavio.common.android.base.Res;
import com.lanvavio.kingccc.R;
import com.lanvavio.kingccc.common.AuthConstant;
import com.lanvavio.kingccc.common.file.FileUtil;
import com.lanvavio.kingccc.ui.NewMainActivity;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {
	private String app_name;
	/**
	 * One ID for every notify call, so each update replaces the single download notification.
	 */
	private final int NOTIFICATION_ID = 0;
	private NotificationManager notificationManager;
	private Notification notification;
	private Intent updateIntent;
	private PendingIntent pendingIntent;
	/** 连接超时时间 */
	private static final int CONN_TIME_OUT = 1000 * 20;
	/** 读取超时时间 */
	private static final int READ_TIME_OUT = 1000 * 20;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, never bound.
		return null;
	}


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			updateIntent = intent;
			// The app name both names the apk file and titles the notification; if it is null or
			// empty, no download starts.
			app_name = Res.getString(R.string.app_name);
			if (app_name != null && !"".equals(app_name)) {
				// createFile runs before FileUtil.mFileName is read below as the target path, and
				// again in onPostExecute.
				FileUtil.createFile("com.kingchain.kingccc", app_name + ".apk");
				//将服务器的app地址赋给serverUrl。
				String serverUrl = AuthConstant.getEntity().getAppDownloadUrl();
				new UpdateApp().execute(serverUrl,
						FileUtil.mFileName.toString());
			}

		} catch (Exception e) {
			// Any exception here, such as one from reading the entity or its URL, is only printed,
			// and no download task runs.
			e.printStackTrace();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 下载实现
	 * 
	 */
	private class UpdateApp extends AsyncTask<String, Integer, Boolean> {
		/**
		 * Starts at 1, so reports of 0% and 1% never refresh the notification; the first refresh
		 * comes at 2%.
		 */
		private int down_step = 1;

		@Override
		protected void onPreExecute() {
			createNotification();
		}

		@Override
		protected Boolean doInBackground(String... sUrl) {
			boolean flag = true;
			try {
				URL url = new URL(sUrl[0]);
				// 打开连接
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setConnectTimeout(CONN_TIME_OUT);
				conn.setReadTimeout(READ_TIME_OUT);
				// HttpURLConnection returns -1 when the server sends no length, and the percent
				// computed below then stays 0.
				int countSize = conn.getContentLength();
				if (conn.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
					throw new Exception("fail!");
				} 
				// 读取下载数据并写入文件
				InputStream is = conn.getInputStream();
				// false means overwrite, so any earlier partial file is replaced rather than
				// appended to.
				FileOutputStream fos = new FileOutputStream(sUrl[1], false);

				byte[] buf = new byte[1024];
				int readSize = 0;
				int downloadCount = 0;
				int updateCount = 0;

				while ((readSize = is.read(buf)) != -1) {
					fos.write(buf, 0, readSize);
					downloadCount += readSize;
					// The long multiply avoids int overflow once downloadCount*100 passes
					// Integer.MAX_VALUE, about 21 MB; for example, 524288 bytes read of 1048576
					// gives 52428800/1048576 = 50.
					updateCount = countSize > 0 ? (int) (downloadCount * 100L / countSize) : 0;
					// 更新进度条
					publishProgress(updateCount);

				}
				if (conn != null) {
					conn.disconnect();
				}

				is.close();
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
				flag = false;
			}
			return flag;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			// 进度增加时才更新通知
			if (down_step < progress[0]) {
				// Progress is published for every 1024-byte chunk, so refreshing only on a higher
				// percent limits the notification to at most about 100 updates.
				down_step = progress[0];
				notification.contentView.setTextViewText(
						R.id.notificationPercent, progress[0] + "%");
				notification.contentView.setProgressBar(
						R.id.notificationProgress, 100, progress[0], false);
				notificationManager.notify(NOTIFICATION_ID, notification);
			}

		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				// 下载完成，点击安装
				Uri uri = Uri.fromFile(FileUtil.mFileName);
				Intent installIntent = new Intent(Intent.ACTION_VIEW);
				installIntent.setDataAndType(uri,
						"application/vnd.android.package-archive");
				// Replaces the earlier pendingIntent, so tapping the finished notification opens
				// the package installer for the saved file.
				pendingIntent = PendingIntent.getActivity(UpdateService.this, 0,
						installIntent, 0);
				notification.icon = android.R.drawable.stat_sys_download_done;
				notification.setLatestEventInfo(UpdateService.this, app_name,
						"下载成功，点击安装", pendingIntent);
				notificationManager.notify(NOTIFICATION_ID, notification);
				// Stops this service before starting the installer; the posted notification stays
				// visible.
				stopService(updateIntent);
				// An activity started from a Service context has no task of its own, so NEW_TASK
				// is required.
				installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(installIntent);
			} else {
				// Reuses the pendingIntent from createNotification, so tapping the failure notice
				// opens NewMainActivity.
				notification.setLatestEventInfo(UpdateService.this, app_name,
						"下载失败，网络异常", pendingIntent);
				notificationManager.notify(NOTIFICATION_ID, notification);

			}
		}
	}
	/**
	 * 在状态栏创建一个通知
	 * 
	 * 
	 */
	public void createNotification() {
		// Runs from onPreExecute on the main thread, before doInBackground, so the fields are set
		// by the time onProgressUpdate uses them.
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// 实例化通知栏
		notification = new Notification();
		// 设置通知栏显示图标
		notification.icon = android.R.drawable.stat_sys_download;
		// 设置通知栏布局
		RemoteViews contentView = new RemoteViews(getPackageName(),
				R.layout.notification_item);
		contentView.setTextViewText(R.id.notificationTitle,
				"正在下载");
		contentView
				.setTextViewText(R.id.notificationPercent, "0%");
		contentView.setProgressBar(R.id.notificationProgress,
				100, 0, false);
		notification.contentView = contentView;
		// Used only when no start intent was stored; this fallback is what stopService later
		// receives.
		if (updateIntent == null) {
			updateIntent = new Intent(this, NewMainActivity.class);
		}
		// SINGLE_TOP reuses NewMainActivity if it is already on top instead of opening another
		// instance.
		pendingIntent = PendingIntent.getActivity(this, 0,
				new Intent(this, NewMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
		notification.contentIntent = pendingIntent;
		// 把Notification传递给NotificationManager
		notificationManager.notify(NOTIFICATION_ID, notification);
	}

}
