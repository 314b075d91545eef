package glubuddy;

import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.liulishuo.okdownload.OkDownloadProvider;
import com.prilavo.kiwi_common.config.GlobalConfig;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

/** For the download tests: the device as okdownload and the installer find it on a phone. */
public final class Downloads {

    private Downloads() {
    }

    /** The folder the app downloads into (GlobalConfig's, fixed by the first test that read it). */
    public static File ready() {
        forget();
        // Android creates okdownload's provider at start; Robolectric only when asked
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        File dir = new File(GlobalConfig.FILE_PATH_DOWNLOADS);
        // the downloads folder lies on external storage, which has room
        ShadowEnvironment.setExternalStorageDirectory(dir.getParentFile().toPath());
        ShadowStatFs.registerStats(dir, 100, 100, 100);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 100, 100);
        return dir;
    }

    /**
     * Drops the folders FileProvider keeps for the whole process: each test has its own external
     * storage, so what one test's provider found is wrong for the next (call after a test that installs).
     */
    public static void forget() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            synchronized (cache.get(null)) {
                ((Map<?, ?>) cache.get(null)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
