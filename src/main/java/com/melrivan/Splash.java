/*
 * Launch screen: it loads the local tables and, on Android 6.0 and later, makes sure four location
 * and storage permissions are granted. It then waits two seconds and opens the dashboard if the
 * user table has any row, otherwise the login screen. The next screen opens whether or not the
 * permissions are granted.
 */
package com.melrivan;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.melrivan.Activities.DashboardActivity;
import com.melrivan.dbhelper.LoadTables;
import com.melrivan.extra.MutedVideoView;

public class Splash extends AppCompatActivity {

	String permit[] = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

	/**
	 * Request code passed to requestPermissions and compared in onRequestPermissionsResult.
	 */
	Integer request = 0;

    Context context;
	private LoadTables lt;
	private ImageView imglogo;
	private VideoView videoView;
	private LinearLayout lout;
    MutedVideoView vView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		imglogo = (ImageView) findViewById(R.id.imglogo);

        lout = (LinearLayout) findViewById(R.id.lout);
        context=this;
        lt = new LoadTables(context);
		// Runs before the delayed row count in startNextActivity.
		lt.LoadAllTables(context);
        setContentView(R.layout.activity_splash);
		checkPermissions();

	}

	private void startNextActivity() {
        // The Handler is created on the main thread, so the runnable runs there after 2000 ms.
        // finish() in both branches drops the splash from the back stack.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A row exists once LoginActivity has saved a user, so a logged-in device skips
                // the login screen.
                if(LoadTables.getCount(Constants.TblUser)>0){
                    startActivity(new Intent(getApplicationContext(), DashboardActivity.class));
					finish();
                }else {
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
					finish();
                }
            }
        }, 2000);

    }

    /**
     * All four must already be granted to skip the request. One missing permission triggers a
     * request for the whole array.
     */
    void checkPermissions() {
        if (isMarshMallow()) {

            if (ActivityCompat.checkSelfPermission(context, permit[0]) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(context, permit[1]) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(context, permit[2]) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(context, permit[3]) == PackageManager.PERMISSION_GRANTED) {

                startNextActivity();

            } else {
                requestpermission();
            }
        } else {
            startNextActivity();
        }

    }

    /**
     * True from API 23, where dangerous permissions are granted at runtime. Earlier versions grant
     * them at install, so no check is made.
     */
    private boolean isMarshMallow() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            return true;
        } else {
            return false;
        }
    }

    public void requestpermission() {
        ActivityCompat.requestPermissions(this, permit, request);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == request) {
            // Only the first result, fine location, decides between going on silently and showing
            // the toast. Both branches continue to the next screen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startNextActivity();
            } else {
                Toast.makeText(getApplicationContext(), "Unfortunately, you have denied permission, hence some functionality may not work.", Toast.LENGTH_SHORT).show();
                startNextActivity();
            }
        }

    }

}
