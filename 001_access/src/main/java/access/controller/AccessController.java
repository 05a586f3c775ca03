/*
 * Declares an empty public class; it holds no state and no behavior.
 */
package access.controller;

public class AccessController {

}
