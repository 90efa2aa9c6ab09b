// Stands in for coolerfall HttpDownloadManager's OkHttpDownloader.
package com.coolerfall.download;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpDownloader implements Downloader {
    private final OkHttpClient client;
    private Response response;

    public OkHttpDownloader(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public int start(Uri uri, long breakpoint) throws IOException {
        Request.Builder builder = new Request.Builder().url(uri.toString());
        if (breakpoint > 0) {
            builder.header("Range", "bytes=" + breakpoint + "-");
        }
        response = client.newCall(builder.build()).execute();
        return response.code();
    }

    @Override
    public long contentLength() {
        return response.body().contentLength();
    }

    @Override
    public InputStream byteStream() {
        return response.body().byteStream();
    }

    @Override
    public void close() {
        if (response != null) {
            response.close();
        }
    }

    @Override
    public Downloader copy() {
        return new OkHttpDownloader(client);
    }
}
