/*
 * Downloads a file into memory on a background thread, saves it under the app's external cache
 * directory and offers to install it as a package. If a file of that name is already cached, the
 * download is skipped and installation starts at once. Path, file name and progress counters are
 * static, so every instance and any other caller share them.
 */
package com.cydatro.tool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadHelp extends AsyncTask<String, Void, byte[]> {

	private static String path = null;
	/**
	 * Overwritten by each constructor, so the last constructed task's name is the one every
	 * instance saves and installs.
	 */
	private static String fileName;
	private Context context;
	private Boolean isAutoInstall = false;
	private Boolean flag = true;
	/**
	 * Updated during the read loop for outside progress polling; downloadTotal is -1 when the
	 * server sends no length.
	 */
	public static long downloadProgress = 0;
	public static long downloadTotal = 0;
	private Boolean isFileExist = false;

	public DownloadHelp(Context context, String strUrl, String fileName,
			boolean isAutoInstall) {
		super();
		DownloadHelp.fileName = fileName;
		this.context = context;
		this.isAutoInstall = isAutoInstall;
		getPath(this.context);
	}

	public static void getPath(Context context) {
		// Resolved once from the first context and reused afterward.
		if (path == null) {
			path = context.getExternalCacheDir().getAbsolutePath() + "/";
		}
	}

	public static boolean isWifi(Context mContext) {
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager
				.getActiveNetworkInfo();
		// False when there is no active network as well as when it is not Wi-Fi.
		if (activeNetInfo != null
				&& activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return true;
		}
		return false;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected byte[] doInBackground(String... params) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		HttpURLConnection httpConn = null;
		try {
			// A cached copy short-circuits the download; returning null with isFileExist set tells
			// onPostExecute to install it directly.
			if (fileIsExists(fileName)) {
				isFileExist = true;
			} else {
			URL url = new URL(params[0]);

			httpConn = (HttpURLConnection) url.openConnection();
			httpConn.setDoInput(true);
			httpConn.connect();
			if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				int inputSize = 0;
				// 读取安装包
				BufferedInputStream bis = new BufferedInputStream(
						httpConn.getInputStream());

				// The whole body accumulates in baos, so memory use grows with file size.
				byte[] buffer = new byte[8192];
				downloadTotal = httpConn.getContentLength();
				downloadProgress = 0;
				while ((inputSize = bis.read(buffer)) != -1) {
					baos.write(buffer, 0, inputSize);
					downloadProgress += inputSize;
					baos.flush();
				}
				return baos.toByteArray();

			} 
			}
			// Reached for a cached file or any non-200 response.
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Disconnects on every path, including early returns and exceptions.
			if (httpConn != null) {
				httpConn.disconnect();
			}
		}

	}

	public static boolean fileIsExists(String strFile) {
		boolean isFile = false;
		try {

			File f = new File(path + strFile);
			if (f.exists()) {
				isFile = true;
			}

		} catch (Exception e) {
			isFile = false;
		}

		return isFile;
	}

	public static void installApk(String apkFilePath, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Needed to start an activity from a context that may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		String uri = "file://" + path + apkFilePath;
		intent.setDataAndType(Uri.parse(uri),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	public static void installApp(boolean must, String apkFileName,
			final Context context) {
		// must installs immediately; otherwise a non-cancelable dialog asks first.
		if (must) {
			installApk(apkFileName, context);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("更新");

			builder.setMessage("安装包已下载完成，是否前去安装?");
			builder.setCancelable(false);
			builder.setPositiveButton("安装",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							dialog.dismiss();
							installApk(fileName, context);
						}
					});

			if (!must) {
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
							}
						});
			}
			AlertDialog dialog = builder.create();
			dialog.show();
		}

	}

	/**
	 * 接收doInBackground的返回值
	 */
	@Override
	protected void onPostExecute(byte[] result) {
		super.onPostExecute(result);
		if (result == null) {
			// A null result covers both the cached-file case and every download failure, so
			// isFileExist is what tells them apart.
			if (isFileExist) {
				installApp(true, fileName, context);
			}else{
				Toast.makeText(context, "更新失败 请检查网络后重试", Toast.LENGTH_LONG)
				   .show();
			}

		} else if (flag && saveFileToSDCard(result, path, fileName)) {
			// A saved file with auto-install off shows nothing to the user.
			if (isAutoInstall) {
				installApp(false, fileName, context);
			}
		} else {
			Toast.makeText(context, "更新失败 请检查网络后重试", Toast.LENGTH_LONG)
					.show();
		}
	}

	public static boolean saveFileToSDCard(byte[] data, String path,
			String filename) {
		boolean flag = false;
		BufferedOutputStream bos = null;
		File sd = new File(path);// 如果路径不存在则，创建路径
		if (!sd.exists()) {
			sd.mkdirs();
		}
		try {
			bos = new BufferedOutputStream(new FileOutputStream(new File(sd,
					filename)));

			bos.write(data, 0, data.length);
			bos.flush();
			// Set only after write and flush succeed; a failure while closing is printed but
			// leaves the result true.
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return flag;
	}
}
