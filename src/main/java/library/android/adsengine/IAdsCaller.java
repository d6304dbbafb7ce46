/*
 * An empty abstract base type that AdsHandler extends; it declares nothing.
 */
package library.android.adsengine;

public abstract class IAdsCaller {
}
