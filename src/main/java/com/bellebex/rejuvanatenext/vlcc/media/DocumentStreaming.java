/*
 * Downloads one PDF and opens it in another app. The URL is the stored media documents path, a
 * slash and the doc_url extra. The download runs on a worker thread into the cache folder. Only
 * after it finishes, back on the UI thread, is the file checked and handed to a PDF viewer through
 * a content URI.
 */
package com.bellebex.rejuvanatenext.vlcc.media;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.widget.TextView;
import android.widget.Toast;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;

import java.io.File;

/**
 * Shows one library document: the PDF named by doc_url is downloaded from the domain's media
 * documents path into the cache folder and handed to the device's PDF viewer.
 */
public class DocumentStreaming extends BaseToolbarActivity {

    TextView titleTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_streaming);
        setToolbar(R.id.toolbar, R.drawable.vlcc_rejuvv, R.drawable.backbtn);
        titleTV = (TextView) findViewById(R.id.titleTV);

        titleTV.setText(getIntent().getStringExtra("doc_name"));
        // With a doc_url of guide.pdf the URL is the documents path followed by /guide.pdf. If the
        // extra is missing, string concatenation puts the text null in its place.
        final String url = DBUtil.getInstance().getMediaDocumentsPath(DatabaseHandler.getInstance(this)) + "/" + getIntent().getStringExtra("doc_url");
        System.out.println("document url in streaming: " + url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // saveFileInCacheDir stores every download as certificate.pdf.
                final File file = new File(AppUtil.getInstance().getCacheFolder(DocumentStreaming.this), "certificate.pdf");
                // Removing the previous copy first means the exists check in showDocument reflects
                // only this download, not a file left behind by an earlier one.
                file.delete();
                AppUtil.getInstance().saveFileInCacheDir(url, DocumentStreaming.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showDocument(file);
                    }
                });
            }
        }).start();
    }

    /**
     * Runs on the UI thread after the download attempt. A missing file is reported as a failed
     * download, and nothing is opened.
     */
    private void showDocument(File file) {
        if (!file.exists()) {
            Toast.makeText(this, "Unable to download the document", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority must match a FileProvider declared under the package name plus .provider.
        // The read grant lets the receiving app open the cached file for this request.
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", file), "application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Devices with no app for application/pdf land here instead of crashing the screen.
            Toast.makeText(this, "No application found to open the document", Toast.LENGTH_LONG).show();
        }
    }
}
