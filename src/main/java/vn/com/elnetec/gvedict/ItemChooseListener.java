/*
 * Callback that hands a chosen URL string to its implementer.
 */
package vn.com.elnetec.gvedict;

public interface ItemChooseListener {
    public void onItemChosen(String url);
}
