package glubuddy;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.ixnofen.glubuddy.R;
import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_common.base.BaseFragmentActivity;

import org.robolectric.Robolectric;

/** Test-only host for one newer screen, until SingleActivity hosts them: a container and nothing else. */
public class TestHost extends BaseFragmentActivity {

    private static BaseFragment first;

    /** Starts a host showing the fragment, as SingleActivity's startFragment would. */
    public static TestHost start(BaseFragment fragment) {
        first = fragment;
        return Robolectric.buildActivity(TestHost.class).setup().get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.single_content);
        setContentView(container);
        startFragment(first, true);
    }

    @Override
    public int containerViewId() {
        return R.id.single_content;
    }

    /** The screen now shown. */
    public BaseFragment current() {
        getSupportFragmentManager().executePendingTransactions();
        return (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.single_content);
    }
}
