package com.eldenix.android.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.eldenix.android.BaseTileView;
import com.eldenix.layout.Layout;
import com.eldenix.style.Style;
import com.eldenix.tile.HtmlTile;
import com.eldenix.tile.HtmlTileRenderer;
import com.eldenix.util.LayoutListener;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;
import java.util.UUID;

public class HtmlTileView extends BaseTileView implements HtmlTileRenderer {

    private WebView webView;
    private String serviceUrl;
    /**
     * A Handler built without arguments posts to the looper of the thread that creates this
     * object. The delayed measuring task runs there.
     */
    Handler handler = new Handler();


    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void render(HtmlTile tile, UIComponent parent, Layout layout,
                       List<Style> styles, String html, String url, String extension, String baseUrl) throws EldeNixException {
        Activity activity = platform.getActivity();
        // Kept so downloadFile can build its download address long after render has returned.
        serviceUrl = baseUrl;

        webView = new WebView(activity);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new HtmlLinkClient(activity));
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // If both html and url are given, the url is loaded second and replaces the inline HTML.
        if (html != null) {
            webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", "file:///android_asset/");
        }
        if (url != null) {
            webView.loadUrl(url);
        }
        super.render(webView, parent, layout, styles);
    }

    /**
     * Downloads the file named by key from serviceUrl plus service, then asks the system to open
     * it. For example, service docs and key abc request serviceUrl + "docs/downloadByKey?key=abc".
     * The file is saved under a random UUID name in the public Downloads folder, so repeated
     * downloads never collide. Any failure in downloading or opening is only logged.
     */
    final void downloadFile(String key, String mimeType, String service) {
        try
        {
            Activity activity = platform.getActivity();
            String downloadsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            String fileName = downloadsPath + "/" + UUID.randomUUID().toString();
            String fileUrl = serviceUrl + service + "/downloadByKey?key=" + key;
            URL url = new URL(fileUrl);
            // Copies in 8 KB chunks until read returns -1. Try-with-resources closes both streams
            // even if a write fails.
            try (InputStream is = url.openStream(); OutputStream output = new FileOutputStream(fileName)) {
                byte[] buffer = new byte[8192];
                int length;

                while ((length = is.read(buffer))!=-1) {
                    output.write(buffer, 0, length);
                }
            }

            // Without a MIME type the system picks a viewer from the file URI alone. With one, the
            // user chooses among the apps that accept that type.
            if (mimeType==null) {
                Intent serviceIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("file://" + fileName));
                activity.startActivity(serviceIntent);
            }
            else {
                Intent target = new Intent();
                target.setAction(Intent.ACTION_VIEW);
                target.setDataAndType(Uri.parse("file://" + fileName), mimeType);
                Intent chooserIntent = Intent.createChooser(target, "Open File");
                activity.startActivity(chooserIntent);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    private class HtmlLinkClient extends WebViewClient {
        private final Activity activity;


        HtmlLinkClient(Activity activity) {
            super();
            this.activity = activity;
        }

        /**
         * Returns true for every URL, so the WebView never follows a link on its own. Each case
         * below either hands the link to another app or loads it explicitly.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("app://")) {
                String appId = url.substring(6);
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage(appId);
                // If the app is not installed, its store details page is opened instead.
                if (intent==null) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+appId));
                }
                activity.startActivity(intent);
            }
            else {
                if (url.startsWith("nboss-file://")) {
                    try {
                        // After the 13-character prefix, the key runs up to "?". The MIME type
                        // runs from "mimeType=" up to the first "&", and the service from
                        // "service=" to the end. For example,
                        // abc?mimeType=application/pdf&service=docs gives abc, application/pdf and
                        // docs.
                        url = url.substring(13);
                        final String key = url.substring(0, url.indexOf("?"));
                        final String mimeType = url.substring(url.indexOf("mimeType=") + 9, url.indexOf("&"));
                        final String service = url.substring(url.indexOf("service=") + 8, url.length());
                        Log.i("", url + " - " + key + " - " + mimeType + " - " + service);
                        // The download reads the network, so it runs off the UI thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                downloadFile(key, mimeType, service);
                            }
                        }).start();
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // URLs ending in pdf, ppt or doc are handed to an external viewer. Anything else
                // loads in this WebView.
                if (url.endsWith("pdf") || url.endsWith("ppt") || url.endsWith("doc")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(intent);
                }
                else {
                    view.loadUrl(url);
                }
            }
            return true;
        }
    }

    @Override
    public void setUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * The measuring WebView is separate from the one render shows, so measuring never disturbs
     * visible content. It only exists until its delayed task removes it.
     */
    @Override
    public void measureHeight(List<Style> styles, int parentLogicalWidth, String content,
                              final LayoutListener layoutListener) {
        Activity activity = platform.getActivity();
        WebView webView = new WebView(activity);

        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new HtmlLoadClient(webView, layoutListener));
        webView.getSettings().setDefaultTextEncodingName("utf-8");

        try {
            platform.applyStyles(webView, styles, false);
            // sized from this tile's own layout
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(platform.toPixelsX(layout.getW()),
                    platform.toLogicalY(layout.getH()));
            flp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            // keeps the measuring view off screen
            flp.topMargin = 100000;
            platform.overlayView.addView(webView, flp);

        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "utf-8", "file:///android_asset/");
    }

    private class HtmlLoadClient extends WebViewClient {
        private final WebView webView;
        private final LayoutListener layoutListener;


        HtmlLoadClient(WebView webView, LayoutListener layoutListener) {
            super();
            this.webView = webView;
            this.layoutListener = layoutListener;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // The delay gives the WebView time to finish laying out the loaded content before it
            // is measured.
            handler.postDelayed(new HtmlMeasureTask(webView, layoutListener), 500);
        }

        private class HtmlMeasureTask implements Runnable {
            private final WebView webView;
            private final LayoutListener layoutListener;

            public HtmlMeasureTask(WebView webView, LayoutListener layoutListener) {
                this.webView = webView;
                this.layoutListener = layoutListener;
            }

            @Override
            public void run() {
                // A measure spec of 0 is UNSPECIFIED with size 0, so the view reports its natural
                // content height.
                webView.measure(0, 0);
                Log.i("HTML", "" + webView.getMeasuredHeight());
                layoutListener.onLayoutChanged(new Layout(-1,
                        platform.toLogicalY(webView.getMeasuredHeight())));
                // Removing the view after reporting releases the temporary WebView from the
                // overlay.
                platform.overlayView.removeView(webView);
            }
        }

    }

    @Override
    public void setContent(String content) {
        // The base URL is null here, unlike in render, so relative references in this content do
        // not resolve against the app's asset folder.
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    @Override
    public View getView() {
        return webView;
    }
}
