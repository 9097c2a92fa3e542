// Stand-in for appcompat-v7's AppCompatActivity, which no registry here serves: the app's screens
// use only what every Activity has, so this is the platform Activity under the support name.
package android.support.v7.app;

import android.app.Activity;

/**
 * Unlike the real class, this one needs no AppCompat theme.
 */
public class AppCompatActivity extends Activity {
}
