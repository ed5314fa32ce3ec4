/*
 * Lists downloadable documents, each row a map with "Title", an optional "Description" and
 * "PdfName", and lets the user open or share a row's PDF. getView reuses rows through a ViewHolder
 * and wires two buttons. Each button calls setFile to store the row's address and local file in
 * shared fields, then starts an AsyncTask. Both tasks show a progress dialog, run downloadToFile
 * off the main thread and hide the dialog. On success they hand the file to another app as a
 * content URI from this package's FileProvider with read permission; on failure they show a toast.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BinderDataDownload extends BaseAdapter {

    List<HashMap<String, String>> dataColection;
    View vi_grid;
    String[] imagesId;
    int pos;
    ImageView thumb_image;
    Context con;
    LayoutInflater inflater;
    static final String KEY_ID = "id";
    ProgressDialog Dialog;


    public BinderDataDownload() {
    }

    // Constructor
    public BinderDataDownload(Context con, List<HashMap<String, String>> data) {
        try {
            this.dataColection = data;
            this.con = con;

            inflater = (LayoutInflater) con
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    @Override
    public int getCount() {
        if (dataColection != null)
            return dataColection.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Holder of the row being bound; it is reassigned on each getView call and is meaningful only
     * during that call.
     */
    ViewHolder holder;

    public View getView(final int position, View v, ViewGroup parent) {
        try {
            vi_grid = v;

            // A null v means there is no recycled row, so a row is inflated and its child views
            // are cached in a ViewHolder stored as the view's tag; a recycled row gets its holder
            // back from that tag.
            if (v == null) {
                try {
                    // Initialize the layout of xml to view
                    vi_grid = inflater.inflate(R.layout.list_item_download, null);

                    // Initialize the ViewHolder class
                    holder = new ViewHolder();

                    vi_grid.setBackgroundResource(R.color.white);

                    // set up text in grid item
                    holder.text = (TextView) vi_grid.findViewById(R.id.text);
                    holder.textPdf = (TextView) vi_grid.findViewById(R.id.textPdf);
                    holder.textDesc = (TextView) vi_grid.findViewById(R.id.textDesc);
                    holder.imgdownload = (ImageView) vi_grid.findViewById(R.id.imgdownload);
                    holder.imgshare = (ImageView) vi_grid.findViewById(R.id.imgshare);


                    vi_grid.setTag(holder);


                } catch (Exception ex) {
                }

            } else {
                holder = (ViewHolder) v.getTag();
            }


            holder.text.setText(String.valueOf(dataColection.get(position)
                    .get("Title")));

            // The PDF label is hidden on every row.
            holder.textPdf.setVisibility(View.GONE);
            // The description shows only when it is present and is not the literal "anyType{}",
            // which is treated as empty, like null.
            if (dataColection.get(position)
                    .get("Description") != null && !String.valueOf(dataColection.get(position)
                    .get("Description")).equalsIgnoreCase("anyType{}")) {
                holder.textDesc.setVisibility(View.VISIBLE);
                holder.textDesc.setText(String.valueOf(dataColection.get(position)
                        .get("Description")));
            } else {
                holder.textDesc.setVisibility(View.GONE);
            }

            // The row's PDF (PdfName, fetched as "http://" + PdfName) is downloaded into the app's
            // files folder, which the FileProvider serves, then opened or shared.
            holder.imgdownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setFile must run before the task starts, because doInBackground and
                    // onPostExecute read the fields it sets rather than the position.
                    setFile(position);
                    // THREAD_POOL_EXECUTOR lets several downloads run at once instead of queuing
                    // on AsyncTask's serial executor.
                    new AsyncPDFDownload().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            });
            holder.imgshare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setFile(position);
                    new AsyncPDFShare().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            });

        } catch (Exception ex) {
            Log.e("--catch bdg--", "" + ex.toString());
            ex.printStackTrace();

        }
        // If inflation failed, an empty View is returned so the list never receives null.
        if (vi_grid == null) {
            vi_grid = new View(con);
            return vi_grid;
        } else {
            return vi_grid;

        }
    }

    /** Points fileUrl at the row's PDF and file at its copy in the app's files folder. */
    private void setFile(int position) {
        fileUrl = dataColection.get(position).get("PdfName");
        file = new File(con.getFilesDir(), fileUrl.substring(fileUrl.lastIndexOf('/') + 1));
    }


    /**
     * Set by setFile and read by downloadToFile and by both tasks' onPostExecute.
     */
    File file;
    private String fileUrl;

    /**
     * Parses with the device's default locale, unlike the copies in the other adapters, which fix
     * English.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    Date convertedDate = new Date();

    /**
     * Turns a yyyy-MM-dd'T'HH:mm:ss timestamp into dd-MM-yyyy; java.text.ParseException from parse
     * passes to the caller.
     */
    private String DateFormat(String msg) throws ParseException {

        try {
            convertedDate = dateFormat.parse(msg);

            SimpleDateFormat sdfnewformat = new SimpleDateFormat("dd-MM-yyyy");

            return sdfnewformat.format(convertedDate);
        } catch (android.net.ParseException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Downloads fileUrl into file. Returns the file's path, or null after deleting a partial file
     * when the download fails.
     */
    private String downloadToFile() {
        try {
            // Opening the output first creates or truncates the target, so a failure at any later
            // step leaves a file that the catch below deletes.
            FileOutputStream fileOutput = new FileOutputStream(file);
            HttpURLConnection c = null;
            InputStream inputStream = null;
            try {

                URL u = new URL("http://" + fileUrl);
                c = (HttpURLConnection) u.openConnection();
                c.setRequestMethod("GET");
                c.setDoOutput(true);
                c.connect();


                // Bytes are copied in 1024-byte chunks until read returns -1 at the end of the
                // stream.
                inputStream = new BufferedInputStream(u.openStream(), 8192);
                byte[] data = new byte[1024];
                int bufferLength = 0;


                while ((bufferLength = inputStream.read(data)) > 0) {
                    fileOutput.write(data, 0, bufferLength);
                }
            } finally {
                // Closing in finally releases the stream, the connection and the file even when
                // the copy throws, before the outer catch deletes the file.
                if (inputStream != null) inputStream.close();
                if (c != null) c.disconnect();
                fileOutput.close();
            }
            // The path serves only as a success marker for onPostExecute; the tasks use the file
            // field itself.
            return file.getPath();


        } catch (Exception e) {
            e.printStackTrace();
            file.delete();

        }
        return null;
    }

    public class AsyncPDFDownload extends AsyncTask<Void, Integer, String> {

        List<HashMap<String, String>> DownloadCollection;


        @Override
        protected void onPreExecute() {
            // Each run replaces the adapter's Dialog field, and onPostExecute hides the dialog
            // through that same field.
            Dialog = new ProgressDialog(con, R.style.ProgressHUD);
            GlobalVariables.ProgressDialogStatic(con, Dialog, true, "Please Wait...");
            GlobalVariables.DownloadCollection = null;

        }

        @Override
        protected String doInBackground(Void... arg0) {
            // Runs on a pool thread; the UI is touched only in onPreExecute and onPostExecute,
            // which run on the main thread.
            return downloadToFile();
        }

        @Override
        protected void onPostExecute(String result) {


            GlobalVariables.ProgressDialogStatic(con, Dialog, false, "Please Wait...");
            // A null result means downloadToFile failed and already deleted the partial file.
            if (result == null) {
                Toast.makeText(con, R.string.failure, Toast.LENGTH_SHORT).show();
                return;
            }


            Intent intent = new Intent(Intent.ACTION_VIEW);

            // FLAG_ACTIVITY_NEW_TASK is required because con may be a non-Activity Context, and
            // starting an activity from one without this flag fails.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The authority must match a FileProvider registered as packageName + ".provider";
            // getUriForFile throws if the file lies outside the paths that provider shares.
            Uri photoURI = FileProvider.getUriForFile(con,
                    con.getPackageName() + ".provider",
                    file);
            intent.setDataAndType(photoURI, "application/pdf");
            // The read grant lets the receiving viewer open the content URI without its own
            // storage access.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            con.startActivity(intent);


        }


    }

    public class AsyncPDFShare extends AsyncTask<Void, Integer, String> {

        List<HashMap<String, String>> DownloadCollection;


        @Override
        protected void onPreExecute() {
            Dialog = new ProgressDialog(con, R.style.ProgressHUD);
            GlobalVariables.ProgressDialogStatic(con, Dialog, true, "Please Wait...");
            GlobalVariables.DownloadCollection = null;

        }

        @Override
        protected String doInBackground(Void... arg0) {
            return downloadToFile();
        }

        @Override
        protected void onPostExecute(String result) {


            GlobalVariables.ProgressDialogStatic(con, Dialog, false, "Please Wait...");
            if (result == null) {
                Toast.makeText(con, R.string.failure, Toast.LENGTH_SHORT).show();
                return;
            }

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // The file goes as EXTRA_STREAM with type application/pdf, so the chooser offers only
            // apps that accept PDF attachments.
            shareIntent.setType("application/pdf");
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(con,
                    con.getPackageName() + ".provider",
                    file));
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            con.startActivity(Intent.createChooser(shareIntent, "share file with"));


        }


    }

    public void showPdf() {
    }


    /**
     * Caches the row's child views so that binding a recycled row skips findViewById.
     */
    static class ViewHolder {
        public ImageView imgshare;
        TextView textDesc;

        public ImageView imgdownload;
        TextView textPdf;

        TextView text;

    }


}
