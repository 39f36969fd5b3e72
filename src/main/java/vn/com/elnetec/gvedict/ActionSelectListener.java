/*
 * Callback that receives the label of a chosen selection action and the selected text.
 */
package vn.com.elnetec.gvedict;

public interface ActionSelectListener {
    public void onActionSelected(String action, String text);
}
