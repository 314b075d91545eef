package glubuddy;

import android.os.Bundle;

import com.ixnofen.glubuddy.R;
import com.ixnofen.glubuddy.ui.SingleActivity;
import com.prilavo.kiwi_common.base.BaseFragment;

import org.robolectric.Robolectric;

/** The main screen, SingleActivity, with one newer screen opened on top of home, as its callers open it. */
public class TestHost extends SingleActivity {

    private static BaseFragment first;

    /** Starts a host showing the fragment, as SingleActivity's startFragment would. */
    public static TestHost start(BaseFragment fragment) {
        first = fragment;
        return Robolectric.buildActivity(TestHost.class).setup().get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startFragment(first, true);
    }

    /** The screen now shown. */
    public BaseFragment current() {
        getSupportFragmentManager().executePendingTransactions();
        return (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.single_content);
    }
}
