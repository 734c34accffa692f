/*
 * Empty marker interface; Modules hands out a single shared instance of it.
 */
package com.pingan.pad.skyeye.data;

interface Module {
}
