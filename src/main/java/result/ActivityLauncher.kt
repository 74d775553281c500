package result

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/**
 * A launcher of a screen started for its result (ActivityResultContracts.StartActivityForResult).
 */
typealias ActivityLauncher = ActivityResultLauncher<Intent>
