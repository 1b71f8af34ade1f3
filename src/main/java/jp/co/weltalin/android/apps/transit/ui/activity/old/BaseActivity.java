package jp.co.weltalin.android.apps.transit.ui.activity.old;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the older screens: an action-bar activity whose screens set their own layout and title.
 */
public class BaseActivity extends AppCompatActivity {
}
