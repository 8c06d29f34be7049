/*
 * Declares an empty public class with no fields or methods.
 */
package com.velretix.app.game.plugins;

public class ADvertiseBase {

}
