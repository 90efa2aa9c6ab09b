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
    public static final String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    public Button downloadButton;
    public String itemName;
    public DownloadManager downloader;
    public String downloadUrl;
    public RoundCornerProgressBar progressBar;
    public TextView statusText;
    public SparseIntArray taskIds = new SparseIntArray();

    public class DownloadListener extends com.coolerfall.download.DownloadCallback {
        public long downloadedBytes = 0;
        public long startTime = 0;

        @Override
        public void d(int downloadId, long contentLength) {
            this.startTime = System.currentTimeMillis();
            inoGetingItemnad.this.progressBar.setVisibility(View.VISIBLE);
            inoGetingItemnad.this.findViewById(R.id.btnMain).setVisibility(View.INVISIBLE);
        }

        @Override 
        public void b(int downloadId, long progress, long maxProgress) {
            int newProg = (int) (progress * 100.0f / maxProgress);
            if (newProg == 100) {
                newProg = 0;
            }
            long currentTimeMillis = System.currentTimeMillis();
            long elapsedTime = currentTimeMillis - this.startTime;
            int speedKB = (int) (((progress - this.downloadedBytes) * 1000L) / (int) (elapsedTime + 1L)) / 1024;
            this.downloadedBytes = progress;
            this.startTime = currentTimeMillis;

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
        public void e(int downloadId, String path) {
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
        public void a(int downloadId, int errorCode, String errorMsg) {
            inoGetingItemnad.this.statusText.setText(errorMsg + "\nTry again");
            inoGetingItemnad.this.progressBar.setVisibility(View.GONE);
            inoGetingItemnad.this.downloadButton.setText("Download");
            inoGetingItemnad.this.findViewById(R.id.btnMain).setVisibility(View.VISIBLE);
        }

        @Override 
        public void c(int downloadId) {
        }
    }

    @Override 
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.inogteingnad);
        EasyPermissions.requestPermissions(this, "To Get We need external permission", 1, PERMISSIONS);
        AdManager.loadNativeAds(this, findViewById(R.id.dealNative));
        this.itemName = getIntent().getStringExtra("ItemInName");
        this.downloadUrl = getIntent().getStringExtra("LeLink");
        ((TextView) findViewById(R.id.itemTitre)).setText(this.itemName);
        ((TextView) findViewById(R.id.modItemnam)).setText(getIntent().getStringExtra("laDescript"));
        ImageView imageView = findViewById(R.id.imgOfItems);
        Preconditions.checkNotNull(this,
                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        Glide.get(this).getRequestManagerRetriever().get(this).load(AdManager.photoUrl).into(imageView);
        this.downloadButton = findViewById(R.id.btnMain);
        this.progressBar = findViewById(R.id.xRoundCorner);
        this.statusText = findViewById(R.id.descrOption);
        DownloadManager.Builder managerBuilder = new DownloadManager.Builder();
        managerBuilder.a = this;
        managerBuilder.b = new OkHttpDownloader(new OkHttpClient.Builder().build());
        managerBuilder.c = 3;
        managerBuilder.d = new Logger() { // Basic logging for downloader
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
                    public void a(com.gdacciaro.iOSDialog.iOSDialog dialog) {
                        dialog.a_4.dismiss();
                        AdManager.showRewardedAd(inoGetingItemnad.this, new AdManager.AdCallback() {
                            @Override
                            public void onFinished() {
                                if (EasyPermissions.hasPermissions(inoGetingItemnad.this, inoGetingItemnad.PERMISSIONS)) {
                                    inoGetingItemnad.this.downloadButton.setText("LOADING…");
                                    inoGetingItemnad.this.downloadButton.setBackgroundColor(Color.parseColor("#87EF0E"));
                                    int currentId = inoGetingItemnad.this.taskIds.get(0, -1);
                                    if (inoGetingItemnad.this.downloader.e.a(currentId) != DownloadState.INVALID) {
                                        // A download is already running: cancel it
                                        DownloadRequestQueue queue = inoGetingItemnad.this.downloader.e;
                                        synchronized (queue.a) {
                                            Iterator<DownloadRequest> iterator = queue.a.iterator();
                                            while (iterator.hasNext()) {
                                                DownloadRequest request = iterator.next();
                                                if (request.a_4 == currentId) {
                                                    request.n = true;
                                                    break;
                                                }
                                            }
                                        }
                                    } else {
                                        DownloadRequest.Builder requestBuilder = new DownloadRequest.Builder();
                                        Uri uri = Uri.parse(inoGetingItemnad.this.downloadUrl);
                                        Objects.requireNonNull(uri, "uri == null");
                                        requestBuilder.a_4 = uri;
                                        String scheme = uri.getScheme();
                                        if (!"http".equals(scheme) && !"https".equals(scheme)) {
                                            throw new IllegalArgumentException("url should start with http or https");
                                        }
                                        requestBuilder.h = new DownloadListener();
                                        requestBuilder.b = 3;
                                        requestBuilder.d = "/sdcard/Android/data/com.TwentySeven.MelonPlayground/files/Mods";
                                        requestBuilder.e = Priority.NORMAL;
                                        requestBuilder.g = 1;
                                        long millis = TimeUnit.SECONDS.toMillis(3L);
                                        if (millis > Integer.MAX_VALUE) {
                                            throw new IllegalArgumentException("interval too large");
                                        }
                                        requestBuilder.c = millis;
                                        long millis2 = TimeUnit.SECONDS.toMillis(1L);
                                        if (millis2 > Integer.MAX_VALUE) {
                                            throw new IllegalArgumentException("interval too large");
                                        }
                                        requestBuilder.f = millis2;
                                        DownloadRequest newRequest = new DownloadRequest(requestBuilder, null);
                                        Objects.requireNonNull(newRequest, "request == null");
                                        boolean added = true;
                                        int downloadId = -1;
                                        if (inoGetingItemnad.this.downloader.e.b(Uri.parse(newRequest.f.toString())) == DownloadState.INVALID) {
                                            newRequest.d = inoGetingItemnad.this.downloader.a_4;
                                            newRequest.o = inoGetingItemnad.this.downloader.b.a();
                                            DownloadRequestQueue requestQueue = inoGetingItemnad.this.downloader.e;
                                            if (requestQueue.a(newRequest.a_4) == DownloadState.INVALID && requestQueue.b(newRequest.f) == DownloadState.INVALID) {
                                                newRequest.k_2 = requestQueue;
                                                newRequest.a_4 = requestQueue.e.incrementAndGet();
                                                synchronized (requestQueue.a) {
                                                    requestQueue.a.add(newRequest);
                                                }
                                                requestQueue.b.add(newRequest);
                                            } else {
                                                Log.w("l", "the download requst is in downloading");
                                                added = false;
                                            }
                                            if (added) {
                                                downloadId = newRequest.a_4;
                                            }
                                        }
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
                    public void a(com.gdacciaro.iOSDialog.iOSDialog dialog) {
                        dialog.a_4.dismiss();
                    }
                };
                com.gdacciaro.iOSDialog.iOSDialog dialog = new com.gdacciaro.iOSDialog.iOSDialog(inoGetingItemnad.this, title,
                        "ro sungula hlalela na xitiviso ku download!", true, null, false);
                dialog.h = dismissClickListener;
                dialog.a_4.dismiss();
                dialog.i = true;
                dialog.c.setText("dismiss");
                dialog.g = downloadClickListener;
                dialog.a_4.dismiss();
                dialog.b_3.setText("Download");
                if (!dialog.i) {
                    dialog.c.setVisibility(View.GONE);
                    dialog.f.setVisibility(View.GONE);
                }
                dialog.a_4.show();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadRequestQueue queue = this.downloader.e;
        if (queue != null) {
            synchronized (queue.a) {
                Iterator<DownloadRequest> iterator = queue.a.iterator();
                while (iterator.hasNext()) {
                    iterator.next().n = true;
                }
            }
            queue.a.clear();
            if (queue.b != null) {
                queue.b = null;
            }
            if (queue.c != null) {
                queue.c();
                for (int i = 0; i < queue.c.length; i++) {
                    queue.c[i] = null;
                }
                queue.c = null;
            }
            this.downloader.e = null;
        }
    }
}
