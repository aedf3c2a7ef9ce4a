/*
 * Robolectric tests for the device security classes. The first encrypts a file, decrypts it back
 * to equal bytes and securely deletes it; the second checks the manage-space screen and the device
 * admin receiver against the manifest.
 */
package dratevan.device.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DratevanFileSecurityTest {

    /**
     * Gives each test a fresh folder that JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aFileEncryptedAndDecryptedIsTheSameAndSecureDeleteRemovesIt() throws Exception {
        File plain = folder.newFile("plain.txt");
        Files.write(plain.toPath(), "employee records".getBytes("UTF-8"));
        // The target files are not created in advance, so encryptFile and decryptFile must create
        // them.
        File secret = new File(folder.getRoot(), "secret.bin");
        File back = new File(folder.getRoot(), "back.txt");

        DratevanFileSecurity.encryptFile(plain.getPath(), secret.getPath());
        DratevanFileSecurity.decryptFile(secret.getPath(), back.getPath());

        // The encrypted bytes, read as UTF-8 text, must not contain the plain word.
        assertFalse(new String(Files.readAllBytes(secret.toPath()), "UTF-8").contains("employee"));
        assertArrayEquals(Files.readAllBytes(plain.toPath()), Files.readAllBytes(back.toPath()));
        DratevanFileSecurity.secureFileDelete(back);
        assertFalse(back.exists());
    }

    @Test
    public void theManageSpaceScreenRefusesToClearAndTheDeviceAdminIsRegistered() throws Exception {
        ClearDataActivity screen = Robolectric.setupActivity(ClearDataActivity.class);
        // The first child of android.R.id.content is the activity's own root view, expected to be
        // a LinearLayout whose first child is the message TextView.
        LinearLayout content = (LinearLayout) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Application data can't be cleared", ((TextView) content.getChildAt(0)).getText().toString());

        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        // There is no assertion here: getReceiverInfo throws NameNotFoundException when the
        // receiver is not declared, and that fails the test.
        packages.getReceiverInfo(new ComponentName(RuntimeEnvironment.getApplication(), DratevanDeviceAdminReceiver.class), 0);
        assertEquals(ClearDataActivity.class.getName(), packages.getApplicationInfo("com.dratevan.lodha", 0).manageSpaceActivityName);
    }
}
