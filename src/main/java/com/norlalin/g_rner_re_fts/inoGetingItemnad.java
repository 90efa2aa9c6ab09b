/*
 * Shows one mod's title, description and image, then downloads its file into a fixed external
 * directory through a coolerfall DownloadManager. The main button opens a confirmation dialog.
 * Confirming runs a rewarded ad; when the ad finishes and storage permission is granted, the code
 * either cancels the tracked download or enqueues a new request whose id is kept in taskIds under
 * key 0. DownloadListener updates the progress bar and status text, and on success it turns the
 * button into a launch button. onDestroy cancels all requests and tears down the request queue.
 */
package com.norlalin.g_rner_re_fts;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Preconditions;
import com.coolerfall.download.DownloadManager;
import com.coolerfall.download.DownloadRequest;
import com.coolerfall.download.DownloadRequestQueue;
import com.coolerfall.download.DownloadState;
import com.coolerfall.download.Logger;
import com.coolerfall.download.OkHttpDownloader;
import com.coolerfall.download.Priority;

import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import pub.devrel.easypermissions.EasyPermissions;

public class inoGetingItemnad extends AppCompatActivity {
    /**
     * Needed to write into the destination directory; it is requested in onCreate and checked
     * again before each download.
     */
    public static final String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    public Button downloadButton;
    public String itemName;
    /**
     * Built in onCreate; onDestroy sets its request queue to null.
     */
    public DownloadManager downloader;
    public String downloadUrl;
    public RoundCornerProgressBar progressBar;
    public TextView statusText;
    /**
     * Maps a slot to a download id; only slot 0 is used, and it holds -1 when the last enqueue
     * added nothing.
     */
    public SparseIntArray taskIds = new SparseIntArray();

    /**
     * Attached to each new request; as an inner class it reaches this activity's views directly.
     */
    public class DownloadListener extends com.coolerfall.download.DownloadCallback {
        /**
         * Byte count and timestamp from the previous report, so speed is measured over each
         * interval and not from the start.
         */
        public long downloadedBytes = 0;
        public long startTime = 0;

        @Override
        public void onStart(int downloadId, long contentLength) {
            this.startTime = System.currentTimeMillis();
            inoGetingItemnad.this.progressBar.setVisibility(View.VISIBLE);
            inoGetingItemnad.this.findViewById(R.id.btnMain).setVisibility(View.INVISIBLE);
        }

        @Override 
        public void onProgress(int downloadId, long progress, long maxProgress) {
            // Percentage from byte counts, e.g. 512 of 2048 bytes gives 25; a full 100 is shown as
            // 0.
            int newProg = (int) (progress * 100.0f / maxProgress);
            if (newProg == 100) {
                newProg = 0;
            }
            long currentTimeMillis = System.currentTimeMillis();
            long elapsedTime = currentTimeMillis - this.startTime;
            // Speed in KB/s over the last interval: 204800 new bytes over 999 ms gives
            // 204800*1000/(999+1)/1024 = 200; the +1 keeps the divisor above zero when two reports
            // fall in the same millisecond.
            int speedKB = (int) (((progress - this.downloadedBytes) * 1000L) / (int) (elapsedTime + 1L)) / 1024;
            this.downloadedBytes = progress;
            this.startTime = currentTimeMillis;

            // Reverse lookup of the slot that holds this id; an id that is not found leaves the
            // default 0, so its progress is displayed too.
            int taskIndex = 0;
            for (int i = 0; i < inoGetingItemnad.this.taskIds.size(); i++) {
                if (inoGetingItemnad.this.taskIds.valueAt(i) == downloadId) {
                    taskIndex = inoGetingItemnad.this.taskIds.keyAt(i);
                    break;
                }
            }

            if (taskIndex == 0) {
                inoGetingItemnad.this.progressBar.setProgress(newProg);
                inoGetingItemnad.this.statusText.setText("Downloading… /" + speedKB + "kb/s");
            }
        }

        @Override
        public void onSuccess(int downloadId, String path) {
            // On success the button gets a new click listener, so the next tap opens the final
            // screen and closes this one instead of downloading again.
            inoGetingItemnad.this.statusText.setText("Completed !.\n launch the Mod now");
            inoGetingItemnad.this.progressBar.setVisibility(View.GONE);
            inoGetingItemnad.this.findViewById(R.id.btnMain).setVisibility(View.VISIBLE);
            inoGetingItemnad.this.findViewById(R.id.btnMain).setEnabled(true);
            inoGetingItemnad.this.downloadButton.setText("LAUNCH");
            inoGetingItemnad.this.downloadButton.setBackgroundColor(Color.parseColor("#22DEFF"));
            inoGetingItemnad.this.downloadButton.setOnClickListener(new View.OnClickListener() { 
                @Override 
                public void onClick(View view) {
                    inoGetingItemnad.this.startActivity(new Intent(inoGetingItemnad.this, inoStageFinalnad.class));
                    inoGetingItemnad.this.finish();
                }
            });
        }

        @Override 
        public void onFailure(int downloadId, int errorCode, String errorMsg) {
            // The button keeps its original listener, so a retry goes through the dialog and the
            // rewarded ad again.
            inoGetingItemnad.this.statusText.setText(errorMsg + "\nTry again");
            inoGetingItemnad.this.progressBar.setVisibility(View.GONE);
            inoGetingItemnad.this.downloadButton.setText("Download");
            inoGetingItemnad.this.findViewById(R.id.btnMain).setVisibility(View.VISIBLE);
        }

        @Override 
        public void onRetry(int downloadId) {
        }
    }

    @Override 
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.inogteingnad);
        // Asked up front; the download step checks again and asks again if the permission is still
        // missing.
        EasyPermissions.requestPermissions(this, "To Get We need external permission", 1, PERMISSIONS);
        // The native ad view is appended into this container once an ad loads.
        AdManager.loadNativeAds(this, findViewById(R.id.dealNative));
        this.itemName = getIntent().getStringExtra("ItemInName");
        this.downloadUrl = getIntent().getStringExtra("LeLink");
        ((TextView) findViewById(R.id.itemTitre)).setText(this.itemName);
        ((TextView) findViewById(R.id.modItemnam)).setText(getIntent().getStringExtra("laDescript"));
        ImageView imageView = findViewById(R.id.imgOfItems);
        Preconditions.checkNotNull(this,
                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        // The image URL comes from AdManager.photoUrl set by the click handler, not from the
        // intent extra.
        Glide.get(this).getRequestManagerRetriever().get(this).load(AdManager.photoUrl).into(imageView);
        this.downloadButton = findViewById(R.id.btnMain);
        this.progressBar = findViewById(R.id.xRoundCorner);
        this.statusText = findViewById(R.id.descrOption);
        // Manager uses an OkHttp downloader and three worker threads, and its log messages go to
        // logcat.
        DownloadManager.Builder managerBuilder = new DownloadManager.Builder();
        managerBuilder.context = this;
        managerBuilder.downloader = new OkHttpDownloader(new OkHttpClient.Builder().build());
        managerBuilder.threadPoolSize = 3;
        managerBuilder.logger = new Logger() { // Basic logging for downloader
            @Override 
            public void log(String str) {
                Log.d("TAG", str);
            }
        };
        this.downloader = new DownloadManager(managerBuilder);
        this.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = "Get " + inoGetingItemnad.this.itemName;
                com.gdacciaro.iOSDialog.iOSDialogClickListener downloadClickListener = new com.gdacciaro.iOSDialog.iOSDialogClickListener() {
                    @Override
                    public void onClick(com.gdacciaro.iOSDialog.iOSDialog dialog) {
                        dialog.dialog.dismiss();
                        AdManager.showRewardedAd(inoGetingItemnad.this, new AdManager.AdCallback() {
                            @Override
                            public void onFinished() {
                                // Runs only after the rewarded-ad step reports completion; without
                                // permission it asks again and starts nothing.
                                if (EasyPermissions.hasPermissions(inoGetingItemnad.this, inoGetingItemnad.PERMISSIONS)) {
                                    inoGetingItemnad.this.downloadButton.setText("LOADING…");
                                    inoGetingItemnad.this.downloadButton.setBackgroundColor(Color.parseColor("#87EF0E"));
                                    // Slot 0 holds the last id started here, or -1 by default; any
                                    // state other than INVALID means the queue still knows that
                                    // request, so this tap cancels it instead of starting another.
                                    int currentId = inoGetingItemnad.this.taskIds.get(0, -1);
                                    if (inoGetingItemnad.this.downloader.downloadRequestQueue.query(currentId) != DownloadState.INVALID) {
                                        // A download is already running: cancel it
                                        DownloadRequestQueue queue = inoGetingItemnad.this.downloader.downloadRequestQueue;
                                        synchronized (queue.currentRequests) {
                                            Iterator<DownloadRequest> iterator = queue.currentRequests.iterator();
                                            while (iterator.hasNext()) {
                                                DownloadRequest request = iterator.next();
                                                if (request.downloadId == currentId) {
                                                    // Cancellation only sets a flag, under the queue's
                                                    // lock; the request is not removed from the list
                                                    // here.
                                                    request.canceled = true;
                                                    break;
                                                }
                                            }
                                        }
                                    } else {
                                        DownloadRequest.Builder requestBuilder = new DownloadRequest.Builder();
                                        // The link comes from the intent, and only http and https
                                        // are accepted; any other scheme throws inside this
                                        // callback.
                                        Uri uri = Uri.parse(inoGetingItemnad.this.downloadUrl);
                                        Objects.requireNonNull(uri, "uri == null");
                                        requestBuilder.uri = uri;
                                        String scheme = uri.getScheme();
                                        if (!"http".equals(scheme) && !"https".equals(scheme)) {
                                            throw new IllegalArgumentException("url should start with http or https");
                                        }
                                        requestBuilder.downloadCallback = new DownloadListener();
                                        // Up to 3 retries 3 s apart and a progress report every
                                        // second; both intervals in milliseconds must fit in an
                                        // int.
                                        requestBuilder.retryTime = 3;
                                        // Fixed destination on shared storage, which is why the
                                        // write permission is checked first.
                                        requestBuilder.destinationDirectory = "/sdcard/Android/data/com.TwentySeven.MelonPlayground/files/Mods";
                                        requestBuilder.priority = Priority.NORMAL;
                                        requestBuilder.allowedNetworkTypes = 1;
                                        long millis = TimeUnit.SECONDS.toMillis(3L);
                                        if (millis > Integer.MAX_VALUE) {
                                            throw new IllegalArgumentException("interval too large");
                                        }
                                        requestBuilder.retryInterval = millis;
                                        long millis2 = TimeUnit.SECONDS.toMillis(1L);
                                        if (millis2 > Integer.MAX_VALUE) {
                                            throw new IllegalArgumentException("interval too large");
                                        }
                                        requestBuilder.progressInterval = millis2;
                                        DownloadRequest newRequest = new DownloadRequest(requestBuilder, null);
                                        Objects.requireNonNull(newRequest, "request == null");
                                        boolean added = true;
                                        int downloadId = -1;
                                        // Enqueue done inline: the request is added only if
                                        // neither its URI nor its id is already queued, and it
                                        // gets the manager's context and a copy of its downloader.
                                        if (inoGetingItemnad.this.downloader.downloadRequestQueue.query(Uri.parse(newRequest.uri.toString())) == DownloadState.INVALID) {
                                            newRequest.context = inoGetingItemnad.this.downloader.context;
                                            newRequest.downloader = inoGetingItemnad.this.downloader.downloader.copy();
                                            DownloadRequestQueue requestQueue = inoGetingItemnad.this.downloader.downloadRequestQueue;
                                            if (requestQueue.query(newRequest.downloadId) == DownloadState.INVALID && requestQueue.query(newRequest.uri) == DownloadState.INVALID) {
                                                newRequest.downloadRequestQueue = requestQueue;
                                                // The id comes from the queue's counter, so it
                                                // differs from earlier ids in this queue.
                                                newRequest.downloadId = requestQueue.sequenceGenerator.incrementAndGet();
                                                synchronized (requestQueue.currentRequests) {
                                                    requestQueue.currentRequests.add(newRequest);
                                                }
                                                // The request is listed in currentRequests for
                                                // lookup and cancellation, and placed in
                                                // downloadQueue to be run.
                                                requestQueue.downloadQueue.add(newRequest);
                                            } else {
                                                Log.w("l", "the download requst is in downloading");
                                                added = false;
                                            }
                                            if (added) {
                                                downloadId = newRequest.downloadId;
                                            }
                                        }
                                        // -1 is stored when nothing was added, for instance when
                                        // the same URI is already queued.
                                        inoGetingItemnad.this.taskIds.put(0, downloadId);
                                    }
                                } else {
                                    EasyPermissions.requestPermissions(inoGetingItemnad.this, "Download Mods need external permission", 1, inoGetingItemnad.PERMISSIONS);
                                }
                            }
                        });
                    }
                };
                com.gdacciaro.iOSDialog.iOSDialogClickListener dismissClickListener = new com.gdacciaro.iOSDialog.iOSDialogClickListener() {
                    @Override
                    public void onClick(com.gdacciaro.iOSDialog.iOSDialog dialog) {
                        dialog.dialog.dismiss();
                    }
                };
                // Dialog fields are set directly. Each listener assignment is followed by dismiss
                // on the dialog, which is not yet shown. negativeShown is set true before the
                // check, so the dismiss button stays visible.
                com.gdacciaro.iOSDialog.iOSDialog dialog = new com.gdacciaro.iOSDialog.iOSDialog(inoGetingItemnad.this, title,
                        "ro sungula hlalela na xitiviso ku download!", true, null, false);
                dialog.negativeListener = dismissClickListener;
                dialog.dialog.dismiss();
                dialog.negativeShown = true;
                dialog.negativeButton.setText("dismiss");
                dialog.positiveListener = downloadClickListener;
                dialog.dialog.dismiss();
                dialog.positiveButton.setText("Download");
                if (!dialog.negativeShown) {
                    dialog.negativeButton.setVisibility(View.GONE);
                    dialog.separator.setVisibility(View.GONE);
                }
                dialog.dialog.show();
            }
        });
    }

    /**
     * Cancels every tracked request, clears the list, stops the dispatchers and detaches the queue
     * from the manager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadRequestQueue queue = this.downloader.downloadRequestQueue;
        if (queue != null) {
            synchronized (queue.currentRequests) {
                Iterator<DownloadRequest> iterator = queue.currentRequests.iterator();
                while (iterator.hasNext()) {
                    iterator.next().canceled = true;
                }
            }
            queue.currentRequests.clear();
            if (queue.downloadQueue != null) {
                queue.downloadQueue = null;
            }
            if (queue.dispatchers != null) {
                // stop runs before the dispatcher slots are cleared, while the array still
                // references them.
                queue.stop();
                for (int i = 0; i < queue.dispatchers.length; i++) {
                    queue.dispatchers[i] = null;
                }
                queue.dispatchers = null;
            }
            this.downloader.downloadRequestQueue = null;
        }
    }
}
