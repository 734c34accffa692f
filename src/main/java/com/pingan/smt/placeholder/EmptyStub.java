/*
 * Class with no fields or methods, so it offers nothing to call.
 */
package com.pingan.smt.placeholder;

public class EmptyStub {

}
