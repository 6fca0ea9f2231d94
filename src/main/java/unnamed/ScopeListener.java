/*
 * Callback interface that receives the new SAP_Scope whenever the scope changes.
 */
package unnamed;

public interface ScopeListener {
    public void scopeChanged(SAP_Scope scope);
}
