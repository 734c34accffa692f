/*
 * Empty public class with no fields or methods.
 */
package com.garneren.business.ewallet.pay;

public class Placeholder {
}
