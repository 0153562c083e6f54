// Key holder read by decoder key methods.
package androidx.drawerlayout.widget;

public class DrawerConstants {
    public static int VALUE;
}
