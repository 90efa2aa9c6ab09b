/*
 * Lists mods from a remote JSON document in a one-column grid. onCreate initialises the networking
 * library's client and singletons, sets up the RecyclerView, and shows a blocking progress dialog.
 * It then queues a GET request with no-store caching. The JSON listener turns each entry of
 * response.docs into a ModItem, appends it to the list shared with the adapter, and refreshes the
 * adapter.
 */
package com.norlalin.g_rner_re_fts;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Base64;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.Priority;
import com.androidnetworking.common.ResponseType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class inoListModsnad extends AppCompatActivity {
    public ItemAdapter adapter;
    public List<ModItem> items;
    public RecyclerView recyclerView;

    @Override 
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.inolistmodsnad);
        this.items = new ArrayList<>();
        // Client, request queue and image loader singletons are set up before any request is
        // queued.
        com.androidnetworking.internal.InternalNetworking.setClientWithCache(getApplicationContext().getApplicationContext());
        com.androidnetworking.internal.ANRequestQueue.getInstance();
        com.androidnetworking.internal.ANImageLoader.getInstance();
        this.recyclerView = findViewById(R.id.sarkazml);
        // Fixed size lets RecyclerView skip re-measuring itself when items change; the grid has a
        // span count of 1.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        this.adapter = new ItemAdapter(this.items, this);
        this.recyclerView.setAdapter(this.adapter);
        // Dismissed from the response listener in both its success and parse-error paths.
        ProgressDialog progressDialog = ProgressDialog.show(this, "", "Loading. Please wait...", true);

        this.items.clear();
        // The request URL is stored Base64-encoded and decoded to a UTF-8 string at runtime.
        com.androidnetworking.common.ANRequest.GetRequestBuilder requestBuilder = new com.androidnetworking.common.ANRequest.GetRequestBuilder<>(new String(Base64.decode("aHR0cHM6Ly9hcmNoaXZlLm9yZy9kb3dubG9hZC9jaGFUYWJ0YWIyL0Rvb3IuanNvbg==", Base64.DEFAULT), StandardCharsets.UTF_8));
        requestBuilder.priority = Priority.HIGH;
        // no-store keeps the response out of the HTTP cache, so the list is not served from a
        // stored copy.
        requestBuilder.cacheControl = new okhttp3.CacheControl.Builder().noStore().build();
        com.androidnetworking.common.ANRequest request = new com.androidnetworking.common.ANRequest<>(requestBuilder);
        com.androidnetworking.interfaces.JSONObjectRequestListener responseListener = new com.androidnetworking.interfaces.JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Expected shape: an object "response" holding an array "docs"; if either key
                    // is missing, control goes to the outer catch and the list stays empty.
                    JSONArray docs = response.getJSONObject("response").getJSONArray("docs");
                    for (int i = 0; i < docs.length(); i++) {
                        ModItem modItem = new ModItem();
                        // Per-entry catch: an entry missing any field triggers a toast and is
                        // skipped while the loop continues; because add comes last, a partly
                        // filled item is never added.
                        try {
                            modItem.title = docs.getJSONObject(i).getString("title");
                            // Only the first image and the first download link of each entry are
                            // used.
                            modItem.photoUrl = docs.getJSONObject(i).getJSONArray("image").getString(0);
                            // Description is the "word" text with the "date" text appended
                            // directly, without a separator.
                            modItem.description = docs.getJSONObject(i).getString("word").concat(docs.getJSONObject(i).getString("date"));
                            modItem.link = docs.getJSONObject(i).getJSONArray("download_link").getString(0);
                            inoListModsnad.this.items.add(modItem);
                        } catch (JSONException e) {
                            Toast.makeText(inoListModsnad.this, "Error while fetching list\nTry again", Toast.LENGTH_LONG).show();
                        }
                    }
                    // One refresh after the whole array has been read.
                    inoListModsnad.this.adapter.notifyDataSetChanged();
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    Toast.makeText(inoListModsnad.this, "Error while fetching list\nTry again", Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            }
        };
        // Response type and listener are set on the request before it is added to the queue.
        request.responseType = ResponseType.JSON_OBJECT;
        request.jsonObjectRequestListener = responseListener;
        com.androidnetworking.internal.ANRequestQueue.getInstance().addRequest(request);
    }
}
