/*
 * Displays the activity_no_content_found layout and adds no behavior beyond inflating it.
 */
package lab.hitech.apps.tensports;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class NoContentFoundActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_content_found);


    }


}
