/*
 * Defines the main activity with an empty body, so all its behavior is inherited from Capacitor's
 * BridgeActivity.
 */
package mx.solrevex.clientes;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {}
