/*
 * Base activity that inflates the layout named by getLayoutResId, binds its views with ButterKnife
 * and restores Icepick-saved fields in onCreate. The later lifecycle calls keep shared state in
 * step. onResume connects the application's chat service when it is not connected, and onStart and
 * onStop pair an acquire with a release on LoadingCounter.
 */
package app.base.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.dalvivel.android.DalvivelApplication;

import app.analytics.LoadingCounter;
import app.chat.StompManager;

public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayoutResId();

    /**
     * Re-binds the views each time the content view changes.
     */
    @Override
    public void onContentChanged() {
        ButterKnife.bind(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        icepick.Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        StompManager chatService = DalvivelApplication.getChatService(this);
        if (!chatService.isConnected()) {
            // connect() runs only when isConnected() reports false, so coming back to the activity
            // does not call it again on a live connection.
            chatService.connect();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        icepick.Icepick.saveInstanceState(this, outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        LoadingCounter.acquire();
    }

    @Override
    public void onStop() {
        super.onStop();
        LoadingCounter.release();
    }
}
