/*
 * Turns a VAST XML string into the media and layout settings a VideoAdView needs, then continues
 * on the main thread. run parses the XML, keeps the click-through URL, times a small HTTPS
 * download to estimate bandwidth and picks an MP4 media file whose bitrate fits. It then copies
 * duration, static image, companion size and volume into viewData and videoRatio and posts
 * InputTaskRunnable with the callback. Each failure reports an error to the callback and also goes
 * through handleError, then stops. The blocking network probe means run belongs off the main
 * thread.
 */
package ad.inline.player;

import android.text.TextUtils;
import android.util.Pair;
import android.webkit.URLUtil;

import ads.player.AdViewAttacher;
import omid.AdSessionState;
import ads.vast.VastData;
import ads.vast.VastData.VastIndivData;
import ads.vast.VastParser;
import ads.vast.VastUtils;
import app.provider.LogHelper;
import app.provider.ServiceProvider;
import app.provider.StreamUtils;
import com.google.android.gms.internal.ads.d43;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.xmlpull.v1.XmlPullParserException;

public final class VastMediaResolver implements Runnable {

  /** 所属模块 */
  public final VideoAdView ad;
  /** VAST XML */
  public final String vastXml;
  /** 结果回调 */
  public final AdViewAttacher callback;


  @Override
  public void run() {
    VideoAdView ad = this.ad;
    String url = null;
    VastData vast = null;
    // A missing context or empty XML leaves vast null and ends in the 1104 error below, as a parse
    // failure does.
    if (ad.context != null && !TextUtils.isEmpty(this.vastXml)) {
      try {
        vast = VastParser.parse(ad.context, this.vastXml, 2, null);
      } catch (IOException e) {
        e.printStackTrace();
        LogHelper.logVideoException(ad.buildError(1104,
            "Failed to convert Vast Xml to Vast Data. IOException=" + e.getMessage()).toString(), e);
        vast = null;
      } catch (XmlPullParserException e) {
        e.printStackTrace();
        LogHelper.logVideoException(ad.buildError(1104,
            "Failed to convert Vast Xml to Vast Data. XMLPullParserException=" + e.getMessage()).toString(), e);
        vast = null;
      }
    }
    // videoSource is assigned even when null, so a failed parse also clears earlier VAST data.
    ad.videoSource = vast;
    if (vast == null) {
      d43 error = ad.buildError(1104, "Failed parse VAST XML.");
      LogHelper.logVideoError(error.toString());
      ad.handleError(error);
      this.callback.attachAd(error);
      return;
    }
    ad.viewData.displayInfo = vast;
    ad.contentUrl = vast == null ? null : VastUtils.getClickThrough(vast);
    if (TextUtils.isEmpty(ad.contentUrl)) {
      d43 error = ad.buildError(1106, "Landing Page URL is null.");
      LogHelper.logVideoError(error.toString());
      ad.handleError(error);
      this.callback.attachAd(error);
      return;
    }
    VastData videoSource = ad.viewData == null ? null : ad.viewData.displayInfo;
    if (videoSource == null) {
      d43 error = ad.buildError(1105, "no vast data found on getVideoUri");
      LogHelper.logVideoError(error.toString());
      this.callback.attachAd(error);
    } else {
      // Only video/mp4 MediaFile entries under the primary key are candidates; with none, url
      // becomes empty and the 1106 error follows.
      List<VastIndivData> pairs = videoSource.getMatchingIndivData(videoSource.getPrimaryKey(), "MediaFile", "video/mp4");
      if (pairs != null && !pairs.isEmpty()) {
        // The comparator fixes the order in which the selection loop below tries candidates.
        Collections.sort(pairs, ad.new BitrateComparator());
        // 测量一次下载的耗时，估算可用带宽（kbps），失败时为 -1
        int kbps = -1;
        byte[] buffer = new byte[1024 * 1];
        // start is taken before connecting, so the measured time covers connection setup as well
        // as the full read.
        long start = System.currentTimeMillis();
        HttpsURLConnection connection = null;
        InputStream inputStream = null;
        try {
          String server = StreamUtils.getProbeUrl();
          connection = (HttpsURLConnection) (new URL(server)).openConnection();
          connection.setConnectTimeout(700);
          connection.setReadTimeout(700);
          inputStream = connection.getInputStream();
          int responseCode = connection.getResponseCode();
          if (responseCode == HttpURLConnection.HTTP_OK) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int length;
            while ( (length = inputStream.read(buffer, 0, buffer.length)) != -1) {
              baos.write(buffer, 0, length);
            }
            long end = System.currentTimeMillis();
            long consumeTime = end - start;
            // The elapsed time maps to a bitrate step: 150 ms falls in the 175 band and gives
            // 2048, 600 ms gives 256, and over 3800 ms gives 0. A non-200 response, an empty body
            // or any caught exception leaves kbps at -1.
            if (baos.size() > 0) {
              if (consumeTime <= 85) {
                kbps = 8192;
              } else if (consumeTime <= 100) {
                kbps = 4096;
              } else if (consumeTime <= 120) {
                kbps = 3072;
              } else if (consumeTime <= 175) {
                kbps = 2048;
              } else if (consumeTime <= 220) {
                kbps = 1024;
              } else if (consumeTime <= 230) {
                kbps = 1000;
              } else if (consumeTime <= 250) {
                kbps = 900;
              } else if (consumeTime <= 280) {
                kbps = 800;
              } else if (consumeTime <= 325) {
                kbps = 700;
              } else if (consumeTime <= 350) {
                kbps = 600;
              } else if (consumeTime <= 450) {
                kbps = 512;
              } else if (consumeTime <= 480) {
                kbps = 500;
              } else if (consumeTime <= 525) {
                kbps = 400;
              } else if (consumeTime <= 830) {
                kbps = 256;
              } else if (consumeTime <= 1700) {
                kbps = 128;
              } else if (consumeTime <= 3800) {
                kbps = 56;
              } else {
                kbps = 0;
              }
            }
          }
        } catch (MalformedURLException t) {
          t.printStackTrace();
        } catch (SocketTimeoutException t) {
          t.printStackTrace();
        } catch (IOException t) {
          t.printStackTrace();
        } catch (OutOfMemoryError error) {
          error.printStackTrace();
        } finally {
          StreamUtils.closeQuietly(connection, inputStream);
        }

        // url starts empty so the fallback below can tell that no candidate matched.
        url = "";
        for (int i = 0; i < pairs.size(); i++) {
          VastIndivData pair = pairs.get(i);
          Map<String, String> attributes = pair.getAttributes();
          if (attributes == null) continue;
          try {
            String bitrateStr = attributes.get("bitrate");
            int bitrate = Integer.valueOf(bitrateStr);
            // The first candidate in sorted order whose bitrate is at or below kbps and whose
            // value is an http or https URL wins, and its bitrate string goes into
            // viewData.signature. With kbps 2048, entries of 3000 then 1500 skip the first and
            // take the second. A missing or non-numeric bitrate throws NumberFormatException and
            // that entry is skipped.
            if (bitrate > kbps) continue;
            String value = pair.getValue();
            if (URLUtil.isHttpUrl(value) || URLUtil.isHttpsUrl(value)) {
              url = value;
              this.ad.viewData.signature = bitrateStr;
              break;
            }
          } catch (NumberFormatException e) {
            e.printStackTrace();
          }
        }
        // When nothing fit, including every case where the probe failed and kbps is -1, the last
        // sorted entry is used if its value is a network URL.
        if ("".equals(url)) {
          VastIndivData pair = pairs.get(pairs.size() - 1);
          if (pair != null) {
            String value = pair.getValue();
            if (URLUtil.isNetworkUrl(value)) {
              Map<String, String> attributes = pair.getAttributes();
              String bitrateStr = attributes.get("bitrate");
              url = value;
              this.ad.viewData.signature = bitrateStr;
            }
          }
        }
      } else {
        url = "";
      }
      // A URL still empty or not a network URL sends 1106 to the callback and nulls url, which
      // routes into handleError below.
      if (TextUtils.isEmpty(url) || !URLUtil.isNetworkUrl(url)) {
        d43 error = ad.buildError(1106, "Failed to set videoUrl");
        LogHelper.logVideoError(error.toString());
        this.callback.attachAd(error);
        url = null;
      }
    }
    ad.streamUrl = url;
    if (TextUtils.isEmpty(url)) {
      // handleError gets code 0 with an empty message here; the specific error has already gone to
      // the callback.
      d43 error = ad.buildError(0, "");
      ad.handleError(error);
      return;
    }
    VastData info = ad.viewData.displayInfo;
    int duration = -1;
    if (info != null) {
      String primaryKey = info.getPrimaryKey();
      List<String> values = info.getIndivValues(primaryKey, "Duration");
      if (values != null && values.size() != 0) {
        // The first Duration value is parsed and its second component stored as lastState; without
        // one, lastState is -1.
        Pair<?, Long> pair = VastUtils.parseDuration(values.get(0));
        duration = pair.second.intValue();
      }
    }
    ad.viewData.lastState = duration;
    ad.viewData.containerTag = VastUtils.getStaticImage(ad.videoSource);
    VastData data = ad.videoSource;
    int width = -1;
    if (data != null) {
      String primaryKey = data.getPrimaryKey();
      if (!TextUtils.isEmpty(primaryKey)) {
        List<String> widths = data.getAttributeValues(primaryKey, "Companion",
            "width");
        // Width is used only when exactly one Companion width exists and it is all digits,
        // otherwise it stays -1; height below follows the same rule.
        if (widths != null && widths.size() == 1) {
          String w = widths.get(0);
          if (TextUtils.isDigitsOnly(w)) {
            width = Integer.parseInt(w);
          }
        }
      }
    }
    ad.videoRatio.width = width;
    data = ad.videoSource;
    int height = -1;
    if (data != null) {
      String primaryKey = data.getPrimaryKey();
      if (!TextUtils.isEmpty(primaryKey)) {
        List<String> heights = data.getAttributeValues(primaryKey, "Companion",
            "height");
        if (heights != null && heights.size() == 1) {
          String h = heights.get(0);
          if (TextUtils.isDigitsOnly(h)) {
            height = Integer.parseInt(h);
          }
        }
      }
    }
    ad.videoRatio.height = height;
    ad.viewData.loader = ad.videoRatio;
    data = ad.videoSource;
    int volume = -1;
    if (data != null) {
      String primaryKey = data.getPrimaryKey();
      if (!TextUtils.isEmpty(primaryKey)) {
        List<String> volumes = data.getIndivValues(primaryKey,
            "Volume");
        if (volumes != null && volumes.size() == 1) {
          String vol = volumes.get(0);
          if (TextUtils.isDigitsOnly(vol)) {
            volume = Integer.parseInt(vol);
          }
        }
      }
    }
    AdSessionState loadInfo = ad.viewData;
    // Only a single Volume value of 0 disables; a missing, repeated or non-numeric value leaves
    // volume -1 and isEnabled true, and setupOverlay builds the mute views only when isEnabled is
    // false.
    boolean enable = volume != 0;
    loadInfo.isEnabled = enable;
    // The remaining setup runs on the main thread through InputTaskRunnable, which receives the
    // same callback.
    ServiceProvider.runOnMainThread(new InputTaskRunnable(0, ad,
        this.callback));
  }

  public VastMediaResolver(VideoAdView ad, String vastXml, AdViewAttacher callback) {
    this.ad = ad;
    this.vastXml = vastXml;
    this.callback = callback;
  }
}
