/*
 * Plays the video whose address arrives in the "URI" intent extra, on a screen protected from
 * screenshots. onCreate binds the views, attaches a MediaController, sets the URI and starts
 * playback at once. A progress bar is hidden when the player reports it is prepared, and two
 * buttons pause and resume the same VideoView. Any exception thrown during this setup is caught
 * and logged, and the screen stays open without playback.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

public class VideoActivity extends AppCompatActivity {
    private ProgressBar progressBar;
    private Button btnplay;
    private Button btnstop;
    private VideoView vv;
    private MediaController mediacontroller;
    private boolean isContinuously = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_video);
        try {
            // A missing extra gives null, and Uri.parse rejects null with a NullPointerException,
            // which the catch below absorbs.
            String uri = getIntent().getStringExtra("URI");
            progressBar = (ProgressBar) findViewById(R.id.progrss);
            btnstop = (Button) findViewById(R.id.btnstop);
            btnplay = (Button) findViewById(R.id.btnplay);
            vv = (VideoView) findViewById(R.id.vv);
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
            mediacontroller = new MediaController(this);
            mediacontroller.setAnchorView(vv);

            vv.setMediaController(mediacontroller);
            Uri video = Uri.parse(uri);
            vv.setVideoURI(video);
            vv.setZOrderOnTop(true);
            // This runs before preparation has finished; VideoView records the request and begins
            // playback once the source is prepared.
            vv.start();
            vv.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Playback restarts from the beginning only when isContinuously is true;
                    // otherwise it stops at the end, and the play button starts it again.
                    if (isContinuously)
                        vv.start();
                }
            });
            btnstop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vv.pause();
                }
            });
            btnplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vv.start();
                }
            });
            vv.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    progressBar.setVisibility(View.GONE);
                }
            });

        } catch (Exception e) {
            Log.e("", e.getLocalizedMessage());
        }
    }
}
