// Stand-in for the old support library's FragmentActivity (com.android.support is not served),
// which ACRA 4.9.2's report dialog extends; it is androidx's FragmentActivity.
package android.support.v4.app;

public class FragmentActivity extends androidx.fragment.app.FragmentActivity {
}
