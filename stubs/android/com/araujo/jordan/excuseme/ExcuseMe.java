// Stands for ExcuseMe (com.araujo.jordan.excuseme), which no registry serves: asks Android for a
// runtime permission through a headless fragment and tells the caller whether it was granted.
package com.araujo.jordan.excuseme;

import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.araujo.jordan.excuseme.model.PermissionStatus;
import java.util.Collections;

/**
 * Reports an already granted permission at once, without adding a fragment; otherwise the Asker
 * fragment requests it and reports a one-item granted list on approval or an empty list on denial.
 */
public class ExcuseMe {
    public interface Completion { void onResult(PermissionStatus status); }

    private final FragmentActivity activity;

    private ExcuseMe(FragmentActivity activity) { this.activity = activity; }

    public static ExcuseMe couldYouGive(FragmentActivity activity) { return new ExcuseMe(activity); }

    public void permissionFor(String permission, Completion completion) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            completion.onResult(new PermissionStatus(Collections.singletonList(permission)));
            return;
        }
        Asker asker = new Asker();
        asker.permission = permission;
        asker.completion = completion;
        activity.getSupportFragmentManager().beginTransaction().add(asker, "excuseme").commitAllowingStateLoss();
    }

    /** Headless: asks once, reports, removes itself. Rebuilt after recreation it has no caller, so it just leaves. */
    public static class Asker extends Fragment {
        String permission;
        Completion completion;
        private final ActivityResultLauncher<String> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(), granted -> {
                    getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                    completion.onResult(new PermissionStatus(granted
                            ? Collections.singletonList(permission) : Collections.<String>emptyList()));
                });

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (completion == null) getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            else launcher.launch(permission);
        }
    }
}
