/*
 * AsyncTask base that runs one GET request in the background. doInBackground calls request(),
 * which takes its URL from getRequestUrl() (subclasses must override it, because the base version
 * throws). request() opens an HttpURLConnection with 10-second timeouts and no redirect following,
 * records requestDate, copies the response headers and reads the body, unzipping it when
 * Content-Encoding says gzip. Any exception from request() is swallowed, so what remains
 * afterwards is in the public fields requestDate and responseHeaders. The connection field is set
 * only while a request runs.
 */
package jp.co.weltalin.android.walk.navi.navikit.core;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

//-----------------------------------------------
public class HttpFetchTask extends AsyncTask<String, Integer, ArrayList<String>> {
	public URL url;
	public boolean complete = false;

	public HashMap<String, String> params; //リクエストパラメータ
	public Date requestDate;			//リクエスト時刻
	public HashMap<String, String> responseHeaders;
	public String lastModified;
	public String ifModifiedSince;

	public HttpURLConnection connection;

	//---------------------------------------------------------
	//リクエストURLは継承側で返す
	public String getRequestUrl() { throw new NullPointerException(); }

	/**
	 * params is not created by this class, so it must be assigned before addParam is called, or
	 * the put throws NullPointerException.
	 */
	public final void addParam(String key, String value) {
		params.put(key, value);
	}

	//---------------------------------------------------------
	@Override
	public final void onPreExecute() {
		super.onPreExecute();
	}
	//---------------------------------------------------------
	@Override
	public final ArrayList<String> doInBackground(String... params) {
		// The returned list is never filled; a failure inside request() is dropped without a
		// trace.
		ArrayList<String> result = new ArrayList<String>();
		try {
			request();
		}
		catch (Exception e) {
		}
		return result;
	}
	//-----------------------------------------------------------------------
	@Override
	public void onCancelled() {
		super.onCancelled();
	}

	//-----------------------------------------------------------------------
	@Override
	public final void onPostExecute(ArrayList<String> result) {
		super.onPostExecute(result);
	}
	//-----------------------------------------------------------------------
	public final void request() throws IOException {
		URL url = new URL(getRequestUrl());
		connection = (HttpURLConnection) url.openConnection();
		connection.setConnectTimeout(10000); 									//接続のタイムアウトの設定
		connection.setReadTimeout(10000); 										//読み込みのタイムアウトの設定
		connection.setRequestMethod("GET");
		// Redirects are not followed, so a 3xx response is handled as the final response.
		connection.setInstanceFollowRedirects(false);

		// When Accept-Encoding is set by hand, HttpURLConnection no longer decompresses the body
		// itself, which is why the stream is wrapped in GZIPInputStream below.
		connection.setRequestProperty("Accept-Encoding", "gzip");

		// Taken just before connect(), so the recorded time excludes the URL and connection setup
		// above.
		requestDate = new Date();
		connection.connect();

		//レスポンスヘッダの取得
		responseHeaders = new HashMap<String, String>();
		Map<String, List<String>> headerFields = connection.getHeaderFields();
		// The null key carries the status line and is skipped; for a header with several values
		// each put replaces the last, so only the final value is kept, and null values become
		// empty strings.
		for (String key : headerFields.keySet()) {
			if (key == null) {
				continue;
			}
			for (String value : headerFields.get(key)) {
				if (value == null) {
					value = "";
				}
				responseHeaders.put(key, value);
			}
		}

		InputStream inputStream = null;
		try {
		// For error statuses getInputStream throws IOException, which leaves this method after the
		// finally block has run.
		connection.getResponseCode();
		String contentEncoding = connection.getHeaderField("Content-Encoding");
		inputStream = contentEncoding != null && contentEncoding.contains("gzip")
				? new GZIPInputStream(connection.getInputStream()) : connection.getInputStream();
		ByteArrayOutputStream outStream = null;
		int hasRead = -1;
		outStream = new ByteArrayOutputStream();
		// Reads 1024-byte chunks until read() returns -1; a zero-length read simply loops again.
		do {			
			byte[] buf = new byte[1024];
			hasRead = inputStream.read(buf);
			if (hasRead > 0) {
				outStream.write(buf, 0, hasRead);
			}
		} while (hasRead >= 0);
		outStream.toByteArray();
		} finally {
			// Runs on success and failure alike, closing the stream, disconnecting and clearing
			// the shared connection field.
			if (inputStream != null) {
				inputStream.close();
			}
			connection.disconnect();
			connection = null;
		}

		new Date().getTime();
		requestDate.getTime();
	}
}
