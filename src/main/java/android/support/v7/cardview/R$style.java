/*
 * Integer resource identifiers for the default, dark and light card view styles.
 */
package android.support.v7.cardview;

public final class R$style
{
    public static final int CardView = 2131361972;
    public static final int CardView_Dark = 2131361973;
    public static final int CardView_Light = 2131361974;
}
